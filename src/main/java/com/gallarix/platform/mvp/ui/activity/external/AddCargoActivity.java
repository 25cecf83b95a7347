/*
 * Lets the user edit the cargo lines of a waybill passed in as JSON, then returns the edited list
 * as JSON. On start it asks the presenter for the supplier's cargo catalogue. A successful CargoSp
 * reply is turned into a tree of type, unit and cargo name and loaded into a picker dialog.
 * Choosing in the dialog appends a cargo line, tapping a line's remove control drops it, and the
 * save button sends the list back as the activity result.
 */
package com.gallarix.platform.mvp.ui.activity.external;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.op.SpacesItemDecoration;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.utils.StringUtils;
import com.gallarix.platform.R;
import com.gallarix.platform.common.Callback;
import com.gallarix.platform.di.component.DaggerExternalComponent;
import com.gallarix.platform.di.module.ExternalModule;
import com.gallarix.platform.mvp.contract.ExternalContract;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.presenter.ExternalPresenter;
import com.gallarix.platform.mvp.ui.activity.external.adapter.CargoListAdapter;
import com.gallarix.platform.mvp.ui.activity.external.model.CargoInfo;
import com.gallarix.platform.mvp.ui.activity.external.model.CargoSp;
import com.gallarix.platform.mvp.ui.activity.external.model.SelfWayBill;
import com.gallarix.platform.utils.CommonUtils;
import com.gallarix.platform.utils.ViewUtils;
import com.gallarix.platform.widget.cargo.CargoDialog;
import com.gallarix.platform.widget.cargo.CargoModel;
import com.gallarix.platform.widget.cargo.CargoModel.Child;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddCargoActivity extends BaseActivity<ExternalPresenter> implements ExternalContract.View {
    RecyclerView list;

    private CargoListAdapter adapter;
    private List<CargoInfo> cargoList;
    private CargoDialog mCargoDialog;
    /**
     * Kept so initView can take its layout manager, which means setupActivityComponent must run
     * before initView.
     */
    private ExternalModule externalModule;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        externalModule = new ExternalModule(this);
        DaggerExternalComponent.builder().appComponent(appComponent).externalModule(externalModule).build().inject(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String json = getIntent().getStringExtra("DATA");
        // Invalid or missing JSON leaves cargoList null, and the null check below then starts with
        // an empty list, as it also does for a bill with no cargo.
        if (StringUtils.isJson(json)) {
            SelfWayBill bill = new Gson().fromJson(json, SelfWayBill.class);
            cargoList = bill.getCargoInfos();
        }
        if (cargoList == null) {
            cargoList = new ArrayList<>();
        }

        list.setLayoutManager(externalModule.provideLayoutManager());
        // The adapter shares this list, so every add or remove on cargoList must be followed by a
        // notify call.
        adapter = new CargoListAdapter(cargoList);
        list.setAdapter(adapter);

        Map<String, Object> params = new HashMap<>();
        // The catalogue lookup is keyed by the supply member number from OrderHelper's static
        // supplyDepot; the reply arrives later in onLoadData.
        params.put("memberNo", OrderHelper.supplyDepot.getSupplyMemberNo());
        mPresenter.unitNameInfo(params);

        adapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int viewType, Object data, int position, int type) {
                // A click with null item data opens the picker. The dialog exists only after the
                // catalogue has loaded, so until then an error snackbar is shown instead.
                if (data == null) {
                    if (mCargoDialog != null) {
                        mCargoDialog.show();
                    } else {
                        CommonUtils.showErrorSnackbar("未获取到数据");
                    }
                } else {
                    // For a real item, a positive type removes it at its position; type 0 does
                    // nothing.
                    if (type > 0) {
                        cargoList.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        RecyclerView.ItemDecoration decoration = new SpacesItemDecoration(0, ArmsUtils.dip2px(this, 5), 1);
        list.addItemDecoration(decoration);
    }

    @Override
    public void initTitleBar() {
        ViewUtils.setTitle(this, "编辑货物明细");
        ViewUtils.setShadow(this);
    }

    @Override
    public void onLoadData(Result flag) {
        // Failed results and any result type other than CargoSp are ignored.
        if (flag.isSuccess()) {
            if (flag instanceof CargoSp) {
                loadCargoSpData((CargoSp) flag);
            }

        }
    }

    /**
     * Builds a four-level tree: a root whose single child groups the cargo types, each type
     * holding its unit configs, and each config holding its unit names. Each node's value holds
     * its source bean. An empty type list skips the dialog update entirely, so any earlier data
     * stays.
     */
    private void loadCargoSpData(CargoSp data) {
        if (data != null && !CommonUtils.isEmpty(data.getCargoTypeList())) {
            CargoModel mModel = new CargoModel();
            Child<CargoSp.CargoTypeListBean> typeC = new Child<>();
            mModel.addChild(typeC);
            typeC.setName("选择类型");
            for (CargoSp.CargoTypeListBean type : data.getCargoTypeList()) {
                Child<CargoSp.CargoTypeListBean> configC = new Child<>();
                configC.setTitle(type.getName());
                configC.setName("选择规格");
                configC.setValue(type);
                typeC.addChild(configC);

                if (!CommonUtils.isEmpty(type.getUnitConfigList())) {
                    for (CargoSp.CargoTypeListBean.UnitConfigListBean config : type.getUnitConfigList()) {
                        Child<CargoSp.CargoTypeListBean.UnitConfigListBean> c = new Child<>();
                        c.setName("选择货物");
                        c.setTitle(config.getUnit());
                        c.setValue(config);
                        configC.addChild(c);

                        if (!CommonUtils.isEmpty(config.getUnitNameList())) {
                            for (CargoSp.CargoTypeListBean.UnitConfigListBean.UnitNameListBean name : config.getUnitNameList()) {
                                Child<Object> newC = new Child<>();
                                newC.setTitle(name.getUnitName());
                                newC.setValue(name);
                                c.addChild(newC);
                            }
                        }
                    }
                }
            }
            // The dialog and its callback are created once; later catalogue replies only replace
            // its data.
            if (mCargoDialog == null) {
                mCargoDialog = new CargoDialog(this);
                mCargoDialog.setCallback(new Callback<CargoModel>() {
                    @Override
                    public void onCallback(CargoModel data) {
                        addCargo(data);
                    }
                });

            }
            mCargoDialog.setData(mModel);
        }
    }

    private void addCargo(CargoModel model) {
        CargoInfo cargo = new CargoInfo();
        // The root model's value is stored as the cargo number and is cast to String.
        cargo.setCargoNum((String) model.getValue());

        if (!CommonUtils.isEmpty(model.getChildList())) {
            // Follows the selections down the tree built in loadCargoSpData: the first child's
            // selection is the cargo type, its selection is the unit config, and that one's
            // selection is the unit name. For example, picking type A, unit box and name X yields
            // cargoType A, unit box and cargoName X.
            Child<CargoSp.CargoTypeListBean> chooseChild
                    = (Child<CargoSp.CargoTypeListBean>)
                    model.getChildList().get(0).getSelect();

            CargoSp.CargoTypeListBean typeBean = chooseChild.getValue();
            cargo.setCargoType(chooseChild.getTitle());

            Child<CargoSp.CargoTypeListBean.UnitConfigListBean> unitChildChild = chooseChild.getSelect();
            CargoSp.CargoTypeListBean.UnitConfigListBean tem = unitChildChild.getValue();
            cargo.setUnit(tem.getUnit());


            CargoSp.CargoTypeListBean.UnitConfigListBean.UnitNameListBean nameBean = (CargoSp.CargoTypeListBean.UnitConfigListBean.UnitNameListBean) unitChildChild.getSelect().getValue();
            cargo.setCargoName(nameBean.getUnitName());

        }

        // The line is appended even when the model has no children, in which case only the cargo
        // number is set.
        cargoList.add(cargo);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_cargo;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void save() {
        // The whole list, including entries that came in with the bill, is returned under the same
        // DATA key the caller used to pass it in.
        String json = new Gson().toJson(cargoList);
        Intent intent = new Intent();
        intent.putExtra("DATA", json);
        setResult(RESULT_OK, intent);
        finish();
    }
}
