/*
 * Shows one waybill and the driver's next step for it. initView requests the waybill through the
 * presenter using the id in the intent, and onLoadData hands the result to loadWaybill.
 * loadWaybill fills the header views, builds the list rows in getWayBillItems, and then runs the
 * location handler once with Constant.myLocation. The location handler works out a single Action
 * from the status, the pick-up stage and the distance to the depot or to the first unsigned
 * address, and onActionUpdate turns that Action into the bottom buttons. The buttons either send a
 * status change through the presenter or open another screen. Pushed events reload the data or
 * close the screen.
 */
package com.gallarix.platform.mvp.ui.activity.waybill.detail;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.op.SpacesItemDecoration;
import com.gallarix.arms.op.Spannable;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.utils.DateUtils;
import com.gallarix.arms.utils.DeviceUtils;
import com.gallarix.arms.widget.CircleBackgroundButton;
import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.platform.R;
import com.gallarix.platform.common.Callback;
import com.gallarix.platform.common.Config;
import com.gallarix.platform.common.Constant;
import com.gallarix.platform.common.Navi;
import com.gallarix.platform.di.component.DaggerWaybillComponent;
import com.gallarix.platform.di.module.WaybillModule;
import com.gallarix.platform.jiguang.PushHelper;
import com.gallarix.platform.mvp.contract.WaybillContract;
import com.gallarix.platform.mvp.model.entity.Action;
import com.gallarix.platform.mvp.model.entity.OperateWayBill;
import com.gallarix.platform.mvp.model.entity.ParamsEntity;
import com.gallarix.platform.mvp.model.entity.PushModel;
import com.gallarix.platform.mvp.model.entity.Score;
import com.gallarix.platform.mvp.model.entity.WayBillItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListFixedPhotoPicker;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListScore;
import com.gallarix.platform.mvp.model.entity.mtlist.ListSeg;
import com.gallarix.platform.mvp.model.entity.mtlist.ListTxt;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.UploadFileResult;
import com.gallarix.platform.mvp.model.entity.net.WaybillDetail;
import com.gallarix.platform.mvp.presenter.WaybillPresenter;
import com.gallarix.platform.mvp.ui.activity.external.AddOrderActivity;
import com.gallarix.platform.mvp.ui.activity.external.OrderHelper;
import com.gallarix.platform.mvp.ui.activity.external.model.SelfWayBill;
import com.gallarix.platform.mvp.ui.activity.external.model.SupplyDepot;
import com.gallarix.platform.mvp.ui.activity.waybill.AbnormalActivity;
import com.gallarix.platform.mvp.ui.activity.waybill.PickUpConfirmActivity;
import com.gallarix.platform.mvp.ui.activity.waybill.RefuseActivity;
import com.gallarix.platform.mvp.ui.activity.waybill.WayBillReceiveConfirmActivity;
import com.gallarix.platform.mvp.ui.activity.waybill.modify.ModifyLineActivity;
import com.gallarix.platform.mvp.ui.activity.waybill.modify.ModifyLocationActivity;
import com.gallarix.platform.mvp.ui.adapter.CWayBillAdapter;
import com.gallarix.platform.utils.AMapUtil;
import com.gallarix.platform.utils.CommonUtils;
import com.gallarix.platform.utils.ViewUtils;
import com.gallarix.platform.utils.WayBillUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

/**
 * Acts as both the waybill view for WaybillPresenter and the item click listener that each new
 * CWayBillAdapter receives in loadWaybill.
 */
public class DetailActivity extends BaseActivity<WaybillPresenter> implements WaybillContract.View, DefaultAdapter.OnItemClickListener {

    @BindView(R.id.rv_detail_list)
    RecyclerView      mDetailList;
    @BindView(R.id.rl_action_container)
    RelativeLayout    rlActionContainer;
    @BindView(R.id.btn_action_left)
    CircleBackgroundButton btnActionLeft;
    @BindView(R.id.btn_action_right)
    TextView          btnActionRight;
    @BindView(R.id.tv_address)
    TextView          tvAddress;
    @BindView(R.id.tv_time)
    TextView          tvTime;
    @BindView(R.id.tv_item_left)
    TextView          tvItemLeft;
    @BindView(R.id.tv_item_right)
    TextView          tvItemRight;
    @BindView(R.id.tv_item_center)
    TextView          tvItemCenter;
    @BindView(R.id.tv_tag)
    CircleBackgroundTextView tvTag;
    @BindView(R.id.tv_order_no)
    TextView          tvOrderNo;
    @BindView(R.id.tv_contact)
    TextView          tvContact;
    @BindView(R.id.tv_contact_type)
    TextView          tvContactType;
    @BindView(R.id.tv_distance)
    TextView          tvDistance;
    @BindView(R.id.tv_cost)
    TextView          tvCost;
    @BindView(R.id.rl_agreement)
    RelativeLayout rlAgreement;
    @BindView(R.id.tv_agreement_txt)
    TextView tvAgreementTxt;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.cb_read)
    CheckBox cbRead;


    /**
     * Null until the first successful load. The location handler and the distance click check it
     * before use.
     */
    private WaybillDetail           mWaybillDetail;
    private String                  wayBillId;
    private CWayBillAdapter         listAdapter;
    private WaybillModule           mWaybillModule;
    private SpacesItemDecoration    spacesItemDecoration;
    /**
     * Primary action for the bottom buttons. The location handler resets and recomputes it on each
     * location event, and null hides the button bar.
     */
    private Action                  action;
    /**
     * Set only when action becomes CONFIRM_RECEIVE, and passed on as OTHER_DATA to the receive
     * confirmation screen.
     */
    private String                  childBillId;      //运输子单ID
    /**
     * Set in wayBillOpera and cleared in onLoadData, so the refresh pushes go out once, on the
     * next successful detail load after an operation.
     */
    private boolean                 mWayBillOpera;    //是否进行了运单操作
    private Poi                     mPorgin;
    /**
     * Destination for the travel actions: the depot for GO_DELIVERY, or the first unsigned address
     * for START_TRANSPORT.
     */
    private Poi                     mPdest;
    private boolean                 isInitRouteSearch;
    /**
     * Time of the last route search in epoch millis. It starts at 0, so the first search always
     * runs.
     */
    private long                    lastTime;
    /**
     * The menu item reused as the "modify line" entry. It is created hidden and shown by the
     * location handler when the waybill allows sorting.
     */
    private MenuItem                mMenuItem;        //菜单

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The module is kept in a field because initView takes the list's layout manager from it.
        mWaybillModule = new WaybillModule(this);
        DaggerWaybillComponent
                .builder()
                .appComponent(appComponent)
                .waybillModule(mWaybillModule)
                .build()
                .inject(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_detail;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mDetailList.setLayoutManager(mWaybillModule.provideLayoutManager());
        // The waybill id arrives under PARAMS_DATA and is reused for the reload, the order number
        // text and the confirm, refuse and abnormal screens.
        wayBillId = getIntent().getStringExtra("PARAMS_DATA");
        btnActionLeft.setBackgroundColor(getResources().getColor(R.color.theme_deep_color));

        spacesItemDecoration = new SpacesItemDecoration(0, ArmsUtils.dip2px(this, 5.0F), 1);
        spacesItemDecoration.setFirstRowEnable(false);
        mDetailList.addItemDecoration(spacesItemDecoration);
        // Turns off nested scrolling so the list does not take part in scrolling with an enclosing
        // scrolling parent.
        mDetailList.setNestedScrollingEnabled(false);
        tvTag.setBackgroundColor(getResources().getColor(R.color.blue));
        requestData();
        // The content stays hidden until loadWaybill calls showContentPage with a non-null detail.
        hiddenContentPage();

        // The clickable span starts at index 6, the length of the six-character prefix, so only
        // the bracketed agreement title opens the agreement page.
        String agreement = "勾选确认同意" + "《网络运输协议》";
        SpannableString color = new Spannable(agreement)
                .setPosition(6, agreement.length())
                .clickableSpan(getResources().getColor(R.color.blue), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onViewAgreement();
                    }
                }).build();
        tvAgreementTxt.setText(color);
        tvAgreementTxt.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initTitleBar() {
    }

    /**
     * Hides the buttons first so that actions worked out from the old data are not shown while the
     * reload is in flight. Push events call this too.
     */
    private void requestData() {
        hiddenAction();
        mPresenter.findWayBill(wayBillId);
    }

    /**
     * Null data marks the "add task" row that getWayBillItems appends for unfinished external
     * waybills.
     */
    @Override
    public void onItemClick(View view, int viewType, Object data, int position, int subPosition) {
        if (data == null) {
            addNewTask();
        } else {
            WaybillDetail.WaybillEntityBean waybillEntityBean = mWaybillDetail.getWaybillEntity();
            // Only rows inside the address range open the child detail. The section, photo, text
            // and score rows that follow them are ignored. The position is passed one-based, so
            // the first address row (position 0) sends 1.
            if (position < waybillEntityBean.getAddressList().size()) {
                Intent intent = new Intent(this, com.gallarix.platform.mvp.ui.activity.waybill.child.DetailActivity.class);
                intent.putExtra("PARAMS_DATA", waybillEntityBean.toString());
                intent.putExtra("OTHER_DATA", position + 1);
                startActivity(intent);
            }
        }
    }

    /**
     * Ignores failed results and any result type other than WaybillDetail.
     */
    @Override
    public void onLoadData(Result result) {
        if (result.isSuccess()) {
            if (result instanceof WaybillDetail) {
                // After the driver has changed the status, three events are pushed so that other
                // screens refresh. The flag is then cleared so later reloads do not repeat them.
                if (mWayBillOpera) {
                    PushHelper.push("UPDATE_RUNNING_BILL");
                    PushHelper.push("FRESH_WAYBILL_LIST");
                    PushHelper.push("GET_WAIT_RESPONSE");
                    mWayBillOpera = false;
                }
                loadWaybill((WaybillDetail) result);
            }
        }
    }

    /**
     * 加载运单
     */
    private void loadWaybill(final WaybillDetail waybillDetail) {
        if (waybillDetail != null) {
            showContentPage();
            hiddenAction();
            // Resets the distance label. The location handler appends the kilometre figure only
            // during the pick-up stage.
            tvDistance.setText("定位修正");
            mWaybillDetail = waybillDetail;
            // A new adapter is built on every load. It is attached to the list later in the
            // delayed runnable.
            listAdapter = new CWayBillAdapter(getWayBillItems());
            listAdapter.setOnItemClickListener(this);
            tvAddress.setText(waybillDetail.getWaybillEntity().getDepotAddress());
            tvTime.setText("取货时间:" + waybillDetail.getWaybillEntity().getUseTime());
            tvContact.setText("联系人:" + waybillDetail.getWaybillEntity().getDepotContacts());
            tvOrderNo.setText("订单编号:" + wayBillId);

            tvContactType.setMovementMethod(LinkMovementMethod.getInstance());
            // The span starts at 5, the length of the prefix "联系方式:", so only the phone number is
            // clickable. Tapping it dials the number.
            SpannableString color = new Spannable("联系方式:" + waybillDetail.getWaybillEntity().getDepotPhone())
                    .setPosition(5, ("联系方式:" + waybillDetail.getWaybillEntity().getDepotPhone()).length())
                    .clickableSpan(getResources().getColor(R.color.light_blue), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeviceUtils.openTel(DetailActivity.this, waybillDetail.getWaybillEntity().getDepotPhone());
                        }
                    }).build();
            tvContactType.setText(color);
            // The red span starts at index 5, right after the five-character label, so it covers
            // "¥" and the fee. For a fee of 120 it colours "¥120".
            String str = "运输费用:¥" + waybillDetail.getWaybillEntity().getWaybillFee();
            SpannableString color1 = new Spannable(str)
                    .setPosition(5, str.length())
                    .setForegroundColor(getResources().getColor(R.color.txt_red))
                    .build();
            tvCost.setText(color1);
            // The right column header reads "预计送达时间" only while the waybill is in transport and
            // past the pick-up stage. This matches when routeSearch fills in arrival times.
            if (WayBillUtils.isInTransport(mWaybillDetail.getWaybillEntity().getStatus())) {
                if (!WayBillUtils.isPickUpGoods(waybillDetail.getWaybillEntity())) {
                    tvItemRight.setText("预计送达时间");
                } else {
                    tvItemRight.setText("状态");
                }
            } else {
                tvItemRight.setText("状态");
            }


            ViewUtils.setTitle(this, waybillDetail.getWaybillEntity().getSupplyName());
            // The adapter is attached in a deferred runnable. The null check and isDestroyed guard
            // cover the runnable running after the screen has closed.
            delayLoadding(new Runnable() {
                @Override
                public void run() {
                    if (mDetailList != null && !isDestroyed()) {
                        mDetailList.setAdapter(listAdapter);
                    }
                }
            });

            // Computes the action right after the load from the stored last location, instead of
            // waiting for the next location event. A null location leaves the buttons hidden.
            onEventMainThread(Constant.myLocation);

            // The agreement checkbox row appears only while the waybill waits for a response.
            // onActionLeftClick requires it to be checked in that state.
            if (WayBillUtils.isWaitResponse(mWaybillDetail.getWaybillEntity().getStatus())) {
                ViewUtils.visible(rlAgreement);
                ViewUtils.gone(tvAgreement);
            } else {
                ViewUtils.gone(rlAgreement);
                ViewUtils.visible(tvAgreement);
            }
        } else {
            ViewUtils.gone(rlAgreement, tvAgreement);
        }
    }

    /**
     * Builds the list rows in order. There is one row per address. Finished waybills then get an
     * optional proof-photo section, an "other info" section and, if rated, the scores. Unfinished
     * external waybills instead get one trailing null row. It also changes views: it sets the
     * decoration count and hides the distance label for external waybills.
     */
    private List<WayBillItem> getWayBillItems() {
        List<WayBillItem> addressListBeans = new ArrayList<>();
        if (mWaybillDetail != null) {
            List<WaybillDetail.WaybillEntityBean.AddressListBean> addressList = mWaybillDetail.getWaybillEntity().getAddressList();
            if (addressList != null) {
                // The decoration is told how many address rows there are.
                spacesItemDecoration.setSpNum(addressList.size());
                for (WaybillDetail.WaybillEntityBean.AddressListBean addressListBean : addressList) {
                    WayBillItem wayBillItem = new WayBillItem(addressListBean);
                    addressListBeans.add(wayBillItem);
                }
            }

            if (mWaybillDetail.getWaybillEntity().isExternal()) {
                tvDistance.setVisibility(View.INVISIBLE);
            }
            // Waybills in any status other than FINISH get no proof, time, distance or rating
            // rows.
            if ("FINISH".equals(mWaybillDetail.getWaybillEntity().getStatus())//已完成
                    ) {
                List<UploadFileResult.SysFileEntityBean> files = mWaybillDetail.getWaybillEntity().getWaybillFiles();
                if (!CommonUtils.isEmpty(files)) {
                    ListSeg listSeg = new ListSeg();
                    listSeg.setTitle("取货凭据");
                    listSeg.setLineType(-1);
                    addressListBeans.add(new WayBillItem(new ListItem(ListItem.ItemType.SEG, listSeg)));

                    ListFixedPhotoPicker listFixedPhotoPicker = new ListFixedPhotoPicker();
                    listFixedPhotoPicker.setLineType(-1);
                    // The default path list stays empty. The photos are shown from the uploaded
                    // files' URLs, which are passed as temp paths.
                    ArrayList<Uri> defaultPath = new ArrayList<>();
                    ArrayList<String> tempPath = new ArrayList<>();
                    for (UploadFileResult.SysFileEntityBean file : files) {
                        tempPath.add(file.getFileUrl());
                    }
                    listFixedPhotoPicker.override(384, 262);
                    listFixedPhotoPicker.setDefaultPath(defaultPath);
                    listFixedPhotoPicker.setTempPath(tempPath);
                    addressListBeans.add(new WayBillItem(new ListItem(ListItem.ItemType.FIXED_PHOTO_PICKER, listFixedPhotoPicker)));
                }
                ListSeg listSeg1 = new ListSeg();
                listSeg1.setTitle("其它信息");
                listSeg1.setLineType(-1);
                addressListBeans.add(new WayBillItem(new ListItem(ListItem.ItemType.SEG, listSeg1)));

                ListTxt listTxt = new ListTxt();
                listTxt.setTitle("行驶时长");
                listTxt.setValue(AMapUtil.getFriendlyTime(mWaybillDetail.getWaybillEntity().getTransportTime()));
                addressListBeans.add(new WayBillItem(new ListItem(ListItem.ItemType.TXT, listTxt)));

                ListTxt listTxt1 = new ListTxt();
                listTxt1.setTitle("行驶距离");
                // The cast to int drops any fractional part of the transport distance before it is
                // formatted.
                listTxt1.setValue(AMapUtil.getFriendlyLength((int) mWaybillDetail.getWaybillEntity().getTransportKilom()));
                addressListBeans.add(new WayBillItem(new ListItem(ListItem.ItemType.TXT, listTxt1)));

                ListTxt listTxt2 = new ListTxt();
                listTxt2.setTitle("创建时间");
                listTxt2.setValue(mWaybillDetail.getWaybillEntity().getRowCreateTime());
                addressListBeans.add(new WayBillItem(new ListItem(ListItem.ItemType.TXT, listTxt2)));

                //评价信息
                List<Score> scores = mWaybillDetail.getWaybillEntity().getWaybillEvaluates();
                // Ratings are shown only when the evaluation flag is exactly 1 and at least one
                // score exists. Only the first score is used.
                if (mWaybillDetail.getWaybillEntity().getIsEvaluate() == 1) {
                    if (!CommonUtils.isEmpty(scores)) {
                        Score score = scores.get(0);
                        ListSeg evaluateSeg = new ListSeg();
                        evaluateSeg.setTitle("评价信息");
                        evaluateSeg.setLineType(-1);
                        addressListBeans.add(new WayBillItem(new ListItem(ListItem.ItemType.SEG, evaluateSeg)));

                        ListScore listScore = new ListScore();
                        listScore.setTitle("货物完整性");
                        listScore.setScore(score.getCargoScore());
                        addressListBeans.add(new WayBillItem(new ListItem(ListItem.ItemType.SCORE, listScore)));

                        ListScore listScore1 = new ListScore();
                        listScore1.setTitle("配送及时性");
                        listScore1.setScore(score.getTimelyScore());
                        addressListBeans.add(new WayBillItem(new ListItem(ListItem.ItemType.SCORE, listScore1)));

                        ListScore listScore2 = new ListScore();
                        listScore2.setTitle("车辆清洁性");
                        listScore2.setScore(score.getCleanScore());
                        addressListBeans.add(new WayBillItem(new ListItem(ListItem.ItemType.SCORE, listScore2)));

                        ListScore listScore3 = new ListScore();
                        listScore3.setTitle("服务满意性");
                        listScore3.setScore(score.getSatisfiedScore());
                        addressListBeans.add(new WayBillItem(new ListItem(ListItem.ItemType.SCORE, listScore3)));

                        ListTxt listTxt8 = new ListTxt();
                        listTxt8.setTitle("评价说明");
                        listTxt8.setValue(score.getEvaluateInfo());
                        addressListBeans.add(new WayBillItem(new ListItem(ListItem.ItemType.TXT, listTxt8)));
                    }
                }
            } else if (mWaybillDetail.getWaybillEntity().isExternal()) {
                // A null sentinel row. onItemClick reads null data as "add new task" and opens
                // AddOrderActivity.
                addressListBeans.add(null);
            }
        }
        return addressListBeans;
    }

    /**
     * 路线搜素算出预计到达时间
     */
    private void routeSearch(Location location) {
        if (location != null) {
            long time = System.currentTimeMillis();
            // Limits route searches to one per 5 minutes (1000 × 60 × 5 = 300000 ms). lastTime is
            // updated before the search starts, so a search that returns nothing still blocks the
            // next one for the full interval.
            if (time - lastTime >= 1000 * 60 * 5) {
                lastTime = time;
                List<RouteSearch.FromAndTo> fromAndTos = new ArrayList<>();
                final List<WaybillDetail.WaybillEntityBean.AddressListBean> addressListBeans = mWaybillDetail.getWaybillEntity().getAddressList();
                LatLonPoint lastLatLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
                int i = 0;
                // Chains legs through the unsigned addresses in list order, starting from the
                // current location. For addresses A (signed), B and C it builds me→B and B→C.
                // Signed addresses are skipped and get the "arrived" text.
                while (i < addressListBeans.size()) {
                    WaybillDetail.WaybillEntityBean.AddressListBean addressListBean = addressListBeans.get(i);
                    if (!WayBillUtils.isReceived(addressListBean)) {
                        LatLonPoint latLonPoint = addressListBean.getLatLonPoint();
                        fromAndTos.add(new RouteSearch.FromAndTo(lastLatLonPoint, latLonPoint));
                        lastLatLonPoint = latLonPoint;
                    } else {
                        addressListBean.setPlanArriveTime("已达到目的地");
                    }
                    i++;
                }
                AMapUtil.routeSearch(this, fromAndTos, new Callback<List<DriveRouteResult>>() {
                    @Override
                    public void onCallback(List<DriveRouteResult> data) {
                        // Each stop adds a fixed 15 minutes (900000 ms) on top of its driving
                        // time.
                        long min = 1000 * 60 * 15;
                        long nextArrive = System.currentTimeMillis();
                        int j = 0;
                        // Walks the same address list with the same isReceived test, so result j
                        // lines up with the j-th unsigned address. If there are fewer results than
                        // legs, the remaining addresses keep their old text.
                        for (int i = 0; i < addressListBeans.size(); i++) {
                            WaybillDetail.WaybillEntityBean.AddressListBean addressListBean = addressListBeans.get(i);
                            if (!WayBillUtils.isReceived(addressListBean)) {
                                if (j < data.size()) {
                                    // Only the first path of each result is used, and its duration
                                    // in seconds is converted to millis. For example, starting at
                                    // 10:00 with a 1200 s first leg gives 10:35, and a 600 s
                                    // second leg then gives 11:00.
                                    long nextTime = 1000 * data.get(j).getPaths().get(0).getDuration();
                                    nextArrive = nextArrive + nextTime + min;         //每站额外预估十五分钟
                                    addressListBean.setPlanArriveTime(DateUtils.longToStringHM(nextArrive));
                                    j++;
                                }
                            }
                        }
                        listAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * 获取我的位置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Location location) {
        if (mWaybillDetail != null && location != null) {
            mPorgin = new Poi("我的位置", new LatLng(location.getLatitude(), location.getLongitude()), "");
            action = null;
            // FINISH leaves action null, which hides the buttons. PENDING_RESPONSE gives
            // CONFIRM_RESPONSE. Any other status first shows the modify-line menu item if sorting
            // is allowed; this method never hides it again.
            if (!"FINISH".equals(mWaybillDetail.getWaybillEntity().getStatus())) {
                if ("PENDING_RESPONSE".equals(mWaybillDetail.getWaybillEntity().getStatus())) {            //待响应
                    action = Action.CONFIRM_RESPONSE;
                } else {
                    if (mMenuItem != null) {
                        if (mWaybillDetail.isAllowSort()) {
                            mMenuItem.setVisible(true);
                        }
                    }
                    if ("WAITING_DELIVERY".equals(mWaybillDetail.getWaybillEntity().getStatus())) {          //待发运（开始运输）
                        action = Action.IN_TRANSPORT;
                    } else {
                        // After pick-up, only the first unsigned address decides the action.
                        // Within the configured receive distance it becomes CONFIRM_RECEIVE for
                        // that sub-bill, otherwise START_TRANSPORT toward it. If every address is
                        // signed, action stays null and the buttons hide.
                        if (!WayBillUtils.isPickUpGoods(mWaybillDetail.getWaybillEntity())) {//非取货
                            //找到第一个未签收的地址，判断是否已到达
                            List<WaybillDetail.WaybillEntityBean.AddressListBean> addressLists = mWaybillDetail.getWaybillEntity().getAddressList();
                            for (int i = 0; i < addressLists.size(); i++) {
                                WaybillDetail.WaybillEntityBean.AddressListBean addressListBean = addressLists.get(i);
                                if (!WayBillUtils.isReceived(addressListBean)) {
                                    if (action == null) {
                                        if (WayBillUtils.isArriveDest(location, addressListBean.getLatLonPoint(), Config.wayBillConfig.getReceiveSureDistance())) {
                                            action = Action.CONFIRM_RECEIVE;
                                            childBillId = addressListBean.getAddressWaybillId();
                                        } else {
                                            action = Action.START_TRANSPORT;
                                            mPdest = new Poi(addressListBean.getReceiveAddress(), addressListBean.getLatLng(), "");
                                        }
                                    }
                                    // Stops at the first unsigned address, so addresses after it
                                    // are never checked for arrival.
                                    break;
                                }
                            }

                            // Runs on every location event, but the 5-minute check inside
                            // routeSearch limits how often a search is actually sent.
                            routeSearch(location);      //计算到剩余的路线
                        } else {//取货
                            // During pick-up, the depot is compared against its own configured
                            // distance. Within it, the action is CONFIRM_LOAD; otherwise it is
                            // GO_DELIVERY with the depot as destination.
                            if (WayBillUtils.isArriveDest(location, mWaybillDetail.getWaybillEntity().getLatLonPoint(), Config.wayBillConfig.getDepotSureDistance())) {
                                action = Action.CONFIRM_LOAD;
                            } else {
                                action = Action.GO_DELIVERY;
                                mPdest = new Poi(mWaybillDetail.getWaybillEntity().getDepotAddress(), mWaybillDetail.getWaybillEntity().getLagLng(), "");
                            }

                            float s = AMapUtil.calculateLineDistance(location, mWaybillDetail.getWaybillEntity().getLatLonPoint());
                            // Converts metres to kilometres with two decimals. 1234.5 m becomes
                            // "定位修正(1.23km)".
                            String str = "定位修正" + "(" + String.format("%.2f", s / 1000.0F);
                            tvDistance.setText(str + "km)");
                        }
                    }
                }
            }
            // Applied on every event, so the buttons always reflect the latest status and
            // position.
            onActionUpdate();
        }
    }

    /**
     * Dispatches clicks by view id for the two action buttons and the distance label.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_action_left:        //左边的button
                onActionLeftClick();
                break;
            case R.id.btn_action_right:        //右边的button
                onActionRightClick();
                break;
            case R.id.tv_distance:
                if (mWaybillDetail != null) {
                    Intent intent = new Intent(this, ModifyLocationActivity.class);
                    intent.putExtra("PARAMS_DATA", mWaybillDetail.getWaybillEntity().toString());
                    // Passes 0 here, whereas onItemClick passes one-based address positions to the
                    // child screen.
                    intent.putExtra("OTHER_DATA", 0);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 左边button点击事件
     */
    private void onActionLeftClick() {
        if (action == Action.CONFIRM_RESPONSE || action == Action.IN_TRANSPORT) {      //同意响应或开始运输
            // While the waybill waits for a response, accepting requires the agreement checkbox to
            // be ticked. Starting transport has no such check.
            if (WayBillUtils.isWaitResponse(mWaybillDetail.getWaybillEntity().getStatus())) {
                if (!cbRead.isChecked()) {
                    ArmsUtils.makeText("请先同意网络运输协议");
                } else {
                    wayBillOpera();
                }
            } else {
                wayBillOpera();
            }
        } else if (action == Action.CONFIRM_LOAD) {      //取货
            Intent intent = new Intent(this, PickUpConfirmActivity.class);
            intent.putExtra("PARAMS_DATA", wayBillId);
            startActivity(intent);
        } else if (action == Action.CONFIRM_RECEIVE) {      //签收
            Intent intent = new Intent(this, WayBillReceiveConfirmActivity.class);
            intent.putExtra("PARAMS_DATA", wayBillId);
            intent.putExtra("OTHER_DATA", childBillId);
            startActivity(intent);
        } else if (action == Action.GO_DELIVERY || action == Action.START_TRANSPORT) {
            PushHelper.push("ON_CLICK_ACTION");
        }
    }

    /**
     * The right button opens the refuse screen while a response is pending, and the
     * abnormal-report screen in every other case.
     */
    private void onActionRightClick() {
        if (action == Action.CONFIRM_RESPONSE) {        //拒绝响应
            unNormalBill(wayBillId, RefuseActivity.class);
        } else {
            unNormalBill(wayBillId, AbnormalActivity.class);
        }
    }

    /**
     * 添加新运单
     */
    private void addNewTask() {
        Intent intent = new Intent(this, AddOrderActivity.class);
        SelfWayBill sf = new SelfWayBill();
        sf.setWaybillId(mWaybillDetail.getWaybillEntity().getWaybillId());
        OrderHelper.supplyDepot = new SupplyDepot();
        OrderHelper.supplyDepot.setSupplyMemberNo(mWaybillDetail.getWaybillEntity().getSupplyMemberNo());
        OrderHelper.depotContact = new SupplyDepot.DepotContactsBean();
        OrderHelper.depotContact.setContactName(mWaybillDetail.getWaybillEntity().getDepotContacts());
        OrderHelper.depotContact.setContactPhone(mWaybillDetail.getWaybillEntity().getDepotPhone());
        intent.putExtra("DATA", sf.toString());
        startActivity(intent);
    }

    /**
     * 异常运单(拒绝运输)
     */
    private void unNormalBill(String billId, Class clazz) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("PARAMS_DATA", billId);
        startActivity(intent);
    }

    /**
     * 操作运单
     * 开始运输
     * 同意响应
     */
    private void wayBillOpera() {
        mWayBillOpera = true;
        OperateWayBill operateWayBill = new OperateWayBill();
        operateWayBill.setWayBillId(mWaybillDetail.getWaybillEntity().getWaybillId());
        String type = null;
        if ("PENDING_RESPONSE".equals(mWaybillDetail.getWaybillEntity().getStatus())) {
            type = "WAITING_DELIVERY";
        } else if ("WAITING_DELIVERY".equals(mWaybillDetail.getWaybillEntity().getStatus())) {
            type = "IN_TRANSIT";
        }
        if (!TextUtils.isEmpty(type)) {
            operateWayBill.setWayBillStatus(type);
            mPresenter.operateWayBill(operateWayBill);
        }
    }

    /**
     * 更新状态
     */
    private void onActionUpdate() {
        if (action != null) {
            showAction();
            btnActionLeft.setText(action.getValue());
            if (action == Action.CONFIRM_RESPONSE) {
                btnActionRight.setText(R.string.refuse_response);
            } else {
                btnActionRight.setText(R.string.way_bill_abnormal);
            }
        } else {
            hiddenAction();
        }
    }

    private void hiddenAction() {
        rlActionContainer.setVisibility(View.GONE);
    }

    private void showAction() {
        rlActionContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu, menu);
        if (mMenuItem == null) {
            mMenuItem = menu.findItem(R.id.action_user_center);
            mMenuItem.setIcon(0);
            mMenuItem.setVisible(false);

            String str = getString(R.string.modify_line);
            SpannableString color = new Spannable(str)
                    .setPosition(0, str.length())
                    .setForegroundColor(getResources().getColor(R.color.button_positive))
                    .build();
            mMenuItem.setTitle(color);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_user_center) {        //修改线路
            Intent intent = new Intent(this, ModifyLineActivity.class);
            intent.putExtra("PARAMS_DATA", mWaybillDetail.getWaybillEntity().getWaybillId());
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushModel pushModel) {
        switch (pushModel.getExtras().getType()) {
            case "FINISH_ACTIVITY":
                finish();
                break;
            case "LINE_MODIFY":
            case "UPDATE_RUNNING_BILL":
                requestData();
                break;
        }
    }


    /**
     * 查看网络运输协议
     */
    public void onViewAgreement() {
        ParamsEntity entity = new ParamsEntity();
        entity.setProtocolCode("DRIVER_TRANSPORTATION_AGREEMENT");
        entity.setFixed(true);
        Navi.startWebActivity(this, entity);
    }
}
