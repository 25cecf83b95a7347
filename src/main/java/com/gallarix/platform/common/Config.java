/*
 * Holds app-wide settings as static fields: retry limits and delay, request timeout, service keys,
 * distance thresholds in metres, the vehicle-info interval in milliseconds, the comparison count
 * and pass ratio, option lists for licences, plate colours and energy types, and the
 * route-planning type. Fields that are not final, such as the keys, retry values, option lists and
 * the two configuration objects, can be reassigned at runtime and are shared by every reader in
 * the process. wayBillConfig and appConfig start as empty new instances, so they are non-null from
 * class load until something replaces them. ROUTE_TYPE is fixed at compile time to
 * ROUTE_TYPE_DRIVE.
 */
package com.gallarix.platform.common;

import com.gallarix.platform.mvp.model.entity.net.ConfigResult;
import com.gallarix.platform.mvp.model.entity.net.WayBillConfig;

import java.util.Arrays;
import java.util.List;

/**
 * 配置信息
 */
public class Config {

    /**
     * 是否是开发版本
     */
    public static boolean isDebug = true;

    /**
     * 最大重试次数
     */
    public static int maxRetries = 1;
    /**
     * A second retry limit of two, beside maxRetries of one; like it, this field is non-final and
     * can be changed at runtime.
     */
    public static int maxRetries2 = 2;

    /**
     * 重试的时间间隔（秒为单位）
     */
    public static int retryDelaySecond = 3;

    /**
     * 超时时间
     */
    public static final int TIME_OUT = 30;


    /**
     * 一般网络请求应用密钥
     */
    public static String appkey = "YOUR_APP_KEY";
    /**
     * 实名认证和人脸识别认证的应用密钥
     */
    public static String real_name_auth_app_key = "YOUR_REAL_NAME_AUTH_APP_KEY";
    /**
     * 驾驶证认证的应用密钥
     */
    public static String driving_licence_app_key = "YOUR_DRIVING_LICENCE_APP_KEY";
    /**
     * 驾驶证图片认证的应用密钥
     */
    public static String driving_licence_four_elements_app_key = "YOUR_DRIVING_LICENCE_FOUR_ELEMENTS_APP_KEY";
    /**
     * 证件信息认证
     */
    public static String id_app_key = "YOUR_ID_APP_KEY";

    /**
     * 车辆违章
     */
    public static String vehicle_violation_app_key = "YOUR_VEHICLE_VIOLATION_APP_KEY";

    /**
     * 人像比对
     */
    public static String portrait_compare_app_key = "YOUR_PORTRAIT_COMPARE_APP_KEY";

    /**
     * 数据宝会员的手机号（数据宝 SDK 以它校验会员、取得各接口的 key）
     */
    public static String cdp_mobile = "YOUR_CDP_MOBILE";

    /**
     * 高德地图的key
     */
    public static final String AMP_WEB_KEY = "YOUR_AMAP_WEB_KEY";

    /**
     * 比对成功的次数约定，例如 比对3次
     */
    public static final int COMPARE_MAX_TIMES = 3;
    /**
     * 比对成功的概率换算，如：0.7 百分之70
     */
    public static final float COMPARE_PERCENT = 0.7F;

    /**
     * 车辆允许的搬移距离,m为单位
     */
    public static final int CAR_MOVE_MIN_INTERVAL = 200;

    /**
     * 允许的范围距离,m为单位。
     */
    public static final int CAR_LOCK_SURE_DISTANCE = 500;
    /**
     * 确认中心的范围距离,m为单位。
     */
    public static final int DEPOT_SURE_DISTANCE = 500;
    /**
     * 允许收货位置的范围距离,m为单位。
     */
    public static final int RECEIVE_SURE_DISTANCE = 500;
    /**
     * 需要去拿车的距离,m为单位。
     */
    public static final int NEED_TAKE_CAR_DISTANCE = 500;
    /**
     * 获取车辆信息间隔，毫秒为单位。
     */
    public static final int GET_VEHICLE_INTERVAL = 10000;

    /**
     * 偏离最大距离，m为单位。
     */
    public static final int DEVIATION_DISTANCE = 1000;
    /**
     * 目的地最大偏离距离，m为单位。
     */
    public static final int DESTINATION_DISTANCE = 100;

    /**
     * 驾照类型
     */
    public static List<String> LICENSE_TYPES = Arrays.asList("B2", "C1", "C2", "C3");

    /**
     * Exact, case-sensitive lookup through List.indexOf, which compares with equals: "C1" gives
     * true, while "c1" and "A1" give false. null also gives false, because the list holds no null
     * element.
     */
    public static boolean isLicenseType(String type) {
        // LICENSE_TYPES is public and non-final, so assigning a different list changes which types
        // this accepts.
        return LICENSE_TYPES.indexOf(type) >= 0;
    }

    /**
     * 车牌颜色
     */
    public static List<String> VEHICLE_NO_COLORS = Arrays.asList("蓝牌", "黄牌", "绿牌", "黄绿牌");

    /**
     * 能源类型
     */
    public static List<String> ENERGY_TYPES = Arrays.asList("汽油", "混动", "纯电");


    /************************** 驾车路线规划相关 ******************************/

    /**
     * 驾车
     */
    public static final int ROUTE_TYPE_DRIVE = 0;
    /**
     * 货车
     */
    public static final int ROUTE_TYPE_TRUCK = 1;

    /**
     * 路线规划类型
     */
    public static final int ROUTE_TYPE = Config.ROUTE_TYPE_DRIVE;

    /**
     * 运单系统配置
     */
    public static WayBillConfig wayBillConfig = new WayBillConfig();
    /**
     * app配置文件
     */
    public static ConfigResult appConfig = new ConfigResult();
}
