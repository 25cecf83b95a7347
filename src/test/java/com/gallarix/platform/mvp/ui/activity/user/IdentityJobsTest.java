/*
 * Fills a newly registered driver's identity and vehicle forms end to end under Robolectric with
 * native graphics, against a PlatformServer that also answers the OCR and face-comparison hosts.
 * setUp registers PHONE directly over HTTP, saves the token and user info, points the member's
 * preference file and OssConfig at the server, grants camera and storage permissions and reruns
 * app.onCreate. Each test starts from the welcome screen, follows the app to the main screen and
 * on to the form screens, and works the form RecyclerView by adapter position, scrolling each row
 * into view first. Photo picks and the liveness check are answered with activity results that
 * carry copies of files under stubs/server/images, and waitFor runs the main looper until server
 * answers land.
 */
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
import android.widget.Toast;

import com.gallarix.arms.photopicker.PhotoPicker;
import com.gallarix.platform.OpenScreens;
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
import com.sensetime.liveness.motion.MotionLivenessActivity;

import library.cdpdata.com.cdplibrary.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
    /**
     * A phone that setUp registers anew for every test.
     */
    private static final String PHONE = "13900000002";
    /**
     * Used as both the ID card number and the licence number that the OCR answers are expected to
     * fill in.
     */
    private static final String ID = "110101199003071233";
    private static final String DEFAULT_DOMAIN = Api.APP_DOMAIN;
    private PlatformServer server;
    /**
     * The token from registration, which http() sends on every call.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = PlatformServer.start(0).proxyThirdParties();
        // Photo uploads also go to this server, so uploaded paths in what is sent start with its
        // http address.
        OssConfig.OSS_ENDPOINT = server.url();
        // Asks for a registration code first, so that server.lastSmsCode can supply it to the
        // register call.
        http("GET", "/driver-api/v1/driver/getCode?phone=" + PHONE + "&getType=REGISTER", null);
        JsonObject user = http("POST", "/driver-api/v1/driver/register", "{\"phone\":\"" + PHONE + "\",\"shortMsgCode\":\""
                + server.lastSmsCode(PHONE) + "\",\"password\":\"e14fcd72fc01736928c70c08a0328de5\"}");
        token = user.get("token").getAsString();
        // The member number names the "<memberNo>_preference_name" file that the server address is
        // written into below.
        String memberNo = user.getAsJsonObject("memberEntity").get("memberNo").getAsString();
        PlatformApplication app = (PlatformApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("default_name", Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("user_info", user.toString()).commit();
        app.getSharedPreferences(memberNo + "_preference_name", Context.MODE_PRIVATE).edit()
                .putString("app_domain", server.url()).commit();
        // Granted ahead, so the camera and storage checks on the form screens pass without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Runs after the preferences are written, so the application's setup sees the token and
        // the server address.
        app.onCreate();
    }

    @After
    public void tearDown() {
        OpenScreens.destroyAll();
        // UserHelper keeps check data and auth info in static fields, which are cleared so nothing
        // carries over to the next test.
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
        // The adapter is set once the form's data has arrived from the server.
        waitFor("the form", () -> rows.getAdapter() != null);
        choose(rows, 0, "北京市");
        // Row 2 holds the ID photos; slot 0 is the front, whose OCR answer fills name (row 3), ID
        // number (row 4) and sex (row 5).
        pick(screen, rows, 2, 0, "id_card_front.png");
        waitFor("name and ID number", () -> "王小明".equals(text(rows, 3)) && ID.equals(text(rows, 4)));
        assertEquals("男", text(rows, 5));
        // Slot 1 is the back of the card, whose answer fills the expiry in row 6.
        pick(screen, rows, 2, 1, "id_card_back.png");
        waitFor("ID expiry", () -> "2035-06-01".equals(text(rows, 6)));
        // Row 8 holds the licence photos; the front fills the number (row 9), the start and end
        // dates (rows 10 and 11) and the class (row 12).
        pick(screen, rows, 8, 0, "driver_licence.png");
        waitFor("licence number", () -> ID.equals(text(rows, 9)));
        assertEquals("2016-05-10", text(rows, 10));
        assertEquals("2026-05-10", text(rows, 11));
        assertEquals("C1", text(rows, 12));
        pick(screen, rows, 8, 1, "driver_licence_back.png");
        // Row 13, the issuing office, is typed by hand.
        type(rows, 13, "北京市公安局公安交通管理局");

        // the bank card is required: the screen refuses and sends nothing
        click(rows, 17);
        assertNull(dialogWithButton(screen.getString(R.string.confirm_right)));
        assertFalse(server.store().driverByPhone(PHONE).has("identity"));

        type(rows, 15, "6222020200112233445");
        submit(rows, 17);
        waitFor("the vehicle screen", () -> started(screen) != null);
        assertEquals(CarryJoinVehicleActivity.class.getName(), started(screen).getComponent().getClassName());
        JsonObject sent = server.store().driverByPhone(PHONE).getAsJsonObject("identity");
        assertEquals("王小明", sent.get("driverName").getAsString());
        assertEquals(ID, sent.get("driverCartNo").getAsString());
        // The birth date sent is the 19900307 found inside ID, written as 1990-03-07.
        assertEquals("1990-03-07", sent.get("birthDate").getAsString());
        assertEquals("C1", sent.get("driversLicenseType").getAsString());
        // The city chosen by name in row 0 is sent as a code.
        assertEquals("110100", sent.get("businessCity").getAsString());
        // Two files are sent in certFileList, one for each side of the ID card.
        assertEquals(2, sent.getAsJsonArray("certFileList").size());
        // The second licence photo is sent as an uploaded http path, not as the local cache file.
        assertTrue(sent.getAsJsonArray("licenseFileList").get(1).getAsJsonObject().get("path").getAsString().startsWith("http"));
    }

    @Test
    public void theSavedAuditFillsTheFormAgainAndARejectedOneShowsItsReason() throws Exception {
        // The identity is sent directly, and the review then rejects it with a reason, so the
        // screen reopens with the saved audit.
        submitIdentity();
        server.reviewDriver(PHONE, false, "驾驶证照片不清晰，请重新上传");
        CarryJoinIdentityActivity screen = follow(startApp(), CarryJoinIdentityActivity.class);
        RecyclerView rows = screen.findViewById(R.id.auth_list);
        waitFor("the saved audit", () -> rows.getAdapter() != null && "王小明".equals(text(rows, 3)));
        assertEquals("北京市", text(rows, 0));
        assertEquals(ID, text(rows, 4));
        assertEquals("C1", text(rows, 12));
        assertEquals("6222020200112233445", text(rows, 15));
        // The rejection reason shows as the subtitle of row 16.
        assertEquals("驾驶证照片不清晰，请重新上传", ((TextView) row(rows, 16).findViewById(R.id.tv_subtitle)).getText().toString());
        // the restored city can still be changed
        choose(rows, 0, "天津市");
        assertEquals("天津市", text(rows, 0));
    }

    @Test
    public void vehiclePhotosFillTheFormAndAMatchingFaceSubmitsTheVehicle() throws Exception {
        submitIdentity();
        // A rejected review with a reason, after which vehicleScreen takes the app through the
        // identity screen to the vehicle form.
        server.reviewDriver(PHONE, false, "请补充车辆信息");
        CarryJoinVehicleActivity screen = vehicleScreen();
        RecyclerView rows = screen.findViewById(R.id.auth_list);
        // Row 1 holds the vehicle licence photos; slot 0's answer fills the plate (row 2), the
        // type (row 6) and the two dates (rows 8 and 9).
        pick(screen, rows, 1, 0, "vehicle_licence_main.png");
        waitFor("plate and type", () -> "京A12345".equals(text(rows, 2)) && "重型厢式货车".equals(text(rows, 6)));
        assertEquals("2018-06-12", text(rows, 8));
        assertEquals("2018-06-20", text(rows, 9));
        // 15 rows while the weights are still unknown.
        assertEquals(15, rows.getAdapter().getItemCount());
        pick(screen, rows, 1, 1, "vehicle_licence_sub.png");
        // Slot 1's answer fills the load (row 4) and the total mass (row 5); the 4800 kg total
        // makes the form grow.
        waitFor("weights", () -> "4800".equals(text(rows, 5)));
        assertEquals("2305", text(rows, 4));
        // above 4500 kg the three certificate sections replace use, issuing authority and identification code
        waitFor("certificate sections", () -> rows.getAdapter().getItemCount() == 24);
        // Slot 2 takes a third photo, from vehicle_45.png.
        pick(screen, rows, 1, 2, "vehicle_45.png");
        // Rows 3 and 10 are choice rows, for the plate colour and the energy type; these positions
        // hold only after the form has grown to 24 rows.
        choose(rows, 3, "黄色");
        choose(rows, 10, "柴油");
        // Row 12 is the permit photo, which fills rows 13 and 14; rows 16 and 20 take the
        // transport and qualification certificates the same way.
        pick(screen, rows, 12, 0, "operation_permit.png");
        waitFor("permit", () -> "110101001234".equals(text(rows, 13)) && "2026-12-31".equals(text(rows, 14)));
        pick(screen, rows, 16, 0, "transport_cert.png");
        waitFor("transport certificate", () -> "110101234567".equals(text(rows, 17)));
        pick(screen, rows, 20, 0, "qualification_cert.png");
        waitFor("qualification", () -> ID.equals(text(rows, 21)) && "2025-04-30".equals(text(rows, 22)));

        // A matching face lets the app send the vehicle and start the main screen.
        liveness(screen, rows, "face_wang.png");
        MainActivity main = follow(screen, MainActivity.class);
        assertNotNull(main);
        JsonObject vehicle = server.store().driverByPhone(PHONE).getAsJsonObject("vehicleAudit");
        assertEquals("京A12345", vehicle.get("plateNumber").getAsString());
        assertEquals("4800", vehicle.get("totalMass").getAsString());
        assertEquals("2305", vehicle.get("load").getAsString());
        assertEquals("110101234567", vehicle.get("licenseNo").getAsString());
        assertTrue(vehicle.getAsJsonObject("faceImg").get("path").getAsString().startsWith("http"));
        // The qualification certificate photo is also sent as an uploaded http path.
        assertTrue(vehicle.getAsJsonArray("seniorityNoFileList").get(0).getAsJsonObject().get("path").getAsString().startsWith("http"));
    }

    @Test
    public void aFaceThatFailsThreeTimesIsOfferedHumanReview() throws Exception {
        submitIdentity();
        // Saves a vehicle directly with a 3000 kg total mass, under 4500, so the form keeps its
        // short layout.
        http("POST", "/driver-api/v1/driver/vehicleExamine", "{\"plateNumber\":\"京A12345\",\"plateColor\":\"黄色\",\"load\":\"1500\","
                + "\"totalMass\":\"3000\",\"type\":\"4.2米厢式货车\",\"vehicleLength\":\"4200\",\"vehicleWidth\":\"1800\","
                + "\"vehicleHeight\":\"1900\",\"registerTime\":\"2018-06-12 00:00:00\",\"obtainTime\":\"2018-06-20\",\"energyType\":\"柴油\","
                + "\"useNature\":\"货运\",\"licenseOffice\":\"北京市公安局公安交通管理局\",\"identifyCode\":\"LGAX2A135J1012345\","
                + "\"licenseFileList\":[" + file(0, "VEHICLE_LICENSE") + "," + file(1, "VEHICLE_LICENSE") + "," + file(2, "VEHICLE_LICENSE") + "]}");
        server.reviewDriver(PHONE, false, "人脸与身份证不符");
        CarryJoinVehicleActivity screen = vehicleScreen();
        RecyclerView rows = screen.findViewById(R.id.auth_list);
        // The vehicle form is filled again from the vehicle saved above.
        waitFor("the saved vehicle", () -> "京A12345".equals(text(rows, 2)));
        // Each attempt sends a face that fails the comparison; the human review dialog is expected
        // only after the third.
        for (int attempt = 1; attempt <= 3; attempt++) {
            liveness(screen, rows, "face_other.png");
            waitFor("comparison " + attempt, () -> "人脸识别失败，请再次尝试".equals(toast()));
            // Cleared so the next attempt waits for a toast of its own.
            ShadowToast.reset();
            assertEquals(attempt == 3, dialogWithButton("人工审核") != null);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** The identity the driver sent before: what the identity job fills in, with its four photos on the server. */
    private void submitIdentity() throws Exception {
        http("POST", "/driver-api/v1/driver/examine", "{\"driverName\":\"王小明\",\"driverCartNo\":\"" + ID + "\",\"driverSex\":\"男\","
                + "\"cartExpiry\":\"2035-06-01\",\"driversLicenseCode\":\"" + ID + "\",\"driversLicenseTime\":\"2016-05-10\","
                + "\"driversLicenseTimeEnd\":\"2026-05-10\",\"driversLicenseType\":\"C1\",\"bankCard\":\"6222020200112233445\","
                + "\"licenseOffice\":\"北京市公安局公安交通管理局\",\"businessCity\":\"110100\",\"businessCityName\":\"北京市\","
                + "\"birthDate\":\"1990-03-07\",\"auditType\":\"REGISTER\",\"certFileList\":[" + file(1, "IDENTITY_CARD") + ","
                + file(2, "IDENTITY_CARD") + "],\"licenseFileList\":[" + file(1, "DRIVER_LICENSE") + "," + file(2, "DRIVER_LICENSE") + "]}");
    }

    private String file(int sort, String type) {
        // Builds a file entry whose fileId is "F" plus the type and sort, and whose path points
        // under the server's /files/.
        return "{\"fileId\":\"F" + type + sort + "\",\"path\":\"" + server.url() + "/files/F" + type + sort + "\",\"resourceType\":\""
                + type + "\",\"sort\":" + sort + "}";
    }

    /** From the app's start to the vehicle screen: the identity screen, filled again from the saved audit, sent as it is. */
    private CarryJoinVehicleActivity vehicleScreen() {
        CarryJoinIdentityActivity identity = follow(startApp(), CarryJoinIdentityActivity.class);
        RecyclerView rows = identity.findViewById(R.id.auth_list);
        waitFor("the saved audit", () -> rows.getAdapter() != null && ID.equals(text(rows, 4)));
        // Sends the identity form as it was filled from the saved audit.
        submit(rows, 17);
        CarryJoinVehicleActivity screen = follow(identity, CarryJoinVehicleActivity.class);
        // The vehicle form's adapter is set once its data arrives.
        waitFor("the vehicle form", () -> ((RecyclerView) screen.findViewById(R.id.auth_list)).getAdapter() != null);
        return screen;
    }

    /**
     * Saves the vehicle form, confirms, and answers the liveness screen (the SenseTime stand-in, which needs its
     * licence: none is here) as the SDK does after a passed check: its face image saved where the SDK keeps it.
     */
    private static void liveness(Activity screen, RecyclerView rows, String face) throws Exception {
        // The form's last row is its submit button; submit also confirms the dialog.
        submit(rows, rows.getAdapter().getItemCount() - 1);
        ShadowActivity.IntentForResult check = shadowOf(screen).getNextStartedActivityForResult();
        // The start is also recorded as a plain start; taking it here keeps started() and follow()
        // from seeing the liveness screen.
        shadowOf(screen).getNextStartedActivity();
        assertEquals(MotionLivenessActivity.class.getName(), check.intent.getComponent().getClassName());
        // The app passes a non-empty API key to the liveness screen.
        assertFalse(check.intent.getStringExtra(Constant.APIKEYKEY).isEmpty());
        // The face image goes where MotionLivenessActivity.getResultImage() points; the result
        // itself carries no data.
        File image = MotionLivenessActivity.getResultImage();
        image.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/server/images", face), image.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(screen).receiveResult(check.intent, Activity.RESULT_OK, null);
        idle();
    }

    private MainActivity startApp() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advances the looper's clock 1100 ms so the welcome screen moves on.
        idleFor(1100);
        return follow(welcome, MainActivity.class);
    }

    /** Waits for the next screen the given one starts, and starts it. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Waits instead of idling once, because the next screen may start only after a network
        // answer.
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
        waitFor("row " + position, () -> {
            // Scrolls on every try because only rows that are laid out have a view holder; idleFor
            // returns true so the layout can run inside the condition.
            rows.scrollToPosition(position);
            return idleFor(20) && rows.findViewHolderForAdapterPosition(position) != null;
        });
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** An input row's text, or a choice row's shown value. */
    private static String text(RecyclerView rows, int position) {
        View row = row(rows, position);
        // Takes the row's first EditText, searched depth first; rows without one show their value
        // in tv_tip.
        EditText input = find(row, EditText.class);
        if (input != null) return input.getText().toString();
        return ((TextView) row.findViewById(R.id.tv_tip)).getText().toString();
    }

    private static void type(RecyclerView rows, int position, String text) {
        find(row(rows, position), EditText.class).setText(text);
        // Lets any handlers the typed text triggers run before the next step.
        idle();
    }

    private static void click(RecyclerView rows, int position) {
        row(rows, position).findViewById(R.id.btn_submit).performClick();
        idle();
    }

    /** Taps the list's button and confirms in the dialog it opens. */
    private static void submit(RecyclerView rows, int position) {
        click(rows, position);
        // The confirm dialog's positive button carries the R.string.confirm_right text.
        dialogWithButton(rows.getContext().getString(R.string.confirm_right)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps a choice row and picks the entry with this text in the dialog it opens. */
    private static void choose(RecyclerView rows, int position, String entry) {
        row(rows, position).performClick();
        idle();
        RecyclerView list = null;
        // When several showing dialogs have a select_list, the last one in the shown order is
        // used.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.select_list) != null) list = d.findViewById(R.id.select_list);
        }
        // Only the entries currently laid out as children are searched.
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
        // The picker was started for a result; its plain start record is then taken as well.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity();
        // The copy goes into the cache dir, so the app gets a real file path to read.
        File photo = new File(screen.getCacheDir(), image);
        Files.copy(Paths.get("stubs/server/images", image), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ArrayList<String> selected = new ArrayList<>();
        selected.add(photo.getPath());
        // The selection comes back as a list with one path under PhotoPicker's key.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, selected));
        idle();
    }

    /** The text of the app's own toast (ArmsUtils.makeText), whose view carries it. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast was shown; otherwise the text is read from the toast view's
        // tv_content.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_content)).getText().toString();
    }

    /** The shown dialog with a button of this text. */
    private static AlertDialog dialogWithButton(String text) {
        idle();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                // Both the positive and the negative button are checked for the text.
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
        // Depth first, checking the view itself before its children, so the first match in layout
        // order wins.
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
        // A 20 second wall-clock budget for the whole wait.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            // Runs 50 ms of the main looper's work, then sleeps 10 ms of real time for the network
            // threads.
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
        // The token from setUp goes on every request; it is null only during the register calls.
        if (token != null) c.setRequestProperty("token", token);
        // A body, when given, is sent as JSON; the GET for the code passes none.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
            // Any answer with a nonzero code fails the test, with the whole answer as the message.
            assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
            return answer;
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        // Reads until read() returns -1, gathering every byte of the answer.
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }
}
