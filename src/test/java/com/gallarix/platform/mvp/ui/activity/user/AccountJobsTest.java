/*
 * Drives the app's account screens end to end under Robolectric against a local PlatformServer,
 * and checks both what the screens show and what the server's store holds. Each test starts from
 * the welcome screen through startApp, which reruns the application's onCreate so it sees the
 * server address that setUp wrote into the "default_name" preferences. Robolectric records started
 * intents but does not launch them, so follow takes the next intent a screen started and builds
 * that activity by hand. Network answers arrive on other threads, so waitFor alternately advances
 * the main looper and sleeps until a condition holds or ten seconds pass.
 */
package com.gallarix.platform.mvp.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallarix.platform.OpenScreens;
import com.gallarix.platform.R;
import com.gallarix.platform.app.PlatformApplication;
import com.gallarix.platform.jiguang.JReceiver;
import com.gallarix.platform.mvp.model.api.Api;
import com.gallarix.platform.mvp.ui.activity.WelcomeActivity;
import com.gallarix.platform.mvp.ui.activity.main.MainActivity;
import com.gallarix.stubserver.PlatformServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * The account jobs from the app's start against the stand-in server: register, the "me" page with name and phone
 * changes, the messages, and log out. Driver 13800000001 (password 123456) has 14 messages, 5 of them unread.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The driver the logged-in tests use; login() sends it with PASSWORD_MD5.
     */
    private static final String PHONE = "13800000001";
    /**
     * An already hashed password that login() sends as it stands, unlike the screens, which take
     * the typed password.
     */
    private static final String PASSWORD_MD5 = "e14fcd72fc01736928c70c08a0328de5";
    /**
     * Read at class load, before any test runs, so tearDown can put the static Api.APP_DOMAIN back
     * after each test.
     */
    private static final String DEFAULT_DOMAIN = Api.APP_DOMAIN;
    private PlatformServer server;
    private PlatformApplication app;

    @Before
    public void setUp() {
        // Port 0 lets the server pick a free port, and server.url() then carries that port.
        server = PlatformServer.start(0);
        app = (PlatformApplication) RuntimeEnvironment.getApplication();
        // Written before startApp reruns app.onCreate, so the app's requests go to this test's
        // server.
        prefs("default_name").edit().putString("app_domain", server.url()).commit();
    }

    @After
    public void tearDown() {
        OpenScreens.destroyAll();
        Api.APP_DOMAIN = DEFAULT_DOMAIN;
        server.stop();
    }

    // ------------------------------------------------------------------ the jobs

    @Test
    public void registerWithTheCodeThenLogIn() {
        // A phone the server does not know yet, so the store has no driver for it until
        // registration succeeds.
        String phone = "13900000009";
        Activity login = startApp();
        assertEquals(LoginActivity.class, login.getClass());
        // The login form is this dialog, which the test keeps so it can switch it to password
        // login later.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = follow(login, RegisterActivity.class);

        // empty fields: the screen refuses without asking the server
        register.findViewById(R.id.btn_submit).performClick();
        idle();
        assertFalse(register.isFinishing());

        type(register, R.id.et_user, phone);
        register.findViewById(R.id.tv_send_sms_code).performClick();
        // The code is read from the server's record of sent SMS codes, not from a message.
        waitFor("code sent", () -> server.lastSmsCode(phone) != null);
        String code = server.lastSmsCode(phone);
        // Types a code that surely differs from the real one: "000000", or "111111" when the real
        // code happens to be "000000".
        type(register, R.id.et_sms, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.et_pwd, "654321");
        // the request shows the loading dialog until the answer is in
        int shown = ShadowDialog.getShownDialogs().size();
        register.findViewById(R.id.btn_submit).performClick();
        waitFor("wrong code answered", () -> ShadowDialog.getShownDialogs().size() > shown
                && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(register.isFinishing());
        // The wrong code created no driver on the server.
        assertNull(server.store().driverByPhone(phone));

        type(register, R.id.et_sms, code);
        register.findViewById(R.id.btn_submit).performClick();
        waitFor("registered", register::isFinishing);
        assertNotNull(server.store().driverByPhone(phone));

        // back on the login dialog: phone and password
        dialog.findViewById(R.id.tv_switch).performClick();
        // Lets the dialog's switch to the phone and password form run before its fields are
        // filled.
        idle();
        ((EditText) dialog.findViewById(R.id.et_user)).setText(phone);
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText("654321");
        dialog.findViewById(R.id.btn_login).performClick();
        // A saved token marks a finished login; the login screen is then expected to have started
        // MainActivity.
        waitFor("logged in", () -> prefs("default_name").getString("token", null) != null);
        follow(login, MainActivity.class);
    }

    @Test
    public void changedNameShowsOnTheMePage() {
        ActivityController<UserActivity> me = openMePage();
        assertEquals(PHONE, text(me.get(), R.id.tv_phone));
        // Row 0 of the "me" page opens the personal data screen.
        PersonalDataActivity data = openRow(me, 0, PersonalDataActivity.class);
        type(data, R.id.et_name, "王师傅");
        data.findViewById(R.id.btn_submit).performClick();
        waitFor("saved", data::isFinishing);
        // Resuming the paused "me" page makes it show the changed name, which the next line
        // checks.
        back(me);
        assertEquals("王师傅", text(me.get(), R.id.tv_name));
        assertEquals("王师傅", server.store().driverByPhone(PHONE).get("userName").getAsString());
    }

    @Test
    public void changedPhoneLogsInAndTheOldOneNoLonger() {
        String phone = "13900000008";
        ActivityController<UserActivity> me = openMePage();
        ModifyPhoneActivity modify = openRow(me, 1, ModifyPhoneActivity.class);
        type(modify, R.id.et_user, phone);
        modify.findViewById(R.id.tv_send_sms_code).performClick();
        waitFor("code sent", () -> server.lastSmsCode(phone) != null);
        type(modify, R.id.et_sms, server.lastSmsCode(phone));
        modify.findViewById(R.id.btn_submit).performClick();
        waitFor("changed", modify::isFinishing);
        back(me);
        assertEquals(phone, text(me.get(), R.id.tv_phone));
        // login() uses the same password hash, so the new phone logs in with code 0 and the old
        // one gets a nonzero code.
        assertEquals(0, login(phone).get("code").getAsInt());
        assertTrue(login(PHONE).get("code").getAsInt() != 0);
    }

    @Test
    public void messagesPageReadOneAndReadAllClearsTheBadge() {
        ActivityController<UserActivity> me = openMePage();
        RecyclerView rows = me.get().findViewById(R.id.rv_list);
        // Row 2's badge shows while the driver has unread messages (5 of 14 here).
        waitFor("unread badge", () -> badge(rows).getVisibility() == View.VISIBLE);

        MessageActivity messages = openRow(me, 2, MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.rv_list);
        // The first page brings 10 rows; scrolling to the last row loads the rest, 14 in all,
        // counted without paginate's loading row.
        waitFor("first page", () -> count(list) == 10);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("second page", () -> count(list) == 14);

        // the newest message (MSG0014) is unread
        list.scrollToPosition(0);
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        int readColor = messages.getResources().getColor(R.color.msg_read);
        waitFor("shown read", () -> ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_content)).getCurrentTextColor() == readColor);
        // Only the tapped message changed on the server; the next newest is still unread.
        assertEquals("ALREADY_READ", serverStatus("MSG0014"));
        assertEquals("UNREAD", serverStatus("MSG0013"));

        messages.findViewById(R.id.tv_read_all).performClick();
        // MSG0010 was never tapped, so its read status can only come from the read-all request.
        waitFor("all read", () -> "ALREADY_READ".equals(serverStatus("MSG0010")));
        back(me);
        waitFor("badge cleared", () -> badge(rows).getVisibility() != View.VISIBLE);
    }

    @Test
    public void pushNotificationOpensTheMessages() {
        startLoggedIn();
        // An intent shaped like a JPush notification-opened broadcast, handed straight to the
        // receiver with no push service involved.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7)
                .putExtra("cn.jpush.android.ALERT", "您有新的运单待响应")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"WAYBILL_RECEIVED\"}");
        new JReceiver().onReceive(app, opened);
        // The receiver was given the application as its context, so the started intent is taken
        // from the application's shadow, not from a screen.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, started).setup().get();
        waitFor("messages", () -> count((RecyclerView) messages.findViewById(R.id.rv_list)) == 10);
    }

    @Test
    public void logOutDropsTheTokenAndTheNextStartOpensLogin() {
        ActivityController<UserActivity> me = openMePage();
        // Kept so the test can show afterwards that the server refuses it.
        String token = prefs("default_name").getString("token", null);
        me.get().findViewById(R.id.btn_login_out).performClick();
        // Logging out ends on another thread, so the test waits until the page has started its
        // next screen.
        waitFor("logged out", () -> shadowOf(me.get()).peekNextStartedActivity() != null);
        follow(me.get(), LoginActivity.class);
        assertNull(prefs("default_name").getString("token", null));
        // The server answers the dropped token with code 505.
        assertEquals(505, call("/driver-api/v1/driver/isUnreadMsg", "{}", token).get("code").getAsInt());

        // Closes every screen so the next start begins fresh; with no token the welcome screen
        // leads to login.
        OpenScreens.destroyAll();
        assertEquals(LoginActivity.class, startApp().getClass());
    }

    // ------------------------------------------------------------------ helpers

    /** Welcome, then wherever it leads. */
    private Activity startApp() {
        // Reruns the application's setup so it reads the preferences the test has just written.
        app.onCreate();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advances the main looper's clock 1100 ms so the welcome screen's timed step runs and
        // starts the next screen.
        idleFor(1100);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // The welcome screen leads to login or to the main screen; any other class counts as the
        // main screen.
        Class<? extends Activity> type = next.getComponent().getClassName().equals(LoginActivity.class.getName())
                ? LoginActivity.class : MainActivity.class;
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The saved login of 13800000001, as the login screen leaves it, the server address saved before it (setUp), then the start. */
    private MainActivity startLoggedIn() {
        JsonObject user = login(PHONE);
        prefs("default_name").edit().putString("token", user.get("token").getAsString())
                .putString("user_info", user.toString()).commit();
        MainActivity main = (MainActivity) startApp();
        // Gives the main screen's first looper work 500 ms of looper time before the test taps it.
        idleFor(500);
        return main;
    }

    /** The main screen's menu opens the "me" page. */
    private ActivityController<UserActivity> openMePage() {
        MainActivity main = startLoggedIn();
        // The menu button starts UserActivity, which the test then builds from the recorded
        // intent.
        main.findViewById(R.id.rl_menu).performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<UserActivity> me = Robolectric.buildActivity(UserActivity.class, intent).setup();
        idle();
        return me;
    }

    /** Taps a row of the "me" page; the page pauses while the next screen is open. */
    private <T extends Activity> T openRow(ActivityController<UserActivity> me, int position, Class<T> type) {
        RecyclerView rows = me.get().findViewById(R.id.rv_list);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Pausing here lets back() resume the page later, as returning from the opened screen
        // would.
        me.pause();
        return follow(me.get(), type);
    }

    private static void back(ActivityController<UserActivity> me) {
        me.resume();
        idle();
    }

    private static TextView badge(RecyclerView rows) {
        // Position 2 is the messages row, whose tv_tip is the unread badge.
        return rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_tip);
    }

    /** Rows of the app's adapter, which paginate wraps to add its loading row. */
    private static int count(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        try {
            // paginate's wrapper keeps the app's adapter in a field named "wrappedAdapter"; when
            // the field is missing, the list's own adapter is counted as it is.
            Field wrapped = adapter.getClass().getDeclaredField("wrappedAdapter");
            wrapped.setAccessible(true);
            adapter = (RecyclerView.Adapter<?>) wrapped.get(adapter);
        } catch (ReflectiveOperationException e) {
            // not wrapped
        }
        return adapter.getItemCount();
    }

    private String serverStatus(String messageId) {
        for (JsonObject m : server.store().messages())
            if (messageId.equals(m.get("messageId").getAsString())) return m.get("status").getAsString();
        return null;
    }

    private JsonObject login(String phone) {
        // The JSON is built by joining strings; the phones used are digits only, so nothing needs
        // escaping.
        return call("/driver-api/v1/driver/login", "{\"phone\":\"" + phone + "\",\"password\":\"" + PASSWORD_MD5
                + "\",\"loginType\":\"USER_PSWD\"}", null);
    }

    private JsonObject call(String path, String body, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            // The token header is sent only when one is given; login() passes null.
            if (token != null) c.setRequestProperty("token", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                // The "\A" delimiter makes the Scanner return the whole body as one token; an
                // empty body throws, which the catch below turns into a failure.
                return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (Exception e) {
            // Any failure, including an HTTP error status, which makes getInputStream throw, fails
            // the test.
            throw new AssertionError(e);
        }
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs the activity's create, start and resume steps before the test touches it.
        T next = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return next;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // Returns true so a call can sit inside a boolean condition.
        return true;
    }

    /** Lets the main thread run until the condition holds (network answers come from other threads). */
    private static void waitFor(String what, BooleanSupplier condition) {
        // A ten second wall-clock budget for the whole wait.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // Runs the main thread's queued and timed work 50 ms ahead, then sleeps 20 ms of real
            // time so network threads can deliver their answers.
            idleFor(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
