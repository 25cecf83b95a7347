/*
 * Builds the Dagger bindings and the list content for the waybill screens. Everything here is tied
 * to the injected WaybillContract.View, whose activity is used for permissions, the layout
 * manager, colours, images and starting the cargo detail screen. The @ActivityScope @Provides
 * methods feed the dependency graph. The other public methods are plain helpers that the screens
 * call directly to make adapters, tabs and row lists. The two row builders turn a waybill detail
 * (WaybillDetail) or a single receiving order (CWayBill) into an ordered list of ListItem rows.
 * That order is the order the rows appear on screen.
 */
package com.gallarix.platform.di.module;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.di.scope.ActivityScope;
import com.gallarix.arms.op.Spannable;
import com.gallarix.platform.R;
import com.gallarix.platform.common.Constant;
import com.gallarix.platform.common.MapHelper;
import com.gallarix.platform.mvp.contract.WaybillContract;
import com.gallarix.platform.mvp.model.WaybillModel;
import com.gallarix.platform.mvp.model.entity.ModifyLine;
import com.gallarix.platform.mvp.model.entity.WayBillParams;
import com.gallarix.platform.mvp.model.entity.mtlist.ListButton;
import com.gallarix.platform.mvp.model.entity.mtlist.ListInput;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListPhotoPicker;
import com.gallarix.platform.mvp.model.entity.mtlist.ListSeg;
import com.gallarix.platform.mvp.model.entity.mtlist.ListTxt;
import com.gallarix.platform.mvp.model.entity.net.CWayBill;
import com.gallarix.platform.mvp.model.entity.net.Waybill;
import com.gallarix.platform.mvp.model.entity.net.WaybillDetail;
import com.gallarix.platform.mvp.ui.activity.waybill.child.CargoDetailActivity;
import com.gallarix.platform.mvp.ui.adapter.ListAdapter;
import com.gallarix.platform.mvp.ui.adapter.ModifyLineAdapter;
import com.gallarix.platform.mvp.ui.adapter.WaybillAdapter;
import com.gallarix.platform.mvp.ui.adapter.WaybillFragmentAdapter;
import com.gallarix.platform.utils.AMapUtil;
import com.gallarix.platform.utils.CommonUtils;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@Module
public class WaybillModule {
    /**
     * View implementation given at construction. It is handed out as-is and its getActivity() is
     * read lazily by several providers and click handlers, so it must have a live activity
     * whenever those run.
     */
    private WaybillContract.View view;

    /**
     * 构建WaybillModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public WaybillModule(WaybillContract.View view) {
        this.view = view;
    }

    /**
     * Returns the exact instance passed to the constructor; no wrapping or copying, so presenter
     * and screen share one View.
     */
    @ActivityScope
    @Provides
    WaybillContract.View provideUserView() {
        return this.view;
    }

    /**
     * Built from the view's current activity, so it can only be resolved once the view is attached
     * to an activity.
     */
    @ActivityScope
    @Provides
    RxPermissions provideRxPermissions() {
        return new RxPermissions(view.getActivity());
    }

    /**
     * Hands back the injected WaybillModel unchanged, so any request for WaybillContract.Model in
     * this scope is satisfied by WaybillModel.
     */
    @ActivityScope
    @Provides
    WaybillContract.Model bindWaybillActivityModel(WaybillModel model) {//将Model和Contract绑定
        return model;
    }

    public WaybillAdapter provideWaybillAdapter(List<Waybill.ListBean> lists) {
        return new WaybillAdapter(lists);
    }

    /**
     * Maps each receive address of the detail to one ModifyLine in the same order; a null detail
     * yields an empty list.
     */
    public List<ModifyLine> transToModifyLine(WaybillDetail detail) {
        List<ModifyLine> list = new ArrayList<>();
        if (detail != null) {
            for (WaybillDetail.WaybillEntityBean.AddressListBean data : detail.getWaybillEntity()
                    .getAddressList()) {
                ModifyLine line = new ModifyLine();
                line.setAddress(data.getReceiveAddress());
                // allowSort comes from the detail, not the address, so every line in one call gets
                // the same value.
                line.setAllowSort(detail.isAllowSort());
                line.setContact(data.getContacts());
                line.setPhone(data.getPhone());
                // Expected arrival and receive time start as empty strings rather than null.
                line.setExpectArriveTime("");
                line.setStatus(data.getStatus());
                line.setReceiveTime("");
                list.add(line);
            }
        }
        return list;
    }

    /**
     * Plain helper like provideWaybillAdapter; a new ModifyLineAdapter per call over the caller's
     * list.
     */
    public ModifyLineAdapter provideModifyLineAdapter(List<WaybillDetail.WaybillEntityBean.AddressListBean>
                                                              lists) {
        return new ModifyLineAdapter(lists);
    }

    @ActivityScope
    @Provides
    public RecyclerView.LayoutManager provideLayoutManager() {
        // Built on the view's activity; the vertical orientation is set explicitly.
        LinearLayoutManager manager = new LinearLayoutManager(view.getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        return manager;
    }

    /**
     * Defines the three waybill tabs as (title, status key) pairs in display order: pending
     * response, in progress, finished.
     */
    @ActivityScope
    @Provides
    public List<WayBillParams> provideWayBillParams() {
        List<WayBillParams> list = new ArrayList<>();
        list.add(new WayBillParams("待响应", "PENDING_RESPONSE"));
        list.add(new WayBillParams("进行中", "HAVE_IN_HAND"));
        list.add(new WayBillParams("已完成", "FINISH"));
        return list;
    }

    /**
     * Adds one tab per WayBillParams to the given TabLayout and returns an adapter over the same
     * params list. Tab i and adapter entry i therefore come from the same element.
     */
    public WaybillFragmentAdapter provideWaybillFragmentAdapter(BaseActivity activity, TabLayout
            tabLayout) {
        // Called as an ordinary method, so this is a fresh list, not the scoped instance from the
        // graph.
        List<WayBillParams> params = provideWayBillParams();
        Iterator<WayBillParams> iterator = params.iterator();
        while (iterator.hasNext()) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(iterator.next().getTitle());
            tabLayout.addTab(tab);
        }
        return new WaybillFragmentAdapter(params, activity.getSupportFragmentManager());
    }

    public ListAdapter provideListAdapter(WaybillDetail waybillDetail,
                                          boolean mModeServer) {
        // Rows are built once here; a later change to waybillDetail needs a new adapter or a
        // rebuild of the rows.
        return new ListAdapter(provideWaybillDetailListItems(waybillDetail, mModeServer));
    }

    /**
     * Builds the rows for a full waybill: shipper and order number, a pickup section, one cargo
     * section per receive address, then an "other info" section ending in status-dependent rows. A
     * null entity yields an empty list. A null addressList skips the cargo sections. waybillDetail
     * itself is dereferenced before any check.
     */
    public List<ListItem> provideWaybillDetailListItems(WaybillDetail waybillDetail, boolean mModeServer) {
        List<ListItem> list = new ArrayList<>();
        WaybillDetail.WaybillEntityBean detail = waybillDetail.getWaybillEntity();
        if (detail != null) {
            ListTxt txt = new ListTxt();
            txt.setTitle("托运人");
            txt.setValue(detail.getSupplyName());
            list.add(new ListItem(ListItem.ItemType.TXT, txt));

            txt = new ListTxt();
            txt.setTitle("订单编号");
            txt.setValue(detail.getWaybillId());
            // Line type -1 is set here on the last row of a block and on every section header.
            // Plain rows keep the default.
            txt.setLineType(-1);
            list.add(new ListItem(ListItem.ItemType.TXT, txt));

            ListSeg listSeg = new ListSeg();
            listSeg.setTitle("取货信息(" + MapHelper
                    .handleStatus(detail.getStatus()) + ")");
            listSeg.setLineType(-1);
            list.add(new ListItem(ListItem.ItemType.SEG, listSeg));

            txt = new ListTxt();
            txt.setTitle("取货时间");
            txt.setValue(detail.getUseTime());
            list.add(new ListItem(ListItem.ItemType.TXT, txt));

            txt = new ListTxt();
            txt.setTitle("取货地址");
            txt.setValue(detail.getDepotAddress());
            list.add(new ListItem(ListItem.ItemType.TXT, txt));

            txt = new ListTxt();
            txt.setTitle("取货人");
            txt.setValue(detail.getDepotContacts());
            list.add(new ListItem(ListItem.ItemType.TXT, txt));

            txt = new ListTxt();
            txt.setTitle("选择车型");
            txt.setValue(detail.getVehicleType());
            list.add(new ListItem(ListItem.ItemType.TXT, txt));

            List<WaybillDetail.WaybillEntityBean.AddressListBean> addressList = detail.getAddressList();
            // In server mode an in-transit waybill lists its addresses in reverse.
            // Collections.reverse works in place on the list returned by getAddressList, so the
            // numbering below follows the reversed order.
            if (mModeServer && addressList != null && "IN_TRANSIT".equals(detail.getStatus())) {
                Collections.reverse(addressList);
            }
            if (addressList != null) {
                for (int i = 0; i < addressList.size(); i++) {
                    // Declared final so the click listener below can capture the address of this
                    // iteration.
                    final WaybillDetail.WaybillEntityBean.AddressListBean addressListBean = addressList.get(i);
                    listSeg = new ListSeg();
                    // The span covers characters 0 to 4, the whole four-character label, so the
                    // entire tip is clickable.
                    Spannable spannable = new Spannable("货物明细").setPosition(0, 4);
                    spannable = spannable.clickableSpan(view.getActivity().getResources().getColor(R.color.blue),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View widget) {
                                    // Opens the cargo detail screen for this address. It passes
                                    // "(contacts phone)" as PARAMS_DATA and the address waybill id
                                    // as DATA, both read when the link is clicked.
                                    Intent intent = new Intent(view.getActivity(), CargoDetailActivity.class);
                                    intent.putExtra("PARAMS_DATA", "(" + addressListBean.getContacts() + " " + addressListBean
                                            .getPhone() + ")");
                                    intent.putExtra("DATA", addressListBean.getAddressWaybillId());
                                    view.getActivity().startActivity(intent);
                                }
                            });
                    listSeg.setTip(spannable.build());
                    // Sections are numbered from 1, e.g. index 0 with status code S gives "货物信息1("
                    // + handleStatus(S) + ")".
                    listSeg.setTitle("货物信息" + (i + 1) + "(" +
                            MapHelper.handleStatus(addressListBean.getStatus()) + ")");
                    listSeg.setLineType(-1);
                    list.add(new ListItem(ListItem.ItemType.SEG, listSeg));

                    txt = new ListTxt();
                    txt.setTitle("收货地址");
                    txt.setValue(addressListBean.getReceiveAddress());
                    list.add(new ListItem(ListItem.ItemType.TXT, txt));

                    txt = new ListTxt();
                    txt.setTitle("收货人");
                    // Contacts and phone are joined with three spaces. A null part appears as
                    // "null" through string concatenation.
                    txt.setValue(addressListBean.getContacts() + "   " + addressListBean.getPhone());
                    list.add(new ListItem(ListItem.ItemType.TXT, txt));

                    txt = new ListTxt();
                    txt.setTitle("备注");
                    txt.setValue(addressListBean.getRemark());
                    txt.setLineType(-1);
                    list.add(new ListItem(ListItem.ItemType.TXT, txt));
                }
            }
            // This section header is always added, whether or not there are addresses.
            listSeg = new ListSeg();
            listSeg.setTitle("其它信息");
            listSeg.setLineType(-1);
            list.add(new ListItem(ListItem.ItemType.SEG, listSeg));

            txt = new ListTxt();
            txt.setTitle("创建时间");
            txt.setValue(detail.getRowCreateTime());
            list.add(new ListItem(ListItem.ItemType.TXT, txt));

            // Picks at most one tail by status, checked in this order. FINISH adds travel time and
            // distance. Server mode and IN_TRANSIT adds a photo picker and the inspection button.
            // PENDING_RESPONSE adds the respond button. WAITING_DELIVERY adds the pick-up button.
            // Any other status adds nothing more.
            if ("FINISH".equals(detail.getStatus())) {
                txt = new ListTxt();
                txt.setTitle("行驶时长");
                txt.setValue(AMapUtil.getFriendlyTime(detail.getTransportTime()));
                list.add(new ListItem(ListItem.ItemType.TXT, txt));

                txt = new ListTxt();
                txt.setTitle("行驶距离");
                // The distance is narrowed to int before AMapUtil formats it.
                txt.setValue(AMapUtil.getFriendlyLength((int) detail.getTransportKilom()));
                list.add(new ListItem(ListItem.ItemType.TXT, txt));
            } else if (mModeServer && "IN_TRANSIT".equals(detail.getStatus())) {
                // txt still points at the creation-time row already in the list, so this changes
                // that row's line type after it was added.
                txt.setLineType(-1);
                listSeg = new ListSeg();
                listSeg.setTitle("货物照片");
                listSeg.setLineType(-1);
                list.add(new ListItem(ListItem.ItemType.SEG, listSeg));
                ListPhotoPicker listPhotoPicker = new ListPhotoPicker();
                listPhotoPicker.setLineType(1);
                // Three placeholder images from R.mipmap.add_photo fill the three selectable slots
                // (max select 3). The size and spacing values are passed to the picker as given.
                List<Uri> defaultPath = new ArrayList<>();
                List<String> tempPath = new ArrayList<>();
                listPhotoPicker.setMaxSelect(3);
                for (int i = 0; i < 3; i++) {
                    defaultPath.add(CommonUtils.getResource(view.getActivity(), R.mipmap.add_photo));
                }
                // tempPath starts with a single null entry rather than being empty.
                tempPath.add(null);
                listPhotoPicker.override(384, 262);
                listPhotoPicker.setPhotoPickerSpaceDp(10);
                listPhotoPicker.setDefaultPath(defaultPath);
                listPhotoPicker.setTempPath(tempPath);
                list.add(new ListItem(ListItem.ItemType.PHOTO_PICKER, listPhotoPicker));

                ListButton listButton = new ListButton();
                listButton.addTitle("验货完成");
                // The button's id (btn_waybill_inspection) is how click handling elsewhere tells
                // the buttons apart. The other buttons use their own ids the same way.
                listButton.addId(R.id.btn_waybill_inspection);
                list.add(new ListItem(ListItem.ItemType.BUTTON, listButton));
            } else if ("PENDING_RESPONSE".equals(detail.getStatus())) {
                ListButton listButton = new ListButton();
                listButton.addTitle("响应出发");
                listButton.addId(R.id.btn_waybill_response);
                list.add(new ListItem(ListItem.ItemType.BUTTON, listButton));
            } else if ("WAITING_DELIVERY".equals(detail.getStatus())) {
                ListButton listButton = new ListButton();
                listButton.addTitle("去取货");
                listButton.addId(R.id.btn_waybill_pick_up);
                list.add(new ListItem(ListItem.ItemType.BUTTON, listButton));
            }
        }
        return list;
    }

    /**
     * Same as provideListAdapter, but for a single receiving order.
     */
    public ListAdapter provideReceiveListAdapter(CWayBill cWayBill) {
        return new ListAdapter(provideDetailListItems(cWayBill));
    }

    /**
     * Builds the rows for one receiving order: shipper and order number, pickup, one cargo
     * section, driver, other info, then optional verification code input, photo picker and
     * confirm-receipt button. A null goods info yields an empty list; cWayBill itself is
     * dereferenced first.
     */
    List<ListItem> provideDetailListItems(final CWayBill cWayBill) {
        List<ListItem> list = new ArrayList<>();
        // Final so the cargo link's click listener can read it later.
        final CWayBill.Detail detail = cWayBill.getGoodsInfo();
        if (detail != null) {
            ListTxt txt = new ListTxt();
            txt.setTitle("托运人");
            txt.setValue(detail.getSupplyName());
            list.add(new ListItem(ListItem.ItemType.TXT, txt));

            txt = new ListTxt();
            txt.setTitle("订单编号");
            // The order number shown here is the address waybill id, the same id later sent to the
            // cargo detail screen.
            txt.setValue(detail.getWaybillAddressId());
            txt.setLineType(-1);
            list.add(new ListItem(ListItem.ItemType.TXT, txt));

            ListSeg listSeg = new ListSeg();
            listSeg.setTitle("取货信息(" + MapHelper.handleStatus
                    (detail.getWaybillStatus()) + ")");
            listSeg.setLineType(-1);
            list.add(new ListItem(ListItem.ItemType.SEG, listSeg));

            txt = new ListTxt();
            txt.setTitle("取货时间");
            txt.setValue(detail.getUseTime());
            list.add(new ListItem(ListItem.ItemType.TXT, txt));

            txt = new ListTxt();
            txt.setTitle("取货地址");
            txt.setValue(detail.getDepotAddress());
            list.add(new ListItem(ListItem.ItemType.TXT, txt));

            txt = new ListTxt();
            txt.setTitle("取货人");
            txt.setValue(detail.getDepotContacts());
            list.add(new ListItem(ListItem.ItemType.TXT, txt));

            txt = new ListTxt();
            txt.setTitle("选择车型");
            txt.setLineType(-1);
            txt.setValue(detail.getVehicleType());
            list.add(new ListItem(ListItem.ItemType.TXT, txt));

            listSeg = new ListSeg();
            Spannable spannable = new Spannable("货物明细").setPosition(0, 4);
            spannable = spannable.clickableSpan(view.getActivity().getResources().getColor(R.color.blue), new
                    View.OnClickListener() {
                        @Override
                        public void onClick(View widget) {
                            // Same cargo detail navigation as the multi-address case, using the
                            // receiver contact and phone of this single order.
                            Intent intent = new Intent(view.getActivity(), CargoDetailActivity.class);
                            intent.putExtra("PARAMS_DATA", "(" + detail.getReceiveContacts() + " " +
                                    detail.getReceivePhone() + ")");
                            intent.putExtra("DATA", detail.getWaybillAddressId());
                            view.getActivity().startActivity(intent);
                        }
                    });
            listSeg.setTip(spannable.build());
            listSeg.setTitle("货物信息(" + MapHelper
                    .handleStatus(detail.getAddressWaybillStatus()) + ")");
            listSeg.setLineType(-1);
            list.add(new ListItem(ListItem.ItemType.SEG, listSeg));

            txt = new ListTxt();
            txt.setTitle("收货地址");
            txt.setValue(detail.getReceiveAddress());
            list.add(new ListItem(ListItem.ItemType.TXT, txt));

            txt = new ListTxt();
            txt.setTitle("收货人");
            txt.setValue(detail.getReceiveContacts() + "   " + detail.getReceivePhone());
            list.add(new ListItem(ListItem.ItemType.TXT, txt));

            txt = new ListTxt();
            txt.setTitle("备注");
            txt.setValue(detail.getRemark());
            txt.setLineType(-1);
            list.add(new ListItem(ListItem.ItemType.TXT, txt));

            listSeg = new ListSeg();
            listSeg.setTitle("司机信息");
            listSeg.setLineType(-1);
            list.add(new ListItem(ListItem.ItemType.SEG, listSeg));

            txt = new ListTxt();
            txt.setTitle("司机姓名");
            txt.setValue(detail.getDriverName());
            list.add(new ListItem(ListItem.ItemType.TXT, txt));

            txt = new ListTxt();
            txt.setTitle("司机电话");
            txt.setValue(detail.getDriverPhone());
            txt.setLineType(-1);
            list.add(new ListItem(ListItem.ItemType.TXT, txt));

            listSeg = new ListSeg();
            listSeg.setTitle("其它信息");
            listSeg.setLineType(-1);
            list.add(new ListItem(ListItem.ItemType.SEG, listSeg));

            txt = new ListTxt();
            txt.setTitle("创建时间");
            txt.setValue(detail.getWaybillCreateTime());
            list.add(new ListItem(ListItem.ItemType.TXT, txt));

            // The input row appears only when getIsReceiveCode() is exactly 1. Its third argument
            // is the receive_verify_code string from resources.
            if (detail.getIsReceiveCode() == 1) {
                ListInput input = new ListInput();
                input.setTitle("收货验证码");
                input.setHint("点击输入验证码");
                input.setTip("发送验证码");
                input.setTipColor(view.getActivity().getResources().getColor(R.color.button_positive));
                list.add(new ListItem(ListItem.ItemType.INPUT, input, view.getActivity().getString(R.string
                        .receive_verify_code)));
            }

            // Same three-slot photo picker as the in-transit waybill case, shown only when the
            // order asks for image upload.
            if (cWayBill.isUploadImg()) {
                ListPhotoPicker listPhotoPicker = new ListPhotoPicker();
                listPhotoPicker.setLineType(1);
                List<Uri> defaultPath = new ArrayList<>();
                List<String> tempPath = new ArrayList<>();
                listPhotoPicker.setMaxSelect(3);
                for (int i = 0; i < 3; i++) {
                    defaultPath.add(CommonUtils.getResource(view.getActivity(), R.mipmap.add_photo));
                }
                tempPath.add(null);
                listPhotoPicker.override(384, 262);
                listPhotoPicker.setPhotoPickerSpaceDp(10);
                listPhotoPicker.setDefaultPath(defaultPath);
                listPhotoPicker.setTempPath(tempPath);
                list.add(new ListItem(ListItem.ItemType.PHOTO_PICKER, listPhotoPicker));
            }

            // The confirm-receipt button is added only while Constant.isReceived reports the
            // address status as not yet received.
            if (!Constant.isReceived(detail.getAddressWaybillStatus())) {
                ListButton listButton = new ListButton();
                listButton.addTitle("确认收货");
                listButton.addId(R.id.btn_waybill_receive);
                list.add(new ListItem(ListItem.ItemType.BUTTON, listButton));
            }
        }
        return list;
    }
}
