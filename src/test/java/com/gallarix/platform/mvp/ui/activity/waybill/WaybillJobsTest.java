/*
 * End-to-end Robolectric tests that drive the driver app's waybill screens from its launch screen
 * against a PlatformServer started per test, then check both the widgets and the server's stored
 * records. setUp adds extra waybills to the seed, starts the server, logs in over HTTP and writes
 * the login and server address into the app's preferences before re-running the application's
 * onCreate. Each test opens screens by clicking and then calls follow, which turns the intent a
 * screen just started into a built activity. Network answers arrive on other threads, so every
 * check that depends on one goes through waitFor, which alternates advancing the paused main
 * looper with short real sleeps. The private post and get helpers let a test change or read server
 * state directly without going through the UI.
 */
package com.gallarix.platform.mvp.ui.activity.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gallarix.arms.photopicker.PhotoPicker;
import com.gallarix.platform.OpenScreens;
import com.gallarix.platform.R;
import com.gallarix.platform.app.PlatformApplication;
import com.gallarix.platform.jiguang.PushHelper;
import com.gallarix.platform.mvp.model.api.Api;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.ui.activity.WelcomeActivity;
import com.gallarix.platform.mvp.ui.activity.main.MainActivity;
import com.gallarix.platform.mvp.ui.activity.other.MoreSetActivity;
import com.gallarix.platform.mvp.ui.activity.other.WebActivity;
import com.gallarix.platform.mvp.ui.activity.waybill.child.CargoDetailActivity;
import com.gallarix.platform.mvp.ui.activity.waybill.detail.DetailActivity;
import com.gallarix.platform.mvp.ui.activity.waybill.modify.ModifyLineActivity;
import com.gallarix.platform.mvp.ui.activity.waybill.modify.ModifyLocationActivity;
import com.gallarix.platform.oss.OssConfig;
import com.gallarix.stubs.amap.ShadowAMap;
import com.gallarix.stubserver.PlatformServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The waybill jobs, each from the app's start (welcome, then the main screen with the saved login) against the
 * stand-in server, seeded with waybills for driver 13800000001.
 */
@RunWith(RobolectricTestRunner.class)
public class WaybillJobsTest {
    /**
     * Driver phone sent in setUp's login request; the login answer supplies the token and the
     * saved user record.
     */
    private static final String PHONE = "13800000001";
    /**
     * Read once, when the class is initialised, so tearDown can write back the domain that was in
     * place before any test ran and a domain set during one test does not carry into the next.
     */
    private static final String DEFAULT_DOMAIN = Api.APP_DOMAIN;
    /**
     * A new server for each test: started in setUp from that test's seed file and stopped in
     * tearDown.
     */
    private PlatformServer server;
    /**
     * JUnit builds a new instance for each test, so this is still null during setUp's login post,
     * which therefore goes without the token header; every later post carries it.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // The seed path is relative to the working directory; the file must hold a JSON object
        // with a "waybills" array, which the loop below appends to.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // 31 more waybills in each list tab, older than the seeded ones, so every tab has a second page of 30
        String[] statuses = {"PENDING_RESPONSE", "WAITING_DELIVERY", "FINISH"};
        // 3 statuses times 31 waybills gives 93 extra records; ids follow "WB2023" + status index
        // + four-digit row, so s=1, i=7 gives WB202310007, and ids never collide across tabs.
        for (int s = 0; s < statuses.length; s++) {
            for (int i = 0; i < 31; i++) {
                // A fresh stop object on each pass, so no JsonObject is shared between waybills;
                // the street number i keeps the addresses distinct.
                JsonObject stop = JsonParser.parseString("{\"receiveAddress\":\"北京市东城区王府井大街" + i + "号\",\"lat\":39.914,"
                        + "\"lng\":116.41,\"contacts\":\"李先生\",\"phone\":\"13700009999\",\"cargo\":[]}").getAsJsonObject();
                JsonObject w = JsonParser.parseString("{\"supplyMemberNo\":\"SUP001\",\"storeId\":\"ST001\",\"useTime\":\"2023-01-01 08:00:00\"}")
                        .getAsJsonObject();
                w.addProperty("waybillId", String.format("WB2023%d%04d", s, i));
                w.addProperty("status", statuses[s]);
                // Status index s picks the day and i picks the minute: s=2, i=5 gives "2023-01-03
                // 07:05:00", all in 2023 and so older than the seeded 2024 waybills.
                w.addProperty("rowCreateTime", String.format("2023-01-%02d 07:%02d:00", s + 1, i));
                JsonArray stops = new JsonArray();
                stops.add(stop);
                w.add("stops", stops);
                seed.getAsJsonArray("waybills").add(w);
            }
        }
        // The server takes its seed as a file path, so the extended seed is written to a temporary
        // file, removed when the JVM exits.
        File seedFile = File.createTempFile("seed", ".json");
        seedFile.deleteOnExit();
        Files.write(seedFile.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // Every later address is read back from server.url() rather than built from the number
        // passed here.
        server = PlatformServer.start(0, seedFile.getPath());
        // Uploads go to this server, which is why confirmPickUpNearTheDepotWithPhotos can count
        // them in server.store().ossObjects().
        OssConfig.OSS_ENDPOINT = server.url();

        // the saved login, as the login screen leaves it, and the stand-in as the app's server
        JsonObject user = post("/driver-api/v1/driver/login", "{\"phone\":\"" + PHONE
                + "\",\"password\":\"e14fcd72fc01736928c70c08a0328de5\",\"loginType\":\"USER_PSWD\"}");
        // The token taken from the login answer is saved in the preferences and also sent as a
        // header by post.
        token = user.get("token").getAsString();
        // Robolectric creates the application before @Before runs, so the preferences below are
        // written after that first start.
        PlatformApplication app = (PlatformApplication) RuntimeEnvironment.getApplication();
        // commit writes synchronously, so both the login and the domain are stored before onCreate
        // below reads its settings.
        app.getSharedPreferences("default_name", Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("user_info", user.toString()).commit();
        app.getSharedPreferences("DRV0001_preference_name", Context.MODE_PRIVATE).edit()
                .putString("app_domain", server.url()).commit();
        // Runs the application's start-up again, now with the saved login and this server as the
        // app's domain.
        app.onCreate();
        // Static flag that the receipt test waits on before submitting; it is cleared so a value
        // left by an earlier test does not hold back this test's messages.
        com.gallarix.platform.utils.CommonUtils.SNACKBAR_ISLODDING = false;
    }

    @After
    public void tearDown() {
        // Open screens are closed first, while the server is still running; the shared static
        // domain is then reset and the server stopped.
        OpenScreens.destroyAll();
        Api.APP_DOMAIN = DEFAULT_DOMAIN;
        server.stop();
    }

    // ------------------------------------------------------------------ the jobs

    @Test
    public void listPagesPastTheFirstPageAndRefreshes() throws Exception {
        // The driver starts away from every stop, so no screen acts on being near one.
        WaybillActivity list = openList(startApp(39.95, 116.40));
        // Per tab, the count after two pages: 31 added waybills plus the seeded ones of that
        // status, so tab 0 holds 37 = 30 on the first page and 7 on the second.
        int[] totals = {37, 35, 45};
        for (int i = 0; i < 3; i++) {
            list.viewPager.setCurrentItem(i);
            RecyclerView rows = tabList(list, i);
            WaybillFragment tab = (WaybillFragment) fragment(list, i);
            waitFor("first page of tab " + i, () -> tab.mWaybills.size() == 30);
            // Scrolling to the last bound row is what asks the tab for its next page; the wait
            // confirms that the second page was appended rather than replacing the first.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            int total = totals[i];
            waitFor("second page of tab " + i, () -> tab.mWaybills.size() == total);
        }
        // back on the first tab, whose view was rebuilt: it reloads (one waybill accepted meanwhile) and pages again
        post("/driver-api/v1/driver/operateWayBill", "{\"wayBillId\":\"WB202405200100\",\"wayBillStatus\":\"WAITING_DELIVERY\"}");
        // Moving from tab 2 to tab 0 means tab 0's view is created again, and that new view loads
        // its first page afresh.
        list.viewPager.setCurrentItem(0);
        RecyclerView rows = tabList(list, 0);
        WaybillFragment waiting = (WaybillFragment) fragment(list, 0);
        waitFor("reloaded first page", () -> waiting.mWaybills.size() == 30 && !ids(waiting).contains("WB202405200100"));
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitFor("second page again", () -> waiting.mWaybills.size() == 36);
        // the push an accepted waybill sends: the first page again, without it; the 已完成 tab, whose view is gone, stays
        // out (its refresh reached the gone view: the exception a device ends the app on)
        assertEquals(Collections.emptyList(), uncaughtWhile(() -> {
            post("/driver-api/v1/driver/operateWayBill", "{\"wayBillId\":\"WB202405200101\",\"wayBillStatus\":\"WAITING_DELIVERY\"}");
            PushHelper.push("FRESH_WAYBILL_LIST");
            waitFor("refreshed first page", () -> waiting.mWaybills.size() == 30 && !ids(waiting).contains("WB202405200101"));
            // Extra looper time so callbacks that arrive after tab 0's refresh, including any for
            // tab 2, run inside the check.
            idleFor(500);
        }));
    }

    @Test
    public void aTabThatLosesItsViewBeforeTheAnswerEndsItsRequest() throws Exception {
        WaybillActivity list = openList(startApp(39.95, 116.40));
        list.viewPager.setCurrentItem(1);   // on 进行中 all three tabs have views
        WaybillFragment waiting = (WaybillFragment) fragment(list, 0);
        // Waits for tab 2 to have its view before its fragment is read, so the fragment is not
        // null.
        tabList(list, 2);
        WaybillFragment finished = (WaybillFragment) fragment(list, 2);
        waitFor("all tabs loaded", () -> waiting.mWaybills.size() == 30 && finished.mWaybills.size() == 30);
        post("/driver-api/v1/driver/operateWayBill", "{\"wayBillId\":\"WB202405200101\",\"wayBillStatus\":\"WAITING_DELIVERY\"}");
        // pageWayBill answers come 1500 ms late, so the refresh below is still waiting for its
        // answer when the pager switch removes tab 2's view.
        server.answerLate("/driver-api/v1/driver/pageWayBill", 1500);
        assertEquals(Collections.emptyList(), uncaughtWhile(() -> {
            PushHelper.push("FRESH_WAYBILL_LIST");
            idle();
            // From tab 0 the pager keeps views only for tabs 0 and 1, so tab 2's view is destroyed
            // while its refresh is still waiting.
            list.viewPager.setCurrentItem(0);   // the pager destroys the 已完成 view before its answer
            assertNull(finished.getView());
            waitFor("待响应 refreshed", () -> waiting.mWaybills.size() == 30 && !ids(waiting).contains("WB202405200101"));
            // Gives tab 2's late answer time to arrive and be handled, with no view to write into,
            // while the handler is still being watched.
            idleFor(1000);
        }));
    }

    @Test
    public void detailShowsHeaderStopsAndTheButtonsItsStatusAllows() {
        // on the road, the first of three stops delivered
        DetailActivity detail = openDetail(startApp(39.95, 116.40), "WB202405160108");
        assertEquals("北京市朝阳区酒仙桥路10号", text(detail, R.id.tv_address));
        assertEquals("取货时间:2024-05-16 10:30:00", text(detail, R.id.tv_time));
        assertEquals("订单编号:WB202405160108", text(detail, R.id.tv_order_no));
        assertEquals("运输费用:¥178.72", text(detail, R.id.tv_cost));
        List<String> stops = texts(rows(detail));
        assertTrue(stops.containsAll(Arrays.asList("北京市朝阳区建国路88号", "已达到目的地", "北京市海淀区中关村大街27号")));
        // Only texts that are exactly two digits, a colon and two digits count, so the two open
        // stops give 2 and the delivered stop gives none.
        assertEquals(2, stops.stream().filter(t -> t.matches("\\d\\d:\\d\\d")).count());   // arrival estimates of the open stops
        assertEquals("开始运输", text(detail, R.id.btn_action_left));
        assertEquals("运单异常", text(detail, R.id.btn_action_right));
        // at the next stop the driver may confirm receipt
        ShadowAMap.setLocation(fix(39.9836, 116.3161));
        waitFor("receipt allowed", () -> "确认收货".equals(text(detail, R.id.btn_action_left)));
    }

    @Test
    public void acceptNeedsTheAgreementThenStartsPickUp() {
        DetailActivity detail = openDetail(startApp(39.95, 116.40), "WB202405200101");
        assertEquals("确认响应", text(detail, R.id.btn_action_left));
        // Without the agreement checkbox the click only shows a toast; the server status is
        // checked to prove no request changed it.
        detail.findViewById(R.id.btn_action_left).performClick();
        idle();
        assertEquals("请先同意网络运输协议", toast());
        assertEquals("PENDING_RESPONSE", status("WB202405200101"));

        ((CheckBox) detail.findViewById(R.id.cb_read)).setChecked(true);
        detail.findViewById(R.id.btn_action_left).performClick();
        waitFor("accepted", () -> "去取货".equals(text(detail, R.id.btn_action_left)));
        assertEquals("WAITING_DELIVERY", status("WB202405200101"));

        // The same left button, now labelled for pick-up, moves the waybill to IN_TRANSIT on the
        // server.
        detail.findViewById(R.id.btn_action_left).performClick();
        waitFor("pick-up started", () -> "IN_TRANSIT".equals(status("WB202405200101")));
    }

    @Test
    public void refuseWithAReasonClosesTheDetailAndLeavesTheWaitingList() {
        WaybillActivity list = openList(startApp(39.95, 116.40));
        tabList(list, 0);
        WaybillFragment tab = (WaybillFragment) fragment(list, 0);
        waitFor("waiting list", () -> tab.mWaybills.size() == 30);
        // The detail is opened by clicking the row in tab 0 rather than by a direct intent, so the
        // list is on screen when the refusal finishes the detail.
        DetailActivity detail = openDetail(list, "WB202405200101");
        detail.findViewById(R.id.btn_action_right).performClick();
        RefuseActivity refuse = follow(detail, RefuseActivity.class);
        type(refuse.mDetailList, "车辆故障");
        click(refuse.mDetailList, R.id.btn_waybill_refused);
        waitFor("refused", () -> refuse.isFinishing() && detail.isFinishing());
        assertEquals("DRIVER_REFUSE", status("WB202405200101"));
        // The tab must reload by itself after the refusal; the refused id must not be in the 30
        // rows it shows.
        waitFor("list reloaded", () -> tab.mWaybills.size() == 30 && !ids(tab).contains("WB202405200101"));
    }

    @Test
    public void confirmPickUpNearTheDepotWithPhotos() throws Exception {
        // IN_TRANSIT, goods not yet loaded; the driver stands at the depot ST001
        post("/driver-api/v1/driver/operateWayBill", "{\"wayBillId\":\"WB202405190102\",\"wayBillStatus\":\"WAITING_DELIVERY\"}");
        post("/driver-api/v1/driver/operateWayBill", "{\"wayBillId\":\"WB202405190102\",\"wayBillStatus\":\"IN_TRANSIT\"}");
        DetailActivity detail = openDetail(startApp(39.9765, 116.4932), "WB202405190102");
        assertEquals("确认上货", text(detail, R.id.btn_action_left));
        detail.findViewById(R.id.btn_action_left).performClick();
        PickUpConfirmActivity pickUp = follow(detail, PickUpConfirmActivity.class);
        waitFor("pick-up form", () -> pickUp.mDetailList.getAdapter() != null && pickUp.mDetailList.getChildCount() > 0);
        pickPhoto(pickUp, pickUp.mDetailList);
        click(pickUp.mDetailList, R.id.btn_waybill_inspection);
        waitFor("inspected", pickUp::isFinishing);
        JsonObject wb = server.store().waybill("WB202405190102");
        // The upload must reach three places: the first address's status, one file record on the
        // waybill, and one object stored through the OSS endpoint set in setUp.
        assertEquals("GOODS_TO_RECEIVED", wb.getAsJsonArray("addressList").get(0).getAsJsonObject().get("status").getAsString());
        assertEquals(1, wb.getAsJsonArray("waybillFiles").size());
        assertEquals(1, server.store().ossObjects().size());
        waitFor("detail in delivery", () -> "开始运输".equals(text(detail, R.id.btn_action_left)));
    }

    @Test
    public void confirmReceiptWithTheSentCodeAfterAWrongOne() {
        // IN_TRANSIT, first stop delivered, the driver at the second stop (北京市海淀区中关村大街27号 of WB202405160108)
        JsonObject stop = server.store().waybill("WB202405160108").getAsJsonArray("addressList").get(1).getAsJsonObject();
        DetailActivity detail = openDetail(startApp(stop.get("lat").getAsDouble(), stop.get("lng").getAsDouble()), "WB202405160108");
        assertEquals("确认收货", text(detail, R.id.btn_action_left));
        detail.findViewById(R.id.btn_action_left).performClick();
        WayBillReceiveConfirmActivity receive = follow(detail, WayBillReceiveConfirmActivity.class);
        waitFor("receive form", () -> receive.mDetailList.getAdapter() != null && receive.mDetailList.getChildCount() > 0);
        String stopId = stop.get("addressWaybillId").getAsString();

        View codeRow = row(receive.mDetailList, ListItem.ItemType.INPUT);
        // Clicking the send-code tip makes the server store a code for this stop, which the test
        // then reads back through lastReceiveCode instead of receiving it.
        tip((ViewGroup) codeRow, "发送验证码").performClick();
        waitFor("code sent", () -> server.lastReceiveCode(stopId) != null);
        String code = server.lastReceiveCode(stopId);
        // A visible text containing "s" inside the code row is taken as the running countdown that
        // replaces the send-code tip.
        waitFor("countdown", () -> tip((ViewGroup) row(receive.mDetailList, ListItem.ItemType.INPUT), "s") != null);

        // Whichever of the two six-digit strings differs from the real code is typed, so the first
        // attempt is always wrong.
        type(receive.mDetailList, code.equals("000000") ? "111111" : "000000");
        // one snackbar shows at a time: the refusal would be dropped while an earlier message still shows
        waitFor("earlier messages gone", () -> !com.gallarix.platform.utils.CommonUtils.SNACKBAR_ISLODDING);
        click(receive.mDetailList, R.id.btn_waybill_receive);
        // The refusal appears somewhere in the window's views, so the whole decor view is searched
        // for a text ending in the error message.
        waitFor("wrong code refused", () -> texts((ViewGroup) receive.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.endsWith("收货验证码错误")));
        assertFalse(receive.isFinishing());
        // After the wrong code the stop's stored status must still be unchanged and the form still
        // open.
        assertEquals("GOODS_TO_RECEIVED", server.store().waybill("WB202405160108").getAsJsonArray("addressList").get(1)
                .getAsJsonObject().get("status").getAsString());

        type(receive.mDetailList, code);
        click(receive.mDetailList, R.id.btn_waybill_receive);
        waitFor("received", receive::isFinishing);
        assertEquals("RECEIVED_GOODS", server.store().waybill("WB202405160108").getAsJsonArray("addressList").get(1)
                .getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void reportAbnormal() {
        DetailActivity detail = openDetail(startApp(39.95, 116.40), "WB202405170107");
        assertEquals("运单异常", text(detail, R.id.btn_action_right));
        detail.findViewById(R.id.btn_action_right).performClick();
        AbnormalActivity abnormal = follow(detail, AbnormalActivity.class);
        type(abnormal.mDetailList, "货物破损");
        click(abnormal.mDetailList, R.id.btn_waybill_abnormal);
        waitFor("reported", abnormal::isFinishing);
        assertEquals("ABNORMAL_WAY_BILL", status("WB202405170107"));
    }

    @Test
    public void oneStopAndItsCargoLines() {
        DetailActivity detail = openDetail(startApp(39.95, 116.40), "WB202405170107");
        // Position 1 is a stop row: its address is among the texts of the stop screen that opens.
        rows(detail).findViewHolderForAdapterPosition(1).itemView.performClick();
        com.gallarix.platform.mvp.ui.activity.waybill.child.DetailActivity stop =
                follow(detail, com.gallarix.platform.mvp.ui.activity.waybill.child.DetailActivity.class);
        waitFor("stop rows", () -> rows(stop).getChildCount() > 0);
        assertTrue(texts(rows(stop)).contains("北京市东城区东直门外大街42号"));
        clickSpan(tip(rows(stop), "货物明细"));
        CargoDetailActivity cargo = follow(stop, CargoDetailActivity.class);
        // The expected cargo lines come from the server's store for the second address of
        // WB202405170107, keyed by its addressWaybillId.
        JsonArray lines = server.store().cargoOf(server.store().waybill("WB202405170107").getAsJsonArray("addressList")
                .get(1).getAsJsonObject().get("addressWaybillId").getAsString());
        RecyclerView cargoRows = cargo.findViewById(R.id.way_bill_list);
        // Waits until the adapter holds as many items as the server has lines and at least one row
        // is laid out, so texts can read it.
        waitFor("cargo lines", () -> cargoRows.getAdapter().getItemCount() == lines.size() && cargoRows.getChildCount() > 0);
        JsonObject first = lines.get(0).getAsJsonObject();
        // A cargo line is shown as its name followed by its type in parentheses, such as "A(B)"
        // for name A and type B.
        assertTrue(texts(cargoRows).contains(first.get("cargoName").getAsString() + "(" + first.get("cargoType").getAsString() + ")"));
    }

    @Test
    public void correctTheDepotLocation() {
        DetailActivity detail = openDetail(startApp(39.95, 116.40), "WB202405170107");
        detail.findViewById(R.id.tv_distance).performClick();
        ModifyLocationActivity modify = follow(detail, ModifyLocationActivity.class);
        // Looper time for the location screen to open its popup window, which is then read as the
        // latest popup.
        idleFor(500);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_explain)).setText("仓库大门在南侧");
        popup.findViewById(R.id.btn_ok).performClick();
        waitFor("modified", modify::isFinishing);
        assertEquals("提交成功", toast());
        JsonObject depot = server.store().waybill("WB202405170107");
        // The submitted depot position equals the driver's start location from startApp, 39.95,
        // 116.40, within 1e-6.
        assertEquals(39.95, depot.get("lat").getAsDouble(), 1e-6);
        assertEquals(116.40, depot.get("lng").getAsDouble(), 1e-6);
    }

    @Test
    public void reorderTheStopsByDrag() throws Exception {
        DetailActivity detail = openDetail(startApp(39.95, 116.40), "WB202405170107");
        List<String> before = texts(rows(detail));
        // The menu item's title must be on screen before it is clicked through the shadow.
        waitFor("修改路线 in the title bar", () -> texts(detail.getWindow().getDecorView()).contains(detail.getString(R.string.modify_line)));
        shadowOf(detail).clickMenuItem(R.id.action_user_center);
        ModifyLineActivity line = follow(detail, ModifyLineActivity.class);
        RecyclerView rows = rows(line);
        waitFor("stops", () -> rows.getAdapter() != null && rows.getChildCount() == 2);
        // The drag is simulated by calling the private touch helper callback's onMove directly
        // with the holders at positions 0 and 1.
        Field f = ModifyLineActivity.class.getDeclaredField("mItemTouchHelperCallback");
        f.setAccessible(true);
        ((android.support.v7.widget.helper.ItemTouchHelper.Callback) f.get(line)).onMove(rows,
                rows.findViewHolderForAdapterPosition(0), rows.findViewHolderForAdapterPosition(1));
        idle();
        // After the move the sequence badges read 1 then 2 in the new row order.
        for (int i = 0; i < 2; i++) {   // the badges follow the new order
            assertEquals(String.valueOf(i + 1), ((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_sequence)).getText().toString());
        }
        line.findViewById(R.id.btn_ok).performClick();
        waitFor("saved", line::isFinishing);
        JsonArray stops = server.store().waybill("WB202405170107").getAsJsonArray("addressList");
        // The server keeps the stops in their stored order and records the new order in "sort":
        // the first stored stop now has 2, the second 1.
        assertEquals(2, stops.get(0).getAsJsonObject().get("sort").getAsInt());
        assertEquals(1, stops.get(1).getAsJsonObject().get("sort").getAsInt());
        waitFor("detail in the new order", () -> {
            List<String> now = texts(rows(detail));
            return now.indexOf("北京市东城区东直门外大街42号") >= 0
                    && now.indexOf("北京市东城区东直门外大街42号") < now.indexOf("北京市海淀区学院路35号");
        });
        // The order shown before the move is checked last, against the list taken at the start of
        // the test, to prove the order really changed.
        assertTrue(before.indexOf("北京市海淀区学院路35号") < before.indexOf("北京市东城区东直门外大街42号"));
    }

    @Test
    public void agreementsOpenWithTheServersProtocolText() {
        DetailActivity detail = openDetail(startApp(39.95, 116.40), "WB202405200101");
        // The agreement text's first clickable span opens the web screen with the transport
        // agreement.
        clickSpan((TextView) detail.findViewById(R.id.tv_agreement_txt));
        assertProtocol(follow(detail, WebActivity.class), "DRIVER_TRANSPORTATION_AGREEMENT");

        // the "me" page's 更多设置 row opens it
        detail.startActivity(new Intent(detail, MoreSetActivity.class));
        MoreSetActivity more = follow(detail, MoreSetActivity.class);
        waitFor("rows", () -> ((RecyclerView) more.findViewById(R.id.rv_list)).getChildCount() == 1);
        ((RecyclerView) more.findViewById(R.id.rv_list)).getChildAt(0).performClick();
        assertProtocol(follow(more, WebActivity.class), "DRIVER_REGISTRATION_AGREEMENT");
    }

    // ------------------------------------------------------------------ helpers

    private static Location fix(double lat, double lng) {
        // A Location with the "gps" provider and only latitude and longitude set.
        Location fix = new Location("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        return fix;
    }

    /** Welcome, then the main screen (the saved login), with the driver at lat/lng. */
    private MainActivity startApp(double lat, double lng) {
        // The location is set before any screen starts, so the first location the app reads is
        // this one.
        ShadowAMap.setLocation(fix(lat, lng));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Welcome moves on to the main screen only after looper time passes, so 1100 ms is
        // advanced before the started intent is read.
        idleFor(1100);
        MainActivity main = follow(welcome, MainActivity.class);
        idleFor(500);
        return main;
    }

    /** The tabbed list, through 我的运单 in the main screen's toolbar. */
    private WaybillActivity openList(Activity from) {
        idle();
        // performIdentifierAction returns true only when the toolbar menu handled the item; false
        // fails the test here instead of in follow.
        assertTrue(((Toolbar) from.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_waybill_list, 0));
        return follow(from, WaybillActivity.class);
    }

    private DetailActivity openDetail(Activity from, String waybillId) {
        // From the list the detail is reached by tapping the waybill's row in tab 0; from any
        // other screen by an intent carrying the id as PARAMS_DATA.
        if (from instanceof WaybillActivity) {
            RecyclerView rows = tabList((WaybillActivity) from, 0);
            int i = 0;
            while (!waybillId.equals(((WaybillFragment) fragment((WaybillActivity) from, 0)).mWaybills.get(i).getWaybillId())) i++;
            // The row is scrolled into view first, so findViewHolderForAdapterPosition finds a
            // bound holder.
            rows.scrollToPosition(i);
            idle();
            rows.findViewHolderForAdapterPosition(i).itemView.performClick();
        } else {
            from.startActivity(new Intent(from, DetailActivity.class).putExtra("PARAMS_DATA", waybillId));
        }
        DetailActivity detail = follow(from, DetailActivity.class);
        // Once rows exist, idleFor adds 400 ms and returns true, so the last pass lets the
        // remaining work finish before the screen is returned.
        waitFor("detail of " + waybillId, () -> rows(detail).getAdapter() != null
                && rows(detail).getChildCount() > 0 && idleFor(400));
        return detail;
    }

    /** The list of a list screen: the detail's stops, or the rows of the other screens. */
    private static RecyclerView rows(Activity screen) {
        // Only the waybill DetailActivity uses R.id.list; every other screen, including the child
        // DetailActivity and ModifyLineActivity, uses R.id.detail_list.
        View list = screen.findViewById(screen instanceof DetailActivity ? R.id.list : R.id.detail_list);
        return (RecyclerView) list;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String status(String waybillId) {
        return server.store().waybill(waybillId).get("status").getAsString();
    }

    private Fragment fragment(WaybillActivity list, int tab) {
        // FragmentPagerAdapter tags each page's fragment as "android:switcher:" + pager id + ":" +
        // position; the result is null until the pager has created that page.
        return list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab);
    }

    private RecyclerView tabList(WaybillActivity list, int tab) {
        // Waits for both the fragment and its view, since the pager can keep a fragment after
        // destroying its view.
        waitFor("tab " + tab, () -> fragment(list, tab) != null && fragment(list, tab).getView() != null);
        return ((WaybillFragment) fragment(list, tab)).wayBillList;
    }

    private static List<String> ids(WaybillFragment tab) {
        List<String> out = new ArrayList<>();
        // Ids in the order the tab holds its waybills.
        for (com.gallarix.platform.mvp.model.entity.net.Waybill.ListBean row : tab.mWaybills) out.add(row.getWaybillId());
        return out;
    }

    /** Every text shown in the list's rows that are bound (laid out). */
    private static List<String> texts(View view) {
        // The view must be a ViewGroup, or the cast throws; texts are collected depth first,
        // EditText contents included, and a RecyclerView only gives its attached rows.
        ViewGroup root = (ViewGroup) view;
        List<String> out = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof TextView) out.add(((TextView) v).getText().toString());
            if (v instanceof ViewGroup) out.addAll(texts((ViewGroup) v));
        }
        return out;
    }

    /** The first text view in the list whose text contains the given text. */
    private static TextView tip(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            // Only visible views that are not EditText count, so typed input never matches; a
            // parent's visibility is not checked.
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE && !(v instanceof EditText)
                    && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
            // The match is searched for again to be returned, which finds the same view as the
            // test before it.
            if (v instanceof ViewGroup && tip((ViewGroup) v, text) != null) return tip((ViewGroup) v, text);
        }
        // No match returns null, which clickSpan and the countdown wait both rely on.
        return null;
    }

    private static void clickSpan(TextView view) {
        assertNotNull(view);
        // The text must be a Spanned with at least one ClickableSpan, or the cast or the spans[0]
        // index throws; only the first span is clicked.
        ClickableSpan[] spans = ((Spanned) view.getText()).getSpans(0, view.getText().length(), ClickableSpan.class);
        spans[0].onClick(view);
        idle();
    }

    /** Scrolls the form to its first row of this type and returns the row's view. */
    private static View row(RecyclerView rows, ListItem.ItemType type) {
        com.gallarix.platform.mvp.ui.adapter.ListAdapter adapter = (com.gallarix.platform.mvp.ui.adapter.ListAdapter) rows.getAdapter();
        int row = 0;
        while (adapter.getItem(row).getType() != type) row++;
        // Scrolling and idling lay the row out, so its holder can be found by adapter position.
        rows.scrollToPosition(row);
        idle();
        return rows.findViewHolderForAdapterPosition(row).itemView;
    }

    /** Types into the form's (first) input row. */
    private static void type(RecyclerView rows, String text) {
        // The first EditText found in the first INPUT row gets the text.
        find(row(rows, ListItem.ItemType.INPUT), EditText.class).setText(text);
        idle();
    }

    /** Clicks the list's button with this id. */
    private static void click(RecyclerView rows, int id) {
        // The buttons sit at the form's end, so the list is scrolled to its last item before the
        // id is looked up among the attached rows.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        idle();
        View button = rows.findViewById(id);
        assertNotNull("no button " + id, button);
        button.performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        // Depth-first: the view itself is checked before its children, and the first match wins.
        if (type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the empty photo slot and answers the picker with one photo file. */
    private static void pickPhoto(Activity screen, RecyclerView rows) throws Exception {
        // Both permissions are granted up front, so tapping the slot goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView photos = find(row(rows, ListItem.ItemType.PHOTO_PICKER), RecyclerView.class);
        // The first child of the photo list is taken as the empty slot that opens the picker.
        photos.getChildAt(0).findViewById(R.id.img).performClick();
        idle();
        // The picker's intent is read back so that the result below is answered for that same
        // request.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = new File(screen.getCacheDir(), "goods.jpg");
        // A 40×30 bitmap written as JPEG at quality 90 gives the picker a real file to return.
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(photo)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> selected = new ArrayList<>();
        selected.add(photo.getPath());
        // The result carries the one file path under PhotoPicker's selected-photos key, the same
        // as a real pick would.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, selected));
        idle();
    }

    private static String toast() {
        // The text of the first TextView in the latest toast's view; with no toast shown,
        // getLatestToast gives null and this throws.
        return ((TextView) find(org.robolectric.shadows.ShadowToast.getLatestToast().getView(), TextView.class)).getText().toString();
    }

    private void assertProtocol(WebActivity web, String code) {
        // The same protocol record the app loads, fetched from the server to compare against.
        JsonObject protocol = JsonParser.parseString(get("/driver-api/v3/protocol/selectProtocolByCode?protocolCode=" + code))
                .getAsJsonObject().getAsJsonObject("data");
        ShadowWebView webView = shadowOf((android.webkit.WebView) web.findViewById(R.id.webview));
        waitFor("protocol " + code, () -> webView.getLastLoadData() != null);
        ShadowWebView.LoadData data = webView.getLastLoadData();
        // The loaded data is URL-decoded before its first 10 characters of content are looked for,
        // so content shorter than 10 characters would throw.
        assertTrue(java.net.URLDecoder.decode(data.data).contains(protocol.get("content").getAsString().substring(0, 10)));
        // The web screen's toolbar title must equal the protocol's header.
        assertEquals(protocol.get("protocolHeader").getAsString(), ((android.support.v7.widget.Toolbar) web.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Idling lets a pending startActivity run, so the shadow has recorded the intent.
        idle();
        // getNextStartedActivity consumes the intent, so a second follow from the same screen
        // reads the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new screen is built with the very intent that was started, so its extras such as
        // PARAMS_DATA arrive, and setup runs it through creation to resumed.
        T next = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return next;
    }

    /**
     * Like Runnable, but its steps may throw checked exceptions, which uncaughtWhile passes on.
     */
    interface Steps {
        void run() throws Exception;
    }

    /** What reaches the main thread's uncaught-exception handler (where a device ends the app) during the steps. */
    private static List<Throwable> uncaughtWhile(Steps steps) throws Exception {
        List<Throwable> uncaught = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Only exceptions passed to this thread's handler are collected; an exception thrown
        // directly out of the steps propagates to the test.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            steps.run();
        } finally {
            // The earlier handler is put back even when the steps throw.
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        return uncaught;
    }

    private static void idle() {
        // Runs the tasks that are due now without moving the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main thread; always true, for use inside waitFor conditions. */
    private static boolean idleFor(long ms) {
        // Advances the main looper's clock by ms and runs every task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return true;
    }

    /** Runs the main thread until the condition holds (network answers come from other threads). */
    private static void waitFor(String what, BooleanSupplier condition) {
        // The limit is 20 s of real time; each round advances the looper 50 ms and sleeps at least
        // 10 ms, so at most about 2000 rounds, roughly 100 s of looper time, pass before the test
        // fails.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idleFor(50);
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                // The real sleep gives threads that carry network answers time to post their
                // results to the looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private JsonObject post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // Sent only once the token is known, so setUp's login goes without it.
        if (token != null) c.setRequestProperty("token", token);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        JsonObject answer = JsonParser.parseString(read(c.getInputStream())).getAsJsonObject();
        // Any answer whose code is not 0 fails the test with the whole answer as the message.
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
        return answer;
    }

    private String get(String path) {
        try {
            // Checked exceptions are wrapped, so callers such as assertProtocol need no throws
            // clause.
            return read(new URL(server.url() + path).openStream());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String read(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        // All bytes are collected before decoding, so a UTF-8 character split across two reads is
        // still decoded whole.
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
