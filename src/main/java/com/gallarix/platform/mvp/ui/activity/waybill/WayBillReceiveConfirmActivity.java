/*
 * Confirms receipt of goods on a waybill. initView reads the waybill and address-waybill ids from
 * the intent and asks the presenter for receive info. onLoadData then branches on the result type:
 * a CWayBill builds the list adapter, a VerifyCodeResult starts the resend countdown, and a
 * CBResult pushes two refresh events and closes the screen. List clicks open the photo picker,
 * request an SMS code or start the receipt. The receipt goes through ConfirmPhotos.upload and
 * resumes in onFileUpload, which adds the code and the uploaded files to the id params for
 * receiveGoods.
 */
package com.gallarix.platform.mvp.ui.activity.waybill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.platform.R;
import com.gallarix.platform.di.component.DaggerWaybillComponent;
import com.gallarix.platform.di.module.WaybillModule;
import com.gallarix.platform.jiguang.PushHelper;
import com.gallarix.platform.mvp.contract.CommonContract;
import com.gallarix.platform.mvp.contract.WaybillContract;
import com.gallarix.platform.mvp.model.CommonModel;
import com.gallarix.platform.mvp.model.entity.Action;
import com.gallarix.platform.mvp.model.entity.mtlist.ListInput;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListPhotoPicker;
import com.gallarix.platform.mvp.model.entity.net.CBResult;
import com.gallarix.platform.mvp.model.entity.net.CWayBill;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.UploadFileResult;
import com.gallarix.platform.mvp.model.entity.net.VerifyCodeResult;
import com.gallarix.platform.mvp.presenter.CommonPresenter;
import com.gallarix.platform.mvp.presenter.WaybillPresenter;
import com.gallarix.platform.mvp.ui.adapter.ListAdapter;
import com.gallarix.platform.utils.TimerUtils;
import com.gallarix.platform.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

/**
 * 确认收货:收货信息、收货验证码、收货凭据照片
 */
public class WayBillReceiveConfirmActivity extends BaseActivity<WaybillPresenter> implements WaybillContract.View, CommonContract.View, DefaultAdapter.OnItemClickListener {
    @BindView(R.id.detail_list)
    RecyclerView mDetailList;

    /**
     * Kept past injection because it also supplies the layout manager and the receive list
     * adapter.
     */
    private WaybillModule mWaybillModule;
    /**
     * Built by hand rather than injected. It handles the file upload and reports back through this
     * activity as CommonContract.View.
     */
    private CommonPresenter mCommonPresenter;
    /**
     * Null until the first successful CWayBill arrives. onItemClick, startCountdown and
     * onFileUpload dereference it, so they rely on the list having loaded.
     */
    private ListAdapter listAdapter;
    /**
     * Set only when a photo-picker row is clicked. It stays null if none was tapped, and
     * onActivityResult then forwards nothing.
     */
    private ListPhotoPicker mPhotoPicker;
    private String wayBillId;
    private String addressWaybillId;      //收货地址运单ID
    /**
     * True from startCountdown until the timer's onFinish. While it is set, taps on the input row
     * send no new code request.
     */
    private boolean isCountdown;          //验证码倒计时中

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        mWaybillModule = new WaybillModule(this);
        DaggerWaybillComponent.builder()
                .appComponent(appComponent)
                .waybillModule(mWaybillModule)
                .build()
                .inject(this);
        // Takes its error handler and repository manager from the same AppComponent that Dagger
        // used above.
        mCommonPresenter = new CommonPresenter(appComponent.rxErrorHandler(), new CommonModel(appComponent.repositoryManager()), this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_waybill_detail;
    }

    @Override
    public void initTitleBar() {
        ViewUtils.setTitle(this, Action.CONFIRM_RECEIVE.getValue());
        ViewUtils.setShadow(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        wayBillId = getIntent().getStringExtra("PARAMS_DATA");
        addressWaybillId = getIntent().getStringExtra("OTHER_DATA");
        // The layout manager is set here, ahead of the adapter that arrives later through
        // onLoadData.
        mDetailList.setLayoutManager(mWaybillModule.provideLayoutManager());
        // The answer comes back through onLoadData as a CWayBill.
        mPresenter.receiveGoodsInfo(receiveParams());
    }

    /**
     * Returns a new map on each call, so onFileUpload can add keys without affecting later
     * requests. Both values are null if the intent lacked the extras.
     */
    private Map<String, Object> receiveParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("wayBillId", wayBillId);
        map.put("addressWaybillId", addressWaybillId);
        return map;
    }

    @Override
    public void onLoadData(Result result) {
        // Unsuccessful results fall through untouched, so this method shows no message for them.
        if (result.isSuccess()) {
            if (result instanceof CWayBill) {
                // Each CWayBill replaces the adapter and its click listener.
                listAdapter = mWaybillModule.provideReceiveListAdapter((CWayBill) result);
                listAdapter.setOnItemClickListener(this);
                mDetailList.setAdapter(listAdapter);
            } else if (result instanceof VerifyCodeResult) {
                ArmsUtils.makeText(result.getMsg());
                // The countdown starts only after the server confirms that the code was sent.
                startCountdown();
            } else if (result instanceof CBResult) {
                ArmsUtils.makeText(result.getMsg());
                // The final submit succeeded, so other screens are told to refresh before this one
                // closes.
                PushHelper.push("UPDATE_RUNNING_BILL");
                PushHelper.push("FRESH_WAYBILL_LIST");
                finish();
            }
        }
    }

    @Override
    public void onItemClick(View view, int viewType, Object data, int position, int subPosition) {
        // Row types are tested before the view id, so the receive branch is reached only from a
        // row that is neither a photo picker nor an input. For example, a tap on the input row
        // while isCountdown is false sends exactly one code request.
        ListItem item = listAdapter.getItem(position);
        if (item.getType() == ListItem.ItemType.PHOTO_PICKER) {
            mPhotoPicker = (ListPhotoPicker) item.getItem();
            // The picker is kept so that onActivityResult can hand it the result of the screen it
            // opens.
            mPhotoPicker.onClick(this, subPosition);
        } else if (item.getType() == ListItem.ItemType.INPUT) {      //发送验证码
            if (!isCountdown) {
                mPresenter.sendReceiveGoodsCode(receiveParams());
            }
        } else if (view.getId() == R.id.btn_waybill_receive) {
            onReceive();
        }
    }

    /**
     * 重新发送验证码倒计时,提示文字显示剩余秒数
     */
    private void startCountdown() {
        // The verify-code row is found by using its label string as the tag. The result is
        // dereferenced directly, so the adapter must contain that row.
        final String tag = getString(R.string.receive_verify_code);
        final ListInput input = (ListInput) listAdapter.getItemByTag(tag).getItem();
        isCountdown = true;
        // With MIN_MILLIS as the duration, each onProgress tick shows the remaining seconds as the
        // tip, for example "42s", and onFinish puts the send label back.
        TimerUtils.verifyCodeCountdown(this, TimerUtils.MIN_MILLIS, new TimerUtils.CountdownListener() {
            @Override
            public void onProgress(long second) {
                input.setTip(second + "s");
                listAdapter.notifyItemChanged(tag);
            }

            @Override
            public void onFinish() {
                // Cleared first, so code requests are accepted again as soon as the label returns.
                isCountdown = false;
                input.setTip("发送验证码");
                listAdapter.notifyItemChanged(tag);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null when no photo row was clicked; the result is then neither forwarded nor redrawn.
        if (mPhotoPicker != null) {
            mPhotoPicker.onActivityResult(requestCode, resultCode, data);
            // The whole list is redrawn after the picker has handled the result.
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 确认收货:有照片先压缩上传,再提交收货
     */
    private void onReceive() {
        // The upload reports back through onFileUpload, which sends the receipt itself.
        ConfirmPhotos.upload(mPhotoPicker, mCommonPresenter, this);
    }

    @Override
    public void onFileUpload(List<UploadFileResult> results) {
        Map<String, Object> map = receiveParams();
        // The code row is optional here: with no such row, the request goes without shortMsgCode.
        ListItem codeItem = listAdapter.getItemByTag(getString(R.string.receive_verify_code));
        if (codeItem != null) {
            map.put("shortMsgCode", ((ListInput) codeItem.getItem()).getValue());
        }
        // The file entries are built from the upload results by ConfirmPhotos.files.
        map.put("imgs", ConfirmPhotos.files(results));
        mPresenter.receiveGoods(map);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before teardown so that its callbacks stop touching this screen's
        // adapter.
        TimerUtils.cancelCountdown();
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
