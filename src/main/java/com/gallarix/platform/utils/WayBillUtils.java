/*
 * Answers status questions about waybills: whether goods are being picked up, received, in
 * transport or waiting for a response, and whether a location is close enough to a destination.
 * Status checks compare fixed status strings or defer to Constant.isReceived, and a null argument
 * gives false in every method except isInTransport.
 */
package com.gallarix.platform.utils;

import android.location.Location;

import com.amap.api.services.core.LatLonPoint;
import com.gallarix.platform.common.Constant;
import com.gallarix.platform.mvp.model.entity.net.CWayBill;
import com.gallarix.platform.mvp.model.entity.net.WaybillDetail;

import java.util.List;

/**
 * @describe 运单工具
 */

public class WayBillUtils {
    /**
     * @param waybillEntity
     * @return 判断是否是揽货状态
     */
    public static boolean isPickUpGoods(WaybillDetail.WaybillEntityBean waybillEntity) {
        if (waybillEntity != null) {
            String waybillStatus = waybillEntity.getStatus();
            List<WaybillDetail.WaybillEntityBean.AddressListBean> addressList = waybillEntity.getAddressList();
            // Picking up means IN_TRANSIT with no addresses, or with the first address still
            // WAITING_DELIVERY; later addresses are not checked. For example, IN_TRANSIT with an
            // empty list returns true.
            return "IN_TRANSIT".equals(waybillStatus)
                    && (addressList == null
                    || addressList.size() <= 0
                    || "WAITING_DELIVERY".equals(addressList.get(0).getStatus()));
        }
        return false;
    }

    public static boolean isReceived(WaybillDetail.WaybillEntityBean.AddressListBean addressListBean) {
        if (addressListBean != null) {
            return Constant.isReceived(addressListBean.getStatus());
        }
        return false;
    }
    public static boolean isReceived(CWayBill wayBill){
        if (wayBill!=null&&wayBill.getGoodsInfo()!=null){
            return Constant.isReceived(wayBill.getGoodsInfo().getWaybillStatus());
        }
        return false;
    }
    /**
     * 是不是到达目的地
     * @param location
     * @param latLonPoint 目的地点
     * @param distance to destination 容差
     * @return
     */
    public static boolean isArriveDest(Location location, LatLonPoint latLonPoint, int distance) {
        // Strict comparison: a distance equal to the tolerance counts as not arrived. The units
        // are whatever AMapUtil.calculateLineDistance returns.
        float currentDistance = AMapUtil.calculateLineDistance(location, latLonPoint);
        if (currentDistance < distance) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isInTransport(String status) {
        // Any status other than FINISH, PENDING_RESPONSE and WAITING_DELIVERY counts as in
        // transport, including null and unknown values.
        return !"FINISH".equals(status) && !"PENDING_RESPONSE".equals(status) && !"WAITING_DELIVERY".equals(status);
    }

    public static boolean isWaitResponse(String status) {
        return "PENDING_RESPONSE".equals(status);
    }
}
