/*
 * Shows the user's vehicle information as a list. initView asks UserPressenter for the data.
 * UserModule turns the successful VehicleInfo reply into list items and an adapter for the
 * RecyclerView. No adapter is set until that reply arrives, so a failed reply or one of another
 * type leaves the list empty.
 */
package com.gallarix.platform.mvp.ui.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.platform.R;
import com.gallarix.platform.di.module.UserModule;
import com.gallarix.platform.mvp.contract.UserContract;
import com.gallarix.platform.mvp.model.UserModel;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.VehicleInfo;
import com.gallarix.platform.mvp.presenter.UserPressenter;
import com.gallarix.platform.utils.ViewUtils;

/**
 * 我的车辆：车辆信息列表
 */
public class MyVehicleActivity extends BaseActivity<UserPressenter> implements UserContract.View {
    private RecyclerView rvList;
    private UserModule mUserModule;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        mPresenter = new UserPressenter(appComponent.rxErrorHandler(), new UserModel(appComponent.repositoryManager()), this);
        // The module is kept as a field because initView and onLoadData both use it, for the
        // layout manager and for the adapter.
        mUserModule = new UserModule(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_vehicle;
    }

    @Override
    public void initTitleBar() {
        ViewUtils.setTitle(this, "我的车辆");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(mUserModule.provideLayoutManager());
        mPresenter.getVehicleInfo();
    }

    @Override
    public void onLoadData(Result result) {
        if (result.isSuccess() && result instanceof VehicleInfo) {
            // Each successful reply builds a new adapter, which replaces any earlier one.
            rvList.setAdapter(mUserModule.provideVeihicleInfoListAdapter(mUserModule.provideVeihicleInfoListItems((VehicleInfo) result)));
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
