/*
 * Checks how the Application picks its server and attaches the login token. Each test starts a
 * PlatformServer. switchServerAndRestart types the server's URL into SwitchEnvironmentActivity,
 * taps OK and reruns onCreate; Retrofit services from the app component then reach that server.
 * tearDown destroys open screens, restores the static Api.APP_DOMAIN that the switch changes, and
 * stops the server, so every test begins on the default domain.
 */
package com.gallarix.platform.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.gallarix.platform.OpenScreens;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.model.api.Api;
import com.gallarix.platform.mvp.model.api.service.CommonService;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.Version;
import com.gallarix.platform.mvp.ui.activity.other.SwitchEnvironmentActivity;
import com.gallarix.stubserver.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.Observable;
import retrofit2.http.POST;

/** The Application's network: the server chosen in SwitchEnvironmentActivity, and the login token on each call. */
@RunWith(RobolectricTestRunner.class)
public class PlatformApplicationTest {
    /**
     * Read once when the class loads, before any test has changed the static field.
     */
    private static final String DEFAULT_DOMAIN = Api.APP_DOMAIN;
    private PlatformServer server;
    private PlatformApplication app;

    /** A call the server answers only for a logged-in driver. */
    interface UnreadService {
        /**
         * A body-less POST used only to see whether the token reaches the server.
         */
        @POST("/driver-api/v1/driver/isUnreadMsg")
        Observable<Result> isUnreadMsg();
    }

    @Before
    public void setUp() {
        server = PlatformServer.start(0);
        app = (PlatformApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Screens are destroyed before the server stops, and the domain is reset afterwards.
        OpenScreens.destroyAll();
        Api.APP_DOMAIN = DEFAULT_DOMAIN;
        server.stop();
    }

    /** Saves the stand-in server's address on the switch screen, then starts the app again. */
    private void switchServerAndRestart() {
        ActivityController<SwitchEnvironmentActivity> screen = Robolectric.buildActivity(SwitchEnvironmentActivity.class).setup();
        ((EditText) screen.get().findViewById(R.id.et_value)).setText(server.url());
        screen.get().findViewById(R.id.btn_ok).performClick();
        // Idling runs the work the click posted; after that the screen must be finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, screen.get().isFinishing());
        // The controller takes the screen through the rest of its lifecycle, so it does not stay
        // open into the next step.
        screen.pause().stop().destroy();
        // Rerunning onCreate makes the app read the address that was just saved.
        app.onCreate();
    }

    private String latestVersion() {
        // blockingFirst waits for the first emission, turning the Rx call into a plain value for
        // the assertion.
        Version version = app.getAppComponent().repositoryManager().obtainRetrofitService(CommonService.class)
                .getVersion().blockingFirst();
        return version.getConfig().getLatest_version();
    }

    @Test
    public void switchedServerIsUsedAfterRestart() {
        switchServerAndRestart();
        assertEquals(server.url(), Api.APP_DOMAIN);
        // The expected latest version string from the server shows that the call reached it after
        // the restart.
        assertEquals("2.2.8", latestVersion());
    }

    @Test
    public void serverSwitchedWhileLoggedInIsUsedAfterRestart() {
        // A saved user with memberNo DRV0001 makes the switch also land in that member's own
        // preferences file, which is checked below.
        app.getSharedPreferences("default_name", Context.MODE_PRIVATE).edit()
                .putString("user_info", "{\"memberEntity\":{\"memberNo\":\"DRV0001\"}}").commit();
        switchServerAndRestart();
        assertEquals(server.url(), app.getSharedPreferences("DRV0001_preference_name", Context.MODE_PRIVATE).getString("app_domain", null));
        assertEquals("2.2.8", latestVersion());
    }

    @Test
    public void loginTokenTravelsWithEveryCall() {
        switchServerAndRestart();
        ActivityController<SwitchEnvironmentActivity> screen = Robolectric.buildActivity(SwitchEnvironmentActivity.class).setup();
        UnreadService service = app.getAppComponent().repositoryManager().obtainRetrofitService(UnreadService.class);
        // Without a token the server answers 505. After a token is stored, the same service object
        // gets 0, so the token is read for each call rather than fixed when the service is built.
        assertEquals(505, service.isUnreadMsg().blockingFirst().getCode());
        app.getSharedPreferences("default_name", Context.MODE_PRIVATE).edit()
                .putString("token", server.issueToken("13800000001")).commit();
        assertEquals(0, service.isUnreadMsg().blockingFirst().getCode());
        screen.pause().stop().destroy();
    }
}
