package com.cocos.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the game's activity the way the device would, runs what it queued on the main looper and
 * prints its log: what the activity did and what it told the script. Run it with
 * {@code mvn -B -q test -Dtest=Launcher}.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void launch() {
        // Sends the log to the console so a run prints it.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        // Without this, posted work such as billing answers would never run or print.
        ShadowLooper.idleMainLooper();
    }
}
