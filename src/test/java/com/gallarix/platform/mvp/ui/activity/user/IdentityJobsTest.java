package com.gallarix.platform.mvp.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gallarix.arms.integration.AppManager;
import com.gallarix.arms.photopicker.PhotoPicker;
import com.gallarix.platform.R;
import com.gallarix.platform.app.PlatformApplication;
import com.gallarix.platform.common.UserHelper;
import com.gallarix.platform.mvp.model.api.Api;
import com.gallarix.platform.mvp.ui.activity.WelcomeActivity;
import com.gallarix.platform.mvp.ui.activity.main.MainActivity;
import com.gallarix.platform.oss.OssConfig;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The identity and vehicle checks of a newly registered driver, each from the app's start (welcome, main screen,
 * which sends a driver whose registration is not submitted to the identity screen) against the stand-in server; the
 * OCR and face-comparison hosts are answered by the same stand-in through the JVM's proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentityJobsTest {
    private static final String PHONE = "13900000002";
    private static final String ID = "110101199003071233";
    private static final String DEFAULT_DOMAIN = Api.APP_DOMAIN;
    private PlatformServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = PlatformServer.start(0).proxyThirdParties();
        OssConfig.OSS_ENDPOINT = server.url();
        http("GET", "/driver-api/v1/driver/getCode?phone=" + PHONE + "&getType=REGISTER", null);
        JsonObject user = http("POST", "/driver-api/v1/driver/register", "{\"phone\":\"" + PHONE + "\",\"shortMsgCode\":\""
                + server.lastSmsCode(PHONE) + "\",\"password\":\"e10adc3949ba59abbe56e057f20f883e\"}");
        token = user.get("token").getAsString();
        String memberNo = user.getAsJsonObject("memberEntity").get("memberNo").getAsString();
        PlatformApplication app = (PlatformApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("default_name", Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("user_info", user.toString()).commit();
        app.getSharedPreferences(memberNo + "_preference_name", Context.MODE_PRIVATE).edit()
                .putString("app_domain", server.url()).commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        app.onCreate();
    }

    @After
    public void tearDown() {
        AppManager.getAppManager().killAll();
        UserHelper.setCheckData(null);
        UserHelper.setAuthInfo(null);
        Api.APP_DOMAIN = DEFAULT_DOMAIN;
        server.stop();
    }

    // ------------------------------------------------------------------ the jobs

    @Test
    public void identityPhotosFillTheFormAndSubmittingOpensTheVehicleScreen() throws Exception {
        CarryJoinIdentityActivity screen = follow(startApp(), CarryJoinIdentityActivity.class);
        RecyclerView rows = screen.findViewById(R.id.auth_list);
        waitFor("the form", () -> rows.getAdapter() != null);
        choose(screen, rows, 0, "北京市");
        pick(screen, rows, 2, 0, "id_card_front.png");
        waitFor("name and ID number", () -> "王小明".equals(text(rows, 3)) && ID.equals(text(rows, 4)));
        assertEquals("男", text(rows, 5));
        pick(screen, rows, 2, 1, "id_card_back.png");
        waitFor("ID expiry", () -> "2035-06-01".equals(text(rows, 6)));
        pick(screen, rows, 8, 0, "driver_licence.png");
        waitFor("licence number", () -> ID.equals(text(rows, 9)));
        assertEquals("2016-05-10", text(rows, 10));
        assertEquals("2026-05-10", text(rows, 11));
        assertEquals("C1", text(rows, 12));
        pick(screen, rows, 8, 1, "driver_licence_back.png");
        type(rows, 13, "北京市公安局公安交通管理局");

        // the bank card is required: the screen refuses and sends nothing
        click(rows, 16);
        assertNull(dialogWithButton(screen.getString(R.string.confirm_right)));
        assertFalse(server.store().driverByPhone(PHONE).has("identity"));

        type(rows, 15, "6222020200112233445");
        click(rows, 16);
        dialogWithButton(screen.getString(R.string.confirm_right)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the vehicle screen", () -> started(screen) != null);
        assertEquals(CarryJoinVehicleActivity.class.getName(), started(screen).getComponent().getClassName());
        JsonObject sent = server.store().driverByPhone(PHONE).getAsJsonObject("identity");
        assertEquals("王小明", sent.get("driverName").getAsString());
        assertEquals(ID, sent.get("driverCartNo").getAsString());
        assertEquals("1990-03-07", sent.get("birthDate").getAsString());
        assertEquals("C1", sent.get("driversLicenseType").getAsString());
        assertEquals("110100", sent.get("businessCity").getAsString());
        assertEquals(2, sent.getAsJsonArray("certFileList").size());
        assertTrue(sent.getAsJsonArray("licenseFileList").get(1).getAsJsonObject().get("path").getAsString().startsWith("http"));
    }

    // ------------------------------------------------------------------ helpers

    private MainActivity startApp() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleFor(1100);
        return follow(welcome, MainActivity.class);
    }

    /** Waits for the next screen the given one starts, and starts it. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        waitFor(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return next;
    }

    private static Intent started(Activity from) {
        return shadowOf(from).peekNextStartedActivity();
    }

    private static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        waitFor("row " + position, () -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** An input row's text, or a choice row's shown value. */
    private static String text(RecyclerView rows, int position) {
        View row = row(rows, position);
        EditText input = find(row, EditText.class);
        if (input != null) return input.getText().toString();
        return ((TextView) row.findViewById(R.id.tv_tip)).getText().toString();
    }

    private static void type(RecyclerView rows, int position, String text) {
        find(row(rows, position), EditText.class).setText(text);
        idle();
    }

    private static void click(RecyclerView rows, int position) {
        row(rows, position).findViewById(R.id.btn_submit).performClick();
        idle();
    }

    /** Taps a choice row and picks the entry with this text in the dialog it opens. */
    private static void choose(Activity screen, RecyclerView rows, int position, String entry) {
        row(rows, position).performClick();
        idle();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.select_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), TextView.class).getText().toString().equals(entry)) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        fail("no entry " + entry);
    }

    /** Taps a photo slot of a photo row and answers the picker with a copy of one of the stand-in's test images. */
    private static void pick(Activity screen, RecyclerView rows, int position, int slot, String image) throws Exception {
        RecyclerView photos = find(row(rows, position), RecyclerView.class);
        photos.getChildAt(slot).findViewById(R.id.img).performClick();
        idle();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity();
        File photo = new File(screen.getCacheDir(), image);
        Files.copy(Paths.get("stubs/server/images", image), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ArrayList<String> selected = new ArrayList<>();
        selected.add(photo.getPath());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, selected));
        idle();
    }

    /** The shown dialog with a button of this text. */
    private static AlertDialog dialogWithButton(String text) {
        idle();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                for (int b : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                    TextView button = ((AlertDialog) d).getButton(b);
                    if (button != null && text.equals(button.getText().toString())) return (AlertDialog) d;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return true;
    }

    /** Runs the main thread until the condition holds (network answers come from other threads). */
    private static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            idleFor(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private JsonObject http(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("token", token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
            return answer;
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }
}
