/*
 * Shows the driver's waybills as tabbed pages. setupActivityComponent only creates the
 * WaybillModule. initView takes the pager adapter from that module, passing the tab layout, then
 * links pager and tabs in both directions. Load results from the presenter are not shown here.
 */
package com.gallarix.platform.mvp.ui.activity.waybill;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.platform.R;
import com.gallarix.platform.di.module.WaybillModule;
import com.gallarix.platform.mvp.contract.WaybillContract;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.presenter.WaybillPresenter;
import com.gallarix.platform.utils.ViewUtils;

import butterknife.BindView;

/**
 * 我的运单:待响应/进行中/已完成 三个标签页,每页一个WaybillFragment
 */
public class WaybillActivity extends BaseActivity<WaybillPresenter> implements WaybillContract.View {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Created in setupActivityComponent; initView uses it and needs it to be non-null by then.
     */
    private WaybillModule mWaybillModule;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        mWaybillModule = new WaybillModule(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_waybill;
    }

    @Override
    public void initTitleBar() {
        ViewUtils.setTitle(this, R.string.my_way_bill);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        viewPager.setAdapter(mWaybillModule.provideWaybillFragmentAdapter(this, tabLayout));
        // Two listeners are needed for the two directions: this one keeps the selected tab in step
        // with swipes, and the next one moves the pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public void onLoadData(Result result) {
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
