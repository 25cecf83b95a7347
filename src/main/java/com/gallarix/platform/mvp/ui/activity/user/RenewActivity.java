/*
 * Lets the user pick a recharge package from a two-column grid, choose WeChat Pay or Alipay, and
 * pay for it. initViews hides the content root, asks the presenter for driver fees and sets WeChat
 * as the payment choice. The presenter returns every result through onLoadData, which dispatches
 * by result type. A DriverFee list fills the grid and selects the first package. Pressing pay
 * sends a create-order request, the returned UsageRecharge starts the chosen payment SDK, and an
 * SDK success triggers an order-status query whose RechargeResult is toasted and closes the screen
 * on success.
 */
package com.gallarix.platform.mvp.ui.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.base.listener.OnItemClickListener;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.utils.DensityUtils;
import com.gallarix.arms.widget.SpacingItemDecoration;
import com.gallarix.arms.widget.StyledText;
import com.gallarix.platform.R;
import com.gallarix.platform.common.AppConfig;
import com.gallarix.platform.common.PayType;
import com.gallarix.platform.di.component.DaggerAppComponent;
import com.gallarix.platform.di.module.ActivityModule;
import com.gallarix.platform.mvp.contract.ListContract;
import com.gallarix.platform.mvp.model.entity.SetMeal;
import com.gallarix.platform.mvp.model.entity.net.DriverFee;
import com.gallarix.platform.mvp.model.entity.net.RechargeResult;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.UsageRecharge;
import com.gallarix.platform.mvp.presenter.UserPressenter;
import com.gallarix.platform.mvp.ui.adapter.SetMealAdapter;
import com.gallarix.platform.pay.alipay.AliPay;
import com.gallarix.platform.pay.weixin.WeixinPay;
import com.gallarix.platform.util.CollectionUtils;
import com.gallarix.platform.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 充值页面
 */
public class RenewActivity extends BaseActivity<UserPressenter> implements OnItemClickListener<SetMeal>, ListContract.View {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.cb_weixin)
    CheckBox cbWeixin;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.ll_root)
    View ll_root;

    /**
     * Created with an empty list so initViews can attach it to the RecyclerView before any fee
     * data arrives; showDriverFee later replaces its contents.
     */
    SetMealAdapter adapter = new SetMealAdapter(new ArrayList<>());
    //选中套餐的位置
    private int selectedIndex = 0;
    /**
     * Null until the first non-empty fee list arrives. onPay and showTotal check for null, but
     * onItemClick does not; that holds because grid items exist only after showDriverFee has
     * assigned this field.
     */
    private SetMeal<DriverFee.DataBean> selectedMeal;
    /**
     * Written only by onChoosWeixin and onChoosAlipay. initViews calls onChoosWeixin, so this is
     * WEIXIN before the user can tap pay.
     */
    private PayType payType;
    //充值下单返回的数据
    UsageRecharge.DataBean rechargeData;

    /**
     * Styles the formatted text from offset 3 to its end at 18sp in the money colour. A null meal
     * leaves tvTotal unchanged, which is what happens when initViews calls this before fees have
     * loaded.
     */
    private void showTotal(SetMeal meal) {
        if (meal != null) {
            String content = String.format("", meal.getMoney());
            StyledText stext = new StyledText(content).setRange(3, content.length())
                    .setSize(DensityUtils.sp2px(this, 18.0F)).setColor(getResources().getColor(R.color.color_money));
            tvTotal.setText(stext.build());
        }
    }

    /**
     * A null response or an empty list leaves the grid empty and the root hidden.
     */
    private void showDriverFee(DriverFee driverFee) {
        if (driverFee != null) {
            if (!CollectionUtils.isEmpty(driverFee.getData())) {
                selectedIndex = 0;
                List<DriverFee.DataBean> list = driverFee.getData();
                List<SetMeal> meals = new ArrayList<>();
                for (DriverFee.DataBean data : list) {
                    // Scales cycle by 100 and truncates to int. The 0.0001 nudge stops a value
                    // such as 1.15, whose double product is 114.99999999999999, from truncating to
                    // 114 instead of 115.
                    meals.add(new SetMeal((int) (data.getCycle() * 100 + 0.0001), data.getUnitName(), data));
                }
                // Each new list resets the selection to the first package, matching selectedIndex
                // = 0 above.
                selectedMeal = meals.get(selectedIndex);
                selectedMeal.setSelected(true);
                adapter.setData(meals);
                adapter.notifyDataSetChanged();
                // The root is shown only once there is a package to select.
                ViewUtils.show(ll_root);
                showTotal(selectedMeal);
            }
        }
    }

    /**
     * Every result is toasted, but the screen closes only when paySuccess is true, so a failed
     * payment leaves the user here.
     */
    private void handleRechargeResult(RechargeResult payResult) {
        if (payResult != null) {
            DensityUtils.showToast(payResult.payResultStr());
            if (payResult.paySuccess()) {
                finish();
            }
        }
    }

    private void handleRecharge(UsageRecharge recharge) {
        if (recharge != null) {
            // Stored in a field because the SDK callbacks below run later and read the out-trade
            // number from it.
            rechargeData = recharge.getData();
            if (rechargeData != null) {
                if (payType == PayType.WEIXIN) {
                    // Initialises the WeChat singleton on its first use only.
                    if (WeixinPay.getInstance() == null) {
                        WeixinPay.init(this, "");
                    }
                    WeixinPay.getInstance().pay(rechargeData.getPayStr(), new WeixinPay.PayCallback() {
                        @Override
                        public void onSuccess() {
                            // A success reported by the SDK only starts a server-side order query;
                            // the screen closes only if the resulting RechargeResult reports
                            // success.
                            requestOrderStatus(rechargeData.getOutTradeNo());
                        }

                        @Override
                        public void onCancel() {
                            DensityUtils.showToast("");
                        }

                        @Override
                        public void onError(int code) {
                            DensityUtils.showToast("");
                        }
                    });
                } else {
                    // Any payType other than WEIXIN takes the Alipay path.
                    AliPay aliPay = new AliPay(this, rechargeData.getPayStr(), new AliPay.PayCallback() {

                        @Override
                        public void onSuccess(Object result) {
                            requestOrderStatus(rechargeData.getOutTradeNo());
                        }

                        @Override
                        public void onFailure() {
                            DensityUtils.showToast("");
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onError(int status) {
                            DensityUtils.showToast("");
                        }
                    });
                    aliPay.pay();
                }
            }
        }
    }

    private void requestOrderStatus(String outTradeNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("outTradeNo", outTradeNo);
        // The status comes back asynchronously through onLoadData as a RechargeResult.
        mPresenter.queryOrderStatus(params);
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        RecyclerView.LayoutManager mgr = new GridLayoutManager(this, 2);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(mgr);
        // Span count 2 matches the two grid columns, with 10dp spacing on both axes.
        final SpacingItemDecoration decor = new SpacingItemDecoration(DensityUtils.dp2px(this, 10), DensityUtils.dp2px(this, 10), 2);
        decor.setFirstRowEnable(false);
        rvList.addItemDecoration(decor);
        adapter.setOnItemClickListener(this);
        // Stays hidden until showDriverFee has data to show.
        ViewUtils.hide(ll_root);
        mPresenter.loadDriverFees();
        // Sets WeChat as the default so payType is never null when pay is first pressed.
        onChoosWeixin();
        // selectedMeal is still null here, so nothing is drawn; the total appears once
        // showDriverFee runs.
        showTotal(selectedMeal);
    }

    @Override
    public void setupComponent(@NonNull AppComponent appComponent) {
        DaggerAppComponent.builder().appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_renew;
    }

    @Override
    public void initData() {
        ViewUtils.initToolbar(this);
        ViewUtils.setTitle(this, "");
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @OnClick(R.id.rl_weixin)
    public void onChoosWeixin() {
        payType = PayType.WEIXIN;
        // Setting both checkboxes keeps them mutually exclusive.
        cbWeixin.setChecked(true);
        cbAlipay.setChecked(false);
    }

    @OnClick(R.id.rl_alipay)
    public void onChoosAlipay() {
        payType = PayType.ALIPAY;
        // Same exclusivity as onChoosWeixin, with the roles swapped.
        cbAlipay.setChecked(true);
        cbWeixin.setChecked(false);
    }

    @Override
    public void onItemClick(View itemView, int position, SetMeal item, int index, int column) {
        if (selectedMeal != item) {
            selectedMeal.setSelected(false);
            selectedMeal = item;
            selectedMeal.setSelected(true);
            // The old row must be notified before selectedIndex is overwritten, or its stale
            // highlight would stay.
            adapter.notifyItemChanged(selectedIndex);
            selectedIndex = index;
            adapter.notifyItemChanged(selectedIndex);
        }
        showTotal(selectedMeal);
    }

    @Override
    public void onLoadData(Result data) {
        if (data instanceof DriverFee) {
            DriverFee driverFee = (DriverFee) data;
            showDriverFee(driverFee);
        } else if (data instanceof UsageRecharge) {
            UsageRecharge recharge = (UsageRecharge) data;
            handleRecharge(recharge);
        } else if (data instanceof RechargeResult) {
            RechargeResult rr = (RechargeResult) data;
            handleRechargeResult(rr);
        }
    }

    @OnClick(R.id.btn_pay)
    public void onPay() {
        // Does nothing until fees have loaded and a package is selected.
        if (selectedMeal != null && payType != null) {
            DriverFee.DataBean data = selectedMeal.getData();
            if (data != null) {
                Map<String, Object> params = new HashMap<>();
                // The server codes are "2" for WEIXIN and "1" for ALIPAY.
                switch (payType) {
                    case WEIXIN:
                        params.put("payType", "2");
                        break;
                    case ALIPAY:
                        params.put("payType", "1");
                        break;
                }
                params.put("cashConfigId", data.getId());
                // User id and name are sent only when user info is present.
                if (AppConfig.getUserInfo() != null) {
                    params.put("userId", AppConfig.getUserInfo().getUserId());
                    params.put("userName", AppConfig.getUserInfo().getData().getUserName());
                }
                // The reply comes back as a UsageRecharge through onLoadData, which passes it to
                // handleRecharge.
                mPresenter.createOrder(params);
            }
        }
    }
}
