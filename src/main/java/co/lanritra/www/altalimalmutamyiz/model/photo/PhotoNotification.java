/*
 * Notification announcing a newly uploaded photo: the title is a fixed localized string, the body
 * is a localized prefix followed by the album name, and the destination intent targets
 * MainActivity with GALLERY_FRAGMENT as the fragment to show.
 */
package co.lanritra.www.altalimalmutamyiz.model.photo;

import android.content.Intent;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;
import co.lanritra.www.altalimalmutamyiz.model.notification.GenericNotificationMessage;
import co.lanritra.www.altalimalmutamyiz.utils.ImageUtils;
import co.lanritra.www.altalimalmutamyiz.views.activities.MainActivity;

/**
 * Notification for a newly uploaded photo
 */

public class PhotoNotification extends GenericNotificationMessage {
    public static final String GALLERY_FRAGMENT = "GALLERY_FRAGMENT";
    private String photoName = null;
    private String photoAlbum = null;

    /**
     * Both names are stored before the hooks run because setContent reads photoAlbum; changing
     * them later through the setters does not rebuild the content.
     */
    public PhotoNotification(String photoName, String photoAlbum) {
        super();
        this.photoName = photoName;
        this.photoAlbum = photoAlbum;
        this.setContent();
        this.setTitle();
        this.setDestinationIntent();
        this.setActions();
        this.setLargeIcon();
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getPhotoAlbum() {
        return photoAlbum;
    }

    public void setPhotoAlbum(String photoAlbum) {
        this.photoAlbum = photoAlbum;
    }

    @Override
    public void setContent() {
        // Plain concatenation: if the prefix were "New photo in " and the album "Trip", the body
        // would be "New photo in Trip"; a null album appears as the text null.
        super.content = SchoolApp.getInstance().getString(R.string.new_photo_notification_title) + photoAlbum;
    }

    @Override
    public void setTitle() {
        super.title = SchoolApp.getInstance().getString(R.string.new_photo);
    }

    @Override
    public void setDestinationIntent() {
        Intent intent = new Intent(SchoolApp.getInstance(), MainActivity.class);
        intent.putExtra(NOTIFICATION_ID, this.getNotificationId());
        intent.putExtra(DESTINATION_FRAGMENT, GALLERY_FRAGMENT);
        // Intent.filterEquals ignores extras, so this time-based action string is what makes
        // intents built at different moments compare as different.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        super.destinationIntent = intent;
    }

    @Override
    public void setActions() {
        super.notificationActions = null;
    }

    @Override
    public void setLargeIcon() {
        super.icon = ImageUtils.drawableToBitmap(R.drawable.ic_gallery);
    }
}
