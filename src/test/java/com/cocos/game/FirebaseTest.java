/*
 * Checks that the promotion flags start false, follow the fetched remote config, and stay false
 * offline. It also checks that events and screen views reach the analytics log.
 */
package com.cocos.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class FirebaseTest extends GameTestCase {

    @Test
    public void thePromoFlagsFollowTheConfigOnceFetched() {
        // Uses create() alone with no idle, so the flags can be read before the fetch result is
        // delivered on the main looper.
        Robolectric.buildActivity(AppActivity.class).create();
        assertFalse(AppActivity.IsShowPromosiOnFreeUser());
        idle();
        assertFalse(AppActivity.IsShowPromosiOnProUser());
        // After idle, the fetched config turns the free-user promotion on while the pro-user one
        // stays off.
        assertTrue(AppActivity.IsShowPromosiOnFreeUser());
    }

    @Test
    public void withoutNetworkThePromoFlagsStayFalse() {
        goOffline();
        start();
        assertFalse(AppActivity.IsShowPromosiOnProUser());
        assertFalse(AppActivity.IsShowPromosiOnFreeUser());
    }

    @Test
    public void eventsAndScreensAreLogged() {
        start();
        AppActivity.LogFirebaseEvent("level_up");
        AppActivity.trackLayar("Main Menu");
        String events = ShadowLog.getLogsForTag("FirebaseAnalytics").toString();
        assertTrue(events, events.contains("msg='level_up'"));
        assertTrue(events, events.contains("screen_view"));
        assertTrue(events, events.contains("screen_name=Main Menu"));
        assertTrue(events, events.contains("screen_class=MainMenu"));
    }
}
