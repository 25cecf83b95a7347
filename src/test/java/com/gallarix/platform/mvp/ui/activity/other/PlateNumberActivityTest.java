/*
 * Tests the plate keyboard screen, built in setUp after the app is pointed at a fresh server. type
 * finds each key by its tv_value text among rvList's laid-out children and clicks it, idling the
 * looper after each click so the next key sees the new state. cell reads typed characters by
 * position from container's children, and confirm presses btn_ok and idles.
 */
package com.gallarix.platform.mvp.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gallarix.platform.OpenScreens;
import com.gallarix.platform.R;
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

import java.time.Duration;

/** The plate keyboard: province, then the city letter, then letters and digits; 确定 returns PLATE_NUMBER. */
@RunWith(RobolectricTestRunner.class)
public class PlateNumberActivityTest {
    private static final String DEFAULT_DOMAIN = Api.APP_DOMAIN;
    private PlatformServer server;
    private PlateNumberActivity plate;

    @Before
    public void setUp() {
        server = PlatformServer.start(0);
        PlatformApplication app = (PlatformApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("default_name", Context.MODE_PRIVATE).edit().putString("app_domain", server.url()).commit();
        app.onCreate();
        plate = Robolectric.buildActivity(PlateNumberActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @After
    public void tearDown() {
        OpenScreens.destroyAll();
        Api.APP_DOMAIN = DEFAULT_DOMAIN;
        server.stop();
    }

    private void type(String... keys) {
        for (String key : keys) {
            View found = null;
            // Only children that are laid out now are searched, and the last match wins, so a key
            // must be on the keyboard currently shown.
            for (int i = 0; i < plate.rvList.getChildCount(); i++) {
                View child = plate.rvList.getChildAt(i);
                if (key.equals(((TextView) child.findViewById(R.id.tv_value)).getText().toString())) {
                    found = child;
                }
            }
            // Fails with the key's text when no child shows it.
            if (found == null) fail("no key " + key);
            found.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** 确定; idling lets ButterKnife's debounce re-enable clicks, as it would between taps. */
    private void confirm() {
        plate.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String cell(int i) {
        return ((TextView) plate.container.getChildAt(i)).getText().toString();
    }

    @Test
    public void typedPlateIsReturned() {
        type("粤", "B", "1", "2", "3", "4", "5");
        // Seven characters fill cells 0 to 6, and cell 8 still shows its "+".
        assertEquals("+", cell(8));
        confirm();
        assertEquals(Activity.RESULT_OK, shadowOf(plate).getResultCode());
        assertEquals("粤B12345", shadowOf(plate).getResultIntent().getStringExtra("PLATE_NUMBER"));
    }

    @Test
    public void digitIsNotTakenAsCityLetterAndShortPlateIsNotReturned() {
        type("粤", "1");
        // A digit in the city position is not taken, so the plate stays short, and 确定 neither
        // finishes the screen nor sets a result.
        assertEquals("", cell(1));
        confirm();
        assertFalse(plate.isFinishing());
        assertNull(shadowOf(plate).getResultIntent());
    }
}
