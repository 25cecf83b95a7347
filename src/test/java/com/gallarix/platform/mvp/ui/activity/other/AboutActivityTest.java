/*
 * Checks the About screen's version line and update text. setUp points the app at a fresh server;
 * openAbout polls, sleeping 50 ms and idling the looper up to 200 times, until tvUpdate has text,
 * because the answer arrives on another thread. Tests change Robolectric's package versionName
 * before opening the screen to choose which case they see.
 */
package com.gallarix.platform.mvp.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.gallarix.platform.OpenScreens;
import com.gallarix.platform.app.PlatformApplication;
import com.gallarix.platform.mvp.model.api.Api;
import com.gallarix.stubserver.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** About shows the app's version and what the stand-in server says of the latest one (2.2.8). */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private static final String DEFAULT_DOMAIN = Api.APP_DOMAIN;
    private PlatformServer server;
    private PlatformApplication app;

    @Before
    public void setUp() {
        server = PlatformServer.start(0);
        app = (PlatformApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("default_name", Context.MODE_PRIVATE).edit().putString("app_domain", server.url()).commit();
        app.onCreate();
    }

    @After
    public void tearDown() {
        OpenScreens.destroyAll();
        Api.APP_DOMAIN = DEFAULT_DOMAIN;
        server.stop();
    }

    /** Opens About and waits until the answer from the server is shown. */
    private AboutActivity openAbout() throws InterruptedException {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The loop ends without failing after 200 rounds; the assertions then fail on the empty
        // text.
        for (int i = 0; i < 200 && TextUtils.isEmpty(about.tvUpdate.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return about;
    }

    @Test
    public void olderAppIsOfferedTheNewVersion() throws Exception {
        AboutActivity about = openAbout();
        assertEquals("V2.2.7", about.tvVersion.getText().toString());
        assertEquals("发现新版本:V2.2.8", about.tvUpdate.getText().toString());
    }

    @Test
    public void appOnTheLatestVersionHasNoUpdate() throws Exception {
        // Set before openAbout, because the screen shows the version it reads when it opens.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.2.8";
        AboutActivity about = openAbout();
        assertEquals("V2.2.8", about.tvVersion.getText().toString());
        assertEquals("无新版本", about.tvUpdate.getText().toString());
        // versions are compared part by part as numbers: 2.10.0 is newer than 2.2.8
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.10.0";
        // As text, "2.10.0" would sort before "2.2.8", so this case tells numeric part-by-part
        // comparison apart from string comparison.
        assertEquals("无新版本", openAbout().tvUpdate.getText().toString());
    }
}
