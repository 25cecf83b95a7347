/*
 * Holds the external screen's view and exposes it, the model and an RxPermissions bound to the
 * view's activity as activity-scoped Dagger bindings. Its remaining public methods carry no
 * @Provides, so callers invoke them directly: they build a vertical layout manager, the form rows
 * for a SelfWayBill, and select lists of supply depots or depot contacts. The methods that need an
 * Android Activity read it through view.getActivity() at call time.
 */
package com.gallarix.platform.di.module;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.gallarix.arms.di.scope.ActivityScope;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.contract.ExternalContract;
import com.gallarix.platform.mvp.model.ExternalModel;
import com.gallarix.platform.mvp.model.entity.SelectItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListInput;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListRoute;
import com.gallarix.platform.mvp.model.entity.mtlist.ListSeg;
import com.gallarix.platform.mvp.model.entity.mtlist.ListTxt;
import com.gallarix.platform.mvp.ui.activity.external.model.SelfWayBill;
import com.gallarix.platform.mvp.ui.activity.external.model.SupplyDepot;
import com.gallarix.platform.mvp.ui.activity.external.model.SupplyDepots;
import com.gallarix.platform.mvp.ui.adapter.ListAdapter;
import com.gallarix.platform.mvp.ui.adapter.SelectListAdapter;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@Module
public class ExternalModule {

    /**
     * The one view instance passed at construction; provideView returns it, and the
     * activity-dependent methods derive their Activity from it.
     */
    private ExternalContract.View view;

    /**
     * 构建ExternalModule时,将View的实现类传进来,以便提供View的实例
     */
    public ExternalModule(ExternalContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    ExternalContract.View provideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    ExternalContract.Model provideModel(ExternalModel model) {
        // Lets injection sites ask for the ExternalContract.Model interface while Dagger supplies
        // the ExternalModel it resolves from the graph.
        return model;
    }

    @ActivityScope
    @Provides
    RxPermissions provideRxPermissions() {
        // Scoped, so every injection within one component shares a single RxPermissions created
        // for the view's activity.
        return new RxPermissions(view.getActivity());
    }

    /**
     * Not a Dagger binding; each call returns a new LayoutManager, which matters because a
     * LayoutManager can belong to only one RecyclerView at a time.
     */
    public RecyclerView.LayoutManager provideLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    /**
     * Builds the waybill form top to bottom: a section header, four required inputs (order number,
     * receiving contact, phone, address), a cargo quantity text row, a required region route row
     * and an optional remark input. Only the cargo and region rows are given tag strings,
     * "CARGO_DETAIL" and "REGION".
     */
    public List<ListItem> provideList(SelfWayBill selfWayBill) {
        List<ListItem> listItems = new ArrayList<>();
        ListSeg listSeg = new ListSeg();
        listSeg.setTitle("运输内容");
        listSeg.setLineType(-1);
        listItems.add(new ListItem(ListItem.ItemType.SEG, listSeg));
        ListInput listInput = new ListInput();
        listInput.setTitle("订单编号");
        listInput.setValue(selfWayBill.getOrderNo());
        listInput.setRequired(true);
        listItems.add(new ListItem(ListItem.ItemType.INPUT, listInput));
        // A fresh ListInput per field is needed because the list keeps references; reusing one
        // object would make every input row show the last values set.
        listInput = new ListInput();
        listInput.setTitle("收货联系人");
        listInput.setRequired(true);
        listInput.setValue(selfWayBill.getContacts());
        listItems.add(new ListItem(ListItem.ItemType.INPUT, listInput));
        listInput = new ListInput();
        listInput.setTitle("联系电话");
        // Phone allows up to 100 characters, address and remark up to 200, while order number and
        // contact set no limit here.
        listInput.setMaxLength(100);
        listInput.setRequired(true);
        listInput.setValue(selfWayBill.getPhone());
        listItems.add(new ListItem(ListItem.ItemType.INPUT, listInput));
        listInput = new ListInput();
        listInput.setTitle("收货地址");
        listInput.setRequired(true);
        listInput.setMaxLength(200);
        listInput.setValue(selfWayBill.getReceiveAddress());
        listItems.add(new ListItem(ListItem.ItemType.INPUT, listInput));
        ListTxt listTxt = new ListTxt();
        listTxt.setTitle("货物数量");
        listTxt.setValue(selfWayBill.getCargoInfosStr());
        listTxt.setTip("货物信息");
        // The tip colour is resolved from the activity's resources when the form is built, so it
        // needs the view's activity to be available.
        listTxt.setTipColor(view.getActivity().getResources().getColor(R.color.blue));
        listItems.add(new ListItem(ListItem.ItemType.TXT, listTxt, "CARGO_DETAIL"));
        ListRoute listRoute = new ListRoute();
        listRoute.setTitle("区域");
        listRoute.setRequired(true);
        listRoute.setTipTxtColor(view.getActivity().getResources().getColor(R.color.txt_normal));
        // A null or empty region both become "--", since TextUtils.isEmpty treats them alike; a
        // region of "" shows "--", while "A" stays "A".
        String tip = selfWayBill.getRegion();
        if (TextUtils.isEmpty(tip)) tip = "--";
        listRoute.setTip(tip);
        listItems.add(new ListItem(ListItem.ItemType.ROUTE, listRoute, "REGION"));
        listInput = new ListInput();
        listInput.setTitle("备注");
        listInput.setMaxLength(200);
        listInput.setLineType(-1);
        listInput.setValue(selfWayBill.getRemark());
        listItems.add(new ListItem(ListItem.ItemType.INPUT, listInput));
        return listItems;
    }

    /**
     * Not a Dagger binding; wraps the caller's list in a new ListAdapter on every call.
     */
    public ListAdapter provideListAdapter(List<ListItem> listItems) {
        return new ListAdapter(listItems);
    }

    /**
     * Each call builds a fresh item list from the depots, so two adapters from this method never
     * share a list.
     */
    public SelectListAdapter provideSelectListAdapter(SupplyDepots depots) {
        return new SelectListAdapter(provideSelectList(depots));
    }

    /**
     * Pairs each depot's address with the depot object itself, preserving the depots' order.
     */
    public List<SelectItem> provideSelectList(SupplyDepots depots) {
        List<SelectItem> list = new ArrayList<>();
        // A null depots object or a null inner list yields an empty list rather than null.
        if (depots != null && depots.getSupplyDepots() != null) {
            for (SupplyDepot d : depots.getSupplyDepots()) {
                list.add(new SelectItem(d.getAddress(), d));
            }
        }
        return list;
    }

    /**
     * A null contacts list yields an empty list; each contact keeps its input position.
     */
    public List<SelectItem> provideContactSelectList(List<SupplyDepot.DepotContactsBean> contacts) {
        List<SelectItem> list = new ArrayList<>();
        if (contacts != null) {
            for (SupplyDepot.DepotContactsBean d : contacts) {
                // Text is name and phone joined by one space, for example "A" and "123" give "A
                // 123"; a null field appears as the word null through string concatenation.
                list.add(new SelectItem(d.getContactName() + " " + d.getContactPhone(), d));
            }
        }
        return list;
    }
}
