/*
 * Routes a custom push message by the type in its extras. APP_CONFIG_DRIVER updates the shared
 * Config.wayBillConfig from the JSON in the extras data. Most other listed types post the whole
 * PushModel on the EventBus, while ACCOUNT_ENABLE, REGISTER_SUCCESS and unlisted types do nothing.
 * push, pushMain and pushLocation all post onto the same EventBus.
 */
package com.gallarix.platform.jiguang;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;

import com.google.gson.Gson;
import com.gallarix.arms.integration.AppManager;
import com.gallarix.arms.integration.EventBusManager;
import com.gallarix.arms.utils.StringUtils;
import com.gallarix.platform.common.Config;
import com.gallarix.platform.mvp.model.entity.PushModel;
import com.gallarix.platform.mvp.model.entity.net.WayBillConfig;
import com.gallarix.platform.mvp.ui.activity.main.MainActivity;
import com.gallarix.platform.utils.SpeechUtils;

public class PushHelper {

    public static void handleMessage(PushModel msg) {
        // A null model or null extras ends handling with no speech and no event.
        if (msg != null && msg.getExtras() != null) {
            PushModel.Extras extras = msg.getExtras();
            // Speech happens before the switch, so a broadcast message is spoken even when its
            // type is ignored.
            if (extras.isBroadCast()) {
                SpeechUtils.getInstance().speakText(msg.getMessage());
            }
            // A null type makes the string switch throw NullPointerException; when called from
            // JReceiver that is caught in onReceive.
            switch (extras.getType()) {
                case "APP_CONFIG_DRIVER"://用户配置参数
                    String data = extras.getData();
                    // Data that fails StringUtils.isJson leaves the existing config data
                    // untouched.
                    if (StringUtils.isJson(data)) {
                        Config.wayBillConfig.setConfigData(new Gson().fromJson(data, WayBillConfig.ConfigDataBean.class));
                    }
                    break;
                case "AUDIT_FAILURE"://审核结果失败
                    pushMain(msg);
                    break;
                case "AUDIT_PASS"://审核结果成功
                    pushMain(msg);
                    break;
                // These two types are recognized but post nothing, the same outcome as an unlisted
                // type.
                case "ACCOUNT_ENABLE"://账号启用
                    break;
                case "REGISTER_SUCCESS"://账号注册成功
                    break;
                case "WAYBILL_FINISH"://运单已结束
                    pushMain(msg);
                    break;
                case "WAYBILL_RECEIVED"://运单已分配
                    pushMain(msg);
                    break;
                case "REJECTION_NEW_WAYBILL"://审核不通过重新提交
                    pushMain(msg);
                    break;
                case "VEHICLE_DEREGULATION"://车辆解绑
                    pushMain(msg);
                    break;
                case "VEHICLE_DISTRIBUTION"://车辆分配
                    pushMain(msg);
                    break;
                case "WAYBILL_REASSIGNMENT"://运单重分配
                    pushMain(msg);
                    break;
                case "REJECTION_PART"://部分驳回
                    pushMain(msg);
                    break;
                case "REJECTION_ALL"://全部驳回
                    pushMain(msg);
                    break;
                case "RETURN_CAR"://运货完成 还车
                    pushMain(msg);
                    break;
                case "ADDRESS_WAYBILL_RECEIVE"://地址运单分配
                    pushMain(msg);
                    break;

            }
        }
    }

    private static void goHome() {
        Activity activity = AppManager.getAppManager().getCurrentActivity();
        // Requires a current activity: a null one fails the instanceof test and reaches
        // startActivity.
        if (!(activity instanceof MainActivity))
            activity.startActivity(new Intent(activity, MainActivity.class));
    }

    public static void push(String msg) {
        PushModel pushModel = new PushModel();
        // Subscribers get the same PushModel event class as from pushMain, carrying only a type.
        pushModel.getExtras().setType(msg);
        EventBusManager.getInstance().post(pushModel);
    }

    public static void pushMain(PushModel pushModel) {
        EventBusManager.getInstance().post(pushModel);
    }

    public static void pushLocation(Location location) {

        // Posts the Location itself, so subscribers must listen for Location rather than
        // PushModel.
        EventBusManager.getInstance().post(location);
    }
}
