/*
 * Checks the reminder path from start to finish. The script asks for the notification permission
 * and schedules reminders through JsbBridge. AppActivity sets wake-up alarms only when that
 * permission is granted, and NotificationReceiver turns a fired alarm into a notification. The
 * tests also check that a new launch cancels pending alarms and that a destroy without the
 * script's shutdown message schedules alarms from the times kept in local storage.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.cocos.lib.CocosLocalStorage;
import com.cocos.lib.JsbBridge;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

public class NotificationTest extends GameTestCase {

    private List<ScheduledAlarm> alarms() {
        // Alarms as Robolectric's alarm manager currently holds them; cancelled alarms drop out of
        // this list.
        return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    private void grant() {
        shadowOf((Application) app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    private static int type(ScheduledAlarm alarm) {
        // Reads the type the alarm would deliver; a result of 0 means the extra is missing.
        return shadowOf(alarm.operation).getSavedIntent().getIntExtra("notificationId", 0);
    }

    @Test
    public void aGrantedPermissionIsToldToTheScriptAndADenialIsNot() {
        AppActivity activity = start().get();
        JsbBridge.sendToNative("requestPermission", "");
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        String[] permissions = {Manifest.permission.POST_NOTIFICATIONS};
        // The result is delivered directly with request code 64; a denial must send nothing to the
        // script.
        activity.onRequestPermissionsResult(64, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(scripts().isEmpty());
        activity.onRequestPermissionsResult(64, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("window.onPermissionGranted('NOTIFICATION');"), scripts());
    }

    @Test
    public void aScheduledReminderFiresItsTypesNotification() {
        grant();
        start();
        long now = System.currentTimeMillis();
        // The argument is in seconds: "90" should give a trigger about 90 000 ms after now.
        JsbBridge.sendToNative("scheduleHeartNotification", "90");
        JsbBridge.sendToNative("scheduleHadiahNotification", "30");
        assertEquals(2, alarms().size());
        // Picks the energy alarm by its type, 1, so the test does not depend on the order of the
        // two alarms.
        ScheduledAlarm energy = type(alarms().get(0)) == 1 ? alarms().get(0) : alarms().get(1);
        assertEquals(AlarmManager.RTC_WAKEUP, energy.getType());
        // A tolerance of one second absorbs the time between reading now and scheduling.
        assertEquals(now + 90_000, energy.getTriggerAtMs(), 1_000);

        Intent fired = shadowOf(energy.operation).getSavedIntent();
        // Exactly one receiver declared in the manifest matches the fired intent, so the alarm
        // would reach a registered receiver.
        assertEquals(1, app.getPackageManager().queryBroadcastReceivers(fired, 0).size());
        // Calls the receiver directly instead of waiting for the alarm to fire.
        new NotificationReceiver().onReceive(app, fired);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The energy type, 1, is also the notification id.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals(app.getString(R.string.notification_energy), shadowOf(notification).getContentText());
        assertEquals(AppActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Only one notification is posted, so no other type fired along the way.
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void withoutPermissionNothingIsScheduled() {
        start();
        JsbBridge.sendToNative("scheduleHeartNotification", "90");
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void aForcedDestroyBeforeAnyTimeIsStoredSchedulesNothing() {
        grant();
        // No reminder times are stored yet, so this destroy has nothing to schedule.
        start().pause().stop().destroy();
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void aLaunchCancelsAndAForcedDestroySchedulesFromTheStoredTimes() {
        grant();
        ActivityController<AppActivity> first = start();
        JsbBridge.sendToNative("scheduleHeartNotification", "90");
        JsbBridge.sendToNative("scheduleHadiahNotification", "90");
        ActivityController<AppActivity> second = start();
        // The second launch cancels both alarms the first activity set.
        assertTrue(alarms().isEmpty());

        // Stored times are in seconds; the test expects about 60 000 and 120 000 ms from now, each
        // within one second.
        CocosLocalStorage.setItem("warungrujak_energy_time", "59.6");
        CocosLocalStorage.setItem("warungrujak_hadiah_time", "120.2");
        long now = System.currentTimeMillis();
        second.pause().stop().destroy();
        assertEquals(2, alarms().size());
        for (ScheduledAlarm alarm : alarms()) {
            assertEquals(now + (type(alarm) == 1 ? 60_000 : 120_000), alarm.getTriggerAtMs(), 1_000);
        }

        // After the script's shutdown message, destroying the first activity leaves the count at
        // two.
        JsbBridge.sendToNative("gameroot_ondestroy", "");
        first.pause().stop().destroy();
        assertEquals(2, alarms().size());
    }
}
