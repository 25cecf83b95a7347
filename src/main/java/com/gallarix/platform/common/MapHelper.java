/*
 * Turns server message and status codes into Chinese display labels. Each method trims its input,
 * looks it up in a switch over string constants from Constant, and returns an empty string for
 * null, empty or unrecognised codes. A blank result therefore means no label, not an error.
 */
package com.gallarix.platform.common;

import android.text.TextUtils;

public class MapHelper {

    /**
     * Handles message types: " REJECTION_PART " trims to REJECTION_PART and returns 子单部分拒收. Codes
     * with no case, such as WAYBILL_DISTRIBUTE or CHANGE_PHONE, give "".
     */
    public static String handleMessage(String message) {
        // The null check comes first because a switch on a null String throws
        // NullPointerException.
        if (message != null) {
            // trim() lets padded codes match. An empty string is left unchanged and falls through
            // to default.
            message = TextUtils.isEmpty(message) ? message : message.trim();
            switch (message) {
                case Constant.AUDIT_PASS:
                    return "审核通过";
                case Constant.ADDRESS_WAYBILL_RECEIVE:
                    return "子单收货";
                case Constant.REJECTION_ALL:
                    return "子单全部拒收";
                case Constant.REJECTION_PART:
                    return "子单部分拒收";
                case Constant.WAYBILL_FINISH:
                    return "主单完成";
                case Constant.AUDIT_FAILURE:
                    return "审核失败";
                case Constant.ACCOUNT_DISABLE:
                    return "账号禁用";
                case Constant.ACCOUNT_ENABLE:
                    return "账号启用";
                case Constant.REJECTION_NEW_WAYBILL:
                    return "拒收产生新单";
                case Constant.VEHICLE_DEREGULATION:
                    return "车辆解绑";
                case Constant.VEHICLE_DISTRIBUTION:
                    return "分配车辆";
                case Constant.REGISTER_SUCCESS:
                    return "注册成功";
                case Constant.WAYBILL_RECEIVED:
                    return "收到新运单";
                case Constant.WAYBILL_REASSIGNMENT:
                    return "运单改派";
                case Constant.RETURN_CAR:
                    return "还车";
                default:
                    break;
            }
        }
        return "";
    }

    /**
     * Labels here differ from Constant.getStatus for some codes. An unknown code also returns ""
     * here, where getStatus returns "--".
     */
    public static String handleStatus(String status) {
        if (status != null) {
            status = TextUtils.isEmpty(status) ? status : status.trim();
            switch (status) {
                case Constant.WAITING_DELIVERY:
                    return "待取货";
                case Constant.REJECTED:
                    return "已拒收";
                case Constant.RECEIVED_GOODS:
                    return "已收货";
                case Constant.PARTIAL_RECEIVED:
                    return "部分收货";
                case Constant.PARTIAL_REJECTION:
                    return "部分拒收";
                case Constant.WAREHOUSING:
                    return "已入库";
                case Constant.RESCINDED:
                    return "已撤销";
                case Constant.GOODS_TO_RECEIVED:
                    return "待收货";
                case Constant.HAVE_IN_HAND:
                    return "进行中";
                case Constant.GOODS_TO_BACK:
                    return "待退还";
                // IN_TRANSIT and PENDING_RESPONSE have labels only in this method;
                // Constant.getStatus shows both as "--".
                case Constant.IN_TRANSIT:
                    return "运输中";
                case Constant.PENDING_RESPONSE:
                    return "待响应";
                case Constant.FINISH:
                    return "完成";
                case Constant.VEHICLE_DEPART:
                    return "开始取货";
                case Constant.REACH_DEPOT:
                    return "到达仓库";
                default:
                    break;
            }
        }
        return "";
    }
}
