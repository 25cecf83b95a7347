/*
 * Exercises the app's background work against a PlatformServer, each test starting from a saved
 * login. It covers the upload queue kept in the database and drained by UploadService, push
 * registration and push messages, OSS file upload, and a closing check for debuggable builds.
 * setUp points both the API domain and OSS_ENDPOINT at the server and reruns onCreate.
 * startLoggedIn logs in through UserService, stores the token and user, and follows
 * WelcomeActivity to MainActivity. await and pause wait in real time, idling the main looper every
 * 100 ms so network threads can finish; tearDown undoes the static state the tests change.
 */
package com.gallarix.platform.app.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.utils.DeviceUtils;
import com.gallarix.platform.OpenScreens;
import com.gallarix.platform.R;
import com.gallarix.platform.app.PlatformApplication;
import com.gallarix.platform.common.Config;
import com.gallarix.platform.common.Constant;
import com.gallarix.platform.database.DataBase;
import com.gallarix.platform.database.helper.UploadHelper;
import com.gallarix.platform.database.table.Upload;
import com.gallarix.platform.mvp.model.CommonModel;
import com.gallarix.platform.mvp.model.api.Api;
import com.gallarix.platform.mvp.model.api.service.UserService;
import com.gallarix.platform.mvp.model.api.service.WaybillService;
import com.gallarix.platform.mvp.model.entity.DestinationParam;
import com.gallarix.platform.mvp.model.entity.User;
import com.gallarix.platform.mvp.model.entity.net.JGat;
import com.gallarix.platform.mvp.model.entity.net.UserInfo;
import com.gallarix.platform.mvp.model.entity.net.WayBillConfig;
import com.gallarix.platform.mvp.presenter.CommonPresenter;
import com.gallarix.platform.mvp.ui.activity.WelcomeActivity;
import com.gallarix.platform.mvp.ui.activity.external.model.VehicleTrack;
import com.gallarix.platform.mvp.ui.activity.main.MainActivity;
import com.gallarix.platform.mvp.ui.activity.user.MessageActivity;
import com.gallarix.platform.oss.OssConfig;
import com.gallarix.platform.utils.SharedPreferencesUtils;
import com.gallarix.stubserver.PlatformServer;
import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The background jobs, each from the app's start (a saved login) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private static final String PHONE = "13800000001";
    /**
     * The id of the driver's running waybill in the server's data; the queued transport info must
     * carry it.
     */
    private static final String RUNNING = "WB202405160108";
    /**
     * Captured before any test runs, so tearDown can put the static field back.
     */
    private static final String DEFAULT_DOMAIN = Api.APP_DOMAIN;
    private PlatformServer server;
    private PlatformApplication app;
    /**
     * Null unless a test calls startUploads, so tearDown destroys the service only then.
     */
    private ServiceController<UploadService> upload;

    @Before
    public void setUp() {
        server = PlatformServer.start(0);
        // OSS uploads go to the same server as the API calls.
        OssConfig.OSS_ENDPOINT = server.url();
        app = (PlatformApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("default_name", Context.MODE_PRIVATE).edit().putString("app_domain", server.url()).commit();
        // Rerun after the domain is saved, so the app's network setup uses it.
        app.onCreate();
    }

    @After
    public void tearDown() {
        if (upload != null) {
            upload.destroy();
        }
        // The push thread is held in a static field; quitting it and nulling the field keeps it
        // out of the next test.
        if (Constant.pushService != null) {
            Constant.pushService.quit();
            Constant.pushService = null;
        }
        // Replaces the static config, which a push in one test changes (car_lock_sure_distance
        // becomes 800).
        Config.wayBillConfig = new WayBillConfig();
        OpenScreens.destroyAll();
        Api.APP_DOMAIN = DEFAULT_DOMAIN;
        server.stop();
    }

    @Test
    public void transportInfoFromTheMainScreenWaitsOutTheServerDownThenLeavesTheQueue() {
        startLoggedIn();
        // Opening the main screen queues a TSPORTINFO row, and nothing else in this test inserts
        // one.
        await(() -> !queue().isEmpty());
        assertEquals("TSPORTINFO", queue().get(0).getType());
        // The port is kept so the server can come back at the address the app already uses.
        int port = server.port();
        server.stop();
        startUploads();
        // pause does not move the looper clock, so after five real seconds the single row is still
        // queued because its sends failed.
        pause(5); // one pass and its retry fail
        assertEquals(1, queue().size());

        server = PlatformServer.start(port);
        // the restarted server has forgotten the session: the driver's token is renewed
        app.getSharedPreferences("default_name", Context.MODE_PRIVATE).edit().putString("token", server.issueToken(PHONE)).commit();
        await(() -> queue().isEmpty()); // the next pass after the row type's 10 s interval
        // The first transport info the server stored must name the running waybill, which shows
        // that the queued row itself was delivered.
        assertEquals(RUNNING, server.store().tsportInfos().get(0).getAsJsonObject("tsportInfo").get("wayBillId").getAsString());
    }

    @Test
    public void anAcceptedAnswerWithoutTheEchoStillTakesTheRowOffTheQueue() {
        startLoggedIn();
        await(() -> !queue().isEmpty());
        pause(1);
        server.failNext(0, "上报成功"); // the next call is answered {"code":0,"msg":...} alone
        startUploads();
        await(() -> queue().isEmpty(), 5); // within the row type's 10 s interval: no second send
        // The server stored no transport info for the faked answer, yet the row left the queue: a
        // code 0 reply counts as success without the echoed data.
        assertEquals(0, server.store().tsportInfos().size());
    }

    @Test
    public void trackPointAndArrivalReachTheirEndpoints() {
        startLoggedIn();
        VehicleTrack track = new VehicleTrack();
        track.setLatitude(39.9087);
        track.setLongitude(116.471);
        track.setTimeStamp(System.currentTimeMillis());
        // getUpload turns the track into a queue row of its own type.
        UploadHelper.insertUploadData(track.getUpload());
        DestinationParam arrival = new DestinationParam();
        // The arrival targets the second address of the running waybill, read from the server's
        // data so the server can match it.
        arrival.setAddressWaybillId(server.store().waybill(RUNNING).getAsJsonArray("addressList").get(1).getAsJsonObject().get("addressWaybillId").getAsString());
        arrival.setActualTsportDistance(12000);
        arrival.setActualTsportTime(1800);
        // Built by hand: the row's body is the param's toString, its type is DESTINATION and its
        // id is the param's id.
        Upload row = new Upload(arrival.toString());
        row.setType("DESTINATION");
        row.setId(arrival.getId());
        UploadHelper.insertUploadData(row);

        startUploads();
        await(() -> queue().isEmpty());
        // Each endpoint's received body is matched against what was queued: the timestamp for the
        // track and the address waybill id for the arrival.
        assertEquals(track.getTimeStamp(), server.store().tracks().get(0).get("timeStamp").getAsLong());
        assertEquals(arrival.getAddressWaybillId(), server.store().arrivals().get(0).getAsJsonObject("destinationParam").get("addressWaybillId").getAsString());
    }

    @Test
    public void pushRegistrationBindsAliasAndTagsThenStops() throws InterruptedException {
        startLoggedIn();
        PushService push = Constant.pushService; // made on JPush's registration broadcast at the app's start
        assertNotNull(push);
        // Advances the looper clock ten seconds so the registration's delayed work on the main
        // thread runs.
        idle(10);
        // The thread must report isDestory, end within two seconds, and clear
        // Constant.pushService.
        await(push::isDestory);
        push.join(2000);
        assertFalse(push.isAlive());
        assertNull(Constant.pushService);
        // Exactly one abnormalMsg call reaches the server after registration.
        await(() -> server.store().abnormalMsgCalls().size() == 1);
        // The locally saved binding is checked: its alias is the driver's memberNo and its tags
        // include driver.
        JGat bound = SharedPreferencesUtils.getJGat();
        assertEquals("DRV0001", bound.getAlias());
        assertTrue(bound.getTags().contains("driver"));
    }

    @Test
    public void pushMessagesRefreshTheMainScreenAndConfigAndANotificationOpensMessages() throws Exception {
        MainActivity main = startLoggedIn();
        TextView action = main.findViewById(R.id.btn_action);
        // The first action label must appear before the waybill is reported abnormal through
        // WaybillService below.
        await(() -> "开始运输".equals(action.getText().toString()));
        Map<String, String> abnormal = new HashMap<>();
        abnormal.put("wayBillId", RUNNING);
        abnormal.put("reason", "车辆故障");
        ArmsUtils.obtainAppComponentFromContext(app).repositoryManager().obtainRetrofitService(WaybillService.class)
                .abnormalWaybill(abnormal).blockingFirst();

        // A custom message of type WAYBILL_REASSIGNMENT makes the main screen reload, and its text
        // is also spoken.
        JPushInterface.deliverCustomMessage(app, "运单", "您的运单已重新分配", "{\"type\":\"WAYBILL_REASSIGNMENT\",\"broadCast\":true}");
        await(() -> "去取货".equals(action.getText().toString())); // the next running waybill waits for pick-up
        List<String> texts = SpeechSynthesizer.getSpokenTexts(); // iFlytek, or the system's speech when it speaks Chinese
        // Where the spoken text is read depends on which speech path ran: the TextToSpeech shadow
        // when DeviceUtils holds one, otherwise the last entry recorded by SpeechSynthesizer.
        assertEquals("您的运单已重新分配", DeviceUtils.textToSpeech != null
                ? shadowOf(DeviceUtils.textToSpeech).getLastSpokenText() : texts.get(texts.size() - 1));

        // The data field is JSON inside a JSON string, hence the double escaping; its string "800"
        // ends up as the int 800.
        JPushInterface.deliverCustomMessage(app, "配置", "", "{\"type\":\"APP_CONFIG_DRIVER\",\"data\":\"{\\\"car_lock_sure_distance\\\":\\\"800\\\"}\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(800, Config.wayBillConfig.getCarLockSureDistance());

        // An AUDIT_PASS notification: sending its content intent must start MessageActivity with
        // the alert text as an extra.
        JPushInterface.deliverNotification(app, "消息", "您有一条新消息", "{\"type\":\"AUDIT_PASS\"}");
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("您有一条新消息", opened.getStringExtra(JPushInterface.EXTRA_ALERT));
    }

    @Test
    public void ossUploadLandsInTheStoreAndIsRegistered() throws Exception {
        MainActivity main = startLoggedIn();
        File photo = new File(app.getCacheDir(), "car.jpg");
        // The photo's bytes are known text, so the stored object can be compared byte for byte.
        byte[] bytes = "车辆照片".getBytes("UTF-8");
        Files.write(photo.toPath(), bytes);
        AppComponent component = ArmsUtils.obtainAppComponentFromContext(app);
        new CommonPresenter(component.rxErrorHandler(), new CommonModel(component.repositoryManager()), main)
                .uploadFile(Collections.singletonList(photo));

        // The upload has two effects to wait for: the object in OSS storage and a file record
        // registered with the API.
        await(() -> !server.store().ossObjects().isEmpty() && server.store().files().size() > 0);
        Map.Entry<String, byte[]> stored = server.store().ossObjects().entrySet().iterator().next();
        // The key sits under transport-pre/ and keeps the .jpg extension. The record's fileName is
        // the key without that prefix, so transport-pre/x.jpg gives x.jpg.
        assertTrue(stored.getKey().startsWith("transport-pre/") && stored.getKey().endsWith(".jpg"));
        assertArrayEquals(bytes, stored.getValue());
        // The last record is taken as the one for this upload.
        JsonObject record = server.store().files().get(server.store().files().size() - 1);
        assertEquals(stored.getKey().substring("transport-pre/".length()), record.get("fileName").getAsString());
        assertTrue(record.get("stored").getAsBoolean());
    }

    @Test
    public void aDebuggableBuildClosesFromTheMainScreen() {
        MainActivity main = startLoggedIn();
        // The flag is set only after the main screen is open, so the screen must close from the
        // periodic check rather than at start-up.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        idle(2); // the task service's ticks
        await(main::isFinishing, 5);
    }

    /** Logs the seeded driver in (as a returning user) and opens the app from its splash screen to the main screen. */
    private MainActivity startLoggedIn() {
        User user = new User(PHONE, null);
        // The password is sent as its MD5 hash.
        user.setPassword(ArmsUtils.encodeToMD5("123456"));
        UserInfo info = ArmsUtils.obtainAppComponentFromContext(app).repositoryManager()
                .obtainRetrofitService(UserService.class).login(user).blockingFirst();
        app.getSharedPreferences("default_name", Context.MODE_PRIVATE).edit()
                .putString("token", info.getToken()).putString("user_info", info.toString()).commit();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // One second of looper time lets the welcome screen start its next activity.
        idle(1);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from the started intent, so it receives its extras.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Runs the upload service the main screen started, one pass every 100 ms. */
    private void startUploads() {
        Intent intent;
        // Started services are taken in order, skipping others, until the UploadService intent;
        // the assert fails if the main screen started none.
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !UploadService.class.getName().equals(intent.getComponent().getClassName()));
        assertNotNull(intent);
        upload = Robolectric.buildService(UploadService.class, intent);
        // The 100 ms interval is set on the instance before create and startCommand run.
        upload.get().setMillis(100);
        // Calls onStartCommand with flags 0 and start id 1.
        upload.create().startCommand(0, 1);
    }

    private static List<Upload> queue() {
        // Reads every row of the upload table, so the list reflects the queue at this moment.
        return DataBase.getDaoSession().getUploadDao().loadAll();
    }

    private static void idle(int seconds) {
        // Unlike pause and await, this advances the looper clock, so delayed tasks due within the
        // span run at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Lets the main looper and the network run for real seconds without moving the clock. */
    private static void pause(int seconds) {
        // Runs seconds × 10 rounds of 100 ms, so pause(5) idles 50 times, about five seconds.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    private static void await(BooleanSupplier condition) {
        await(condition, 20);
    }

    /** Lets the main looper and the network run until the condition holds, at most the given real seconds. */
    private static void await(BooleanSupplier condition, int seconds) {
        // The condition is checked before each round, so the loop stops early once it holds. The
        // assert below fails the test if it still does not hold, for example after 200 rounds with
        // the default 20 seconds.
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }
}
