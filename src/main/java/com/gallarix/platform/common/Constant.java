/*
 * Holds the app's shared string keys and codes, such as intent extra names, event types, waybill
 * and audit statuses and upload types. It also holds a few mutable static fields for runtime
 * state: the terminal id, server and boot times, the phone's GPS location and the push service.
 * Most key values spell their own field name, so matching a string against them is exact and
 * case-sensitive. The static helpers read status codes: getAuthStatus sorts an audit status into
 * REGISTER or CHANGE, isReceived and isNormal test a waybill status, and getStatus turns a status
 * into a Chinese label.
 */
package com.gallarix.platform.common;

import android.location.Location;
import android.text.TextUtils;

import com.gallarix.platform.app.service.PushService;

/**
 * 常量
 */
public class Constant {

    /**
     * 空格间隔
     */
    public static final String INTERVAL_SPACE = "   ";
    /**
     * 系统
     */
    public static String system = "10";
    /**
     * 系统代码
     */
    public static String systemCode = "car_tsport";
    /**
     * 设备终端ID
     */
    public static long terminalId;
    /**
     * 系统服务ID
     */
    public static final long SERVICE_ID = 24518L;
    /**
     * 用户协议Key
     */
    public static String userProtocol = "userProtocol";

    /**
     * 密码最小长度
     */
    public static final int PASSWORD_MIN_LENGTH = 6;

    /**
     * 司机端版本更新
     */
    public static final String DRIVER_CONFIG_UPDATE = "APP_CONFIG_DRIVER";

    public static final int UPDATE = 18;

    /***********************  网络请求方式   *********************************/
    public static final String GET = "GET";
    /**
     * HTTP method names are case-sensitive, so these upper-case spellings are the forms to compare
     * against.
     */
    public static final String POST = "POST";

    /**
     * 驾照类型选择
     */
    public static final String DRIVING_LICENSE_TYPE_SELECT = "DRIVING_LICENSE_TYPE_SELECT";
    /**
     * 年龄选择
     */
    public static final String BIRTH_DATE_SELECT = "BIRTH_DATE_SELECT";
    /**
     * 性别选择
     */
    public static final String SEX_SELECT = "SEX_SELECT";
    /**
     * 城市选择
     */
    public static final String CITY_SELECT = "CITY_SELECT";
    /**
     * 驾照初次领证时间选择
     */
    public static final String DRIVING_LICENSE_START_DATE_SELECT = "DRIVING_LICENSE_START_DATE_SELECT";
    /**
     * 驾照有效时间选择
     */
    public static final String DRIVING_LICENSE_EXPIRE_DATE_SELECT = "DRIVING_LICENSE_EXPIRE_DATE_SELECT";
    /**
     * 驾照照片选择
     */
    public static final String DRIVING_LICENSE_PHOTO_SELECT = "DRIVING_LICENSE_PHOTO_SELECT";
    /**
     * 身份证照片选择
     */
    public static final String ID_PHOTO_SELECT = "ID_PHOTO_SELECT";

    /********************** 跳转传递字段 ************************************/
    /**
     * 接收跳转参数的字段
     */
    public static final String PARAMS_DATA = "PARAMS_DATA";
    /**
     * 注册登录码，
     */
    public static final String REGISTER_LOGIN_CODE = "REGISTER_LOGIN_CODE";
    /**
     * 短信验证码登录
     */
    public static final String SHORT_CODE_LOGIN = "SHORT_CODE_LOGIN";
    /**
     * 注册
     */
    public static final String REGISTER = "REGISTER";


    /******************** 事件类型 ***************************/
    /**
     * 获取消息
     */
    public static final String GET_MSG = "GET_MSG";
    /**
     * 操作消息
     */
    public static final String OPERATE_MSG = "OPERATE_MSG";
    /**
     * 新消息
     */
    public static final String NEW_MESSAGE = "NEW_MESSAGE";
    /**
     * 更新配置
     */
    public static final String UPDATE_CONFIG = "UPDATE_CONFIG";

    /**
     * 注册成功
     */
    public static final String REGISTER_SUCCESS = "REGISTER_SUCCESS";

    /**
     * 等待响应
     */
    public static final String GET_WAIT_RESPONSE = "GET_WAIT_RESPONSE";
    /**
     * 指示刷新运单
     */
    public static final String FRESH_WAYBILL_LIST = "FRESH_WAYBILL_LIST";
    /**
     * 我的车辆信息查询
     */
    public static final String MY_VEHICLE_LOCATION = "MY_VEHICLE_LOCATION";
    /**
     * 停止位置上报
     */
    public static final String STOP_LOCATION = "STOP_LOCATION";
    /**
     * 可停靠的点数量
     */
    public static final int MAX_STOPPING_POINT = 16;

    /**
     * 获取到车辆的信息
     */
    public static final String GAIN_CAR = "GAIN_CAR";
    /**
     * 取车
     */
    public static final String PICK_CAR = "PICK_CAR";
    /**
     * 还车
     */
    public static final String RETURN_CAR = "RETURN_CAR";
    /**
     * 取货
     */
    public static final String PICK_GOODS = "PICK_GOODS";
    /**
     * 接受货物
     */
    public static final String ACCEPT_GOODS = "ACCEPT_GOODS";
    /**
     * 去配送
     */
    public static final String GO_DELIVERY = "GO_DELIVERY";
    /**
     * 开始运输
     */
    public static final String START_TRANSPORT = "START_TRANSPORT";

    /**
     * 运单更新
     */
    public static final String WAYBILL_UPDATE = "WAYBILL_UPDATE";
    /**
     * 账户禁用
     */
    public static final String ACCOUNT_DISABLE = "ACCOUNT_DISABLE";
    /**
     * 账户启用
     */
    public static final String ACCOUNT_ENABLE = "ACCOUNT_ENABLE";

    /**
     * 更新运单配置
     */
    public static final String UPDATE_WAY_BILL_CONFIG = "UPDATE_WAY_BILL_CONFIG";

    /**
     * Like most keys here, the value repeats the field name. Renaming the field leaves the value
     * alone, but editing the literal changes what every equals() or switch against this constant
     * matches.
     */
    public static final String ON_CLICK_ACTION = "ON_CLICK_ACTION";
    /**
     * 货源详情
     */
    public static final String CARGO_DETAIL = "CARGO_DETAIL";
    /**
     * 运单收货
     */
    public static final String WAYBILL_RECEIVED = "WAYBILL_RECEIVED";
    /**
     * 运单指派
     */
    public static final String WAYBILL_DISTRIBUTE = "WAYBILL_DISTRIBUTE";
    /**
     * 运单改派
     */
    public static final String WAYBILL_REASSIGNMENT = "WAYBILL_REASSIGNMENT";
    /**
     * 运单开始运输
     */
    public static final String WAYBILL_BEIGIN = "WAYBILL_BEIGIN";
    /**
     * 运单完成
     */
    public static final String WAYBILL_FINISH = "WAYBILL_FINISH";
    /**
     * 运单详情更新
     */
    public static final String WAYBILL_DETAIL_UPDATE = "WAYBILL_DETAIL_UPDATE";
    /**
     * 运单地址撤销
     */
    public static final String WAYBILL_ADDRESS_CANCEL = "WAYBILL_ADDRESS_CANCEL";
    /**
     * Neither this key nor WAYBILL_SELF_TAKING has a case in MapHelper.handleMessage, so passing
     * either there yields an empty label.
     */
    public static final String UPDATE_RUNNING_BILL = "UPDATE_RUNNING_BILL";
    public static final String WAYBILL_SELF_TAKING = "WAYBILL_SELF_TAKING";
    /**
     * 子地址收货
     */
    public static final String ADDRESS_WAYBILL_RECEIVE = "ADDRESS_WAYBILL_RECEIVE";

    /**
     * 变更电话号码
     */
    public static final String CHANGE_PHONE = "CHANGE_PHONE";
    /**
     * 部分拒收
     */
    public static final String PARTIAL_REJECTION = "PARTIAL_REJECTION";
    /**
     * 部分收货
     */
    public static final String PARTIAL_RECEIVED = "PARTIAL_RECEIVED";
    /**
     * 已拒收
     */
    public static final String REJECTED = "REJECTED";
    /**
     * 已撤销
     */
    public static final String RESCINDED = "RESCINDED";
    /**
     * 待收货
     */
    public static final String GOODS_TO_RECEIVED = "GOODS_TO_RECEIVED";
    /**
     * 待退还
     */
    public static final String GOODS_TO_BACK = "GOODS_TO_BACK";
    /**
     * 密码修改
     */
    public static final String CHANGE_PSWD = "CHANGE_PSWD";
    /**
     * 区域
     */
    public static final String REGION = "REGION";
    /**
     * 车辆解绑
     */
    public static final String VEHICLE_DEREGULATION = "VEHICLE_DEREGULATION";

    /**
     * 分配车辆
     */
    public static final String VEHICLE_DISTRIBUTION = "VEHICLE_DISTRIBUTION";
    /**
     * 子单部分拒收
     */
    public static final String REJECTION_PART = "REJECTION_PART";
    /**
     * 子单全部拒收
     */
    public static final String REJECTION_ALL = "REJECTION_ALL";
    /**
     * 拒收产生新单
     */
    public static final String REJECTION_NEW_WAYBILL = "REJECTION_NEW_WAYBILL";
    /**
     * 自定义返回页面数据
     */
    public static final String DATA = "DATA";
    /**
     * 自定义返回页面数据类型
     */
    public static final String OTHER_DATA = "OTHER_DATA";
    /**
     * 路线修改
     */
    public static final String LINE_MODIFY = "LINE_MODIFY";

    /**
     * 车辆信息
     */
    public static final String VEHICLE_INFO = "VEHICLE_INFO";
    /**
     * 车牌颜色
     */
    public static final String VEHICLE_NO_COLOR = "VEHICLE_COLOR";
    /**
     * 能源类型
     */
    public static final String VEHICLE_ENERGY_TYPE = "VEHICLE_ENERGY_TYPE";
    /**
     * 车辆类型
     */
    public static final String VEHICLE_TYPE = "VEHICLE_TYPE";
    /**
     * 车辆产权登记日期
     */
    public static final String VEHICLE_REGISTER_DATE = "VEHICLE_REGISTER_DATE";
    /**
     * 车辆产权证填发日期
     */
    public static final String VEHICLE_ID_ISSUE_DATE = "VEHICLE_ID_ISSUE_DATE";
    /**
     * 行驶证
     */
    public static final String VEHICLE_LICENSE = "VEHICLE_LICENSE";
    /**
     * 驾驶证
     */
    public static final String DRIVER_LICENSE = "DRIVER_LICENSE";


    /********************驾照信息显示************************************/
    /**
     * 准驾车型
     */
    public static final String SENIORITY_LICENSE = "SENIORITY_LICENSE";
    /**
     * 有效期起始
     */
    public static final String PERIOD_START_VALIDITY = "PERIOD_START_VALIDITY";
    /**
     * 有效期
     */
    public static final String PERIOD_VALIDITY = "PERIOD_VALIDITY";
    /**
     * 有限期自
     */
    public static final String PERIOD_FROM_VALIDITY = "PERIOD_FROM_VALIDITY";
    /**
     * 有限期：期满
     */
    public static final String PERIOD_EXPIRY = "PERIOD_EXPIRY";
    /**
     * 长期
     */
    public static final String NO_LIMIT_DATE_CN = "长期";
    public static final String FACE_ALIGNMENT = "FACE_ALIGNMENT";
    /**
     * 本人正面照
     */
    public static final String SELF_POSITIVE_PHOTO = "SELF_POSITIVE_PHOTO";
    /**
     * 常规运单
     */
    public static final String NORMAL = "NORMAL";

    /**
     * 待发货
     */
    public static final String WAITING_DELIVERY = "WAITING_DELIVERY";
    /**
     * 已入库
     */
    public static final String WAREHOUSING = "WAREHOUSING";
    /**
     * 已收货
     */
    public static final String RECEIVED_GOODS = "RECEIVED_GOODS";
    /**
     * 异常运单
     */
    public static final String ABNORMAL_WAY_BILL = "ABNORMAL_WAY_BILL";


    /**
     * 司机拒收
     */
    public static final String DRIVER_REFUSE = "DRIVER_REFUSE";
    /**
     * 信息状态，待响应
     */
    public static final String PENDING_RESPONSE = "PENDING_RESPONSE";

    /**
     * 进行中
     */
    public static final String HAVE_IN_HAND = "HAVE_IN_HAND";
    /**
     * 运输中
     */
    public static final String IN_TRANSIT = "IN_TRANSIT";
    /**
     * 下一个到达点
     */
    public static final String NEXT_TRANSIT = "NEXT_TRANSIT";
    /**
     * 完成
     */
    public static final String FINISH = "FINISH";

    /**
     * 有效
     */
    public static final String EFFECTIVE = "EFFECTIVE";
    public static final String SUPPLY = "SUPPLY";

    /**
     * Three certificates follow one pattern: a *_CERT_NO number key, a *_CERT key and a
     * validity-date key.
     */
    public static final String ROAD_TRANSPORT_CERT_NO = "ROAD_TRANSPORT_CERT_NO";
    public static final String ROAD_TRANSPORT_CERT = "ROAD_TRANSPORT_CERT";
    /**
     * Only the road-transport date key ends in _CERTIFICATE_VALID_DATE. The road-operation and
     * driver-qualification ones end in _VALID_DATE, so these keys cannot be built by joining a
     * shared prefix with one shared suffix.
     */
    public static final String ROAD_TRANSPORT_CERTIFICATE_VALID_DATE = "ROAD_TRANSPORT_CERTIFICATE_VALID_DATE";

    public static final String ROAD_OPERATION_PERMIT_CERT_NO = "ROAD_OPERATION_PERMIT_CERT_NO";
    public static final String ROAD_OPERATION_PERMIT_CERT = "ROAD_OPERATION_PERMIT_CERT";
    public static final String ROAD_OPERATION_PERMIT_VALID_DATE = "ROAD_OPERATION_PERMIT_VALID_DATE";

    public static final String DRIVER_QUALIFICATIONS_CERT_NO = "DRIVER_QUALIFICATIONS_CERT_NO";
    public static final String DRIVER_QUALIFICATIONS_CERT = "DRIVER_QUALIFICATIONS_CERT";
    public static final String DRIVER_QUALIFICATIONS_VALID_DATE = "DRIVER_QUALIFICATIONS_VALID_DATE";

    /**
     * 过期失效
     */
    public static final String EXPIRED = "EXPIRED";
    /**
     * 即将过期
     */
    public static final String ABOUT_TO_EXPIRE = "ABOUT_TO_EXPIRE";


    public static final String WISTLE = "WISTLE";
    public static final String ALREADY_READ = "ALREADY_READ";
    public static final String UNREAD = "UNREAD";

    public static final String OPEN = "OPEN";
    public static final String CLOSE = "CLOSE";
    public static final String SHUTDOWN = "SHUTDOWN";

    /**
     * 上传类型
     */
    public static final String TSPORTINFO = "TSPORTINFO";
    /**
     * 上传类型：目的地
     */
    public static final String DESTINATION = "DESTINATION";
    /**
     * 上传类型：轨迹
     */
    public static final String TRACK = "TRACK";

    /***********************  验证审核状态  *********************************/
    /**
     * 证件
     */
    public static final String IDENTITY_CARD = "IDENTITY_CARD";
    /**
     * 会员托运协议
     */
    public static final String MEMBER_CONSIGNMENT_AGREEMENT = "MEMBER_CONSIGNMENT_AGREEMENT";
    /**
     * 主动更改资料审核
     */
    public static final String CHANGE = "CHANGE";
    /**
     * 注册审核
     */
    public static final String REGISTRATION_AUDIT = "REGISTRATION_AUDIT";
    /**
     * 注册审核失败
     */
    public static final String REGISTRATION_AUDIT_FAILED = "REGISTRATION_AUDIT_FAILED";
    /**
     * 更改审核
     */
    public static final String CHANGE_AUDIT = "CHANGE_AUDIT";

    /**
     * 注册审核
     */
    public static final String APPROVAL_OF_REGISTRATION = "APPROVAL_OF_REGISTRATION";
    /**
     * 更改审核
     */
    public static final String APPROVAL_OF_CHANGE_AUDIT = "APPROVAL_OF_CHANGE_AUDIT";
    /**
     * 更改审核失败
     */
    public static final String CHANGE_AUDIT_FAILED = "CHANGE_AUDIT_FAILED";
    /**
     * 车辆出发
     */
    public static final String VEHICLE_DEPART = "VEHICLE_DEPART";
    /**
     * 到达仓库
     */
    public static final String REACH_DEPOT = "REACH_DEPOT";

    /**
     * AUDIT_PASS and AUDIT_FAILURE are the audit results that MapHelper.handleMessage labels as
     * 审核通过 and 审核失败. They are separate from the REGISTRATION_ and CHANGE_ audit statuses that
     * getAuthStatus sorts, and getAuthStatus returns REGISTER for both of them.
     */
    public static final String AUDIT_PASS = "AUDIT_PASS";
    public static final String AUDIT_FAILURE = "AUDIT_FAILURE";

    /**
     * 卫星图审图号
     */
    public static String SATEL_LITEIMAGEAPPROVAL_NUMBER;
    /**
     * 地图审图号
     */
    public static String MAP_CONTENTAPPROVAL_NUMBER;
    /**
     * 结束指定页面
     */
    public static final String FINISH_ACTIVITY = "FINISH_ACTIVITY";
    /**
     * 服务器时间
     */
    public static long SERVER_TIME;
    /**
     * 开机时间
     */
    public static long SYSTEM_TIME;
    /**
     * 当前手机的GPS定位
     */
    public static Location myLocation;
    /**
     * 高德地图接口响应码
     */
    public static final int AMAP_SUCCESS_CODE = 1000;

    /**
     * 运输许可
     */
    public static final String TSPORT_LICENSE = "TSPORT_LICENSE";
    /**
     * 司机运输协议
     */
    public static final String DRIVER_TRANSPORTATION_AGREEMENT = "DRIVER_TRANSPORTATION_AGREEMENT";
    /**
     * 运输营业执照
     */
    public static final String TSPORT_BUSINESS_LICENSE = "TSPORT_BUSINESS_LICENSE";
    /**
     * 营业执照
     */
    public static final String BUSINESS_LICENSE = "BUSINESS_LICENSE";
    /**
     * 司机注册协议
     */
    public static final String DRIVER_REGISTRATION_AGREEMENT = "DRIVER_REGISTRATION_AGREEMENT";
    /**
     * 司机服务协议
     */
    public static final String DRIVER_REGISTER_AGREEMENT = "10";
    /**
     * 客户登记协议
     */
    public static final String CUSTOMER_REGISTRATION_AGREEMENT = "CUSTOMER_REGISTRATION_AGREEMENT";
    /**
     * 推送服务
     */
    public static PushService pushService;

    /**
     * 根据审核状态区分注册审核还是更改审核
     */
    public static String getAuthStatus(String status) {
        // The comparisons call equals on the constant, so a null status is allowed and simply
        // fails every test. For example, REGISTRATION_AUDIT_FAILED returns REGISTER.
        if (REGISTRATION_AUDIT.equals(status) || REGISTRATION_AUDIT_FAILED.equals(status)) {
            return REGISTER;
        }
        // APPROVAL_OF_REGISTRATION is grouped with the change statuses, so an approved
        // registration returns CHANGE, not REGISTER.
        if (CHANGE_AUDIT.equals(status) || APPROVAL_OF_REGISTRATION.equals(status)
                || APPROVAL_OF_CHANGE_AUDIT.equals(status) || CHANGE_AUDIT_FAILED.equals(status)) {
            return CHANGE;
        }
        // Any other value falls back to REGISTER, including null, an empty string or an unknown
        // code. The result alone therefore cannot tell an unknown status from a registration one.
        return REGISTER;
    }

    /**
     * 是否已收货（包含入库、部分收货、拒收、地址撤销）
     */
    public static boolean isReceived(String status) {
        // The emptiness check must come before the contains() calls, which are made on status
        // itself and would throw on null.
        if (!TextUtils.isEmpty(status)) {
            // A substring match lets a status that embeds one of these five codes count as
            // received, as does the exact code: "WAREHOUSING" returns true. GOODS_TO_RECEIVED,
            // GOODS_TO_BACK, RESCINDED and PARTIAL_REJECTION contain none of the five and are not
            // received.
            if (status.contains(RECEIVED_GOODS) || status.contains(WAREHOUSING) || status.contains(PARTIAL_RECEIVED)
                    || status.contains(REJECTED) || status.contains(WAYBILL_ADDRESS_CANCEL)) {
                return true;
            }
        }
        // For null or empty input this returns false, because a constant's equals(null) is false
        // and none of the listed constants is empty.
        return RECEIVED_GOODS.equals(status) || WAREHOUSING.equals(status) || PARTIAL_RECEIVED.equals(status)
                || REJECTED.equals(status) || WAYBILL_ADDRESS_CANCEL.equals(status);
    }

    /**
     * Only ABNORMAL_WAY_BILL and DRIVER_REFUSE count as abnormal. null, an empty string and every
     * other value, such as FINISH, return true.
     */
    public static boolean isNormal(String status) {
        return !ABNORMAL_WAY_BILL.equals(status) && !DRIVER_REFUSE.equals(status);
    }

    /**
     * Matching is exact and untrimmed: " FINISH" with a leading space falls to default and gives
     * "--", whereas MapHelper.handleStatus trims first. null gives "" while an unknown code gives
     * "--", so a caller can tell the two apart.
     */
    public static String getStatus(String status) {
        // This guard is required because a switch on a null String throws NullPointerException.
        if (status == null) {
            return "";
        }
        // The case labels compile because each Constant used is a static final String initialised
        // with a literal, which makes it a compile-time constant. A non-final or computed field
        // could not appear as a case.
        switch (status) {
            // FINISH reads 已完成 here but 完成 in MapHelper.handleStatus.
            case FINISH:
                return "已完成";
            case HAVE_IN_HAND:
                return "进行中";
            case REJECTED:
                // REJECTED is shown here as "已拒收"; MapHelper.handleStatus shows WAITING_DELIVERY
                // as "待取货", and that key has no case here.
                return "已拒收";
            case PARTIAL_REJECTION:
                return "部分拒收";
            // PARTIAL_RECEIVED reads 部分配送 here but 部分收货 in MapHelper.handleStatus, so the same
            // code shows differently depending on which helper formats it.
            case PARTIAL_RECEIVED:
                return "部分配送";
            case RECEIVED_GOODS:
                return "已收货";
            case WAREHOUSING:
                return "已入库";
            // RESCINDED is distinct from WAYBILL_ADDRESS_CANCEL below, and only the latter passes
            // isReceived.
            case RESCINDED:
                return "已撤销";
            case GOODS_TO_RECEIVED:
                return "待收货";
            case GOODS_TO_BACK:
                return "待退还";
            // This code is also one that isReceived accepts, so an address labelled 已取消 still
            // counts as received there.
            case WAYBILL_ADDRESS_CANCEL:
                return "已取消";
            // Codes with no case here, such as IN_TRANSIT, PENDING_RESPONSE or NEXT_TRANSIT, show
            // "--".
            default:
                return "--";
        }
    }

}
