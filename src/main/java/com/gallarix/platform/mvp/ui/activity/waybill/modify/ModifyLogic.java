/*
 * Drives the address-amendment pop-up for one waybill stop. On a location update it builds the
 * pop-up, fills in the reverse-geocoded current address and the stop's stored address, and
 * prepares a ModifyEntity. The user's reason is then submitted through the presenter. The host
 * supplies getActivity and getParentView. updateAddress(Location, ...) must run before a
 * submission, because it creates both the pop-up and the ModifyEntity that the private
 * updateAddress sends.
 */
package com.gallarix.platform.mvp.ui.activity.waybill.modify;

import android.app.Activity;
import android.location.Location;
import android.view.Gravity;
import android.view.View;

import com.amap.api.services.geocoder.RegeocodeResult;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.platform.common.Callback;
import com.gallarix.platform.mvp.contract.WaybillContract;
import com.gallarix.platform.mvp.model.entity.ModifyEntity;
import com.gallarix.platform.mvp.model.entity.net.ModifyResult;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.WaybillDetail;
import com.gallarix.platform.mvp.presenter.WaybillPresenter;
import com.gallarix.platform.utils.AMapUtil;
import com.gallarix.platform.utils.CommonUtils;
import com.gallarix.platform.widget.AddressAmendPopupWindow;

public abstract class ModifyLogic implements WaybillContract.View {
    private WaybillPresenter mWayBillPresenter;


    private AddressAmendPopupWindow mAddressAmendPopupWindow;//修改地址弹框
    /**
     * Rebuilt on each location update that has a bean and a non-negative index, so a submission
     * carries the latest location.
     */
    private ModifyEntity mModifyEntity;

    public ModifyLogic(WaybillPresenter presenter) {
        mWayBillPresenter = presenter;
    }

    //更新地址
    public void updateAddress(final Location location, WaybillDetail.WaybillEntityBean bean, int index) {
        // Created once and reused on later updates; its submit callback passes the reason to the
        // private updateAddress.
        if (mAddressAmendPopupWindow == null) {
            mAddressAmendPopupWindow = new AddressAmendPopupWindow(getActivity());
            mAddressAmendPopupWindow.setOnClickListener(new AddressAmendPopupWindow.OnClickListener() {
                @Override
                public void onClick(View v, String oldAddress, String newAddress, String reason) {
                    updateAddress(reason);
                }
            });
        }
        // Reverse geocoding reports back through a callback, so the new address text may be set
        // after the pop-up is shown below.
        AMapUtil.formatAddress(getActivity(), location, new Callback<RegeocodeResult>() {
            @Override
            public void onCallback(RegeocodeResult l) {
                mAddressAmendPopupWindow.setNewAddress(AMapUtil.getAddress(l));
            }
        });
        if (bean != null && index >= 0) {
            mModifyEntity = new ModifyEntity();
            mModifyEntity.setLocation(new ModifyEntity.Point(location));
            mModifyEntity.setMemberNo(bean.getSupplyMemberNo());
            // Index 0 uses the depot coordinate and address; for example, index 2 maps to
            // addressList element 1.
            if (index == 0) {
                mModifyEntity.setCoordinate(new ModifyEntity.Point(bean.getLat(), bean.getLng()));
                mModifyEntity.changeDepot();
                mAddressAmendPopupWindow.setOldAddress(bean.getDepotAddress());
            } else {
                int pos = index - 1;
                // An out-of-range or missing address list leaves the coordinate and kind unset,
                // while the location and member number are kept.
                if (bean.getAddressList() != null && pos < bean.getAddressList().size()) {
                    WaybillDetail.WaybillEntityBean.AddressListBean addressListBean = bean.getAddressList().get(pos);
                    mModifyEntity.setCoordinate(new ModifyEntity.Point(addressListBean.getLat(), addressListBean.getLng()));
                    mModifyEntity.changeRecive();
                    mAddressAmendPopupWindow.setOldAddress(addressListBean.getReceiveAddress());
                }
            }
        }
        // The pop-up is anchored to the bottom of the parent view on every update.
        mAddressAmendPopupWindow.showAtLocation(getParentView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Lets the user reopen the pop-up; until the first location update there is none, so an error
     * snackbar is shown instead.
     */
    public void showAddressAmendPopupWindow(){
        if (mAddressAmendPopupWindow != null) {
            mAddressAmendPopupWindow.showAtLocation(getParentView(), Gravity.BOTTOM, 0, 0);
        } else {
            CommonUtils.showErrorSnackbar("未获取到当前位置");
        }
    }

    /**
     * Stores the reason as the remark, sends the entity to the presenter and dismisses the pop-up.
     */
    private void updateAddress(String reason) {
        mModifyEntity.setRemark(reason);
        mWayBillPresenter.modify(mModifyEntity);
        mAddressAmendPopupWindow.dismiss();
    }


    @Override
    public void onLoadData(Result result) {
        // Only ModifyResult responses are handled. On success the message is toasted and the host
        // is finished unless it is already finishing. On failure the pop-up is shown again so the
        // user can retry.
        if (result instanceof ModifyResult) {
            if (result.isSuccess()) {
                ArmsUtils.makeText(result.getMsg());
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            } else {
                if (mAddressAmendPopupWindow != null) {
                    mAddressAmendPopupWindow.showAtLocation(getParentView(), Gravity.BOTTOM, 0, 0);
                }
            }
        }
    }


    public abstract View getParentView();


}
