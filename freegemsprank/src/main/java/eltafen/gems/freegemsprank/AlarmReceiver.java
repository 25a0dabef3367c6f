package eltafen.gems.freegemsprank;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Defines the AlarmReceiver class, a broadcast receiver that is notified
 * when the daily notification alarm is triggered.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Reassigned on every broadcast, so it only ever holds the manager from the most recent
     * onReceive.
     */
    public NotificationManagerCompat notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Create the notification manager object
            notificationManager = NotificationManagerCompat.from(context);

        // Create the notification's intent, pending intent, and notification.
        Intent notifyIntent = new Intent(context, Start_Seite.class);
        // Tapping the notification opens Start_Seite.
        PendingIntent activity = PendingIntent.getActivity(context,0,notifyIntent,0);

        //Erneute Benachrichtigung
        Notification notification = new NotificationCompat.Builder(context, "Daily")
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle("Get your Daily Luck")
                .setContentText("An receive your orders")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_EVENT)
                .setContentIntent(activity)
                .build();
        // Fixed id 1, so each alarm replaces the previous daily notification instead of adding
        // another one.
        notificationManager.notify(1,notification);
    }
}
