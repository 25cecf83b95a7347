/*
 * Base screen for sending a waybill action that needs a written reason. Subclasses supply the
 * title, the reason label, the button id, the request and the pushes. initView builds a two-row
 * list by hand, a required text input followed by a submit button. A click on that button that
 * passes validation sends the waybill id and the input's text through submit. A successful reply
 * shows the server's message, sends each push and closes the screen.
 */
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
 * 填写原因后提交运单:拒绝响应(RefuseActivity)、运单异常(AbnormalActivity)
 */
public abstract class ReasonActivity extends BaseActivity<WaybillPresenter> implements WaybillContract.View, DefaultAdapter.OnItemClickListener {
    @BindView(R.id.detail_list)
    RecyclerView mDetailList;

    private WaybillModule mWaybillModule;
    private ListAdapter listAdapter;
    private String wayBillId;

    /** 标题 */
    abstract int getTitleId();

    /** 原因的名称,如"拒绝" */
    abstract String getReasonName();

    /** 提交按钮的id */
    abstract int getButtonId();

    /** 提交wayBillId和reason */
    abstract void submit(Map<String, String> map);

    /** 提交成功后要通知的推送类型 */
    abstract String[] getPushes();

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
        ViewUtils.setTitle(this, getTitleId());
        ViewUtils.setShadow(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Read from the PARAMS_DATA extra and sent unchanged with the reason.
        wayBillId = getIntent().getStringExtra("PARAMS_DATA");
        List<ListItem> items = new ArrayList<>();
        ListInput input = new ListInput();
        input.setTitle(getReasonName() + "原因");
        input.setHint("请输入" + getReasonName() + "原因");
        // The required flag is set here, and submitting happens only when listAdapter.validation
        // passes.
        input.setRequired(true);
        items.add(new ListItem(ListItem.ItemType.INPUT, input));
        ListButton button = new ListButton();
        button.addTitle("提交");
        // The button's id must equal getButtonId, or onItemClick never recognizes the click.
        button.addId(getButtonId());
        items.add(new ListItem(ListItem.ItemType.BUTTON, button));
        listAdapter = new ListAdapter(items);
        listAdapter.setOnItemClickListener(this);
        mDetailList.setLayoutManager(mWaybillModule.provideLayoutManager());
        mDetailList.setAdapter(listAdapter);
    }

    @Override
    public void onItemClick(View view, int viewType, Object data, int position, int id) {
        if (view.getId() == getButtonId() && listAdapter.validation()) {
            Map<String, String> map = new HashMap<>();
            map.put("wayBillId", wayBillId);
            // Index 0 is the reason input because it is the first item added in initView.
            map.put("reason", listAdapter.getValue(0));
            submit(map);
        }
    }

    @Override
    public void onLoadData(Result result) {
        // A failed reply leaves the screen open, so the reason can be edited and sent again.
        if (result.isSuccess()) {
            ArmsUtils.makeText(result.getMsg());
            for (String push : getPushes()) {
                PushHelper.push(push);
            }
            finish();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
