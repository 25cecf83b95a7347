package com.gallarix.platform.mvp.ui.activity.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.gallarix.arms.integration.AppManager;
import com.gallarix.platform.R;
import com.gallarix.platform.app.PlatformApplication;
import com.gallarix.platform.mvp.model.api.Api;
import com.gallarix.platform.mvp.ui.activity.WelcomeActivity;
import com.gallarix.platform.mvp.ui.activity.main.MainActivity;
import com.gallarix.stubserver.PlatformServer;
import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
        AppManager.getAppManager().killAll();
        Api.APP_DOMAIN = DEFAULT_DOMAIN;
        server.stop();
    }

    /** WelcomeActivity with a saved login opens the main screen, which loads the running waybill. */
    private MainActivity startMain() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(1);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(2);
        return main;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void goHereOpensSpokenGuidance() {
        MainActivity main = startMain();
        main.findViewById(R.id.btn_action).performClick();
        Intent navi = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(NaviActivity.class.getName(), navi.getComponent().getClassName());
        NaviActivity activity = Robolectric.buildActivity(NaviActivity.class, navi).setup().get();
        idle(3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.c_navi_tip).getVisibility());
        System.out.println("content " + activity.tvContent.getText() + " dist " + activity.tvDistance.getText() + " icon " + activity.iconDirection.getText());
        System.out.println("spoken " + SpeechSynthesizer.getSpokenTexts() + " dev " + com.gallarix.arms.utils.DeviceUtils.textToSpeech + (com.gallarix.arms.utils.DeviceUtils.textToSpeech == null ? "" : shadowOf(com.gallarix.arms.utils.DeviceUtils.textToSpeech).getLastSpokenText()) + " icon " + (activity.iconDirection.getText().toString().equals(activity.getString(R.string.icon_way_point))));
    }
}
