/*
 * Tests guidance started from the main screen's map. setUp saves both the server URL and a token
 * before rerunning onCreate, so startMain goes straight from WelcomeActivity to MainActivity and
 * waits up to 10 s of real time for btn_action, which the tests take as the sign that the running
 * waybill has loaded. openNavi taps a stop's marker, clicks the link at the end of its address
 * text and builds NaviActivity from the started-for-result intent. The tests then check the
 * guidance screen, speech through the shared DeviceUtils.textToSpeech shadow, the result on
 * arrival, and the route screen reached through AMapNaviPage.
 */
package com.gallarix.platform.mvp.ui.activity.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.gallarix.arms.utils.DeviceUtils;
import com.gallarix.platform.OpenScreens;
import com.gallarix.platform.amap.AMapNaviListener;
import com.gallarix.platform.amap.AMapNaviPage;
import com.gallarix.platform.R;
import com.gallarix.platform.app.PlatformApplication;
import com.gallarix.platform.mvp.model.api.Api;
import com.gallarix.platform.mvp.ui.activity.WelcomeActivity;
import com.gallarix.platform.mvp.ui.activity.main.MainActivity;
import com.gallarix.platform.mvp.ui.activity.main.MainFragment;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NaviTest {
    private static final String DEFAULT_DOMAIN = Api.APP_DOMAIN;
    private PlatformServer server;

    @Before
    public void setUp() {
        server = PlatformServer.start(0);
        PlatformApplication app = (PlatformApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("default_name", Context.MODE_PRIVATE).edit().putString("app_domain", server.url())
                .putString("token", server.issueToken("13800000001")).commit();
        app.onCreate();
    }

    @After
    public void tearDown() {
        OpenScreens.destroyAll();
        Api.APP_DOMAIN = DEFAULT_DOMAIN;
        server.stop();
    }

    /** WelcomeActivity with a saved login opens the main screen, which loads the running waybill (answered on another thread). */
    private MainActivity startMain() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // idle here counts seconds, not milliseconds as in StartTest.
        idle(1);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        long end = System.currentTimeMillis() + 10_000;
        // Each round runs one second of looper time and sleeps 20 ms of real time while the answer
        // comes in on another thread.
        while (main.findViewById(R.id.btn_action).getVisibility() != View.VISIBLE) {
            assertTrue("timed out waiting for the running waybill", System.currentTimeMillis() < end);
            idle(1);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return main;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** 去这里 in a stop's popup on the map opens NaviActivity, which has calculated the route and started guidance. */
    private ActivityController<NaviActivity> openNavi(MainActivity main) {
        // The map belongs to the fragment in fl_container; tapMarker returns the popup view for
        // the marker with that title.
        ShadowAMap map = Shadow.extract(((MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container)).getAMap());
        TextView address = map.tapMarker("朱女士").findViewById(R.id.tv_address);
        Spanned text = (Spanned) address.getText();
        assertTrue(text.toString().endsWith("去这里"));
        // Takes the spans covering the last character, and of those the last one, because the link
        // sits at the end of the text.
        ClickableSpan[] go = text.getSpans(text.length() - 1, text.length(), ClickableSpan.class);
        go[go.length - 1].onClick(address);
        // Started for a result, which is how the arrival test can pass NaviActivity's result back
        // to main.
        Intent navi = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(NaviActivity.class.getName(), navi.getComponent().getClassName());
        ActivityController<NaviActivity> controller = Robolectric.buildActivity(NaviActivity.class, navi).setup();
        // Three seconds of looper time let the route be calculated and guidance start before the
        // tests check the screen.
        idle(3);
        return controller;
    }

    @Test
    public void runningWaybillOpensSpokenGuidance() {
        MainActivity main = startMain();
        ActivityController<NaviActivity> first = openNavi(main);
        NaviActivity navi = first.get();
        assertEquals(View.VISIBLE, navi.findViewById(R.id.c_navi_tip).getVisibility());
        assertTrue(navi.tvContent.getText().toString().matches("剩余\\d+公里  \\d+分钟"));
        assertTrue(navi.tvDistance.getText().toString().endsWith("公里"));
        assertEquals(navi.getString(R.string.icon_way_point), navi.iconDirection.getText().toString());
        assertTrue(shadowOf(DeviceUtils.textToSpeech).getLastSpokenText().startsWith("开始导航，全程"));
        // guidance closed and opened again: only the new screen starts and speaks
        first.pause().stop().destroy();
        // The spoken list is shared across screens, so only the difference shows that reopening
        // starts guidance exactly once and the destroyed screen stays silent.
        long spoken = starts();
        openNavi(main);
        assertEquals(1, starts() - spoken);
    }

    private static long starts() {
        return shadowOf(DeviceUtils.textToSpeech).getSpokenTextList().stream().filter(t -> t.startsWith("开始导航")).count();
    }

    @Test
    public void arrivalReturnsCode18ToTheMainScreen() {
        MainActivity main = startMain();
        // the screen left for a moment (as for the GPS settings) and back: guidance goes on
        NaviActivity navi = openNavi(main).pause().resume().get();
        // Twenty minutes of looper time let guidance run until it reaches the destination.
        idle(20 * 60);
        assertTrue(navi.isFinishing());
        assertEquals(MyNaviPage.NAVI, shadowOf(navi).getResultCode());
        assertEquals("到达目的地，本次导航结束", shadowOf(DeviceUtils.textToSpeech).getLastSpokenText());
        shadowOf(main).clearNextStartedActivities();
        // Handing the result to main must neither start another screen nor finish main.
        shadowOf(main).receiveResult(navi.getIntent(), MyNaviPage.NAVI, null);
        idle(1);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void routeScreenOpensThroughAMapNaviPage() {
        MainActivity main = startMain();
        // An array, because the anonymous listener cannot assign a local variable.
        final boolean[] finished = {false};
        AMapNaviPage.getInstance().showRouteActivity(main, new AmapNaviParams(new Poi("仓库", new LatLng(39.90, 116.40), ""), null,
                new Poi("收货点", new LatLng(39.95, 116.45), ""), AmapNaviType.DRIVER), new AMapNaviListener() {
            @Override
            public void onFinishNavi() {
                finished[0] = true;
            }
        });
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AMapRouteActivity.class.getName(), intent.getComponent().getClassName());
        AMapRouteActivity route = Robolectric.buildActivity(AMapRouteActivity.class, intent).setup().get();
        idle(1);
        TextView origin = route.findViewById(R.id.tv_origin);
        assertEquals("仓库", origin.getText().toString());
        assertEquals("收货点", ((TextView) route.findViewById(R.id.tv_dest)).getText().toString());
        // Back both finishes the route screen and calls the listener's onFinishNavi.
        route.findViewById(R.id.tv_back).performClick();
        assertTrue(route.isFinishing());
        assertTrue(finished[0]);
    }
}
