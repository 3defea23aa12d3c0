/*
 * Base for notification messages: subclasses fill title, content, destination intent, actions and
 * icons through the abstract hooks, which the subclasses shown call from their constructors, and
 * callers read the results through the getters. Each instance carries a string id that those
 * subclasses put into the destination intent and that can also be read back as an int.
 */
package co.lanritra.www.altalimalmutamyiz.model.notification;

import android.content.Intent;
import android.graphics.Bitmap;

public abstract class GenericNotificationMessage {
    public static final String DESTINATION_FRAGMENT = "DESTINATION_FRAGMENT";
    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";

    protected String content, title; //text title and body
    protected Intent destinationIntent; //The Intent that opens the destination fragment

    protected NotificationAction[] notificationActions; //All the possible actions on the notification
    private String notificationId; // Random number used as ID

    protected Bitmap icon;  // Small Icon
    protected Bitmap largeIcon; // Large Icon

    /**
     * The second call overwrites the first, so the stored id ends up as a whole number from 0 to
     * 999 in text form.
     */
    public GenericNotificationMessage() {
        this.setNotificationId(String.valueOf(System.currentTimeMillis() / 1000));
        this.setNotificationId(String.valueOf((int) (Math.random() * 1000)));
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public Intent getDestinationIntent() {
        return destinationIntent;
    }

    public NotificationAction[] getNotificationActions() {
        return notificationActions;
    }

    public String getNotificationId() {
        return notificationId;
    }

    /**
     * Parses the stored id; it throws NumberFormatException if setNotificationId was given
     * non-numeric text.
     */
    public int getIntegerNotificationId() {
        return Integer.parseInt(notificationId);
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    public abstract void setTitle();

    public abstract void setContent();

    public abstract void setDestinationIntent();

    public abstract void setActions();

    public abstract void setLargeIcon();

}
