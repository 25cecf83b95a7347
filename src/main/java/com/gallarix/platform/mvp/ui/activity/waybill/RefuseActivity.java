package com.gallarix.platform.mvp.ui.activity.waybill;

import android.app.Activity;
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
import com.gallarix.platform.mvp.contract.WaybillContract;
import com.gallarix.platform.mvp.model.entity.mtlist.ListButton;
import com.gallarix.platform.mvp.model.entity.mtlist.ListInput;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.presenter.WaybillPresenter;
import com.gallarix.platform.mvp.ui.adapter.ListAdapter;
import com.gallarix.platform.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

/**
 * 拒绝响应:填写拒绝原因后拒绝运单
 */
public class RefuseActivity extends BaseActivity<WaybillPresenter> implements WaybillContract.View, DefaultAdapter.OnItemClickListener {
    @BindView(R.id.detail_list)
    RecyclerView mDetailList;

    private WaybillModule mWaybillModule;
    private ListAdapter listAdapter;
    private String wayBillId;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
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
    public void initTitleBar() {
        ViewUtils.setTitle(this, R.string.refuse_response);
        ViewUtils.setShadow(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        wayBillId = getIntent().getStringExtra("PARAMS_DATA");
        List<ListItem> items = new ArrayList<>();
        ListInput input = new ListInput();
        input.setTitle("拒绝原因");
        input.setHint("请输入拒绝原因");
        input.setRequired(true);
        items.add(new ListItem(ListItem.ItemType.INPUT, input));
        ListButton button = new ListButton();
        button.addTitle("提交");
        button.addId(R.id.btn_waybill_refused);
        items.add(new ListItem(ListItem.ItemType.BUTTON, button));
        listAdapter = new ListAdapter(items);
        listAdapter.setOnItemClickListener(this);
        mDetailList.setLayoutManager(mWaybillModule.provideLayoutManager());
        mDetailList.setAdapter(listAdapter);
    }

    @Override
    public void onItemClick(View view, int viewType, Object data, int position, int id) {
        if (view.getId() == R.id.btn_waybill_refused && listAdapter.validation()) {
            Map<String, String> map = new HashMap<>();
            map.put("wayBillId", wayBillId);
            map.put("reason", listAdapter.getValue(0));
            mPresenter.refuseWaybill(map);
        }
    }

    @Override
    public void onLoadData(Result result) {
        if (result.isSuccess()) {
            ArmsUtils.makeText(result.getMsg());
            PushHelper.push("FRESH_WAYBILL_LIST");
            PushHelper.push("GET_WAIT_RESPONSE");
            PushHelper.push("FINISH_ACTIVITY");
            finish();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
