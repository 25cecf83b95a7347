/*
 * Confirms the loading of goods for one waybill. It loads the waybill named by the intent's id and
 * shows its details with a photo picker and an inspection button. WaybillPresenter, injected
 * through DaggerWaybillComponent, loads the waybill and sends the inspection, while
 * CommonPresenter uploads the photos. The flow runs from the button click to ConfirmPhotos.upload,
 * then onFileUpload, then inspection. A PickUpResult then arrives in onLoadData, which sends two
 * pushes and closes the screen.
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
import com.gallarix.platform.mvp.model.entity.PickUpResult;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListPhotoPicker;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.UploadFileResult;
import com.gallarix.platform.mvp.model.entity.net.WaybillDetail;
import com.gallarix.platform.mvp.presenter.CommonPresenter;
import com.gallarix.platform.mvp.presenter.WaybillPresenter;
import com.gallarix.platform.mvp.ui.adapter.ListAdapter;
import com.gallarix.platform.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

/**
 * 确认上货:运单信息、货物照片,验货完成
 */
public class PickUpConfirmActivity extends BaseActivity<WaybillPresenter> implements WaybillContract.View, CommonContract.View, DefaultAdapter.OnItemClickListener {
    @BindView(R.id.detail_list)
    RecyclerView mDetailList;

    private WaybillModule mWaybillModule;
    private CommonPresenter mCommonPresenter;
    private ListAdapter listAdapter;
    private ListPhotoPicker mPhotoPicker;
    private String wayBillId;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The module is kept as a field because it also supplies the layout manager and the detail
        // adapter.
        mWaybillModule = new WaybillModule(this);
        // Injection is what sets mPresenter. CommonPresenter is built by hand afterwards.
        DaggerWaybillComponent.builder()
                .appComponent(appComponent)
                .waybillModule(mWaybillModule)
                .build()
                .inject(this);
        mCommonPresenter = new CommonPresenter(appComponent.rxErrorHandler(), new CommonModel(appComponent.repositoryManager()), this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_waybill_detail;
    }

    @Override
    public void initTitleBar() {
        ViewUtils.setTitle(this, Action.CONFIRM_LOAD.getValue());
        ViewUtils.setShadow(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The waybill id arrives as the PARAMS_DATA string extra and is used again in the
        // inspection request.
        wayBillId = getIntent().getStringExtra("PARAMS_DATA");
        mDetailList.setLayoutManager(mWaybillModule.provideLayoutManager());
        mPresenter.findWayBill(wayBillId);
    }

    @Override
    public void onLoadData(Result result) {
        // Failed replies are ignored, so the list stays empty until a successful WaybillDetail
        // arrives.
        if (result.isSuccess()) {
            if (result instanceof WaybillDetail) {
                listAdapter = mWaybillModule.provideListAdapter((WaybillDetail) result, true);
                listAdapter.setOnItemClickListener(this);
                mDetailList.setAdapter(listAdapter);
            } else if (result instanceof PickUpResult) {
                ArmsUtils.makeText(result.getMsg());
                // These pushes are sent before finish. They are the same pair that
                // AbnormalActivity sends after a successful report.
                PushHelper.push("UPDATE_RUNNING_BILL");
                PushHelper.push("FRESH_WAYBILL_LIST");
                finish();
            }
        }
    }

    @Override
    public void onItemClick(View view, int viewType, Object data, int position, int subPosition) {
        // Rows are looked up by position in listAdapter, which exists only once the waybill detail
        // has loaded.
        ListItem item = listAdapter.getItem(position);
        if (item.getType() == ListItem.ItemType.PHOTO_PICKER) {
            // The tapped picker is remembered so that onActivityResult and the upload use the same
            // one. subPosition says which photo cell was tapped.
            mPhotoPicker = (ListPhotoPicker) item.getItem();
            mPhotoPicker.onClick(this, subPosition);
        } else if (view.getId() == R.id.btn_waybill_inspection) {
            onInspection();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the picker only after one has been tapped. The whole list is then redrawn
        // to show the new photos.
        if (mPhotoPicker != null) {
            mPhotoPicker.onActivityResult(requestCode, resultCode, data);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 验货完成:有照片先压缩上传,再提交验货
     */
    private void onInspection() {
        ConfirmPhotos.upload(mPhotoPicker, mCommonPresenter, this);
    }

    @Override
    public void onFileUpload(List<UploadFileResult> results) {
        // results is null when no photos were chosen, and files turns that into an empty imgs
        // list, so the inspection is still sent.
        Map<String, Object> map = new HashMap<>();
        map.put("wayBillId", wayBillId);
        map.put("imgs", ConfirmPhotos.files(results));
        mPresenter.inspection(map);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
