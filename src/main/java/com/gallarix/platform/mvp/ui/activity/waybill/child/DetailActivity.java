/*
 * Shows one delivery address of a waybill as a list of section headers, text rows, photos and
 * scores, and lets the user correct its location or cancel it. initView decodes the waybill from
 * the "PARAMS_DATA" JSON extra, picks the address with the 1-based "OTHER_DATA" index, and builds
 * the rows in provideDetailListItems. That method also stores the chosen address in
 * addressListBean for the click handlers, the cancel request and the distance label. Two
 * presenters report to this activity: the injected WaybillPresenter and an ExternalPresenter built
 * by hand. Location events put the estimated distance into a menu title while the address is not
 * yet received.
 */
package com.gallarix.platform.mvp.ui.activity.waybill.child;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.op.Spannable;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.utils.DeviceUtils;
import com.gallarix.arms.widget.Dialog;
import com.gallarix.platform.R;
import com.gallarix.platform.common.Constant;
import com.gallarix.platform.di.component.DaggerWaybillComponent;
import com.gallarix.platform.di.module.WaybillModule;
import com.gallarix.platform.jiguang.PushHelper;
import com.gallarix.platform.mvp.contract.ExternalContract;
import com.gallarix.platform.mvp.contract.WaybillContract;
import com.gallarix.platform.mvp.model.ExternalModel;
import com.gallarix.platform.mvp.model.entity.Score;
import com.gallarix.platform.mvp.model.entity.mtlist.ListFixedPhotoPicker;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListScore;
import com.gallarix.platform.mvp.model.entity.mtlist.ListSeg;
import com.gallarix.platform.mvp.model.entity.mtlist.ListTxt;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.UploadFileResult;
import com.gallarix.platform.mvp.model.entity.net.WaybillDetail;
import com.gallarix.platform.mvp.presenter.ExternalPresenter;
import com.gallarix.platform.mvp.presenter.WaybillPresenter;
import com.gallarix.platform.mvp.ui.activity.waybill.modify.ModifyLocationActivity;
import com.gallarix.platform.mvp.ui.adapter.ListAdapter;
import com.gallarix.platform.utils.AMapUtil;
import com.gallarix.platform.utils.CommonUtils;
import com.gallarix.platform.utils.ViewUtils;
import com.gallarix.platform.utils.WayBillUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailActivity extends BaseActivity<WaybillPresenter>
        implements WaybillContract.View, ExternalContract.View, DefaultAdapter.OnItemClickListener {

    @BindView(R.id.detail_list)
    RecyclerView detailList;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    private WaybillModule mWaybillModule;
    /**
     * Built by hand in setupActivityComponent with this activity as its view, so its callbacks
     * land in this class as well.
     */
    private ExternalPresenter mExternalPresenter;
    private WaybillDetail.WaybillEntityBean mWaybillEntity;
    private List<ListItem> data;
    private ListAdapter listAdapter;
    private MenuItem mMenuItem;
    /**
     * Raw 1-based "OTHER_DATA" value. The list is built with index - 1, while
     * ModifyLocationActivity is sent the unshifted value.
     */
    private int index;
    private Dialog mDialog;
    /**
     * Set as a side effect of provideDetailListItems. It stays null until then, or when the index
     * is out of range. The clickable spans, the cancel request and the distance label all read it
     * at the moment they run.
     */
    private WaybillDetail.WaybillEntityBean.AddressListBean addressListBean;

    /**
     * Returns an empty list, leaving addressListBean unset, when the waybill is null or index is
     * outside 0..size-1. For example, a missing OTHER_DATA gives -1, so the index here is -2 and
     * no rows are built.
     */
    private List<ListItem> provideDetailListItems(WaybillDetail.WaybillEntityBean mWaybillEntity, int index) {
        List<ListItem> items = new ArrayList<>();
        if (mWaybillEntity == null || index < 0 || mWaybillEntity.getAddressList().size() <= index) {
            return items;
        }
        addressListBean = mWaybillEntity.getAddressList().get(index);

        if (addressListBean == null) {
            return items;
        }
        ListSeg seg = new ListSeg();
        seg.setTitle("\u8d27\u7269\u4fe1\u606f");
        seg.setLineType(-1);
        // Characters 0 to 4 of the tip become a blue clickable span. It opens CargoDetailActivity
        // with this address's waybill id as "DATA" and "(contacts phone)" as "PARAMS_DATA".
        seg.setTip(new Spannable("\u8d27\u7269\u660e\u7ec6")
                .setPosition(0, 4)
                .clickableSpan(getResources().getColor(R.color.blue), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DetailActivity.this,CargoDetailActivity.class);
                        intent.putExtra("PARAMS_DATA", "(" + addressListBean.getContacts() + " " + addressListBean.getPhone() + ")");
                        intent.putExtra("DATA", addressListBean.getAddressWaybillId());
                        startActivity(intent);
                    }
                })
                .build());
        items.add(new ListItem(ListItem.ItemType.SEG, seg));

        ListTxt item = new ListTxt();
        item.setTitle("\u6536\u8d27\u5730\u5740");
        item.setValue(addressListBean.getReceiveAddress());

        // Only non-external waybills get the blue tip on the address row, which matches
        // onItemClick opening location editing only for them.
        if (!mWaybillEntity.isExternal()) {
            item.setTip("\u5b9a\u4f4d\u4fee\u6b63");
            item.setTipColor(getResources().getColor(R.color.blue));
        }
        items.add(new ListItem(ListItem.ItemType.TXT, item));

        item = new ListTxt();
        item.setTitle("\u8054\u7cfb\u65b9\u5f0f");
        // Contacts and phone are separated by six spaces, and the clickable span starts after the
        // first three. With contacts "AB" and phone "123", prefix has length 5 and content length
        // 11, so the span covers 5..11. Tapping it dials the phone through DeviceUtils.openTel.
        String prefix = addressListBean.getContacts() + "   ";
        String content = prefix + "   " + addressListBean.getPhone();
        item.setValue(new Spannable(content)
                .setPosition(prefix.length(), content.length())
                .clickableSpan(getResources().getColor(R.color.blue), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeviceUtils.openTel(DetailActivity.this, addressListBean.getPhone());
                    }
                })
                .build());
        items.add(new ListItem(ListItem.ItemType.TXT, item));
        item = new ListTxt();
        item.setTitle("\u6536\u8d27\u65b9\u5f0f");
        // A received address shows its own receive mode; otherwise the waybill-wide mode is shown.
        if (WayBillUtils.isReceived(addressListBean)) {
            item.setValue(addressListBean.getReceiveModeStr());
        } else {
            item.setValue(mWaybillEntity.getReceiveModeStr());
        }
        items.add(new ListItem(ListItem.ItemType.TXT, item));
        item = new ListTxt();
        item.setTitle("\u5907\u6ce8");
        item.setValue(addressListBean.getRemark());
        items.add(new ListItem(ListItem.ItemType.TXT, item));

        // Arrival time, proof photos and evaluation are added only for received addresses. An
        // external address that is not yet received instead makes the bottom bar visible.
        if (WayBillUtils.isReceived(addressListBean)) {
            item = new ListTxt();
            item.setTitle("\u6536\u8d27\u65f6\u95f4");
            item.setLineType(-1);
            item.setValue(addressListBean.getArriveTime());
            items.add(new ListItem(ListItem.ItemType.TXT, item));

            List<UploadFileResult.SysFileEntityBean> addressFiles = addressListBean.getAddressFiles();
            if (!CommonUtils.isEmpty(addressFiles)) {
                seg = new ListSeg();
                seg.setTitle("\u6536\u8d27\u51ed\u636e");
                seg.setLineType(-1);
                items.add(new ListItem(ListItem.ItemType.SEG, seg));
                ListFixedPhotoPicker pic = new ListFixedPhotoPicker();

                pic.setLineType(-1);
                // paths stays empty; the picker gets the file URLs only as temporary paths, in the
                // same order as addressFiles.
                ArrayList<Uri> paths = new ArrayList<>();
                ArrayList<String> temp = new ArrayList<>();
                for (UploadFileResult.SysFileEntityBean file : addressFiles) {
                    temp.add(file.getFileUrl());
                }
                pic.override(384, 262);
                pic.setDefaultPath(paths);
                pic.setTempPath(temp);
                items.add(new ListItem(ListItem.ItemType.FIXED_PHOTO_PICKER, pic));

            }
            List<Score> addressEvaluates = addressListBean.getAddressEvaluates();
            // Needs both the evaluated flag equal to 1 and at least one evaluation. Only the first
            // evaluation is shown, as four score rows and one text row.
            if (addressListBean.getIsEvaluate() == 1 && !CommonUtils.isEmpty(addressEvaluates)) {
                Score scoreItem = addressEvaluates.get(0);
                seg = new ListSeg();
                seg.setTitle("\u8bc4\u4ef7\u4fe1\u606f");
                seg.setLineType(-1);
                items.add(new ListItem(ListItem.ItemType.SEG, seg));

                ListScore scoreItemItem = new ListScore();
                scoreItemItem.setTitle("\u8d27\u7269\u5b8c\u6574\u6027");
                scoreItemItem.setScore(scoreItem.getCargoScore());
                items.add(new ListItem(ListItem.ItemType.SCORE, scoreItemItem));

                scoreItemItem = new ListScore();
                scoreItemItem.setTitle("\u914d\u9001\u53ca\u65f6\u6027");
                scoreItemItem.setScore(scoreItem.getTimelyScore());
                items.add(new ListItem(ListItem.ItemType.SCORE, scoreItemItem));

                scoreItemItem = new ListScore();
                scoreItemItem.setTitle("\u8f66\u8f86\u6e05\u6d01\u6027");
                scoreItemItem.setScore(scoreItem.getCleanScore());
                items.add(new ListItem(ListItem.ItemType.SCORE, scoreItemItem));

                scoreItemItem = new ListScore();
                scoreItemItem.setTitle("\u670d\u52a1\u6ee1\u610f\u6027");
                scoreItemItem.setScore(scoreItem.getSatisfiedScore());
                items.add(new ListItem(ListItem.ItemType.SCORE, scoreItemItem));

                item = new ListTxt();
                item.setTitle("\u8bc4\u4ef7\u8bf4\u660e");
                item.setValue(scoreItem.getEvaluateInfo());
                items.add(new ListItem(ListItem.ItemType.TXT, item));
            }
        } else if (mWaybillEntity.isExternal()) {
            rlBottom.setVisibility(View.VISIBLE);
        }
        return items;
    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Dagger injects mPresenter. The module is kept because initView asks it for the layout
        // manager.
        mWaybillModule = new WaybillModule(this);
        DaggerWaybillComponent
                .builder()
                .appComponent(appComponent)
                .waybillModule(mWaybillModule)
                .build()
                .inject(this);
        mExternalPresenter = new ExternalPresenter(appComponent.rxErrorHandler(), new ExternalModel(appComponent.repositoryManager()), this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        // The menu item is looked up only on the first inflation and starts hidden, with no icon
        // and an empty title. onEventMainThread later shows it with the distance.
        if (mMenuItem == null) {
            mMenuItem = menu.findItem(R.id.action_user_center);
            mMenuItem.setIcon(0);
            mMenuItem.setVisible(false);
            mMenuItem.setTitle("");
        }
        return true;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_child_detail;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        //通信数据转换
        String json = getIntent().getStringExtra("PARAMS_DATA");
        mWaybillEntity = new Gson().fromJson(json, WaybillDetail.WaybillEntityBean.class);
        // Defaults to -1 when absent, which makes the address lookup below fail and leaves the
        // list empty.
        index = getIntent().getIntExtra("OTHER_DATA", -1);
        //配置RecyclerView
        detailList.setLayoutManager(mWaybillModule.provideLayoutManager());
        data = provideDetailListItems(mWaybillEntity, index - 1);
        //配置适配器
        listAdapter = new ListAdapter(data);
        listAdapter.setOnItemClickListener(this);
        detailList.setAdapter(listAdapter);
        // Applies the last known location right away. It does nothing if that location is null,
        // the menu item has not been found yet, no address is set, or the address is already
        // received.
        onEventMainThread(Constant.myLocation);
    }

    /**
     * Does nothing while no address is selected; otherwise it sends the address's waybill id to
     * the ExternalPresenter.
     */
    private void cancelAddressWaybill() {
        if (addressListBean != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("addressWaybillId", addressListBean.getAddressWaybillId());
            mExternalPresenter.cancelAddressWaybill(params);
        }
    }

    @Override
    public void initTitleBar() {
        ViewUtils.setTitle(this, "\u6536\u8d27\u5730\u70b9");
        ViewUtils.setShadow(this);
    }


    @Override
    public void onLoadData(Result result) {
        // Any successful result delivered here broadcasts "UPDATE_RUNNING_BILL" through
        // PushHelper, shows the server message and closes the screen; a failure leaves the screen
        // open.
        if (result.isSuccess()) {
            PushHelper.push("UPDATE_RUNNING_BILL");
            ArmsUtils.makeText(result.getMsg());
            finish();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Location location) {
        if (location != null && mMenuItem != null && addressListBean != null && !WayBillUtils.isReceived(addressListBean)) {
            mMenuItem.setVisible(true);
            // The straight-line figure is multiplied by 1.5 and treated as metres: 2000 becomes
            // 3000, which is divided by 1000 and shown to two decimals as 3.00 km.
            double raw = AMapUtil.calculateLineDistance(location, addressListBean.getLatLonPoint());
            raw *= 1.5;
            String distance = "\u79bb\u4f60" + String.format("%.2f", raw / 1000) + "km";
            Spannable spannable = new Spannable(distance).setPosition(0, distance.length()).setForegroundColor(getResources().getColor(R.color.button_positive));
            mMenuItem.setTitle(spannable.build());
        }
    }

    @Override
    public void onItemClick(View view, int viewType, Object data, int position, int id) {
        // External waybills react only to BUTTON rows, and those send the cancel request at once
        // without the confirmation dialog.
        if (mWaybillEntity.isExternal()) {
            ListItem listItem = listAdapter.getItem(position);
            if (listItem.getType() == ListItem.ItemType.BUTTON) {
                cancelAddressWaybill();
            }
        } else {
            Intent intent = null;
            // Only id 0 opens ModifyLocationActivity; other ids do nothing. The target receives
            // the waybill's toString() and the unshifted index.
            switch (id) {
                case 0:
                    intent = new Intent(this, ModifyLocationActivity.class);
                    break;
                default:
                    break;
            }
            if (intent != null) {
                intent.putExtra("PARAMS_DATA", mWaybillEntity.toString());
                intent.putExtra("OTHER_DATA", index);
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.btn_cancel)
    public void onClick() {
        // The dialog is built on the first click and reused after that. Confirming sends the
        // cancel request; the negative button has no listener.
        if (mDialog == null) {
            mDialog = new Dialog(DetailActivity.this);
            mDialog.setTitle(R.string.important_note);
            mDialog.setMessage(R.string.are_sure_cancel_transport);
            mDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelAddressWaybill();
                }
            });
            mDialog.setNegativeButton(R.string.cancel, null);
        }
        mDialog.show();
    }


}
