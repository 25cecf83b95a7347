/*
 * Shows one waybill's details as a list and lets the user move it to its next status. initView
 * reads the waybill id from the "PARAMS_DATA" extra and asks the presenter for it. onLoadData
 * builds the list from the first successful WaybillDetail; later ones only rewrite the last row's
 * button. A click on the respond or pick-up button sends the next status through the presenter,
 * while the exception and refuse buttons open another screen with the id. A pick-up request sets a
 * flag, so its result sends a push, opens MainActivity and closes this screen.
 */
package com.gallarix.platform.mvp.ui.activity.waybill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.platform.R;
import com.gallarix.platform.di.component.DaggerWaybillComponent;
import com.gallarix.platform.di.module.WaybillModule;
import com.gallarix.platform.jiguang.PushHelper;
import com.gallarix.platform.mvp.contract.WaybillContract;
import com.gallarix.platform.mvp.model.entity.OperateWayBill;
import com.gallarix.platform.mvp.model.entity.PushModel;
import com.gallarix.platform.mvp.model.entity.mtlist.ListButton;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.WaybillDetail;
import com.gallarix.platform.mvp.presenter.WaybillPresenter;
import com.gallarix.platform.mvp.ui.activity.main.MainActivity;
import com.gallarix.platform.mvp.ui.adapter.ListAdapter;
import com.gallarix.platform.utils.ViewUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaybillDetailActivity extends BaseActivity<WaybillPresenter> implements WaybillContract.View, DefaultAdapter.OnItemClickListener {

    @BindView(R.id.detail_list)
    RecyclerView mDetailList;

    /**
     * Read once from the intent; used for the first fetch and handed unchanged to the exception
     * and refuse screens.
     */
    private String wayBillId;

    private ListAdapter listAdapter;
    private WaybillDetail mWaybillDetail;
    /**
     * Stays null until the first successful WaybillDetail arrives, so onLoadData uses it to tell
     * the first result from later ones.
     */
    private List<ListItem> listItems;

    private WaybillModule mWaybillModule;

    /**
     * Set only by wayBillOpera when the status is WAITING_DELIVERY. It is cleared at the end of
     * every onLoadData call, failed or not, so it affects exactly the next result.
     */
    private boolean isPickUpGoods = false;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Kept in a field because initView and onLoadData also take the layout manager and the
        // list items from this module.
        mWaybillModule = new WaybillModule(this);
        DaggerWaybillComponent.builder()
                .appComponent(appComponent)
                .waybillModule(mWaybillModule)
                .build()
                .inject(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_waybill_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mDetailList.setLayoutManager(mWaybillModule.provideLayoutManager());
        wayBillId = getIntent().getStringExtra("PARAMS_DATA");
        mPresenter.findWayBill(wayBillId);
    }

    @Override
    public void initTitleBar() {
        ViewUtils.setTitle(this, R.string.way_bill_detail);
        ViewUtils.setShadow(this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onLoadData(Result result) {
        if (result.isSuccess()) {
            if (result instanceof WaybillDetail) {

                // A pick-up result leaves mWaybillDetail and the list untouched and leaves this
                // screen instead.
                if (isPickUpGoods) {
                    PushHelper.push("WAYBILL_BEIGIN");
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    mWaybillDetail = (WaybillDetail) result;
                    // Only the first result builds the adapter; later results keep the same rows
                    // and refresh just the last one.
                    if (listItems == null) {
                        listItems = mWaybillModule.provideWaybillDetailListItems(mWaybillDetail, false);
                        listAdapter = new ListAdapter(listItems);
                        listAdapter.setOnItemClickListener(this);
                        mDetailList.setAdapter(listAdapter);
                    } else {
                        // The last row is taken as the action button. PENDING_RESPONSE sets it to
                        // the respond label and btn_waybill_response, and WAITING_DELIVERY sets it
                        // to the pick-up label and btn_waybill_pick_up; any other status leaves it
                        // as it was.
                        ListItem listItem = (ListItem) listAdapter.getItem(listAdapter.getItemCount() - 1);
                        if (listItem != null && listItem.getType() == ListItem.ItemType.BUTTON) {
                            if ("PENDING_RESPONSE".equals(mWaybillDetail.getWaybillEntity().getStatus())) {
                                ((ListButton) listItem.getItem()).update("响应出发", R.id.btn_waybill_response, 1);
                            } else if ("WAITING_DELIVERY".equals(mWaybillDetail.getWaybillEntity().getStatus())) {
                                ((ListButton) listItem.getItem()).update("去取货", R.id.btn_waybill_pick_up, 1);
                            }
                        }
                        // FRESH_WAYBILL_LIST is the type that WaybillFragment answers with a list
                        // refresh.
                        PushHelper.push("FRESH_WAYBILL_LIST");
                        PushHelper.push("WAYBILL_UPDATE");
                        // Only the last row changed, so only that position is redrawn.
                        listAdapter.notifyItemChanged(listAdapter.getItemCount() - 1);
                    }
                }
            }
        }
        isPickUpGoods = false;
    }

    @Override
    public void onItemClick(View view, int viewType, Object data, int position, int id) {
        // Only button rows react. The clicked view's id picks the action, and those ids are the
        // ones written by update in onLoadData.
        ListItem item = (ListItem) listAdapter.getItem(position);
        if (item.getType() == ListItem.ItemType.BUTTON) {
            switch (view.getId()) {
                // The respond and pick-up buttons share wayBillOpera, which picks the next status
                // from the loaded detail, not from the button.
                case R.id.btn_waybill_response://响应出发

                    wayBillOpera();
                    break;

                case R.id.btn_waybill_pick_up://去取货

                    wayBillOpera();
                    break;

                case R.id.btn_waybill_abnormal://取货异常

                    notNormalBill(wayBillId, AbnormalActivity.class);

                    break;
                case R.id.btn_waybill_refused://拒绝接单

                    notNormalBill(wayBillId, RefuseActivity.class);

                    break;
            }
        }
    }

    /**
     * Passes the id under the same "PARAMS_DATA" key this screen reads in initView.
     */
    private void notNormalBill(String wayBillId, Class<? extends Activity> cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("PARAMS_DATA", wayBillId);
        startActivity(intent);
    }

    /**
     * Needs mWaybillDetail, which is only set after the first successful result. PENDING_RESPONSE
     * becomes WAITING_DELIVERY, and WAITING_DELIVERY becomes IN_TRANSIT and also raises
     * isPickUpGoods; any other status sends nothing.
     */
    private void wayBillOpera() {
        OperateWayBill operateWayBill = new OperateWayBill();
        operateWayBill.setWayBillId((mWaybillDetail.getWaybillEntity().getWaybillId()));
        String waybillStatus = "";
        if ("PENDING_RESPONSE".equals(mWaybillDetail.getWaybillEntity().getStatus())) {  //待响应
            waybillStatus = "WAITING_DELIVERY";
        } else if ("WAITING_DELIVERY".equals(mWaybillDetail.getWaybillEntity().getStatus())) {  //待取货
            isPickUpGoods = true;
            waybillStatus = "IN_TRANSIT";
        } else {
            waybillStatus = null;
        }
        // A null status from the last branch fails this check, so no request goes out and the flag
        // stays false.
        if (!TextUtils.isEmpty(waybillStatus)) {
            operateWayBill.setWayBillStatus(waybillStatus);
            mPresenter.operateWayBill(operateWayBill);
        }
    }

    /**
     * Runs on the main thread; a WAYBILL_DETAIL_UPDATE message closes this screen, and any other
     * type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushModel pushModel) {

        if (pushModel != null && pushModel.getExtras() != null) {
            switch (pushModel.getExtras().getType()) {

                case "WAYBILL_DETAIL_UPDATE":
                    finish();
                    break;
            }
        }
    }
}
