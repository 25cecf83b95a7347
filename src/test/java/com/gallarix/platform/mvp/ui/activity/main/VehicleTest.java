/*
 * Robolectric tests that drive the main screen's vehicle features against a local PlatformServer
 * started for each test, then check both the screen and the server's stored state. setUp points
 * the app's preferences and the static OSS endpoint at that server, grants permissions, fakes the
 * device location, passes from WelcomeActivity to MainActivity, and waits for the vehicle to load.
 * Tests tap views, answer photo picker requests through handBack, and poll with waitUntil, which
 * idles the main looper, until the server records the action or a toast appears. tearDown puts the
 * static endpoints back and stops the server, so each test starts from the same seed.
 */
package com.gallarix.platform.mvp.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallarix.platform.OpenScreens;
import com.gallarix.stubs.amap.ShadowAmapRouteActivity;
import org.robolectric.shadow.api.Shadow;
import com.gallarix.platform.R;
import com.gallarix.platform.app.PlatformApplication;
import com.gallarix.platform.common.Config;
import com.gallarix.platform.mvp.model.api.Api;
import com.gallarix.platform.mvp.model.entity.mtlist.ListFixedPhotoPicker;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListTxt;
import com.gallarix.platform.mvp.ui.activity.user.MyVehicleActivity;
import com.gallarix.platform.mvp.ui.adapter.ListAdapter;
import com.gallarix.platform.mvp.ui.activity.WelcomeActivity;
import com.gallarix.platform.mvp.ui.activity.navi.AMapRouteActivity;
import com.gallarix.platform.oss.OssConfig;
import com.gallarix.stubs.amap.ShadowAMap;
import com.gallarix.stubserver.PlatformServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** The vehicle on the main screen, from the app's start against the stand-in server (seeded driver, vehicle V001). */
@RunWith(RobolectricTestRunner.class)
public class VehicleTest {
    /**
     * Captured when the class loads, before any setUp changes these static fields, so tearDown can
     * restore them between tests.
     */
    private static final String DEFAULT_DOMAIN = Api.APP_DOMAIN;
    private static final String DEFAULT_OSS = OssConfig.OSS_ENDPOINT;
    /**
     * The vehicle sits here. 0.001 degrees of latitude is about 111 m, which is why the walking
     * route asserted later is 111 ± 5 m.
     */
    private static final double LAT = 39.9087, LNG = 116.3975;
    private PlatformServer server;
    private MainActivity main;

    /**
     * Gives setUp the running method's name, so it can choose the seed before the test body runs.
     */
    @Rule
    public TestName name = new TestName();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port. Only tests whose names start with
        // "returnTheCar" get the seed with the vehicle already taken. For example,
        // returnTheCarWithPhotos gets it and takeTheCarWithPhotosAndFace gets null.
        server = PlatformServer.start(0, name.getMethodName().startsWith("returnTheCar") ? takenSeed() : null);
        PlatformApplication app = (PlatformApplication) RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the domain and the token for this driver are stored
        // before app.onCreate and the activities below run.
        app.getSharedPreferences("default_name", Context.MODE_PRIVATE).edit().putString("app_domain", server.url())
                .putString("token", server.issueToken("13800000001")).commit();
        OssConfig.OSS_ENDPOINT = server.url();
        // Camera, storage and location are granted ahead of time, so no permission check stops the
        // photo or map flows.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        app.onCreate();
        ShadowAMap.setLocation(at(LAT + 0.001, LNG)); // about 110 m from the vehicle
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advancing the looper clock by one second runs the welcome screen's delayed work. The
        // activity it then starts is the intent handed to MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        // Tests begin only after the vehicle info has loaded, so the panel already holds the
        // server's data.
        waitUntil(() -> main.isLoadVehicleInfo);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        OpenScreens.destroyAll();
        Api.APP_DOMAIN = DEFAULT_DOMAIN;
        OssConfig.OSS_ENDPOINT = DEFAULT_OSS;
        server.stop();
    }

    @Test
    public void panelShowsTheServersVehicle() {
        View panel = main.findViewById(R.id.layout_car_panel);
        // Each expected value is the seeded vehicle V001's data, inserted into the app's own
        // format strings.
        assertEquals(String.format(main.getString(R.string.quantity_temp), "86%"), text(panel, R.id.tv_quantity));
        assertEquals(String.format(main.getString(R.string.life_temp), "172km"), text(panel, R.id.tv_life));
        assertEquals(String.format(main.getString(R.string.model_temp), "4.2米厢式货车"), text(panel, R.id.tv_model));
        assertEquals(String.format(main.getString(R.string.vehicle_no_temp), "京A12345"), text(panel, R.id.tv_vehicle_no));
        assertEquals("100m" + main.getString(R.string.icon_location), text(panel, R.id.tv_navi));
    }

    @Test
    public void controlReachesTheServerOnlyNearTheVehicle() {
        View control = main.findViewById(R.id.fl_control);
        // The device is about 110 m away here, so the honk is sent. The test waits until the
        // server has stored exactly one control.
        control.findViewById(R.id.car_honk).performClick();
        waitUntil(() -> server.store().vehicleControls().size() == 1);
        assertEquals(1, server.store().vehicle("V001").get("whistleCount").getAsInt());

        // A shift of 0.05 degrees puts the device about 5.5 km away. The idle delivers the new
        // location before the lock tap.
        ShadowAMap.setLocation(at(LAT + 0.05, LNG));
        shadowOf(Looper.getMainLooper()).idle();
        control.findViewById(R.id.car_lock).performClick();
        assertEquals(String.format(main.getString(R.string.un_vehicle_control_scope), Config.wayBillConfig.getCarLockSureDistance()),
                toast());
        // The count is still 1, so the out-of-range lock sent nothing.
        assertEquals(1, server.store().vehicleControls().size());
    }

    @Test
    public void takeTheCarWithPhotosAndFace() {
        main.findViewById(R.id.tv_take_car).performClick();
        submitPhotos();
        // the face photo, through the camera
        handBack(photo("face"));
        waitUntil(() -> main.getString(R.string.pick_car_success).equals(toast()));
        JsonObject action = server.store().carActions().get(0);
        assertEquals("GAIN_CAR", action.get("type").getAsString());
        // imgs holds only the three car photos. The face photo is not counted among them.
        assertEquals(3, action.getAsJsonArray("imgs").size());
        assertTrue(server.store().vehicle("V001").get("pickCar").getAsBoolean());
        waitUntil(() -> main.isLoadVehicleInfo);
    }

    @Test
    public void aFaceUploadThatFailsIsReported() throws Exception {
        main.findViewById(R.id.tv_take_car).performClick();
        submitPhotos();
        // Binding port 0 reserves a free port, and closing the socket at the end of the try leaves
        // nothing listening there. The endpoint changes only after the car photos are submitted,
        // so it is the face upload that cannot connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            OssConfig.OSS_ENDPOINT = "http://127.0.0.1:" + closed.getLocalPort();   // the file store out of reach
        }
        handBack(photo("face"));
        waitUntil(() -> "图片上传失败".equals(toast()));
        // A failed face upload leaves no car action on the server.
        assertTrue(server.store().carActions().isEmpty());
    }

    @Test
    public void returnTheCarWithPhotos() {
        // The seed from takenSeed marks the vehicle as taken, so the panel offers a return.
        main.findViewById(R.id.layout_car_panel).findViewById(R.id.tv_return_car).performClick();
        submitPhotos();
        waitUntil(() -> main.getString(R.string.return_car_success).equals(toast()));
        JsonObject action = server.store().carActions().get(0);
        assertEquals("RETURN_CAR", action.get("type").getAsString());
        assertEquals(3, action.getAsJsonArray("imgs").size());
        // After the return, the server has cleared pickCar.
        assertFalse(server.store().vehicle("V001").get("pickCar").getAsBoolean());
        waitUntil(() -> main.isLoadVehicleInfo);
    }

    @Test
    public void myVehicleShowsTheServersRows() {
        // the plate in the popup of the vehicle's marker on the map
        TextView plate = vehiclePopup().findViewById(R.id.tv_name);
        Spanned link = (Spanned) plate.getText();
        assertEquals("京A12345", link.toString());
        // Clicking the first clickable span in the plate text starts MyVehicleActivity. The shadow
        // records that start, and the next line reads it back.
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(plate);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MyVehicleActivity.class.getName(), opened.getComponent().getClassName());
        MyVehicleActivity mine = Robolectric.buildActivity(MyVehicleActivity.class, opened).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_list);
        // The adapter is set only after the list loads, so the test polls for it.
        waitUntil(() -> list.getAdapter() != null);
        List<ListItem> rows = ((ListAdapter) list.getAdapter()).getInfos();
        List<String> values = new ArrayList<>();
        // Rows 0 to 5 are text rows: plate, colour, model, weight, volume and address. Row 6 is
        // the photo picker, read separately below.
        for (int i = 0; i < 6; i++) {
            values.add(String.valueOf(((ListTxt) rows.get(i).getItem()).getValue()));
        }
        assertEquals(Arrays.asList("京A12345", "白色", "4.2米厢式货车", "1495kg", "16.8m3", "北京市东城区东长安街1号"), values);
        List<String> photos = ((ListFixedPhotoPicker) rows.get(6).getItem()).getTempPath();
        // Photo paths come back as absolute URLs on this server.
        assertEquals(Arrays.asList(server.url() + "/static/vehicle/v001-1.png", server.url() + "/static/vehicle/v001-2.png"), photos);
    }

    @Test
    public void goToTheCarByTheChosenMode() {
        TextView status = vehiclePopup().findViewById(R.id.tv_status);   // the vehicle's marker on the map
        assertEquals("去取车", status.getText().toString());
        status.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's decor view is searched depth first, and the first RecyclerView found holds
        // the travel modes.
        RecyclerView modes = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        assertEquals(3, modes.getAdapter().getItemCount());
        modes.findViewHolderForAdapterPosition(2).itemView.performClick(); // 步行
        shadowOf(Looper.getMainLooper()).idle();
        // the app's route page opens, and the route component plans the walk from here to the vehicle
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(AMapRouteActivity.class.getName(), page.getComponent().getClassName());
        AMapRouteActivity route = Robolectric.buildActivity(AMapRouteActivity.class, page).setup().get();
        float[] planned = ((ShadowAmapRouteActivity) Shadow.extract(route)).getPlannedRoute();
        // planned[0] is the distance in metres. planned[1] is the time in seconds at 5 km/h, which
        // is 5/3.6 ≈ 1.39 m/s, so 111 m takes about 80 s, checked to within 1 s.
        assertEquals(111, planned[0], 5);
        assertEquals(planned[0] / (5 / 3.6f), planned[1], 1);
        assertEquals("车辆位置", ((TextView) route.findViewById(R.id.tv_dest)).getText().toString());
    }

    /** A tap on the vehicle's marker on the main screen's map: its popup. */
    private View vehiclePopup() {
        // The argument is a JSON fragment with vehicleLocation set to true. The map shadow uses it
        // to pick which marker to tap.
        ShadowAMap map = Shadow.extract(main.mainFragment.getAMap());
        return map.tapMarker("\"vehicleLocation\":true");
    }

    /**
     * Pre-order depth-first search. It returns the view itself if it matches, otherwise the first
     * match among its descendants, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The seed with the driver's vehicle already taken. */
    private static String takenSeed() throws Exception {
        // The path is relative to the test's working directory. Only the first vehicle in the seed
        // gets pickCar set to true.
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8")).getAsJsonObject();
        seed.getAsJsonArray("vehicles").get(0).getAsJsonObject().addProperty("pickCar", true);
        File file = File.createTempFile("seed", ".json");
        // The temp file is removed when the JVM exits. The server receives its absolute path.
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes("UTF-8"));
        return file.getAbsolutePath();
    }

    /** Fills the open picture dialog's three slots the way the picker answers, then submits it. */
    private void submitPhotos() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Each pass idles and then collects the slots again, so the click lands on the dialog's
        // current views. Every slot click opens the picker, and handBack answers it with one
        // photo.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            slots(dialog.getWindow().getDecorView(), new ArrayList<>()).get(i).performClick();
            handBack(photo("car" + i));
        }
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<View> slots(View view, List<View> found) {
        // A slot is any view tagged with an Integer under R.string.view_tag. A tagged view's
        // children are not searched.
        if (view.getTag(R.string.view_tag) instanceof Integer) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                slots(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** What the photo picker and the camera give back: request code 233, the file paths under "SELECTED_PHOTOS". */
    private void handBack(String path) {
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the most recent startActivityForResult and answers that same intent with
        // RESULT_OK, so the request code matches whatever the app used.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(path))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String photo(String name) {
        try {
            // The file is named after the photo in the activity's cache directory. Calling this
            // again with the same name overwrites the file.
            File file = new File(main.getCacheDir(), name + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A 64×48 bitmap compressed as JPEG at quality 90 is enough to give the upload
                // real image bytes.
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Wraps checked I/O exceptions, so callers can build paths inline.
            throw new IllegalStateException(e);
        }
    }

    /** The text of the app's own toast (ArmsUtils.makeText), whose view carries it. */
    private static String toast() {
        // Returns null until some toast has been shown. Otherwise it reads tv_content from the
        // latest toast's custom view.
        return ShadowToast.getLatestToast() == null ? null : text(ShadowToast.getLatestToast().getView(), R.id.tv_content);
    }

    private static String text(View parent, int id) {
        // If the id is absent, findViewById returns null and the call fails with a
        // NullPointerException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Location at(double lat, double lng) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    private static void waitUntil(Callable<Boolean> condition) {
        // Deadline is ten seconds from now. A timeout throws an AssertionError, which is an Error
        // and so is not wrapped by the catch below. Only exceptions thrown by the condition become
        // IllegalStateException.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                // Each loop idles the main looper to run posted callbacks, then sleeps 20 ms so
                // the network threads can progress.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
