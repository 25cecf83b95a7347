package com.gallarix.platform.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.gallarix.arms.integration.AppManager;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.platform.app.PlatformApplication;
import com.gallarix.platform.database.DataBase;
import com.gallarix.platform.database.table.Upload;
import com.gallarix.platform.mvp.model.api.Api;
import com.gallarix.platform.mvp.model.api.service.UserService;
import com.gallarix.platform.mvp.model.entity.User;
import com.gallarix.platform.mvp.model.entity.net.UserInfo;
import com.gallarix.platform.mvp.ui.activity.WelcomeActivity;
import com.gallarix.platform.mvp.ui.activity.main.MainActivity;
import com.gallarix.platform.oss.OssConfig;
import com.gallarix.stubserver.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The background jobs, each from the app's start (a saved login) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private static final String PHONE = "13800000001";
    private static final String DEFAULT_DOMAIN = Api.APP_DOMAIN;
    private PlatformServer server;
    private PlatformApplication app;
    private ServiceController<UploadService> upload;

    @Before
    public void setUp() {
        server = PlatformServer.start(0);
        OssConfig.OSS_ENDPOINT = server.url();
        app = (PlatformApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("default_name", Context.MODE_PRIVATE).edit().putString("app_domain", server.url()).commit();
        app.onCreate();
    }

    @After
    public void tearDown() {
        if (upload != null) {
            upload.destroy();
        }
        AppManager.getAppManager().killAll();
        Api.APP_DOMAIN = DEFAULT_DOMAIN;
        server.stop();
    }

    @Test
    public void transportInfoQueuedByTheMainScreenReachesTheServer() {
        startLoggedIn();
        await(() -> !queue().isEmpty());
        assertEquals("TSPORTINFO", queue().get(0).getType());
        startUploads();
        await(() -> queue().isEmpty());
        assertEquals(1, server.store().tsportInfos().size());
    }

    /** Logs the seeded driver in (as a returning user) and opens the app from its splash screen to the main screen. */
    private MainActivity startLoggedIn() {
        User user = new User(PHONE, null);
        user.setPassword(ArmsUtils.encodeToMD5("123456"));
        UserInfo info = ArmsUtils.obtainAppComponentFromContext(app).repositoryManager()
                .obtainRetrofitService(UserService.class).login(user).blockingFirst();
        app.getSharedPreferences("default_name", Context.MODE_PRIVATE).edit()
                .putString("token", info.getToken()).putString("user_info", info.toString()).commit();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(1);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Runs the upload service the main screen started, one pass every 100 ms. */
    private void startUploads() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null
                && !UploadService.class.getName().equals(intent.getComponent().getClassName())) {
        }
        assertTrue(intent != null);
        upload = Robolectric.buildService(UploadService.class, intent);
        upload.get().setMillis(100);
        upload.create().startCommand(0, 1);
    }

    private static List<Upload> queue() {
        return DataBase.getDaoSession().getUploadDao().loadAll();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Lets the main looper and the network run until the condition holds (at most 20 s). */
    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
