package com.gallarix.platform;

import android.app.Activity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.gallarix.arms.integration.AppManager;
import com.gallarix.stubs.amap.ShadowAMap;

/**
 * For the tests' tear-down: ends the screens a test left open, as the system ends them, so that nothing of one test's
 * app goes on running in the next tests of the same JVM.
 */
public final class OpenScreens {
    private OpenScreens() {
    }

    /**
     * Destroys every screen the app still holds, newest first. Each leaves EventBus and ends its requests (and their
     * retries); a screen only finished would go on taking pushes and calling its test's stopped server, and the error
     * snackbar of such a call would take the one snackbar slot of a later test. Their maps go with them (the stand-in
     * map layer reports to no map of theirs, and forgets the device's position).
     */
    public static void destroyAll() {
        AppManager screens = AppManager.getAppManager();
        // Takes the top screen until none is left. Each is removed from AppManager after its turn,
        // so the loop ends.
        for (Activity screen; (screen = screens.getTopActivity()) != null; screens.removeActivity(screen)) {
            // A screen that is already destroyed is only removed, not destroyed a second time.
            if (!screen.isDestroyed()) {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
            }
        }
        // Reset only after every screen is gone.
        ShadowAMap.reset();
    }
}
