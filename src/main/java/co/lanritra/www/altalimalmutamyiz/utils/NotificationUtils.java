/*
 * Posts and removes system notifications built from a GenericNotificationMessage.
 * issueNotification turns the message's destination intent into a PendingIntent. It fills a
 * NotificationCompat builder with title, text, icons and optional action buttons. It registers the
 * app's channel on Android 8.0 and later, and posts under the message's integer id.
 * cancelNotification removes a notification by an id given as a string.
 */
package co.lanritra.www.altalimalmutamyiz.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;
import co.lanritra.www.altalimalmutamyiz.model.notification.GenericNotificationMessage;
import co.lanritra.www.altalimalmutamyiz.model.notification.NotificationAction;

public class NotificationUtils {

    /**
     * The builder and the channel must share this id, because on Android 8.0 and later a
     * notification posted to a channel that does not exist is not shown.
     */
    private static String CHANNEL_ID = "schools_channel_01";
    private static String CHANNEL_NAME = "schools_services";
    private static String CHANNEL_DESCRIPTION = "schools_services_notification";


    public static void issueNotification(GenericNotificationMessage notificationMessage) {
        int notificationId = notificationMessage.getIntegerNotificationId();
        Intent notificationIntent = notificationMessage.getDestinationIntent();
        // Issue notification
        PendingIntent actionPendingIntent = PendingIntent.getActivities(SchoolApp.getInstance().getApplicationContext(), notificationId,
                new Intent[]{notificationIntent}, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(SchoolApp.getInstance().getApplicationContext(), CHANNEL_ID);
        // Priority, defaults and lights take effect only below Android 8.0. From then on, the
        // channel's importance governs.
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setSmallIcon(R.drawable.app_logo);
        builder.setColor(ContextCompat.getColor(SchoolApp.getInstance(), R.color.colorPrimaryLight));
        builder.setLargeIcon(notificationMessage.getLargeIcon());
        builder.setTicker(notificationMessage.getTitle());
        builder.setContentTitle(notificationMessage.getTitle());
        builder.setContentText(notificationMessage.getContent());
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setLights(Color.YELLOW, 400, 400);
        builder.setContentIntent(actionPendingIntent);
        // Tapping the notification dismisses it.
        builder.setAutoCancel(true);

        if (notificationMessage.getNotificationActions()!=null) {
            for (NotificationAction notificationAction : notificationMessage.getNotificationActions()) {
                builder.addAction(notificationAction.getResourceIconId(), notificationAction.getResourceString(), notificationAction.getActionIntent());
            }
        }

        NotificationManager notificationManager = (NotificationManager) SchoolApp.getInstance().getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        SchoolApp.log("Issuing notification with Id: "+ notificationId);
        if (notificationManager != null) {
            // Creating a channel that already exists does not change its importance, so the call
            // can repeat on every notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
                notificationChannel.setDescription(CHANNEL_DESCRIPTION);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // Posting with an id that is already showing replaces that notification instead of
            // adding a second one.
            notificationManager.notify(notificationId, builder.build());
        }
    }

    // Cancel notification with the given ID
    public static void cancelNotification(String notificationId) {
        // The string must parse as an int, or Integer.parseInt throws NumberFormatException. Only
        // a notification posted with that int id is removed.
        if (notificationId != null) {
            ((NotificationManager) SchoolApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(Integer.parseInt(notificationId));
        }
    }
}
