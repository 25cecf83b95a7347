// Stand-in for the driver platform server, written for local runs and tests (not the real backend).
// Api: one handler per endpoint of the app's Retrofit interfaces; answers are computed from the request and the Store.
package com.gallarix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gallarix.stubserver.PlatformServer.ApiError;
import com.gallarix.stubserver.PlatformServer.Part;
import com.gallarix.stubserver.PlatformServer.Req;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.gallarix.stubserver.Store.arr;
import static com.gallarix.stubserver.Store.obj;
import static com.gallarix.stubserver.Store.put;
import static com.gallarix.stubserver.Store.s;

final class Api {
    private static final String D = "/driver-api/v1/driver/", V2 = "/driver-api/v2/", CFG = "/driver-api/v1/config/";
    private static final Map<String, String> STATUS_TEXT = new HashMap<>();

    static {
        String[] t = {"PENDING_RESPONSE", "待响应", "WAITING_DELIVERY", "待取货", "IN_TRANSIT", "运输中", "FINISH", "已完成",
                "ABNORMAL_WAY_BILL", "异常运单", "DRIVER_REFUSE", "已拒绝", "HAVE_IN_HAND", "进行中", "GOODS_TO_RECEIVED", "待收货",
                "RECEIVED_GOODS", "已收货", "PARTIAL_RECEIVED", "部分配送", "PARTIAL_REJECTION", "部分拒收", "REJECTED", "已拒收",
                "WAYBILL_ADDRESS_CANCEL", "已取消", "WAREHOUSING", "已入库", "RESCINDED", "已撤销"};
        for (int i = 0; i < t.length; i += 2) STATUS_TEXT.put(t[i], t[i + 1]);
    }

    private final Store st;
    private final PlatformServer server;

    Api(Store st, PlatformServer server) {
        this.st = st;
        this.server = server;
    }

    void register(PlatformServer s) {
        // accounts and profile
        s.route("GET", D + "getCode", false, this::getCode);
        s.route("POST", D + "register", false, this::register);
        s.route("POST", D + "login", false, this::login);
        s.route("POST", D + "changePswd", false, this::changePswd);
        s.route("POST", D + "modifyPhone", true, this::modifyPhone);
        s.route("POST", D + "modifyUserName", true, this::modifyUserName);
        s.route("POST", D + "logout", false, this::logout);
        // messages
        s.route("POST", D + "message", true, this::message);
        s.route("POST", D + "operateMsg", true, this::operateMsg);
        s.route("POST", D + "oneKeyRead", true, this::oneKeyRead);
        s.route("POST", D + "isUnreadMsg", true, this::isUnreadMsg);
        // identity and vehicle audit
        s.route("GET", D + "checkData", true, this::checkData);
        s.route("POST", D + "examine", true, this::examine);
        s.route("GET", D + "getAuditInfo", true, this::getAuditInfo);
        s.route("POST", D + "vehicleExamine", true, this::vehicleExamine);
        s.route("GET", D + "getVehicleAuditInfo", true, this::getVehicleAuditInfo);
        s.route("POST", D + "driverExamineInit", true, r -> st.seed.getAsJsonObject("driverExamineInit").deepCopy());
        s.route("POST", "/driver-api/v3/driver/price", true, this::price);
        // vehicle
        s.route("GET", D + "vehicleInfo", true, this::vehicleInfo);
        s.route("GET", D + "vehicleRosData", true, r -> obj("vehicleInfoEntity", rosEntity(vehicleOf(r))));
        s.route("POST", D + "vehicleControl", true, this::vehicleControl);
        s.route("POST", D + "driverFaceVerify", true, this::driverFaceVerify);
        s.route("POST", D + "gainOrReturnCar", true, this::gainOrReturnCar);
        // waybills
        s.route("POST", D + "pageWayBill", true, this::pageWayBill);
        s.route("POST", D + "findWayBill", true, r -> detail(own(r, r.str("wayBillId", "waybillId"))));
        s.route("GET", D + "findRunningWayBill", true, this::findRunningWayBill);
        s.route("POST", D + "operateWayBill", true, this::operateWayBill);
        s.route("POST", D + "refuseWaybill", true, this::refuseWaybill);
        s.route("POST", D + "abnormalWaybill", true, this::abnormalWaybill);
        s.route("POST", D + "inspection", true, this::inspection);
        s.route("POST", D + "receiveGoodsCode", true, this::receiveGoodsCode);
        s.route("POST", D + "receiveGoodsInfo", true, this::receiveGoodsInfo);
        s.route("POST", D + "receiveGoods", true, this::receiveGoods);
        s.route("POST", D + "cargoInfos", true, r -> obj("cargoInfos", st.cargo.get(s(ownStop(r), "addressWaybillId")).deepCopy()));
        s.route("POST", D + "location/modify", true, this::modifyLocation);
        s.route("POST", D + "waybillSort", true, this::waybillSort);
        s.route("GET", D + "captchaInfo", true, this::captchaInfo);
        s.route("GET", "/driver-api/v3/protocol/selectProtocolByCode", false, this::protocol);
        s.route("GET", "/car-rule/protocol/protocolInfoByCode", false, this::protocol);
        // config
        s.route("GET", CFG + "config", false, r -> obj("configData", st.seed.getAsJsonObject("config").deepCopy()));
        s.route("POST", CFG + "dictionaries", false, r -> obj("configData", st.seed.getAsJsonObject("wayBillConfig").deepCopy()));
        s.route("POST", CFG + "version", false, this::version);
        s.route("POST", CFG + "businessType", false, r -> obj("businessType", st.seed.getAsJsonArray("businessType").deepCopy()));
        s.route("POST", D + "systemTime", false, this::systemTime);
        // uploads, upload queue, push
        s.route("POST", "/driver-api/v1/api/fileUpload", true, this::fileUpload);
        s.route("POST", "/driver-api/v1/upload/newFileUpload", true, this::newFileUpload);
        s.route("POST", D + "tsportInfo", true, this::tsportInfo);
        s.route("POST", "/driver-api/v3/location/insertBatch", true, this::insertBatch);
        s.route("POST", D + "arriveDestination", true, this::arriveDestination);
        s.route("POST", D + "getTags", true, this::getTags);
        s.route("POST", D + "abnormalMsg", true, r -> {
            st.abnormalMsgCalls.add(event(r));
            return ok("已重新推送未送达消息");
        });
        // external (self) orders
        s.route("POST", "/api/v2/selfWaybill/frequentSupplyList", true, this::frequentSupplyList);
        s.route("POST", V2 + "selfWaybill/supplyDepots", true, this::supplyDepots);
        s.route("POST", V2 + "selfWaybill/orderInfo", true, this::orderInfo);
        s.route("POST", V2 + "selfWaybill/regionInfo", true, this::regionInfo);
        s.route("POST", V2 + "selfWaybill/unitNameInfo", true, r -> obj("cargoTypeList", st.seed.getAsJsonArray("cargoTypes").deepCopy()));
        s.route("POST", V2 + "selfWaybillOrder/addOrder", true, this::addOrder);
        s.route("POST", V2 + "selfWaybillOrder/insertOrder", true, this::insertOrder);
        s.route("POST", V2 + "selfWaybillOrder/delOrder", true, this::delOrder);
        s.route("POST", V2 + "selfWaybillOrder/collectGoods", true, this::collectGoods);
        s.route("POST", V2 + "selfWaybillOrder/cancelAddressWaybill", true, this::cancelAddressWaybill);
        // AMap web service (restapi.amap.com) as AMapUtil calls it, when the app's URL points here
        s.route("GET", "/v3/place/text", false, this::placeText);
    }

    // ================================================================ accounts

    private JsonObject getCode(Req r) {
        String phone = phone(r.str("phone"));
        String type = r.str("getType") == null ? "SHORT_CODE_LOGIN" : r.str("getType");
        boolean exists = st.driver(phone) != null;
        if ("REGISTER".equals(type) || "CHANGE_PHONE".equals(type)) need(!exists, "该手机号已注册");
        else need(exists, "该手机号未注册");
        String code = st.code6();
        st.smsCodes.put(phone, new String[]{code, type, String.valueOf(System.currentTimeMillis())});
        st.lastSms.put(phone, code);
        System.out.println("[stub] SMS code for " + phone + " (" + type + "): " + code);
        return ok("验证码已发送");
    }

    private JsonObject register(Req r) {
        String phone = phone(r.str("phone"));
        need(st.driver(phone) == null, "该手机号已注册");
        String pwd = r.str("password");
        need(pwd != null, "请设置密码");
        checkSms(phone, r.str("shortMsgCode"));
        JsonObject d = new JsonObject();
        String memberNo;
        int n = st.drivers.size() + 1;
        do memberNo = String.format("DRV%04d", n++); while (st.driver(memberNo) != null);
        put(d, "memberNo", memberNo, "phone", phone, "password", pwd, "loginName", r.str("loginName"),
                "userName", r.str("loginName") != null ? r.str("loginName") : "司机" + phone.substring(7), "supplyMemberNos", new JsonArray(),
                "rowCreateTime", Store.now());
        st.drivers.add(d);
        return with(userInfo(d, st.newToken(memberNo)), "msg", "注册成功");
    }

    private JsonObject login(Req r) {
        String phone = phone(r.str("phone"));
        JsonObject d = st.driver(phone);
        need(d != null, "账号不存在，请先注册");
        String type = r.str("loginType");
        if (type == null) type = r.str("password") != null ? "USER_PSWD" : "SHORT_CODE";
        if ("USER_PSWD".equals(type)) need(r.str("password") != null && r.str("password").equalsIgnoreCase(s(d, "password")), "账号或密码错误");
        else checkSms(phone, r.str("shortMsgCode"));
        return with(userInfo(d, st.newToken(s(d, "memberNo"))), "msg", "登录成功");
    }

    private JsonObject changePswd(Req r) {
        String phone = r.str("phone") != null ? phone(r.str("phone")) : r.driver != null ? s(r.driver, "phone") : phone(null);
        JsonObject d = st.driver(phone);
        need(d != null, "该手机号未注册");
        need(r.str("password") != null, "请输入新密码");
        checkSms(phone, r.str("shortMsgCode"));
        d.addProperty("password", r.str("password"));
        String token = r.driver == d ? r.token : st.newToken(s(d, "memberNo"));
        return with(userInfo(d, token), "msg", "密码修改成功");
    }

    private JsonObject modifyPhone(Req r) {
        String phone = phone(r.str("renewPhone", "phone"));
        need(!phone.equals(s(r.driver, "phone")), "新手机号不能与原手机号相同");
        need(st.driver(phone) == null, "该手机号已注册");
        checkSms(phone, r.str("shortMsgCode"));
        r.driver.addProperty("phone", phone);
        for (JsonObject wb : st.waybills.values())
            if (s(r.driver, "memberNo").equals(s(wb, "driverMemberNo"))) wb.addProperty("driverPhone", phone);
        return with(userInfo(r.driver, r.token), "msg", "手机号修改成功");
    }

    private JsonObject modifyUserName(Req r) {
        String name = r.str("userName");
        JsonObject file = r.obj().has("sysFileEntity") && r.obj().get("sysFileEntity").isJsonObject() ? r.obj().getAsJsonObject("sysFileEntity") : null;
        need(name != null || file != null, "请输入姓名");
        if (name != null) r.driver.addProperty("userName", name);
        if (file != null) r.driver.addProperty("headImg", s(file, "fileUrl"));
        return with(userInfo(r.driver, r.token), "msg", "修改成功");
    }

    private JsonObject logout(Req r) {
        if (r.token != null) st.tokens.remove(r.token);
        return ok("已退出登录");
    }

    private void checkSms(String phone, String code) {
        String[] c = st.smsCodes.get(phone);
        need(code != null, "请输入验证码");
        need(c != null && c[0].equals(code) && System.currentTimeMillis() - Long.parseLong(c[2]) < 10 * 60_000L, "验证码错误或已过期");
        st.smsCodes.remove(phone);
    }

    private JsonObject userInfo(JsonObject d, String token) {
        JsonObject m = new JsonObject();
        for (String k : new String[]{"memberNo", "phone", "userName", "loginName", "headImg", "auditStatus", "businessCity", "businessCityName", "vehicleId", "rowCreateTime"})
            m.addProperty(k, s(d, k));
        JsonObject v = st.vehicles.get(s(d, "vehicleId"));
        put(m, "plateNumber", v == null ? null : s(v, "plateNumber"), "memberType", "DRIVER");
        return obj("token", token, "memberEntity", m);
    }

    // ================================================================ messages

    private List<JsonObject> myMessages(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : st.messages) if (s(r.driver, "memberNo").equals(s(m, "memberNo"))) out.add(m);
        out.sort((a, b) -> String.valueOf(s(b, "rowCreateTime")).compareTo(String.valueOf(s(a, "rowCreateTime"))));
        return out;
    }

    private JsonObject message(Req r) {
        int page = Math.max(1, r.integer("page", 1)), size = r.integer("limit", r.integer("size", 10));
        if (size <= 0) size = 10;
        List<JsonObject> mine = myMessages(r);
        JsonObject p = obj("records", slice(mine, page, size), "total", mine.size(), "size", size, "current", page,
                "pages", (mine.size() + size - 1) / size);
        return obj("msgPage", p);
    }

    private JsonObject operateMsg(Req r) {
        String id = r.str("messageId", "msgId", "id");
        for (Iterator<JsonObject> it = myMessages(r).iterator(); it.hasNext(); ) {
            JsonObject m = it.next();
            if (!s(m, "messageId").equals(id)) continue;
            String op = r.str("status", "operateType");
            if (op != null && op.toUpperCase().startsWith("DELETE")) {
                st.messages.remove(m);
                return ok("消息已删除");
            }
            m.addProperty("status", "ALREADY_READ");
            return ok("消息已读");
        }
        throw new ApiError(1, "消息不存在");
    }

    private JsonObject oneKeyRead(Req r) {
        int n = 0;
        for (JsonObject m : myMessages(r))
            if ("UNREAD".equals(s(m, "status"))) {
                m.addProperty("status", "ALREADY_READ");
                n++;
            }
        return ok("已将" + n + "条消息标记为已读");
    }

    private JsonObject isUnreadMsg(Req r) {
        int n = 0;
        for (JsonObject m : myMessages(r)) if ("UNREAD".equals(s(m, "status"))) n++;
        return obj("unread", n > 0, "unreadCount", n);
    }

    private void notify(String memberNo, String subtype, String content) {
        JsonObject m = obj("messageId", st.id("MSG"), "memberNo", memberNo, "subtype", subtype, "messageContent", content,
                "rowCreateTime", Store.now(), "status", "UNREAD");
        st.messages.add(m);
    }

    // ================================================================ identity and vehicle audit

    private static boolean pending(String status) {
        return "REGISTRATION_AUDIT".equals(status) || "CHANGE_AUDIT".equals(status);
    }

    private JsonObject checkData(Req r) {
        String status = s(r.driver, "auditStatus");
        return obj("editEnable", !pending(status), "submitAudit", status == null || status.startsWith("REGISTRATION") ? "REGISTER" : "CHANGE",
                "auditStatus", status, "vehicleSubmitted", r.driver.has("vehicleAudit"));
    }

    private JsonObject examine(Req r) {
        JsonObject d = r.driver, info = r.obj().deepCopy();
        need(s(info, "driverName") != null && s(info, "driverCartNo") != null, "请填写姓名和身份证号");
        String status = s(d, "auditStatus");
        need(!pending(status), "资料审核中，请耐心等待");
        String next = status == null || status.startsWith("REGISTRATION") ? "REGISTRATION_AUDIT" : "CHANGE_AUDIT";
        if (s(info, "driverApplyId") == null) info.addProperty("driverApplyId", st.id("DA"));
        put(info, "memberApplyId", s(d, "memberNo"), "auditStatus", next);
        put(d, "identity", info, "auditStatus", next);
        d.remove("auditReason");
        for (String k : new String[]{"businessCity", "businessCityName"}) if (s(info, k) != null) d.addProperty(k, s(info, k));
        if (s(d, "userName") == null || s(d, "userName").startsWith("司机")) d.addProperty("userName", s(info, "driverName"));
        return ok("提交成功，等待审核", "auditStatus", next, "driverApplyId", s(info, "driverApplyId"));
    }

    /** Reviewer decision (test hook): approves or rejects the pending registration or change audit. */
    void review(JsonObject d, boolean pass, String reason) {
        if (d == null) return;
        String cur = String.valueOf(s(d, "auditStatus")), change = cur.contains("CHANGE") || cur.equals("APPROVAL_OF_REGISTRATION") ? "CHANGE" : "REGISTRATION";
        String next = pass ? ("CHANGE".equals(change) ? "APPROVAL_OF_CHANGE_AUDIT" : "APPROVAL_OF_REGISTRATION") : change + "_AUDIT_FAILED";
        put(d, "auditStatus", next, "auditReason", reason);
        if (d.has("identity")) d.getAsJsonObject("identity").addProperty("auditStatus", next);
        notify(s(d, "memberNo"), pass ? "AUDIT_PASS" : "AUDIT_FAILURE", pass ? "您的资料审核已通过" : "您的资料审核未通过：" + reason);
    }

    private JsonObject getAuditInfo(Req r) {
        String status = s(r.driver, "auditStatus");
        return obj("driverExamineOrder", r.driver.has("identity") ? r.driver.get("identity").deepCopy() : null, "auditStatus", status,
                "reason", s(r.driver, "auditReason"), "authSuccess", status != null && status.startsWith("APPROVAL_OF"));
    }

    private JsonObject vehicleExamine(Req r) {
        JsonObject v = r.obj().deepCopy();
        need(s(v, "plateNumber") != null, "请填写车牌号");
        if (s(v, "vehicleApplyId") == null) v.addProperty("vehicleApplyId", st.id("VA"));
        if (v.has("volume")) v.addProperty("volume", s(v, "volume"));
        put(v, "memberApplyId", s(r.driver, "memberNo"), "status", "AUDITING", "rowCreateTime", Store.now());
        r.driver.add("vehicleAudit", v);
        return ok("提交成功，等待审核", "vehicleApplyId", s(v, "vehicleApplyId"));
    }

    private JsonObject getVehicleAuditInfo(Req r) {
        return obj("vehicleExamineOrder", r.driver.has("vehicleAudit") ? r.driver.get("vehicleAudit").deepCopy() : null);
    }

    private JsonObject price(Req r) {
        long total = 0, month = 0, today = 0;
        int count = 0;
        String day = Store.now().substring(0, 10), mon = day.substring(0, 7);
        for (JsonObject wb : mine(r)) {
            if (!"FINISH".equals(s(wb, "status"))) continue;
            long fee = wb.get("waybillFee").getAsLong();
            String when = s(wb, "rowUpdateTime");
            total += fee;
            count++;
            if (when.startsWith(mon)) month += fee;
            if (when.startsWith(day)) today += fee;
        }
        return obj("totalFee", total, "monthFee", month, "todayFee", today, "finishCount", count);
    }

    // ================================================================ vehicle

    private JsonObject vehicleOf(Req r) {
        JsonObject v = st.vehicles.get(s(r.driver, "vehicleId"));
        need(v != null, "您还没有绑定车辆");
        return v;
    }

    private JsonObject rosEntity(JsonObject v) {
        return obj("dumpEnergy", s(v, "dumpEnergy"), "dumpEndurance", s(v, "dumpEndurance"), "certificateNo", null,
                "plateNumber", s(v, "plateNumber"), "vehicleTypeName", s(v, "type"), "vehicleNoNumber", s(v, "vehicleId"),
                "vehicleBodyColor", s(v, "color"), "lastYearTime", null, "vehicleAddress", s(v, "address"), "vehicleImg", abs(s(v, "vehicleLogo")),
                "longitude", v.get("longitude").getAsDouble(), "latitude", v.get("latitude").getAsDouble(), "oilStatu", null,
                "lockStatus", s(v, "lockStatus"), "powerStatus", s(v, "powerStatus"), "pickCar", taken(v));
    }

    private static boolean taken(JsonObject v) {
        return v.has("pickCar") && v.get("pickCar").getAsBoolean();
    }

    private JsonObject vehicleInfo(Req r) {
        JsonObject v = vehicleOf(r), ve = new JsonObject(), o = new JsonObject();
        for (String k : new String[]{"vehicleId", "plateNumber", "color", "type", "energyType"}) ve.addProperty(k, s(v, k));
        put(ve, "loads", v.get("loads").getAsDouble(), "volume", v.get("volume").getAsDouble());
        JsonArray imgs = new JsonArray();
        int i = 0;
        for (JsonElement e : arr(v, "vehicleImgs")) {
            JsonObject f = obj("fileId", s(v, "vehicleId") + "-IMG" + (++i), "fileUrl", abs(e.getAsString()));
            imgs.add(f);
        }
        put(o, "vehicleEntity", ve, "vehicleInfoEntity", rosEntity(v), "vehicleLogo", abs(s(v, "vehicleLogo")), "vehicleImgs", imgs,
                "address", s(v, "address"), "pickCar", taken(v));
        return o;
    }

    private JsonObject vehicleControl(Req r) {
        JsonObject v = vehicleOf(r);
        String c = String.valueOf(r.str("control")).toUpperCase();
        List<String> known = Arrays.asList("OPEN", "CLOSE", "SUPPLY", "SHUTDOWN", "WISTLE");
        need(known.contains(c), "不支持的车控指令: " + r.str("control"));
        need(taken(v) || !(c.equals("OPEN") || c.equals("SUPPLY")), "请先取车");
        if (c.equals("OPEN") || c.equals("CLOSE")) v.addProperty("lockStatus", c);
        if (c.equals("SUPPLY") || c.equals("SHUTDOWN")) v.addProperty("powerStatus", c);
        if (c.equals("WISTLE")) v.addProperty("whistleCount", (v.has("whistleCount") ? v.get("whistleCount").getAsInt() : 0) + 1);
        JsonObject ev = event(r);
        put(ev, "vehicleId", s(v, "vehicleId"), "control", c);
        st.vehicleControls.add(ev);
        String[] msgs = {"开锁成功", "关锁成功", "上电成功", "断电成功", "鸣笛成功"};
        return ok(msgs[known.indexOf(c)], "control", c, "lockStatus", s(v, "lockStatus"), "powerStatus", s(v, "powerStatus"));
    }

    private JsonObject driverFaceVerify(Req r) {
        need(r.str("fileName") != null, "请上传人脸照片");
        String type = r.str("businessType") == null ? "PICK_CAR" : r.str("businessType");
        String key = UUID.randomUUID().toString().replace("-", "");
        st.faceKeys.put(key, new String[]{s(r.driver, "memberNo"), type, String.valueOf(System.currentTimeMillis())});
        return ok("人脸核验通过", "verifyKey", key, "businessType", type);
    }

    private JsonObject gainOrReturnCar(Req r) {
        JsonObject v = vehicleOf(r);
        String type = r.str("type");
        need("GAIN_CAR".equals(type) || "RETURN_CAR".equals(type), "type必须是GAIN_CAR或RETURN_CAR");
        need(arr(r.obj(), "imgs").size() > 0, "请上传车辆照片");
        if ("GAIN_CAR".equals(type)) {
            String[] fk = r.str("verifyKey") == null ? null : st.faceKeys.remove(r.str("verifyKey"));
            need(fk != null && fk[0].equals(s(r.driver, "memberNo")) && System.currentTimeMillis() - Long.parseLong(fk[2]) < 10 * 60_000L,
                    "人脸核验已失效，请重新核验");
            need(!taken(v), "车辆已取用，请勿重复取车");
            v.addProperty("pickCar", true);
        } else {
            need(taken(v), "您还没有取车");
            put(v, "pickCar", false, "lockStatus", "CLOSE", "powerStatus", "SHUTDOWN");
        }
        JsonObject ev = event(r);
        put(ev, "vehicleId", s(v, "vehicleId"), "type", type, "imgs", arr(r.obj(), "imgs").deepCopy());
        st.carActions.add(ev);
        return ok("GAIN_CAR".equals(type) ? "取车成功" : "还车成功", "pickCar", "GAIN_CAR".equals(type), "returnCar", "RETURN_CAR".equals(type));
    }

    // ================================================================ waybills

    static String statusText(String status) {
        return status == null ? "" : STATUS_TEXT.getOrDefault(status, status);
    }

    static boolean received(String status) {
        if (status == null) return false;
        for (String k : new String[]{"RECEIVED_GOODS", "WAREHOUSING", "PARTIAL_RECEIVED", "REJECTED", "WAYBILL_ADDRESS_CANCEL"})
            if (status.contains(k)) return true;
        return false;
    }

    private List<JsonObject> mine(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject wb : st.waybills.values()) if (s(r.driver, "memberNo").equals(s(wb, "driverMemberNo"))) out.add(wb);
        return out;
    }

    private JsonObject own(Req r, String id) {
        need(id != null, "缺少运单号");
        JsonObject wb = st.waybills.get(id);
        need(wb != null && s(r.driver, "memberNo").equals(s(wb, "driverMemberNo")), "运单不存在");
        return wb;
    }

    private JsonObject ownStop(Req r) {
        JsonObject a = st.stop(r.str("addressWaybillId", "waybillAddressId"));
        need(a != null, "收货地址不存在");
        own(r, s(a, "waybillId"));
        return a;
    }

    private JsonArray configList(JsonObject wb) {
        JsonArray out = new JsonArray();
        JsonObject all = st.seed.getAsJsonObject("businessConfigs");
        String sup = s(wb, "supplyMemberNo");
        int i = 0;
        for (JsonElement e : sup != null && all.has(sup) ? all.getAsJsonArray(sup) : new JsonArray()) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            put(c, "businessConfigId", ++i, "memberNo", sup, "remark", null, "rawCreateTime", "2024-01-01 00:00:00",
                    "rawUpdateTime", "2024-01-01 00:00:00");
            out.add(c);
        }
        return out;
    }

    private boolean allowed(JsonObject wb, String code) {
        for (JsonElement e : configList(wb))
            if (code.equals(s(e.getAsJsonObject(), "code"))) return !"NO".equals(s(e.getAsJsonObject(), "codeValue"));
        return true;
    }

    private static List<JsonObject> stops(JsonObject wb) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : wb.getAsJsonArray("addressList")) out.add(e.getAsJsonObject());
        out.sort((a, b) -> Integer.compare(a.get("sort").getAsInt(), b.get("sort").getAsInt()));
        return out;
    }

    private JsonObject detail(JsonObject wb) {
        JsonObject e = pub(wb).getAsJsonObject();
        JsonArray sorted = new JsonArray();
        for (JsonObject a : stops(wb)) sorted.add(pub(a));
        e.add("addressList", sorted);
        return obj("waybillEntity", e, "configList", configList(wb));
    }

    private JsonObject pageWayBill(Req r) {
        String status = r.str("wayBillStatus", "waybillStatus");
        int page = Math.max(1, r.integer("page", 1)), limit = r.integer("limit", 10);
        if (limit <= 0) limit = 10;
        List<String> group = status == null ? null : "HAVE_IN_HAND".equals(status)
                ? Arrays.asList("WAITING_DELIVERY", "IN_TRANSIT", "ABNORMAL_WAY_BILL") : Collections.singletonList(status);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject wb : mine(r)) if (group == null || group.contains(s(wb, "status"))) hits.add(wb);
        hits.sort((a, b) -> s(b, "rowCreateTime").compareTo(s(a, "rowCreateTime")));
        JsonArray list = new JsonArray();
        for (JsonElement e : slice(hits, page, limit)) {
            JsonObject wb = e.getAsJsonObject(), row = new JsonObject();
            for (String k : new String[]{"waybillId", "supplyName", "depotAddress", "depotContacts", "depotPhone", "useTime", "status", "statusStr",
                    "waybillType", "waybillFee", "plateNumber", "sumWeight", "sumVolume", "rowCreateTime"})
                row.add(k, wb.get(k));
            row.addProperty("addressCount", wb.getAsJsonArray("addressList").size());
            list.add(row);
        }
        return obj("list", list, "totalCount", hits.size(), "page", page, "limit", limit);
    }

    private JsonObject findRunningWayBill(Req r) {
        JsonObject best = null;
        for (JsonObject wb : mine(r)) {
            String stt = s(wb, "status");
            if (!"IN_TRANSIT".equals(stt) && !"WAITING_DELIVERY".equals(stt)) continue;
            if (best == null || ("IN_TRANSIT".equals(stt) && !"IN_TRANSIT".equals(s(best, "status")))
                    || (stt.equals(s(best, "status")) && s(wb, "rowUpdateTime").compareTo(s(best, "rowUpdateTime")) > 0)) best = wb;
        }
        if (best != null) return detail(best);
        return ok("暂无进行中的运单", "waybillEntity", new JsonObject(), "configList", new JsonArray());
    }

    private void setStatus(JsonObject wb, String to) {
        put(wb, "status", to, "statusStr", statusText(to), "rowUpdateTime", Store.now());
        if ("IN_TRANSIT".equals(to) && !wb.has("_startMillis")) wb.addProperty("_startMillis", System.currentTimeMillis());
        if ("FINISH".equals(to)) {
            if (wb.has("_startMillis")) wb.addProperty("transportTime", (System.currentTimeMillis() - wb.get("_startMillis").getAsLong()) / 1000);
            double km = 0, lat = wb.get("lat").getAsDouble(), lng = wb.get("lng").getAsDouble();
            for (JsonObject a : stops(wb)) {
                double d = a.get("transportKilom").getAsDouble();
                km += d > 0 ? d : 1.3 * meters(lat, lng, a.get("lat").getAsDouble(), a.get("lng").getAsDouble());
                lat = a.get("lat").getAsDouble();
                lng = a.get("lng").getAsDouble();
            }
            wb.addProperty("transportKilom", Math.round(km));
            notify(s(wb, "driverMemberNo"), "WAYBILL_FINISH", "运单" + s(wb, "waybillId") + "已完成，感谢您的配送");
        }
        st.recalc(wb);
    }

    private boolean allDone(JsonObject wb) {
        for (JsonObject a : stops(wb)) if (!received(s(a, "status"))) return false;
        return true;
    }

    private JsonObject operateWayBill(Req r) {
        JsonObject wb = own(r, r.str("wayBillId", "waybillId"));
        String to = r.str("wayBillStatus", "waybillStatus"), from = s(wb, "status");
        need(to != null, "缺少目标状态");
        boolean legal = ("PENDING_RESPONSE".equals(from) && "WAITING_DELIVERY".equals(to))
                || ("WAITING_DELIVERY".equals(from) && "IN_TRANSIT".equals(to))
                || ("IN_TRANSIT".equals(from) && "FINISH".equals(to));
        need(legal, "运单当前为" + statusText(from) + "，不能变更为" + statusText(to));
        need(!"FINISH".equals(to) || allDone(wb), "还有未签收的收货地址，不能完成运单");
        setStatus(wb, to);
        return with(detail(wb), "msg", "WAITING_DELIVERY".equals(to) ? "已确认响应" : "IN_TRANSIT".equals(to) ? "已出发取货" : "运单已完成");
    }

    private JsonObject refuseWaybill(Req r) {
        JsonObject wb = own(r, r.str("wayBillId", "waybillId"));
        need("PENDING_RESPONSE".equals(s(wb, "status")), "只有待响应的运单可以拒绝");
        wb.addProperty("_reason", r.str("reason", "refuseReason", "remark", "cause"));
        setStatus(wb, "DRIVER_REFUSE");
        return ok("已拒绝该运单");
    }

    private JsonObject abnormalWaybill(Req r) {
        JsonObject wb = own(r, r.str("wayBillId", "waybillId"));
        String from = s(wb, "status");
        need("WAITING_DELIVERY".equals(from) || "IN_TRANSIT".equals(from), "运单当前为" + statusText(from) + "，不能上报异常");
        String reason = r.str("reason", "abnormalReason", "remark", "cause", "description", "content");
        need(reason != null, "请填写异常原因");
        put(wb, "_reason", reason, "_statusBeforeAbnormal", from);
        setStatus(wb, "ABNORMAL_WAY_BILL");
        return ok("异常已上报");
    }

    private JsonArray filesIn(Req r) {
        for (String k : new String[]{"imgs", "files", "fileList", "waybillFiles", "addressFiles"}) {
            if (!r.obj().has(k) || !r.obj().get(k).isJsonArray()) continue;
            JsonArray out = new JsonArray();
            for (JsonElement e : r.obj().getAsJsonArray(k)) {
                if (e.isJsonObject()) out.add(e.deepCopy());
                else if (!e.isJsonNull()) {
                    JsonObject f = obj("fileUrl", e.getAsString());
                    out.add(f);
                }
            }
            return out;
        }
        return new JsonArray();
    }

    private JsonObject inspection(Req r) {
        JsonObject wb = own(r, r.str("wayBillId", "waybillId"));
        need("IN_TRANSIT".equals(s(wb, "status")), "运单当前为" + statusText(s(wb, "status")) + "，不能验货");
        int n = 0;
        for (JsonObject a : stops(wb))
            if ("WAITING_DELIVERY".equals(s(a, "status"))) {
                a.addProperty("status", "GOODS_TO_RECEIVED");
                n++;
            }
        need(n > 0, "该运单已完成取货");
        put(wb, "waybillFiles", filesIn(r), "arriveTime", Store.now(), "place", s(wb, "depotAddress"), "rowUpdateTime", Store.now());
        st.recalc(wb);
        return ok("验货完成", "waybillId", s(wb, "waybillId"));
    }

    private JsonObject receiveGoodsCode(Req r) {
        JsonObject a = ownStop(r);
        need(!received(s(a, "status")), "该地址已签收");
        String code = st.code6();
        st.receiveCodes.put(s(a, "addressWaybillId"), code);
        st.lastReceiveByWaybill.put(s(a, "waybillId"), code);
        System.out.println("[stub] receive code for stop " + s(a, "addressWaybillId") + " (consignee " + s(a, "phone") + "): " + code);
        String p = String.valueOf(s(a, "phone"));
        return ok("验证码已发送至收货人" + (p.length() == 11 ? p.substring(0, 3) + "****" + p.substring(7) : p));
    }

    private JsonObject receiveGoodsInfo(Req r) {
        JsonObject a = ownStop(r), wb = st.waybills.get(s(a, "waybillId")), g = new JsonObject();
        put(g, "waybillId", s(wb, "waybillId"), "waybillAddressId", s(a, "addressWaybillId"), "waybillStatus", s(wb, "status"),
                "addressWaybillStatus", s(a, "status"));
        for (String k : new String[]{"supplyName", "useTime", "depotAddress", "depotContacts", "depotPhone", "vehicleType", "driverName", "driverPhone", "plateNumber"})
            g.add(k, wb.get(k));
        put(g, "receiveContacts", s(a, "contacts"), "receivePhone", s(a, "phone"), "receiveAddress", s(a, "receiveAddress"),
                "remark", s(a, "remark") == null || s(a, "remark").isEmpty() ? s(wb, "remark") : s(a, "remark"),
                "waybillCreateTime", s(wb, "rowCreateTime"), "isReceiveCode", wb.get("isReceiveCode"), "receiveMode", a.get("receiveMode"),
                "cargoInfos", st.cargo.get(s(a, "addressWaybillId")).deepCopy());
        return obj("goodsInfo", g, "uploadImg", allowed(wb, "receive_voucher"), "configList", configList(wb));
    }

    private JsonObject receiveGoods(Req r) {
        JsonObject a = ownStop(r), wb = st.waybills.get(s(a, "waybillId"));
        String id = s(a, "addressWaybillId");
        need("IN_TRANSIT".equals(s(wb, "status")), "运单当前为" + statusText(s(wb, "status")) + "，不能收货");
        need(!received(s(a, "status")), "该地址已签收");
        need(!"WAITING_DELIVERY".equals(s(a, "status")), "请先在仓库完成验货");
        String expected = st.receiveCodes.get(id), given = r.str("shortMsgCode", "receiveCode", "verifyCode", "code", "captcha");
        if (expected != null || wb.get("isReceiveCode").getAsInt() == 1) {
            need(expected != null, "请先发送收货验证码");
            need(expected.equals(given), "收货验证码错误");
            st.receiveCodes.remove(id);
        }
        String status = r.str("receiveStatus", "addressWaybillStatus", "status");
        if (!Arrays.asList("PARTIAL_RECEIVED", "PARTIAL_REJECTION", "REJECTED").contains(status)) status = "RECEIVED_GOODS";
        put(a, "status", status, "receiveTime", Store.now(), "arriveTime", Store.now(), "rowUpdateTime", Store.now(), "addressFiles", filesIn(r));
        wb.addProperty("rowUpdateTime", Store.now());
        if (allDone(wb)) setStatus(wb, "FINISH");
        st.recalc(wb);
        return ok("FINISH".equals(s(wb, "status")) ? "收货成功，运单已完成" : "收货成功", "waybillStatus", s(wb, "status"), "addressWaybillStatus", status);
    }

    private JsonObject modifyLocation(Req r) {
        double[] to = point(r.obj(), "location"), from = point(r.obj(), "coordinate");
        need(to != null, "缺少当前位置");
        String type = String.valueOf(r.str("type", "pointType", "modifyType", "addressType")).toUpperCase();
        String stopId = r.str("addressWaybillId", "waybillAddressId"), wid = r.str("waybillId", "wayBillId");
        List<JsonObject> targets = new ArrayList<>();
        boolean depot = type.contains("DEPOT");
        if (stopId != null) targets.add(ownStop(r));
        else {
            need(from != null, "缺少原坐标");
            for (JsonObject wb : mine(r)) {
                if ((wid != null && !wid.equals(s(wb, "waybillId"))) || Arrays.asList("FINISH", "DRIVER_REFUSE").contains(s(wb, "status"))) continue;
                if (depot && near(wb, from)) targets.add(wb);
                if (!depot) for (JsonObject a : stops(wb)) if (near(a, from)) targets.add(a);
            }
            if (depot) for (JsonObject d : st.depots.values()) if (near(d, from)) targets.add(d);
        }
        need(!targets.isEmpty(), "未找到需要修正的地点");
        for (JsonObject t : targets) {
            put(t, "lat", to[0], "lng", to[1], "_modifyRemark", r.str("remark"));
            if (t.has("rowUpdateTime")) t.addProperty("rowUpdateTime", Store.now());
        }
        return ok("提交成功", "modified", targets.size());
    }

    private static double[] point(JsonObject body, String key) {
        if (!body.has(key) || !body.get(key).isJsonObject()) return null;
        JsonObject p = body.getAsJsonObject(key);
        String lat = s(p, "lat") != null ? s(p, "lat") : s(p, "latitude"), lng = s(p, "lng") != null ? s(p, "lng") : s(p, "longitude");
        return lat == null || lng == null ? null : new double[]{Store.parse(lat), Store.parse(lng)};
    }

    private static boolean near(JsonObject o, double[] p) {
        return Math.abs(Store.num(o, "lat") - p[0]) < 1e-5 && Math.abs(Store.num(o, "lng") - p[1]) < 1e-5;
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private JsonObject waybillSort(Req r) {
        JsonObject wb = own(r, r.str("waybillId", "wayBillId"));
        need(allowed(wb, "allow_modify_sort"), "该货源方不允许修改线路");
        need(!"PENDING_RESPONSE".equals(s(wb, "status")) && !"FINISH".equals(s(wb, "status")), "运单当前状态不能修改线路");
        JsonArray list = arr(r.obj(), "addressWaybillSortList");
        need(list.size() > 0, "缺少排序列表");
        Map<String, JsonObject> byId = new HashMap<>();
        for (JsonObject a : stops(wb)) byId.put(s(a, "addressWaybillId"), a);
        for (JsonElement e : list) need(byId.containsKey(s(e.getAsJsonObject(), "addressWaybillId")), "收货地址不属于该运单: " + s(e.getAsJsonObject(), "addressWaybillId"));
        for (JsonElement e : list) byId.get(s(e.getAsJsonObject(), "addressWaybillId")).addProperty("sort", e.getAsJsonObject().get("sort").getAsInt());
        wb.addProperty("rowUpdateTime", Store.now());
        return ok("线路已修改");
    }

    private JsonObject captchaInfo(Req r) {
        String code = st.code6();
        return obj("captcha", code, "qrContent", "GLX-DRIVER:" + s(r.driver, "memberNo") + ":" + code,
                "expireTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 5 * 60_000L)));
    }

    private JsonObject protocol(Req r) {
        String code = r.str("protocolCode", "code");
        JsonObject all = st.seed.getAsJsonObject("protocols");
        need(code != null && all.has(code), "协议不存在: " + code);
        JsonObject d = all.getAsJsonObject(code).deepCopy();
        d.addProperty("protocolCode", code);
        return obj("data", d);
    }

    // ================================================================ config

    private JsonObject version(Req r) {
        JsonObject v = st.seed.getAsJsonObject("version").deepCopy();
        v.addProperty("download_url", abs(s(v, "download_url")));
        return obj("android", v);
    }

    private JsonObject systemTime(Req r) {
        return obj("systemTime", System.currentTimeMillis(), "systemTimeStr", Store.now());
    }

    // ================================================================ uploads, queue, push

    private JsonObject fileUpload(Req r) {
        Part pick = null;
        for (Part p : PlatformServer.multipart(r)) if (pick == null || (pick.filename == null && p.filename != null)) pick = p;
        need(pick != null && pick.data != null, "请选择要上传的文件");
        String id = st.id("F"), name = pick.filename != null ? pick.filename : id;
        JsonObject f = obj("fileId", id, "fileName", name, "fileUrl", server.url() + "/files/" + id + "/" + enc(name),
                "fileType", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "", "fileSize", (pick.data.length + 1023) / 1024);
        st.files.put(id, f);
        st.fileBytes.put(id, pick.data);
        return obj("sysFileEntity", f.deepCopy());
    }

    private JsonObject newFileUpload(Req r) {
        need(r.json != null && r.json.isJsonArray() && r.json.getAsJsonArray().size() > 0, "没有需要保存的文件");
        JsonArray out = new JsonArray();
        for (JsonElement e : r.json.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            String name = s(in, "fileName");
            need(name != null, "文件名不能为空");
            String bucketKey = null;
            for (String k : st.ossObjects.keySet()) if (k.endsWith("/" + name)) bucketKey = k;
            JsonObject f = obj("fileId", st.id("F"), "fileName", name,
                    "fileUrl", s(in, "fileUrl") != null ? s(in, "fileUrl") : bucketKey != null ? server.url() + "/oss/" + bucketKey : null,
                    "fileType", s(in, "fileType"), "fileSize", (int) Store.num(in, "fileSize"), "stored", bucketKey != null);
            st.files.put(s(f, "fileId"), f);
            out.add(f.deepCopy());
        }
        return obj("sysFileEntitys", out);
    }

    private JsonObject tsportInfo(Req r) {
        need(r.json != null && r.json.isJsonObject(), "缺少运输信息");
        JsonObject row = event(r);
        row.add("tsportInfo", r.json.deepCopy());
        st.tsportInfos.add(row);
        JsonObject next = st.stop(r.str("nextWayBillAddressId"));
        long est = (long) Store.num(r.obj(), "estimateTime");
        if (next != null && est > 0)
            next.addProperty("planArriveTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + est * 1000)));
        return ok("上报成功", "tsportInfo", r.json.deepCopy());
    }

    private JsonObject insertBatch(Req r) {
        need(r.json != null && r.json.isJsonArray(), "轨迹数据必须是数组");
        JsonObject last = null;
        for (JsonElement e : r.json.getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("_memberNo", s(r.driver, "memberNo"));
            st.tracks.add(row);
            last = row;
        }
        JsonObject v = st.vehicles.get(s(r.driver, "vehicleId"));
        if (last != null && v != null && taken(v)) {
            put(v, "latitude", Store.num(last, "latitude"), "longitude", Store.num(last, "longitude"));
            if (s(last, "placeName") != null) v.addProperty("address", s(last, "placeName"));
        }
        return ok("上报成功", "count", r.json.getAsJsonArray().size());
    }

    private JsonObject arriveDestination(Req r) {
        need(r.json != null && r.json.isJsonObject(), "缺少到达信息");
        JsonObject row = event(r);
        row.add("destinationParam", r.json.deepCopy());
        st.arrivals.add(row);
        JsonObject a = st.stop(r.str("addressWaybillId"));
        if (a != null) {
            put(a, "transportKilom", Store.num(r.obj(), "actualTsportDistance"), "transportTime", (int) Store.num(r.obj(), "actualTsportTime"),
                    "arriveTime", Store.now());
        }
        return ok("上报成功", "destinationParam", r.json.deepCopy());
    }

    private JsonObject getTags(Req r) {
        JsonArray tags = new JsonArray();
        tags.add("driver");
        if (s(r.driver, "businessCity") != null) tags.add("city_" + s(r.driver, "businessCity"));
        if (s(r.driver, "vehicleId") != null) tags.add("vehicle_" + s(r.driver, "vehicleId"));
        return obj("alias", s(r.driver, "memberNo"), "tags", tags);
    }

    // ================================================================ external (self) orders

    private List<JsonObject> openOrders(Req r, String storeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.selfOrders.values())
            if (s(r.driver, "memberNo").equals(s(o, "_memberNo")) && s(o, "waybillId") == null && (storeId == null || storeId.equals(s(o, "storeId")))) out.add(o);
        return out;
    }

    private boolean bound(Req r, String supplyMemberNo) {
        for (JsonElement e : arr(r.driver, "supplyMemberNos")) if (e.getAsString().equals(supplyMemberNo)) return true;
        return false;
    }

    private JsonObject depotOut(Req r, JsonObject d) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"storeId", "storeName", "address", "lat", "lng", "supplyMemberNo"}) o.add(k, d.get(k));
        JsonArray contacts = new JsonArray();
        for (JsonElement e : arr(d, "contacts")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("storeId", s(d, "storeId"));
            contacts.add(c);
        }
        o.add("depotContacts", contacts);
        JsonArray orders = new JsonArray();
        for (JsonObject so : openOrders(r, s(d, "storeId"))) orders.add(pub(so));
        o.add("selfWaybills", orders);
        return o;
    }

    private JsonObject frequentSupplyList(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(r.driver, "supplyMemberNos")) {
            JsonObject side = st.supplySides.get(e.getAsString()), o = new JsonObject();
            if (side == null) continue;
            put(o, "driverMemberNo", s(r.driver, "memberNo"), "supplyMeberNo", s(side, "supplyMemberNo"), "supplyName", s(side, "supplyName"));
            JsonArray depots = new JsonArray();
            for (JsonElement de : arr(side, "depots")) depots.add(depotOut(r, de.getAsJsonObject()));
            o.add("depots", depots);
            list.add(o);
        }
        return obj("frequentSupplyList", list);
    }

    private JsonObject supplyDepots(Req r) {
        String sup = r.str("supplyMemberNo", "supplyMeberNo");
        need(sup != null && st.supplySides.containsKey(sup) && bound(r, sup), "未绑定该货源方");
        JsonArray list = new JsonArray();
        for (JsonElement de : arr(st.supplySides.get(sup), "depots")) list.add(depotOut(r, de.getAsJsonObject()));
        return obj("supplyDepots", list);
    }

    /** Builds or updates a SelfWayBill from the request body; the order stays open until collected. */
    private JsonObject saveOrder(Req r, JsonObject into, String storeId) {
        JsonObject b = r.obj();
        need(r.str("orderNo") != null, "请填写订单编号");
        need(r.str("receiveAddress") != null, "请填写收货地址");
        need(r.str("contacts") != null && r.str("phone") != null, "请填写收货联系人和电话");
        JsonObject o = into != null ? into : new JsonObject();
        if (into == null) {
            put(o, "selfWaybillId", st.id("SWB"), "receiveAddressId", st.id("RA"), "rowCreateTime", Store.now(), "_memberNo", s(r.driver, "memberNo"));
        }
        for (String k : new String[]{"orderNo", "contacts", "phone", "receiveAddress", "region", "remark", "lat", "lng", "contactName", "contactPhone"})
            o.addProperty(k, s(b, k));
        put(o, "storeId", storeId, "supplyMemberNo", storeId == null ? null : s(st.depots.get(storeId), "supplyMemberNo"));
        JsonArray lines = new JsonArray();
        for (JsonElement e : arr(b, "cargoInfos")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.remove("isClick");
            if (s(c, "cargoId") == null) c.addProperty("cargoId", st.id("CG"));
            c.addProperty("receiveAddressId", s(o, "receiveAddressId"));
            lines.add(c);
        }
        put(o, "cargoInfos", lines, "rowUpdateTime", Store.now());
        return o;
    }

    private JsonObject addOrder(Req r) {
        String storeId = r.str("storeId");
        JsonObject depot = storeId == null ? null : st.depots.get(storeId);
        need(depot != null && bound(r, s(depot, "supplyMemberNo")), "请选择仓库");
        JsonObject existing = null;
        for (JsonObject o : openOrders(r, null))
            if (r.str("selfWaybillId") != null ? r.str("selfWaybillId").equals(s(o, "selfWaybillId")) : s(o, "orderNo").equals(r.str("orderNo"))) existing = o;
        JsonObject o = saveOrder(r, existing, storeId);
        o.addProperty("status", "UNCOLLECTED");
        st.selfOrders.put(s(o, "selfWaybillId"), o);
        return ok(existing != null ? "订单已更新" : "保存成功", "selfWaybillId", s(o, "selfWaybillId"));
    }

    private JsonObject addStopFromOrder(JsonObject wb, JsonObject order) {
        int sort = 0;
        for (JsonObject a : stops(wb)) sort = Math.max(sort, a.get("sort").getAsInt());
        JsonObject src = order.deepCopy();
        src.addProperty("receiveMode", 0);
        JsonObject a = st.newStop(wb, src, sort + 1, "GOODS_TO_RECEIVED");
        st.setCargo(a, order.getAsJsonArray("cargoInfos"));
        put(order, "receiveAddressId", s(a, "addressWaybillId"), "waybillId", s(wb, "waybillId"), "status", "COLLECTED");
        return a;
    }

    private JsonObject insertOrder(Req r) {
        JsonObject wb = own(r, r.str("waybillId", "wayBillId"));
        need("WAYBILL_SELF_TAKING".equals(s(wb, "waybillType")), "只有自营运单可以追加收货地址");
        need("IN_TRANSIT".equals(s(wb, "status")), "运单当前为" + statusText(s(wb, "status")) + "，不能追加收货地址");
        JsonObject o = saveOrder(r, null, s(wb, "storeId"));
        st.selfOrders.put(s(o, "selfWaybillId"), o);
        JsonObject a = addStopFromOrder(wb, o);
        wb.addProperty("rowUpdateTime", Store.now());
        st.recalc(wb);
        return ok("添加成功", "addressWaybillId", s(a, "addressWaybillId"));
    }

    private JsonObject delOrder(Req r) {
        for (JsonObject o : openOrders(r, null))
            if (s(o, "orderNo").equals(r.str("orderNo"))) {
                st.selfOrders.remove(s(o, "selfWaybillId"));
                return ok("删除成功");
            }
        throw new ApiError(1, "订单不存在或已揽收");
    }

    private JsonObject collectGoods(Req r) {
        JsonArray nos = arr(r.obj(), "orderNoList");
        need(nos.size() > 0, "请选择要揽收的订单");
        JsonObject depot = r.str("storeId") == null ? null : st.depots.get(r.str("storeId"));
        need(depot != null, "请选择仓库");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : nos) {
            JsonObject hit = null;
            for (JsonObject o : openOrders(r, s(depot, "storeId"))) if (s(o, "orderNo").equals(e.getAsString())) hit = o;
            need(hit != null, "订单不存在或已揽收: " + e.getAsString());
            orders.add(hit);
        }
        String now = Store.now();
        JsonObject wb = st.newWaybill("SW" + now.replaceAll("\\D", "").substring(0, 8) + st.id(""), r.driver, depot, "IN_TRANSIT", now, now);
        wb.addProperty("waybillType", "WAYBILL_SELF_TAKING");
        if (r.str("storeContacts") != null) wb.addProperty("depotContacts", r.str("storeContacts"));
        if (r.str("storeContactsPhone") != null) wb.addProperty("depotPhone", r.str("storeContactsPhone"));
        wb.addProperty("_startMillis", System.currentTimeMillis());
        for (JsonObject o : orders) addStopFromOrder(wb, o);
        st.recalc(wb);
        return ok("揽货成功", "waybillId", s(wb, "waybillId"));
    }

    private JsonObject cancelAddressWaybill(Req r) {
        JsonObject a = ownStop(r), wb = st.waybills.get(s(a, "waybillId"));
        need("WAYBILL_SELF_TAKING".equals(s(wb, "waybillType")), "只有自营运单可以取消收货地址");
        need(!received(s(a, "status")), "该地址已签收或已取消");
        put(a, "status", "WAYBILL_ADDRESS_CANCEL", "rowUpdateTime", Store.now());
        if (allDone(wb)) setStatus(wb, "FINISH");
        st.recalc(wb);
        return ok("已取消该收货地址");
    }

    private JsonObject orderInfo(Req r) {
        JsonObject hit = null;
        for (JsonObject o : st.selfOrders.values())
            if (s(r.driver, "memberNo").equals(s(o, "_memberNo")) && s(o, "orderNo").equals(r.str("orderNo")) && (hit == null || s(o, "waybillId") == null)) hit = o;
        need(hit != null, "订单不存在");
        return obj("orderInfo", pub(hit));
    }

    /** Keyword place search: the first seed district named in the keywords, at its centre ("lng,lat"); else no POI. */
    private JsonObject placeText(Req r) {
        // Unlike the AMap place search, which matches POIs across its whole map, returns each
        // found POI's own name and pages through them, this answers at most one POI. It is found
        // only when the keywords contain a seed district name, and it is named with the whole
        // keyword string. The key, city, offset and page parameters are never read here, so a
        // request with a missing or invalid key still gets status "1", which AMap would not give.
        String kw = r.str("keywords");
        JsonArray pois = new JsonArray();
        for (Map.Entry<String, JsonElement> e : st.seed.getAsJsonObject("regions").entrySet())
            for (JsonElement d : e.getValue().getAsJsonArray()) {
                JsonObject o = d.getAsJsonObject();
                if (kw != null && pois.size() == 0 && kw.contains(s(o, "name")))
                    pois.add(obj("name", kw, "cityname", e.getKey(), "adname", s(o, "name"), "location", s(o, "lng") + "," + s(o, "lat")));
            }
        return obj("status", "1", "info", "OK", "count", String.valueOf(pois.size()), "pois", pois);
    }

    private JsonObject regionInfo(Req r) {
        String name = r.str("name", "city");
        need(name != null, "缺少城市名称");
        JsonObject all = st.seed.getAsJsonObject("regions");
        String city = name;
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : all.entrySet())
            if (e.getKey().contains(name) || name.contains(e.getKey())) {
                city = e.getKey();
                list = e.getValue().getAsJsonArray().deepCopy();
            }
        return obj("city", city, "regionList", list);
    }

    // ================================================================ helpers

    private static JsonObject ok(String msg, Object... kv) {
        return with(obj(kv), "msg", msg);
    }

    private static JsonObject with(JsonObject o, String key, String value) {
        o.addProperty(key, value);
        return o;
    }

    private static void need(boolean cond, String msg) {
        if (!cond) throw new ApiError(1, msg);
    }

    private static String phone(String p) {
        need(p != null && p.matches("1\\d{10}"), "手机号格式不正确");
        return p;
    }

    /** Copy without internal ("_") keys. */
    static JsonElement pub(JsonElement e) {
        if (e == null || e.isJsonNull() || e.isJsonPrimitive()) return e;
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(pub(x));
            return a;
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet())
            if (!en.getKey().startsWith("_")) o.add(en.getKey(), pub(en.getValue()));
        return o;
    }

    private static JsonArray slice(List<JsonObject> all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(pub(all.get(i)));
        return out;
    }

    private JsonObject event(Req r) {
        return obj("memberNo", s(r.driver, "memberNo"), "time", Store.now());
    }

    private String abs(String url) {
        return url != null && url.startsWith("/") ? server.url() + url : url;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, StandardCharsets.UTF_8.name()).replace("+", "%20");
        } catch (Exception e) {
            return s;
        }
    }
}
