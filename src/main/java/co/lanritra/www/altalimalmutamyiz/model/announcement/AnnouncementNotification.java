/*
 * Turns an announcement's title and text into a notification that opens MainActivity at
 * ANNOUNCEMENT_FRAGMENT. The constructor stores both strings and then runs the five setters to
 * fill the inherited fields.
 */
package co.lanritra.www.altalimalmutamyiz.model.announcement;

import android.content.Intent;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;
import co.lanritra.www.altalimalmutamyiz.model.notification.GenericNotificationMessage;
import co.lanritra.www.altalimalmutamyiz.utils.ImageUtils;
import co.lanritra.www.altalimalmutamyiz.views.activities.MainActivity;

public class AnnouncementNotification extends GenericNotificationMessage{
    /**
     * Hides the inherited title field; setTitle copies it into super.title, which is the field the
     * base class holds.
     */
    private String title;
    private String text;
    public static final String ANNOUNCEMENT_FRAGMENT = "ANNOUNCEMENT_FRAGMENT";

    /**
     * Both fields are set first because setContent and setTitle read them.
     */
    public AnnouncementNotification(String title, String text) {
        this.title = title;
        this.text = text;
        setContent();
        setTitle();
        setDestinationIntent();
        setActions();
        setLargeIcon();
    }

    @Override
    public void setContent() {
        // Used unchanged as the body, with no prefix or date added.
        this.content = text;
    }

    @Override
    public void setTitle() {
        super.title = this.title;
    }

    @Override
    public void setDestinationIntent() {
        Intent destinationIntent = new Intent(SchoolApp.getInstance(), MainActivity.class);
        destinationIntent.putExtra(NOTIFICATION_ID, getNotificationId());
        destinationIntent.putExtra(DESTINATION_FRAGMENT, ANNOUNCEMENT_FRAGMENT);
        // Action specified so that the intent isn't filtered out when extras are compared.
        destinationIntent.setAction(Long.toString(System.currentTimeMillis()));
        this.destinationIntent = destinationIntent;
    }

    @Override
    public void setActions() {
        // No action buttons are attached.
        this.notificationActions = null;
    }

    @Override
    public void setLargeIcon() {
        // The same icon is used for every announcement.
        largeIcon = ImageUtils.drawableToBitmap(R.drawable.ic_noti_announcement);
    }
}
