/*
 * Drives a form for creating or editing a transport waybill. Rows come from ExternalModule, built
 * from a SelfWayBill parsed from the "DATA" intent extra. Row clicks open a region picker or a
 * cargo-detail screen, whose results return through onActivityResult. A chosen photo is
 * compressed, Base64-encoded and sent for OCR, and the first parsed delivery prefills the waybill.
 * The device location is reverse-geocoded to a city, which requests the region list kept in
 * OrderHelper's static state. Saving validates the form, geocodes the receive address and submits
 * it, and every server reply is dispatched by type in onLoadData.
 */
package com.gallarix.platform.mvp.ui.activity.external;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.integration.EventBusManager;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.utils.LogUtils;
import com.gallarix.arms.utils.StringUtils;
import com.gallarix.arms.widget.CircleBackgroundButton;
import com.gallarix.arms.widget.region.RegionActivity;
import com.gallarix.arms.widget.region.RegionEntity;
import com.gallarix.platform.R;
import com.gallarix.platform.app.ResponseErrorListenerImpl;
import com.gallarix.platform.common.Callback;
import com.gallarix.platform.common.Constant;
import com.gallarix.platform.common.ImageCompress;
import com.gallarix.platform.common.ImageCompressListener;
import com.gallarix.platform.di.component.DaggerExternalComponent;
import com.gallarix.platform.di.module.ExternalModule;
import com.gallarix.platform.jiguang.PushHelper;
import com.gallarix.platform.mvp.contract.ExternalContract;
import com.gallarix.platform.mvp.model.entity.Delivery;
import com.gallarix.platform.mvp.model.entity.RegeoCode;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListTxt;
import com.gallarix.platform.mvp.model.entity.net.OcrIdentify;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.presenter.ExternalPresenter;
import com.gallarix.platform.mvp.ui.activity.external.model.CargoInfo;
import com.gallarix.platform.mvp.ui.activity.external.model.OrderInfo;
import com.gallarix.platform.mvp.ui.activity.external.model.RegionInfo;
import com.gallarix.platform.mvp.ui.activity.external.model.SelfWayBill;
import com.gallarix.platform.mvp.ui.adapter.ListAdapter;
import com.gallarix.platform.utils.AMapUtil;
import com.gallarix.platform.utils.CommonUtils;
import com.gallarix.platform.utils.FileUtils;
import com.gallarix.platform.utils.OcrAnalysisUtils;
import com.gallarix.platform.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddOrderActivity extends BaseActivity<ExternalPresenter> implements ExternalContract.View {
    /**
     * Package-private rather than private because AddOrderActivity_ViewBinding assigns list and
     * btnSave directly from the same package.
     */
    RecyclerView list;

    CircleBackgroundButton btnSave;

    /**
     * Kept after injection because initView and loadOcrIdentify call it again to build rows and
     * the adapter.
     */
    private ExternalModule externalModule;

    List<ListItem> items;

    ListAdapter listAdapter;

    /**
     * The request codes must stay distinct because onActivityResult routes each result by
     * comparing requestCode against them.
     */
    private final int identifyWayBillPhotoCode = 0x101;

    private final int select_region = 0x102;
    private final int add_cargo_detail = 0x103;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The module is created here, before the Dagger component is built, so that initView later
        // uses the same instance the component was given.
        externalModule = new ExternalModule(this);

        DaggerExternalComponent.builder().appComponent(appComponent)
                .externalModule(externalModule)
                .build()
                .inject(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run first: provideList below reads mSelfWayBill, which initData assigns.
        initData();

        items = externalModule.provideList(mSelfWayBill);
        listAdapter = externalModule.provideListAdapter(items);

        list.setLayoutManager(externalModule.provideLayoutManager());
        list.setAdapter(listAdapter);

        listAdapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position, int itemCount) {
                // Rows are told apart by tag, not position, so a click on any other row does
                // nothing.
                if ("REGION".equals(listAdapter.getItem(position).getTag())) {
                    toSelectRegion();
                } else if ("CARGO_DETAIL".equals(listAdapter.getItem(position).getTag())) {
                    addCargoDetail();
                }
            }
        });

        // Applies the location already stored in Constant.myLocation without waiting for an
        // EventBus post; a null location is ignored by the handler.
        onEventMainThread(Constant.myLocation);


    }

    /**
     * Replaced wholesale when an OrderInfo reply arrives, so nothing should keep a reference to an
     * earlier instance.
     */
    private SelfWayBill mSelfWayBill;

    private void initData() {
        String data = getIntent().getStringExtra("DATA");
        // A missing or non-JSON extra yields an empty waybill, which the rest of the screen treats
        // as a new order.
        if (StringUtils.isJson(data)) {
            mSelfWayBill = new Gson().fromJson(data, SelfWayBill.class);
        } else {
            mSelfWayBill = new SelfWayBill();
        }

        requestData();
    }


    private void requestData() {
        // Only an existing order, one with a non-empty self waybill id, fetches its server copy
        // and relabels the save button.
        if (!TextUtils.isEmpty(mSelfWayBill.getSelfWaybillId())) {
            Map<String, Object> params = new HashMap<>();
            params.put("orderNo", mSelfWayBill.getOrderNo());
            mPresenter.orderInfo(params);
            btnSave.setText("保存");
        }
    }

    private void addCargoDetail() {
        Intent intent = new Intent(this, AddCargoActivity.class);
        // The cargo screen gets the waybill's toString() as DATA and returns a JSON cargo list
        // under the same key.
        intent.putExtra("DATA", mSelfWayBill.toString());
        startActivityForResult(intent, add_cargo_detail);
    }

    private void toSelectRegion() {
        if (null != OrderHelper.getRegionInfo()) {

            List<RegionEntity> regionEntities = new ArrayList<>();
            // Each region bean is wrapped in a RegionEntity that carries the bean itself plus its
            // name and first character, and the picker receives the list as JSON.
            for (RegionInfo.RegionListBean data : OrderHelper.getRegionInfo().getRegionList()) {
                RegionEntity regionEntity = new RegionEntity();
                regionEntity.setData(data);
                regionEntity.setName(data.getName());
                regionEntity.setPinyinFirst(data.getFirstChar());

                regionEntities.add(regionEntity);
            }

            Intent intent = new Intent(this, RegionActivity.class);
            intent.putExtra("data", new Gson().toJson(regionEntities));
            intent.putExtra("tip", "当前定位城市:" + OrderHelper.getRegionInfo().getCity());
            intent.putExtra("title", "选择区域");
            startActivityForResult(intent, select_region);
        } else {
            CommonUtils.showErrorSnackbar("未获取到定位数据，请稍后再试");
        }
    }


    @Override
    public void initTitleBar() {
        ViewUtils.setTitle(this, "新增运输任务");
        ViewUtils.setShadow(this);
    }


    @Override
    public void onLoadData(Result result) {
        // Unsuccessful results fall through with no message shown here.
        if (result.isSuccess()) {
            if (result instanceof OcrIdentify) {
                loadOcrIdentify((OcrIdentify) result);
            } else if (result instanceof RegionInfo) {
                // Caching the region list lets the stored receive address be matched again; the
                // REGION row then shows the match, or "--" when none was found.
                OrderHelper.setRegionInfo((RegionInfo) result);
                identifyRegion(mSelfWayBill.getReceiveAddress(), OrderHelper.getRegionInfo().getCity());
                ListItem region = listAdapter.getItemByTag("REGION");
                if (region != null) {
                    String address = mSelfWayBill.getRegion();
                    region.getItem().setTip(TextUtils.isEmpty(address) ? "--" : address);
                    listAdapter.notifyDataSetChanged();
                }
            } else if (result instanceof OrderInfo) {
                // Only the cargo row is refreshed from the server copy here; the other rows keep
                // what provideList built in initView.
                mSelfWayBill = ((OrderInfo) result).getOrderInfo();
                LogUtils.debugInfo(mSelfWayBill.getReceiveAddressId());
                onRefreshCargoNo();
            } else {
                // Any other successful reply is taken as a save confirmation. A waybill without a
                // waybill id is posted on the EventBus; otherwise an "UPDATE_RUNNING_BILL" push is
                // sent. Both paths show the message and close.
                if (TextUtils.isEmpty(mSelfWayBill.getWaybillId())) {
                    EventBusManager.getInstance().post(mSelfWayBill);
                    ArmsUtils.makeText(result.getMsg());
                    finish();
                } else {
                    PushHelper.push("UPDATE_RUNNING_BILL");
                    ArmsUtils.makeText(result.getMsg());
                    finish();
                }

            }
        }
    }

    private void loadOcrIdentify(OcrIdentify result) {
        // Only the first parsed delivery is used. Its fields overwrite the waybill, then the whole
        // list is rebuilt so every row shows the new values.
        List<Delivery> deliveries = OcrAnalysisUtils.parse(result);
        if (deliveries.size() > 0) {
            Delivery data = deliveries.get(0);
            mSelfWayBill.setOrderNo(data.getOrderId());
            mSelfWayBill.setContacts(data.getName());
            mSelfWayBill.setPhone(data.getPhoneString());
            mSelfWayBill.setReceiveAddress(data.getAddress());
            mSelfWayBill.setRemark(data.getNote());

            identifyRegion(data.getAddress(), OrderHelper.getRegionInfo().getCity());

            listAdapter.refreshData(externalModule.provideList(mSelfWayBill));
            listAdapter.notifyDataSetChanged();

        } else {
            CommonUtils.showErrorSnackbar("该图片无法识别，请重新选择");
        }
        LogUtils.debugInfo("OCR", new Gson().toJson(deliveries));
    }


    /**
     * The first region whose name occurs in the address wins, and the region is set to city and
     * name joined without a separator. For city "C" and regions ["North","South"], an address "12
     * South Road" gives "CSouth". With no match, or with a missing address, city or list, the
     * region is left unchanged.
     */
    private void identifyRegion(String address, String city) {
        if (!TextUtils.isEmpty(address)
                && !TextUtils.isEmpty(city)
                && OrderHelper.getRegionInfo() != null
                && !CommonUtils.isEmpty(OrderHelper.getRegionInfo().getRegionList())) {

            List<RegionInfo.RegionListBean> regionListBeans = OrderHelper.getRegionInfo().getRegionList();
            for (RegionInfo.RegionListBean data : regionListBeans) {
                if (address.contains(data.getName())) {
                    mSelfWayBill.setRegion(OrderHelper.getRegionInfo().getCity() + data.getName());
                    break;
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // The shared menu's action_user_center item is reused as a text action: its icon is
        // cleared and its title is set as coloured HTML.
        MenuItem menuItem = menu.findItem(R.id.action_user_center);
        menuItem.setIcon(0);
        String title = StringUtils.getFormatColorHtml("选择图片", "#1277FC");
        menuItem.setTitle(Html.fromHtml(title));
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_user_center) {
            onSelectIdentifyWayBillPhoto();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void onSelectIdentifyWayBillPhoto() {
        onSelectPhoto(identifyWayBillPhotoCode
                , new ArrayList<String>()
                , 1
                , new ResponseErrorListenerImpl());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is accepted when its result code is RESULT_OK or equals the photo request code.
        // It is then routed by request code, and only the first selected photo is identified.
        if (resultCode == RESULT_OK || resultCode == identifyWayBillPhotoCode) {
            if (identifyWayBillPhotoCode == requestCode) {
                if (data != null) {
                    ArrayList<String> photoList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (photoList.size() > 0) {
                        onIdentifyWayBillPhoto(photoList.get(0));
                    }
                }
            } else if (select_region == requestCode) {
                if (data != null) {
                    onSelectRegin(data.getStringExtra("data"));
                }
            } else if (add_cargo_detail == requestCode) {
                onLoadCargoDetail(data.getStringExtra("DATA"));
            }
        }
    }

    private void onLoadCargoDetail(String data) {
        // A cargo result that is not JSON, such as an empty one, leaves the waybill's cargo as it
        // was.
        if (StringUtils.isJson(data)) {
            List<CargoInfo> cargoInfos = new Gson().fromJson(data, new TypeToken<List<CargoInfo>>() {
            }.getType());

            mSelfWayBill.setCargoInfos(cargoInfos);

            onRefreshCargoNo();
        }
    }

    private void onRefreshCargoNo() {
        // The CARGO_DETAIL row is cast to ListTxt, and its value shows the summary string built by
        // getCargoInfosStr().
        ListItem item = listAdapter.getItemByTag("CARGO_DETAIL");
        ListTxt listTxt = (ListTxt) item.getItem();
        listTxt.setValue(mSelfWayBill.getCargoInfosStr());

        listAdapter.notifyDataSetChanged();
    }

    /**
     * Only the row's displayed tip changes here; onSave later reads the region back from row
     * position 6.
     */
    private void onSelectRegin(String data) {
        if (StringUtils.isJson(data)) {
            RegionEntity regionEntity = new Gson().fromJson(data, RegionEntity.class);
            ListItem region = listAdapter.getItemByTag("REGION");
            if (region != null) {
                region.getItem().setTip(OrderHelper.getRegionInfo().getCity() + regionEntity.getName());
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onIdentifyWayBillPhoto(String photoPath) {
        // Compression reports back through a callback. Only the first compressed file is sent,
        // Base64-encoded, with "prob" set to false.
        FileUtils.compress(photoPath, new ImageCompressListener() {
            @Override
            public void onFinish(List<ImageCompress> results) {
                if (results.size() > 0) {

                    Map<String, Object> params = new HashMap<>();
                    params.put("img", FileUtils.toBase64(results.get(0).getFile()));
                    params.put("prob", false);

                    ((ExternalPresenter) getPresenter()).ocrIdentify(params);
                }
            }
        });
    }

    /**
     * Receives EventBus location posts on the main thread and is also called directly from
     * initView. The reverse-geocode runs only while OrderHelper has no city, so once
     * requestRegionInfo stores one, later locations are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Location location) {
        if (location != null) {
            if (TextUtils.isEmpty(OrderHelper.getRegionInfo().getCity())) {
                AMapUtil.formatAddress(this, location, new Callback<RegeocodeResult>() {
                    @Override
                    public void onCallback(RegeocodeResult obj) {
                        requestRegionInfo(obj.getRegeocodeAddress());
                    }
                });
            }
        }
    }

    /**
     * The city is stored before the region request, so the RegionInfo reply handled in onLoadData
     * can use it for matching. A null address is ignored.
     */
    private void requestRegionInfo(RegeocodeAddress address) {
        if (address != null) {
            OrderHelper.setCity(address.getCity());
            Map<String, Object> params = new HashMap<>();
            params.put("name", address.getCity());
            mPresenter.regionInfo(params);
        }
    }


    public void onSave() {
        // The checks run in order: form rows, depot, depot contact, then cargo. The first failure
        // shows a snackbar and stops the save.
        if (listAdapter.validation()) {
            if (OrderHelper.supplyDepot == null) {
                CommonUtils.showErrorSnackbar("仓库信息不能为空");
                return;
            }
            if (OrderHelper.depotContact == null) {
                CommonUtils.showErrorSnackbar("仓库联系人信息不能为空");
                return;
            }

            if (CommonUtils.isEmpty(mSelfWayBill.getCargoInfos())) {
                CommonUtils.showErrorSnackbar("货物明细不能为空");
                return;
            }

            mSelfWayBill.setStoreId(OrderHelper.supplyDepot.getStoreId());
            mSelfWayBill.setContactName(OrderHelper.depotContact.getContactName());
            mSelfWayBill.setContactPhone(OrderHelper.depotContact.getContactPhone());

            // The indices are row positions in the list from provideList, so reordering those rows
            // would put values in the wrong waybill fields. Position 5 is not read here.
            mSelfWayBill.setOrderNo(listAdapter.getValue(1));
            mSelfWayBill.setContacts(listAdapter.getValue(2));
            mSelfWayBill.setPhone(listAdapter.getValue(3));
            mSelfWayBill.setRegion(listAdapter.getValue(6));
            mSelfWayBill.setRemark(listAdapter.getValue(7));


            String address = listAdapter.getValue(4);
            mSelfWayBill.setReceiveAddress(address);

            // The loading indicator stays up until the geocoding callback. If the screen is
            // finishing, that callback returns before hiding it.
            showLoading();
            AMapUtil.geocodeSearch(address, new Callback<RegeoCode>() {
                @Override
                public void onCallback(RegeoCode obj) {
                    // The screen was left while the address was looked up: nothing is saved.
                    if (isFinishing()) {
                        return;
                    }
                    hideLoading();
                    if (obj != null && obj.isSuccess()) {
                        // Only the first geocoded point is used, and its latitude and longitude
                        // are stored as strings.
                        LatLonPoint latLonPoint = AMapUtil.getFirstLatLonPoint(obj);
                        if (latLonPoint != null) {
                            mSelfWayBill.setLat(String.valueOf(latLonPoint.getLatitude()));
                            mSelfWayBill.setLng(String.valueOf(latLonPoint.getLongitude()));
                            onSubmit();
                        } else {
                            CommonUtils.showErrorSnackbar("地址转坐标失败,请重试!");
                        }
                    } else {
                        CommonUtils.showErrorSnackbar("地址转坐标失败,请重试!");
                    }

                }
            });

        }
    }

    private void onSubmit() {
        // A waybill with a non-empty waybill id goes to insertOrder, and any other goes to
        // saveWaybill. Either reply lands in the last branch of onLoadData.
        if (!TextUtils.isEmpty(mSelfWayBill.getWaybillId())) {
            mPresenter.insertOrder(mSelfWayBill);
        } else {
            mPresenter.saveWaybill(mSelfWayBill);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_order;
    }
}
