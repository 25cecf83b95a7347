/*
 * Shows the cargo lines of one waybill address in a pull-to-refresh list. setupActivityComponent
 * builds the WaybillModule and lets Dagger inject the WaybillPresenter. initView then reads the
 * address id and title from the intent extras, wires the RecyclerView to a CargoInfoAdapter, and
 * asks the presenter for data once at start and again on each swipe. The presenter answers through
 * the WaybillContract.View callbacks: showLoading and hideLoading drive the refresh spinner, and
 * onLoadData pushes a CargoDetail's items into the adapter. The address id in childId is the only
 * request parameter and is set only in initView.
 */
package com.gallarix.platform.mvp.ui.activity.waybill.child;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.op.SpacesItemDecoration;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.platform.R;
import com.gallarix.platform.di.component.DaggerWaybillComponent;
import com.gallarix.platform.di.module.WaybillModule;
import com.gallarix.platform.mvp.contract.WaybillContract;
import com.gallarix.platform.mvp.model.entity.net.CargoDetail;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.presenter.WaybillPresenter;
import com.gallarix.platform.mvp.ui.activity.external.model.CargoInfo;
import com.gallarix.platform.mvp.ui.activity.waybill.child.adapter.CargoInfoAdapter;
import com.gallarix.platform.utils.ViewUtils;
import com.gallarix.platform.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CargoDetailActivity extends BaseActivity<WaybillPresenter> implements WaybillContract.View {
    @BindView(R.id.way_bill_list)
    RecyclerView cargoListView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created in setupActivityComponent and kept so initView can ask it for the list's layout
     * manager, so initView depends on that method having run first.
     */
    private WaybillModule mWaybillModule;
    /**
     * Value of the "DATA" extra, sent as waybillAddressId on every refresh; it is null if the
     * extra is missing.
     */
    private String childId;
    private String title;
    private List<CargoInfo> mItems;
    private CargoInfoAdapter cargoInfoAdapter;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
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
        return R.layout.activity_cargo_detail;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        childId = getIntent().getStringExtra("DATA");
        title = getIntent().getStringExtra("PARAMS_DATA");
        mItems = new ArrayList<>();
        cargoInfoAdapter = new CargoInfoAdapter(mItems);
        //配置RecyclerView
        cargoListView.setLayoutManager(mWaybillModule.provideLayoutManager());
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(
                0, ArmsUtils.dip2px(this, 5), 1);
        // The decoration takes 5 dp passed through dip2px, and setFirstRowEnable(false) is set
        // before the decoration is attached, so the first layout pass already uses it.
        itemDecoration.setFirstRowEnable(false);
        cargoListView.addItemDecoration(itemDecoration);
        cargoListView.setAdapter(cargoInfoAdapter);
        // Loads the list once right away; the swipe listener below repeats the same request.
        onRefresh();
        swipeRefreshLayout.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Inside the anonymous listener a bare onRefresh() would call the listener's own
                // method and recurse, so the call is qualified to reach the activity's private
                // onRefresh.
                CargoDetailActivity.this.onRefresh();
            }
        });
        cargoInfoAdapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position, int id) {
                if (data != null && data instanceof CargoInfo) {
                    CargoInfo cargoInfo = (CargoInfo) data;
                    // Marks the tapped item as clicked and redraws the whole list. Flags set by
                    // earlier taps are not cleared here, so several items can be marked at once.
                    cargoInfo.setClick(true);
                    cargoInfoAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds a one-entry parameter map keyed waybillAddressId and hands it to the presenter; a
     * CargoDetail result is handled in onLoadData.
     */
    private void onRefresh() {
        Map<String, Object> params = new HashMap<>();
        params.put("waybillAddressId", childId);
        mPresenter.cargoInfos(params);
    }

    @Override
    public void initTitleBar() {
        // The title is the cargo_info string, two spaces, then the "PARAMS_DATA" extra; a missing
        // extra makes Java concatenation append "null".
        ViewUtils.setTitle(this, getString(R.string.cargo_info) + "  " + title);
        ViewUtils.setShadow(this);
    }

    @Override
    public void onLoadData(Result result) {
        // Results of any other type are ignored, so the list keeps its previous rows.
        if (result instanceof CargoDetail) {
            CargoDetail cargoDetail = ((CargoDetail) result);
            cargoInfoAdapter.refreshData(cargoDetail.getCargoInfos());
            cargoInfoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public Activity getActivity() {
        return this;
    }


}
