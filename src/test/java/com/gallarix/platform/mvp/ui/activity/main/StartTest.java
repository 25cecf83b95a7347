/*
 * Drives the app's start in Robolectric against a PlatformServer started fresh for each test.
 * setUp saves the server's URL as app_domain, reruns the application's onCreate, and resets the
 * static Config objects and snackbar flag, because statics outlive a test. Each test starts
 * WelcomeActivity, follows the intent it starts to login or to MainActivity, and polls the main
 * looper with waitFor, because the app's server calls answer on other threads. tearDown destroys
 * open screens through OpenScreens, resets Api.APP_DOMAIN and stops the server, so the next test
 * sees the same static state.
 */
package com.gallarix.platform.mvp.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.gallarix.platform.OpenScreens;
import com.gallarix.platform.R;
import com.gallarix.platform.app.PlatformApplication;
import com.gallarix.platform.common.Config;
import com.gallarix.platform.common.Constant;
import com.gallarix.platform.mvp.model.api.Api;
import com.gallarix.platform.mvp.model.api.service.UserService;
import com.gallarix.platform.mvp.model.api.service.WaybillService;
import com.gallarix.platform.mvp.model.entity.PathItem;
import com.gallarix.platform.mvp.model.entity.WaybillSort;
import com.gallarix.platform.mvp.model.entity.net.ConfigResult;
import com.gallarix.platform.mvp.model.entity.net.WayBillConfig;
import com.gallarix.platform.mvp.model.entity.net.WaybillDetail;
import com.gallarix.platform.mvp.ui.activity.WelcomeActivity;
import com.gallarix.platform.mvp.ui.activity.user.LoginActivity;
import com.gallarix.platform.mvp.ui.activity.waybill.modify.ModifyLineActivity;
import com.gallarix.platform.mvp.ui.adapter.PathListAdapter;
import com.gallarix.platform.utils.CommonUtils;
import com.gallarix.platform.utils.SharedPreferencesUtils;
import com.gallarix.stubs.amap.ShadowAMap;
import com.gallarix.stubserver.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The start: WelcomeActivity, login, and the main screen with the running waybill, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Read when the class loads, before any setUp runs, so tearDown can reset the static domain to
     * this value whatever a test set it to.
     */
    private static final String DEFAULT_DOMAIN = Api.APP_DOMAIN;
    /**
     * The driver all tests log in as; issueToken, lastSmsCode and driverByPhone look this phone up
     * on the server, so the server must hold a driver with it.
     */
    private static final String PHONE = "13800000001";
    private PlatformServer server;
    private PlatformApplication app;

    @Before
    public void setUp() {
        server = PlatformServer.start(0);
        app = (PlatformApplication) RuntimeEnvironment.getApplication();
        // The server saved as SwitchEnvironmentActivity saves it, then the app started again.
        app.getSharedPreferences("default_name", Context.MODE_PRIVATE).edit().putString("app_domain", server.url()).commit();
        app.onCreate();
        // Fresh, empty configs, so configAndDictionariesLoadOnResume can only pass once the app
        // has loaded them again.
        Config.appConfig = new ConfigResult();
        Config.wayBillConfig = new WayBillConfig();
        CommonUtils.SNACKBAR_ISLODDING = false;
    }

    @After
    public void tearDown() {
        OpenScreens.destroyAll();
        Api.APP_DOMAIN = DEFAULT_DOMAIN;
        server.stop();
    }

    private void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every task due by then,
        // delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds; the app's calls reach the server on other threads. */
    private void waitFor(BooleanSupplier condition) {
        // At most 200 rounds of 50 ms looper time plus 20 ms of real sleep, about 4 s of real
        // time, give other threads the chance to post their results; the final assert fails the
        // test if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the launcher and returns the screen it goes on to after its delay. */
    private Intent startApp() {
        // idle(1000) runs the launcher's delayed step; getNextStartedActivity only records the
        // intent, so callers build that screen themselves with open.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(1000);
        return shadowOf(welcome).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails with both class names if the app went to another screen than the test expects.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private MainActivity startLoggedIn() {
        // With a token saved before startApp, the launcher goes to MainActivity rather than to
        // login.
        app.getSharedPreferences("default_name", Context.MODE_PRIVATE).edit().putString("token", server.issueToken(PHONE)).commit();
        return open(MainActivity.class, startApp());
    }

    /** A click as the user makes it; the debounced listeners take the next click only after the main looper ran. */
    private void click(View view) {
        view.performClick();
        idle(100);
    }

    private void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** The text of the snackbar the app shows over a screen. */
    private String snackbar(View view) {
        // A SnackbarLayout's first child is read as its message; other ViewGroups are searched
        // depth first and the first snackbar found wins, and null means none is shown.
        if (view instanceof Snackbar.SnackbarLayout) {
            return ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = snackbar(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private MainActivity logIn(LoginActivity login, Dialog dialog) {
        click(dialog.findViewById(R.id.btn_login));
        // peek leaves the intent queued, so open can still take it with getNextStartedActivity
        // below.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The member number saved on the device must equal the one the server holds for PHONE,
        // which shows that the user info came from the login answer.
        assertEquals(server.store().driverByPhone(PHONE).get("memberNo").getAsString(),
                SharedPreferencesUtils.getUserInfo().getMemberEntity().getMemberNo());
        assertNotNull(SharedPreferencesUtils.getToken());
        return open(MainActivity.class, shadowOf(login).getNextStartedActivity());
    }

    private Location fix(double lat, double lng) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    private List<String> pathList(MainActivity main) {
        List<String> rows = new ArrayList<>();
        // Each row reads as "title address", so a test matches the stop number and its address in
        // one string.
        for (Object item : ((PathListAdapter) main.rvList.getAdapter()).getInfos()) {
            rows.add(((PathItem) item).getTitle() + " " + ((PathItem) item).getAddress());
        }
        return rows;
    }

    @Test
    public void firstStartOpensLogin() {
        LoginActivity login = open(LoginActivity.class, startApp());
        assertEquals(login.getString(R.string.share_pic_str), login.findViewById(R.id.img_logo).getTransitionName());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginWithPassword() {
        LoginActivity login = open(LoginActivity.class, startApp());
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.et_user, PHONE);
        // tv_switch turns the dialog from SMS-code entry to password entry; loginChecksEntries
        // shows that without it the SMS code is checked instead.
        click(dialog.findViewById(R.id.tv_switch));
        type(dialog, R.id.et_pwd, "123456");
        MainActivity main = logIn(login, dialog);
        assertNotNull(main.mainFragment.getAMap());
    }

    @Test
    public void loginWithSmsCode() {
        LoginActivity login = open(LoginActivity.class, startApp());
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.et_user, PHONE);
        click(dialog.findViewById(R.id.tv_send_sms_code));
        // The code is read back from the server only after the send request has reached it.
        waitFor(() -> server.lastSmsCode(PHONE) != null);
        type(dialog, R.id.et_sms, server.lastSmsCode(PHONE));
        logIn(login, dialog);
    }

    @Test
    public void loginChecksEntries() {
        LoginActivity login = open(LoginActivity.class, startApp());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View decor = login.getWindow().getDecorView();
        // Seven digits fail the phone check; endsWith is used because the matched text may carry
        // more than the message.
        type(dialog, R.id.et_user, "1380000");
        click(dialog.findViewById(R.id.btn_login));
        assertTrue(snackbar(decor).endsWith(login.getString(R.string.phone_no_error)));
        idle(3000);

        type(dialog, R.id.et_user, PHONE);
        click(dialog.findViewById(R.id.btn_login));
        assertTrue(snackbar(decor).endsWith(login.getString(R.string.sms_code_is_empty)));
        idle(3000);

        click(dialog.findViewById(R.id.tv_switch));
        // Five characters, one fewer than the password in loginWithPassword, fail the length
        // check, so the dialog stays open and no token is saved.
        type(dialog, R.id.et_pwd, "12345");
        click(dialog.findViewById(R.id.btn_login));
        assertTrue(snackbar(decor).endsWith(login.getString(R.string.password_length_is_short)));
        assertTrue(dialog.isShowing());
        assertNull(SharedPreferencesUtils.getToken());
    }

    @Test
    public void startWithTokenOpensMain() {
        MainActivity main = startLoggedIn();
        assertTrue(main.getWindow().getDecorView().isShown());
    }

    @Test
    public void mainScreenShowsAndRecentresLocation() {
        MainActivity main = startLoggedIn();
        ShadowAMap map = Shadow.extract(main.mainFragment.getAMap());
        // The route's polyline shows that the first load has finished before any location is fed
        // in.
        waitFor(() -> map.getPolylines().size() == 1);
        // The toolbar shows latitude to five decimals, so 39.9042 appears as 39.90420.
        ShadowAMap.setLocation(fix(39.9042, 116.4074));
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        waitFor(() -> toolbar.getTitle().toString().contains("39.90420"));
        assertEquals(39.9042, main.mainFragment.getMyLocation().getLatitude(), 1e-9);
        assertEquals(116.4074, Constant.myLocation.getLongitude(), 1e-9);
        // The first fix centres the camera on the driver.
        assertEquals(new LatLng(39.9042, 116.4074), map.getCameraTarget().target);

        // The driver moves on: the camera stays until relocation brings it back to the driver.
        ShadowAMap.setLocation(fix(39.9500, 116.3500));
        waitFor(() -> toolbar.getTitle().toString().contains("39.95000"));
        assertEquals(new LatLng(39.9042, 116.4074), map.getCameraTarget().target);
        click(main.findViewById(R.id.tv_relocation));
        // tv_relocation moves the camera to the latest fix, 39.95, 116.35.
        assertEquals(new LatLng(39.95, 116.35), map.getCameraTarget().target);
    }

    @Test
    public void runningWaybillIsPlannedDrawnAndListed() {
        // Set before startLoggedIn, so the screen has this fix from its first request; the rate of
        // about 25 for the second row, checked below, comes from it.
        ShadowAMap.setLocation(fix(39.927425, 116.43225));   // a quarter of the way from stop 1 (received) to stop 2
        MainActivity main = startLoggedIn();
        ShadowAMap map = Shadow.extract(main.mainFragment.getAMap());
        // The HH:mm time on the third row is the last piece to appear, so the test waits for it
        // together with the three rows and the route.
        waitFor(() -> main.rvList.getAdapter().getItemCount() == 3 && map.getPolylines().size() == 1
                && pathList(main).get(2).matches(".* \\d\\d:\\d\\d"));
        // Uses the app's own Retrofit service, so the test reads the same running waybill the
        // screen received.
        WaybillService waybills = app.getAppComponent().repositoryManager().obtainRetrofitService(WaybillService.class);
        WaybillDetail.WaybillEntityBean running = waybills.findRunningWayBill().blockingFirst().getWaybillEntity();
        List<LatLng> line = map.getPolylines().get(0).getPoints();
        // The route starts at the waybill's own position and ends at the third stop in list order.
        assertEquals(running.getLagLng(), line.get(0));
        assertEquals(running.getAddressList().get(2).getLatLng(), line.get(line.size() - 1));
        List<String> titles = new ArrayList<>();
        for (MarkerOptions marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        // Marker titles hold JSON, so the check looks for the name field as it appears in that
        // text.
        assertTrue(titles.toString().contains("\"name\":\"京畿鲜果配送中心\""));
        assertTrue(pathList(main).get(0).startsWith("1 北京市朝阳区建国路88号  已达到目的地"));
        assertTrue(pathList(main).get(1).matches("2 北京市海淀区中关村大街27号  \\d\\d:\\d\\d"));
        // A delta of 1 accepts a rate between 24 and 26.
        assertEquals(25, ((PathItem) ((PathListAdapter) main.rvList.getAdapter()).getInfos().get(1)).getRate(), 1);
        assertTrue(main.tvPathTime.getText().toString().matches("预计\\d\\d:\\d\\d到达"));

        // The route panel's modify-line button opens that screen for the running waybill.
        click(main.findViewById(R.id.tv_modify_line));
        Intent modify = shadowOf(main).getNextStartedActivity();
        assertEquals(ModifyLineActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals(running.getWaybillId(), modify.getStringExtra("PARAMS_DATA"));

        // The stops are put in another order (as the modify-line screen does); refresh plans the route again.
        WaybillSort sort = new WaybillSort();
        sort.setWaybillId(running.getWaybillId());
        // Sort values 1, 3, 2 for stops 0, 1, 2 put the third stop second and the second stop
        // last, so after refresh the route ends at the stop with index 1.
        for (int i = 0; i < 3; i++) {
            WaybillSort.AddressWaybillSortListBean stop = new WaybillSort.AddressWaybillSortListBean();
            stop.setAddressWaybillId(running.getAddressList().get(i).getAddressWaybillId());
            stop.setSort(new int[]{1, 3, 2}[i]);
            sort.add(stop);
        }
        // Code 0 is the server's success answer.
        assertEquals(0, waybills.waybillSort(sort).blockingFirst().getCode());
        click(main.tvRefresh);
        waitFor(() -> pathList(main).get(1).startsWith("2 北京市东城区王府井大街138号"));
        waitFor(() -> map.getPolylines().size() == 1 && running.getAddressList().get(1).getLatLng()
                .equals(map.getPolylines().get(0).getPoints().get(map.getPolylines().get(0).getPoints().size() - 1)));
    }

    @Test
    public void menuDotShowsWhileMessagesAreUnread() {
        // The token is saved by hand rather than through startLoggedIn, because this test needs
        // the ActivityController to pause and resume the screen.
        app.getSharedPreferences("default_name", Context.MODE_PRIVATE).edit().putString("token", server.issueToken(PHONE)).commit();
        Intent intent = startApp();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        waitFor(() -> main.get().tvDot.getVisibility() == View.VISIBLE);
        // all read, as the message page's 一键已读 does; back on the main screen the dot is gone
        UserService user = app.getAppComponent().repositoryManager().obtainRetrofitService(UserService.class);
        assertEquals(0, user.oneKeyRead().blockingFirst().getCode());
        // The dot must disappear after this resume, so the test counts on the screen asking for
        // the unread count again at that point.
        main.pause().resume();
        waitFor(() -> main.get().tvDot.getVisibility() != View.VISIBLE);
    }

    @Test
    public void configAndDictionariesLoadOnResume() {
        startLoggedIn();
        // deviation_distance stays null until the waybill config has arrived, and isSuccess until
        // the app config has.
        waitFor(() -> Config.appConfig.isSuccess() && Config.wayBillConfig.getConfigData().getDeviation_distance() != null);
        assertEquals("1000", Config.wayBillConfig.getConfigData().getDeviation_distance());
        assertEquals(500, Config.wayBillConfig.getCarLockSureDistance());
    }

    @Test
    public void expiredTokenGoesBackToLogin() {
        MainActivity main = startLoggedIn();
        // Half a second lets the first loads finish with a valid token, so only the refresh meets
        // the expired one.
        idle(500);
        server.expireTokens();
        click(main.tvRefresh);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        open(LoginActivity.class, shadowOf(main).getNextStartedActivity());
        // Going back to login also clears the saved token.
        assertNull(SharedPreferencesUtils.getToken());
    }
}
