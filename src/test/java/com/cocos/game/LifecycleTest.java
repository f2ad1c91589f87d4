/*
 * Checks that every activity lifecycle step and the calls forwarded alongside them are logged
 * under the SDKWrapper tag. It also checks that pause and resume reach the banner ad, and that
 * only an actual orientation change is reported to the script.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cocos.lib.JsbBridge;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class LifecycleTest extends GameTestCase {

    @Test
    public void everyStepReachesSdkWrapperAndPauseResumeReachTheBanner() {
        ActivityController<AppActivity> controller = start();
        AppActivity activity = controller.get();
        controller.pause();
        assertTrue(((AdView) banner(activity)).isPaused());
        controller.resume();
        assertFalse(((AdView) banner(activity)).isPaused());
        controller.saveInstanceState(new Bundle()).newIntent(new Intent());
        activity.onLowMemory();
        activity.onBackPressed();
        JsbBridge.sendToNative("gameroot_ondestroy", "");
        controller.pause().stop().restart().start().stop().destroy();

        List<String> steps = new ArrayList<>();
        // Only membership is checked, not order or count, so a step logged twice or out of order
        // still passes.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDKWrapper")) steps.add(item.msg);
        for (String step : new String[]{"init", "onStart", "onResume", "onPause", "onSaveInstanceState",
                "onNewIntent", "onLowMemory", "onBackPressed", "onStop", "onRestart", "onDestroy"}) {
            assertTrue(step, steps.contains(step));
        }
    }

    @Test
    public void onlyARealTurnIsToldToTheScript() {
        ActivityController<AppActivity> controller = start();
        Configuration config = new Configuration(controller.get().getResources().getConfiguration());
        // An unchanged copy of the current configuration must produce no script call at all.
        controller.configurationChange(config);
        assertTrue(scripts().isEmpty());

        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        // ORIENTATION_LANDSCAPE has the value 2, and it reaches the script as that number.
        assertEquals(List.of("window.onOrientationChanged(2);"), scripts());
    }
}
