/*
 * Shows the pickup orders for one supplier. The supplier JSON from the launching intent is parsed
 * into OrderHelper, the presenter fetches that supplier's depots, and onLoadData routes each
 * successful result to one of three paths: depot loading, a reload after a delete, or closing the
 * screen. Choosing a depot, first by the kept addressIndex and later through a dialog, fills in
 * the address, the contact (kept by contactIndex) and the waybill list shown by the RecyclerView.
 * The chosen depot and contact live in OrderHelper statics, which the contact dialog and onSave
 * read. Edits posted on the event bus and deletes both re-run requestData.
 */
package com.gallarix.platform.mvp.ui.activity.external;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.op.SpacesItemDecoration;
import com.gallarix.arms.op.Spannable;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.utils.DateUtils;
import com.gallarix.arms.utils.DeviceUtils;
import com.gallarix.arms.utils.StringUtils;
import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.arms.widget.SelectDialog;
import com.gallarix.platform.R;
import com.gallarix.platform.di.component.DaggerExternalComponent;
import com.gallarix.platform.di.module.ExternalModule;
import com.gallarix.platform.jiguang.PushHelper;
import com.gallarix.platform.mvp.contract.ExternalContract;
import com.gallarix.platform.mvp.model.entity.SelectItem;
import com.gallarix.platform.mvp.model.entity.net.DelResult;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.presenter.ExternalPresenter;
import com.gallarix.platform.mvp.ui.activity.external.adapter.OrderListAdapter;
import com.gallarix.platform.mvp.ui.activity.external.model.SelfWayBill;
import com.gallarix.platform.mvp.ui.activity.external.model.SupplyDepot;
import com.gallarix.platform.mvp.ui.activity.external.model.SupplyDepots;
import com.gallarix.platform.mvp.ui.activity.external.model.SupplySide;
import com.gallarix.platform.mvp.ui.adapter.SelectListAdapter;
import com.gallarix.platform.utils.CommonUtils;
import com.gallarix.platform.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 其他揽件,订单列表
 * <p>
 * 其他揽货
 */
public class OrderListActivity extends BaseActivity<ExternalPresenter> implements ExternalContract.View {
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_contact_change)
    TextView tvContactChange;
    @BindView(R.id.order_list)
    RecyclerView orderList;

    @BindView(R.id.tv_tag)
    CircleBackgroundTextView tvTag;
    @BindView(R.id.rl_warehouse)
    RelativeLayout rlWarehouse;
    /**
     * Kept after injection because it also serves as a factory here: the layout manager, the depot
     * dialog adapter and the contact list items all come from it.
     */
    private ExternalModule mExternalModule;
    private OrderListAdapter orderListAdapter;
    /**
     * Passed to OrderListAdapter and refilled in place by onSelectWarehouse before
     * notifyDataSetChanged; it also gives the count in the title and the order numbers sent by
     * onSave.
     */
    private List<SelfWayBill> mSelfWayBills;
    private SelectDialog warehouseDialog;
    private SelectDialog contractDialog;
    private SelectListAdapter contractAdapter;
    private List<SelectItem> contactItems;
    /**
     * Positions of the last chosen depot and contact. They survive reloads, so after a delete or
     * an edit the same entries are picked again, and they reset to 0 when the new list is too
     * short.
     */
    private int addressIndex = 0;
    private int contactIndex = 0;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        mExternalModule = new ExternalModule(this);
        DaggerExternalComponent
                .builder()
                .appComponent(appComponent)
                .externalModule(mExternalModule)
                .build()
                .inject(this);
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_oder_list;
    }

    @Override
    public void initView(Bundle bundle) {
        mSelfWayBills = new ArrayList<>();
        orderListAdapter = new OrderListAdapter(mSelfWayBills);
        orderList.setLayoutManager(mExternalModule.provideLayoutManager());
        orderList.setAdapter(orderListAdapter);
        // Adds 5 dp of vertical spacing between order cards.
        orderList.addItemDecoration(new SpacesItemDecoration(0, ArmsUtils.dip2px(this, 5), LinearLayout.VERTICAL));

        // Row clicks go one of three ways: an item with no data opens AddOrderActivity empty, a
        // positive action code deletes the waybill at that position, and any other click opens it
        // for editing.
        orderListAdapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position, int action) {
                if (data == null) {//添加订单
                    Intent intent = new Intent(OrderListActivity.this, AddOrderActivity.class);
                    startActivity(intent);
                } else if (action > 0) {
                    onDelete(mSelfWayBills.get(position));
                } else {
                    onEditOrder(mSelfWayBills.get(position));
                }
            }
        });
        tvTag.setBackgroundColor(getResources().getColor(R.color.blue));
        // Starts the load here; if PARAMS_DATA is missing or is not JSON, the screen closes at
        // once.
        requestData();
        // LinkMovementMethod lets the clickable phone span built in onSelectContact receive taps.
        tvContact.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void onEditOrder(SelfWayBill selfWayBill) {
        if (selfWayBill != null) {
            Intent intent = new Intent(this, AddOrderActivity.class);
            // The edit screen receives the waybill as the string returned by its toString(), under
            // the DATA key.
            intent.putExtra("DATA", selfWayBill.toString());
            startActivity(intent);
        }
    }

    private void onDelete(SelfWayBill selfWayBill) {
        if (selfWayBill != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("orderNo", selfWayBill.getOrderNo());
            // A successful delete comes back to onLoadData as a DelResult, which reloads
            // everything.
            mPresenter.delOrder(params);
        }
    }

    private void requestData() {
        String data = getIntent().getStringExtra("PARAMS_DATA");
        if (StringUtils.isJson(data)) {
            // Each call re-parses the extra and stores the supplier in OrderHelper, next to the
            // depot and contact chosen later.
            OrderHelper.supplySide = new Gson().fromJson(data, SupplySide.class);
            Map<String, Object> params = new HashMap<>();
            params.put("supplyMemberNo", OrderHelper.supplySide.getSupplyMeberNo());
            // The answer arrives in onLoadData as SupplyDepots.
            mPresenter.supplyDepots(params);
        } else {
            finish();
        }
    }

    @Override
    public void initTitleBar() {
        // The title shows the current number of waybills and is re-run after each depot selection
        // so the count follows the list; for example, a depot with 3 waybills gives the format
        // argument "3".
        ViewUtils.setTitle(this, String.format(getString(R.string.scan_pick_up), "" + mSelfWayBills.size()));
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onLoadData(Result result) {
        // Failed results are ignored. Dispatch goes by the runtime type of the result: anything
        // that is neither depots nor a delete result ends the flow, which shows its message,
        // pushes the waybill-list update and closes the screen.
        if (result.isSuccess()) {
            if (result instanceof SupplyDepots) {
                loadSupplyDepots((SupplyDepots) result);
            } else if (result instanceof DelResult) {
                requestData();
            } else {
                ArmsUtils.makeText(result.getMsg());
                PushHelper.push("UPDATE_RUNNING_BILL");//发送消息,更新运单列表
                finish();
            }
        }
    }

    /**
     * 加载可用仓库列表
     *
     * @param supplyDepots
     */
    private void loadSupplyDepots(final SupplyDepots supplyDepots) {
        if (supplyDepots != null) {
            if (warehouseDialog == null) {
                warehouseDialog = new SelectDialog(this);
                warehouseDialog.setTitle("请选择仓库地址");
            }
            // A new adapter is built on every load, while the dialog itself is created only once
            // and then reused.
            SelectListAdapter adapter = mExternalModule.provideSelectListAdapter(supplyDepots);
            warehouseDialog.setAdapter(adapter);
            adapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int viewType, Object data, int position, int action) {
                    // Remembering the position lets a later reload reselect the same depot.
                    addressIndex = position;
                    onSelectWarehouse(supplyDepots.getSupplyDepots().get(addressIndex));
                    warehouseDialog.dissmiss();
                }
            });
            if (!CommonUtils.isEmpty(supplyDepots.getSupplyDepots())) {
                // With only one depot there is nothing to switch to, so the change link is hidden.
                if (supplyDepots.getSupplyDepots().size() <= 1) {
                    tvChange.setVisibility(View.INVISIBLE);
                }
                // Clamps a stale index; for example, addressIndex 2 with only 2 depots falls back
                // to 0. An empty list selects nothing and leaves the previous display as it was.
                if (supplyDepots.getSupplyDepots().size() <= addressIndex) {
                    addressIndex = 0;
                }
                onSelectWarehouse(supplyDepots.getSupplyDepots().get(addressIndex));
            }
        }
    }

    /**
     * 选中仓库
     *
     * @param supplyDepot
     */
    private void onSelectWarehouse(SupplyDepot supplyDepot) {
        if (supplyDepot != null) {
            // Recorded here because the contact dialog's click handler reads
            // OrderHelper.supplyDepot.
            OrderHelper.supplyDepot = supplyDepot;
            tvAddress.setText(supplyDepot.getAddress());
            tvTime.setText("取货时间:" + DateUtils.getTodayFull());
            rlWarehouse.setVisibility(View.VISIBLE);
            if (!CommonUtils.isEmpty(supplyDepot.getDepotContacts())) {
                // Same clamp as for depots: a kept contactIndex past the end of this depot's
                // contacts falls back to the first contact.
                if (supplyDepot.getDepotContacts().size() <= contactIndex) {
                    contactIndex = 0;
                }
                onSelectContact(supplyDepot.getDepotContacts().get(contactIndex));
            } else {
                tvContact.setText("");
                // Clearing it makes onSave submit nothing for a depot without contacts.
                OrderHelper.depotContact = null;
            }
            loadContactList(supplyDepot);
            // The list is replaced rather than appended to, so it always mirrors the selected
            // depot's waybills.
            mSelfWayBills.clear();
            mSelfWayBills.addAll(supplyDepot.getSelfWaybills());

            orderListAdapter.notifyDataSetChanged();
            initTitleBar();
        } else {
            // A null depot hides the whole warehouse block.
            rlWarehouse.setVisibility(View.GONE);
        }
    }

    /**
     * 选择联系人
     *
     * @param contactsBean
     */
    private void onSelectContact(final SupplyDepot.DepotContactsBean contactsBean) {
        if (contactsBean != null) {
            String text = "联系方式:";
            text += contactsBean.getContactName() + " ";
            String phone = text + contactsBean.getContactPhone();
            // The span covers only the phone number, starting after the label, name and space. For
            // example, the 5-character label plus the name "Li" and a space give a prefix of 5+2+1
            // = 8, so characters 8 to the end become the link.
            Spannable spannable = new Spannable(phone)
                    .setPosition(text.length(), phone.length())
                    .clickableSpan(getResources().getColor(R.color.light_blue), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the number hands it to the phone dialer.
                            DeviceUtils.openTel(OrderListActivity.this, contactsBean.getContactPhone());
                        }
                    });
            tvContact.setText(spannable.build());
            OrderHelper.depotContact = contactsBean;
        }
    }

    /**
     * 加载联系人列表
     *
     * @param supplyDepot
     */
    private void loadContactList(final SupplyDepot supplyDepot) {
        // The list, adapter and dialog are built on the first call only; later calls just refill
        // the same list.
        if (this.contactItems == null) {
            contactItems = new ArrayList<>();
            contractAdapter = new SelectListAdapter(contactItems);
            contractDialog = new SelectDialog(this);
            contractDialog.setTitle("请选择联系人");
            contractDialog.setAdapter(contractAdapter);
            contractAdapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int viewType, Object data, int position, int action) {
                    contactIndex = position;
                    // Reads the depot from OrderHelper rather than the parameter captured on first
                    // creation, so after a depot switch the dialog picks from the current depot.
                    onSelectContact(OrderHelper.supplyDepot.getDepotContacts().get(contactIndex));
                    contractDialog.dissmiss();
                }
            });
        }
        contactItems.clear();
        if (supplyDepot != null && supplyDepot.getDepotContacts() != null) {
            // Unlike the depot link, this one is shown again when a later depot has more than one
            // contact.
            if (supplyDepot.getDepotContacts().size() <= 1) {
                tvContactChange.setVisibility(View.INVISIBLE);
            } else {
                tvContactChange.setVisibility(View.VISIBLE);
            }
            contactItems.addAll(mExternalModule.provideContactSelectList(supplyDepot.getDepotContacts()));
        }
        // Notified even when no depot or contacts were given, so the dialog then shows an empty
        // list.
        contractAdapter.notifyDataSetChanged();

    }

    @OnClick(R.id.btn_save)
    public void onSave() {
        Map<String, Object> params = new HashMap<>();
        List<String> orderNoList = new ArrayList<>();
        // Every waybill currently listed for the depot is submitted in one request.
        for (SelfWayBill selfWayBill : mSelfWayBills) {
            orderNoList.add(selfWayBill.getOrderNo());
        }
        params.put("orderNoList", orderNoList);
        // A contact must already have been chosen through onSelectContact; without one nothing
        // is submitted.
        if (OrderHelper.depotContact == null) {
            return;
        }
        // Store details are taken from the chosen contact, including its storeId.
        params.put("storeContacts", OrderHelper.depotContact.getContactName());
        params.put("storeContactsPhone", OrderHelper.depotContact.getContactPhone());
        params.put("storeId", OrderHelper.depotContact.getStoreId());
        mPresenter.collectGoods(params);
    }

    @OnClick(R.id.tv_change)
    public void onChange() {
        // The dialog exists only after the first depot list has loaded, so earlier taps do
        // nothing.
        if (warehouseDialog != null) {
            warehouseDialog.show();
        }
    }

    @OnClick(R.id.tv_contact_change)
    public void onContactChange() {
        if (contractDialog != null) {
            contractDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown; OrderHelper holds the supplier, depot and contact this
        // screen stored.
        OrderHelper.onDestroy();
    }

    /**
     * 监听编辑事件
     *
     * @param selfWayBill
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelfWayBill selfWayBill) {
        // The event's waybill is not used. Any SelfWayBill posted reloads the depots and waybills
        // on the main thread, and the kept indexes restore the selection.
        requestData();
    }
}
