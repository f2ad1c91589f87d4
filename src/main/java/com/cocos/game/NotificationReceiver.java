/*
 * Turns a fired reminder alarm into a posted notification. It reads the reminder type from the
 * intent and creates the "reminder" channel the first time it is missing. It builds a tap action
 * that brings AppActivity to the front, then posts the notification with the type as its id.
 * Posting the same type again replaces the earlier notification instead of adding a second one.
 */
package com.cocos.game;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Posts the reminder that AppActivity scheduled. The extra "notificationId" is the type and also
 * the notification's id, so each type shows at most one notification.
 */
public class NotificationReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "reminder";
    private static final int ENERGY_NOTIFICATION = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // If the extra is missing, the type falls back to 1, the energy type, so such an intent
        // still shows the energy text.
        int type = intent.getIntExtra("notificationId", ENERGY_NOTIFICATION);
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (manager.getNotificationChannelCompat(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID,
                    NotificationManagerCompat.IMPORTANCE_DEFAULT)
                    .setName(context.getString(R.string.notification_channel))
                    .build());
        }

        // Tapping the notification opens the game.
        Intent openIntent = new Intent(context, AppActivity.class);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The type is also the request code, so the energy and hadiah reminders keep separate
        // pending intents. FLAG_UPDATE_CURRENT refreshes an existing one, and Android 12 and later
        // require a mutability flag such as FLAG_IMMUTABLE.
        PendingIntent contentIntent = PendingIntent.getActivity(context, type, openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Any type other than 1 gets the hadiah text, including types the scheduler never sends.
        int text = type == ENERGY_NOTIFICATION ? R.string.notification_energy : R.string.notification_hadiah;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // The type is the id, so a type of 1 lands at id 1, which is the id NotificationTest reads
        // back.
        manager.notify(type, builder.build());
    }
}
