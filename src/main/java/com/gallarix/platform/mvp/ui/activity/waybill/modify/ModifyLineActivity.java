/*
 * Lets the user reorder a waybill's delivery addresses by dragging and then saves the new order.
 * initView asks the presenter for the waybill; onLoadData receives it and loadList builds the
 * adapter and drag helper, then shows the list after a loading delay. A location event from
 * EventBus triggers a single chain of driving-route searches through the stops not yet received,
 * and the summed durations become each stop's planned arrival time. Tapping OK turns the adapter's
 * current order into a WaybillSort for the presenter; a successful save result pushes a
 * line-modified notice and closes the screen.
 */
package com.gallarix.platform.mvp.ui.activity.waybill.modify;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.op.SpacesItemDecoration;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.utils.DateUtils;
import com.gallarix.arms.widget.CircleBackgroundButton;
import com.gallarix.platform.R;
import com.gallarix.platform.common.Callback;
import com.gallarix.platform.common.Constant;
import com.gallarix.platform.di.component.DaggerWaybillComponent;
import com.gallarix.platform.di.module.WaybillModule;
import com.gallarix.platform.jiguang.PushHelper;
import com.gallarix.platform.mvp.contract.WaybillContract;
import com.gallarix.platform.mvp.model.entity.WaybillSort;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.WaybillDetail;
import com.gallarix.platform.mvp.presenter.WaybillPresenter;
import com.gallarix.platform.mvp.ui.adapter.ModifyLineAdapter;
import com.gallarix.platform.mvp.ui.adapter.expand.ItemTouchHelperCallback;
import com.gallarix.platform.utils.AMapUtil;
import com.gallarix.platform.utils.ViewUtils;
import com.gallarix.platform.utils.WayBillUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifyLineActivity extends BaseActivity<WaybillPresenter> implements DefaultAdapter.OnItemClickListener, WaybillContract.View {

    /**
     * Assigned by the view binding; these three view fields stay null until then.
     */
    RecyclerView mList;
    CircleBackgroundButton btnOk;
    LinearLayout llBottom;
    /**
     * Kept after injection because it also supplies the layout manager and, once data arrives, the
     * adapter.
     */
    private WaybillModule mWaybillModule;
    /**
     * Null until the waybill loads; routeSearch, onItemClick and saveSort all read it.
     */
    private WaybillDetail mWaybillDetail;
    private ModifyLineAdapter mModifyLineAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private ItemTouchHelperCallback mItemTouchHelperCallback;
    /**
     * Set on the first route search, so later location updates do not search again for this
     * screen.
     */
    private boolean isInitRouteSearch;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        mWaybillModule = new WaybillModule(this);
        DaggerWaybillComponent
            .builder()
            .appComponent(appComponent)
            .waybillModule(mWaybillModule)
            .build()
            .inject(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_line;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The waybill id arrives as the PARAMS_DATA extra; the request goes out before the list is
        // configured, and its result comes back later through onLoadData.
        String waybillId = getIntent().getStringExtra("PARAMS_DATA");
        mPresenter.findWayBill(waybillId);
        mList.setLayoutManager(mWaybillModule.provideLayoutManager());
        // The 5 dp spacing is converted to pixels for the device's density before the decoration
        // is built.
        SpacesItemDecoration decoration = new SpacesItemDecoration(0, ArmsUtils.dip2px(this, 5.0F), 1);
        decoration.setFirstRowEnable(false);
        mList.addItemDecoration(decoration);
        btnOk.setBackgroundColor(getResources().getColor(R.color.blue));
        // The content stays hidden until loadList calls showContentPage.
        hiddenContentPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Location location) {
        routeSearch(location);
    }

    private void routeSearch(Location location) {
        // Nothing happens until both the waybill and a location are available, and then only once.
        if (mWaybillDetail != null && location != null && !isInitRouteSearch) {
            isInitRouteSearch = true;
            List<RouteSearch.FromAndTo> routeList = new ArrayList<>();
            final List<WaybillDetail.WaybillEntityBean.AddressListBean> addressListBeans =
                mWaybillDetail.getWaybillEntity().getAddressList();
            LatLonPoint ll = new LatLonPoint(location.getLatitude(), location.getLongitude());
            // Legs are chained: the first starts at the current location and each later one starts
            // at the previous unreceived stop, so with stops A (received), B and C the legs are
            // here to B and B to C.
            for (int i = 0; i < addressListBeans.size(); i++) {
                WaybillDetail.WaybillEntityBean.AddressListBean addressListBean = addressListBeans.get(i);
                if (WayBillUtils.isReceived(addressListBean)) continue;
                LatLonPoint endll = addressListBean.getLatLonPoint();
                routeList.add(new RouteSearch.FromAndTo(ll, endll));
                ll = endll;
            }
            AMapUtil.routeSearch(this, routeList, new Callback<List<DriveRouteResult>>() {
                @Override
                public void onCallback(List<DriveRouteResult> result) {
                    // Arrival times accumulate from now: if the first leg takes 600 s and the
                    // second 900 s, B gets now plus 10 minutes and C now plus 25 minutes.
                    long time = System.currentTimeMillis();
                    int c = 0;
                    for (int i = 0; i < addressListBeans.size(); i++) {
                        WaybillDetail.WaybillEntityBean.AddressListBean addressListBean = addressListBeans.get(i);
                        // Received stops are skipped exactly as in the loop that built the legs,
                        // so counter c stays aligned with the order of the results.
                        if (WayBillUtils.isReceived(addressListBean)) continue;
                        // If fewer results than legs come back, the later stops keep their
                        // previous planned time.
                        if (c < result.size()) {
                            DriveRouteResult driveRouteResult = result.get(c);
                            // Only the first path of each result is used, and its duration is
                            // multiplied by 1000 to add milliseconds to time.
                            DrivePath drivePath = driveRouteResult.getPaths().get(0);
                            time += drivePath.getDuration() * 1000L;
                            addressListBean.setPlanArriveTime(DateUtils.longToStringHM(time));
                            c++;
                        }
                    }
                    // A full refresh is used because any number of rows may have a new time.
                    mModifyLineAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void initTitleBar() {
        ViewUtils.setTitle(this, R.string.modify_line);
        ViewUtils.setShadow(this);
    }

    @Override
    public void onItemClick(View view, int viewType, Object data, int position, int key) {
        // Only key 1 opens the location editor, passing the waybill entity as a string and the
        // tapped row's position.
        if (key == 1) {
            Intent intent = new Intent(this, ModifyLocationActivity.class);
            intent.putExtra("PARAMS_DATA", mWaybillDetail.getWaybillEntity().toString());
            intent.putExtra("OTHER_DATA", position);
            startActivity(intent);
        }
    }

    @Override
    public void onLoadData(Result obj) {
        // The same callback serves both the waybill fetch and the sort save, so any result that is
        // not a WaybillDetail is treated as the save response.
        if (obj instanceof WaybillDetail) {
            loadList((WaybillDetail) obj);
        } else {
            if (obj.isSuccess()) {
                PushHelper.push("LINE_MODIFY");
                finish();
            }
        }
    }

    private void loadList(WaybillDetail detail) {
        showContentPage();
        mWaybillDetail = detail;
        final List<WaybillDetail.WaybillEntityBean.AddressListBean> addressListBeans = detail.getWaybillEntity().getAddressList();
        // A new adapter is built on each load, wrapping the address list from this detail.
        mModifyLineAdapter = mWaybillModule.provideModifyLineAdapter(addressListBeans);
        mModifyLineAdapter.setOnItemClickListener(this);

        // Forbidden entries are indices in the list as loaded, before any drag.
        mItemTouchHelperCallback = new ItemTouchHelperCallback(mModifyLineAdapter);

        // received addresses cannot be dragged
        for (int i = 0; i < addressListBeans.size(); i++) {
            WaybillDetail.WaybillEntityBean.AddressListBean addressListBean = addressListBeans.get(i);
            if (Constant.isReceived(addressListBean.getStatus())) {
                mItemTouchHelperCallback.addForbid(i);
            }
        }

        mItemTouchHelper = new ItemTouchHelper(mItemTouchHelperCallback);
        mItemTouchHelper.attachToRecyclerView(mList);

        // The adapter is attached and the bottom bar shown only when delayLoadding runs this task.
        delayLoadding(new Runnable() {
            @Override
            public void run() {
                mList.setAdapter(mModifyLineAdapter);
                llBottom.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Bound to the OK button by the view binding.
     */
    public void onClick() {
        saveSort();
    }

    private void saveSort() {
        // getInfos gives the rows in their current, dragged order; if it is null nothing is sent.
        List<WaybillDetail.WaybillEntityBean.AddressListBean> addressListBeans = mModifyLineAdapter.getInfos();
        if (addressListBeans != null) {
            WaybillSort waybillSort = new WaybillSort();
            waybillSort.setWaybillId(mWaybillDetail.getWaybillEntity().getWaybillId());
            for (int i = 0; i < addressListBeans.size(); i++) {
                WaybillDetail.WaybillEntityBean.AddressListBean addressListBean = addressListBeans.get(i);

                WaybillSort.AddressWaybillSortListBean sortListBean = new WaybillSort.AddressWaybillSortListBean();
                sortListBean.setAddressWaybillId(addressListBean.getAddressWaybillId());
                // Sort values are one-based positions in the current order, so the top row is sent
                // as 1.
                sortListBean.setSort(i + 1);
                waybillSort.add(sortListBean);
            }
            mPresenter.waybillSort(waybillSort);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
