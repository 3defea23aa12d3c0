/*
 * Builds a notification for a newly recorded absence or vacation. The constructor stores the date
 * and reason, then runs the five overridden setters to fill the inherited content, title, intent,
 * actions and icon. A reason equal to "غ" picks the absence text and icon, and any other reason
 * picks the vacation ones. Tapping opens MainActivity with ABSENCE_FRAGMENT as the destination
 * extra.
 */
package co.lanritra.www.altalimalmutamyiz.model.absence;

import android.content.Intent;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;
import co.lanritra.www.altalimalmutamyiz.model.notification.GenericNotificationMessage;
import co.lanritra.www.altalimalmutamyiz.utils.ImageUtils;
import co.lanritra.www.altalimalmutamyiz.views.activities.MainActivity;

public class AbsenceNotification extends GenericNotificationMessage{
    public static final String ABSENCE_FRAGMENT = "ABSENCE_FRAGMENT";
    private String absenceDate;
    private String absenceReason;

    /**
     * The fields must be assigned before the setter calls, because each setter reads them; a null
     * reason makes the equals checks throw a NullPointerException.
     */
    public AbsenceNotification(String absenceDate, String absenceReason) {
        this.absenceDate = absenceDate;
        this.absenceReason = absenceReason;
        setContent();
        setTitle();
        setDestinationIntent();
        setActions();
        setLargeIcon();
    }

    @Override
    public void setContent() {
        // For reason "غ" and date d, the content becomes the absence string, a space, d and a full
        // stop.
        if(absenceReason.equals("غ"))
            this.content = SchoolApp.getInstance().getString(R.string.you_were_absence_on) + " " + absenceDate + ".";
        else
            this.content = SchoolApp.getInstance().getString(R.string.you_took_a_vacation_on) + " " + absenceDate + ".";
    }

    @Override
    public void setTitle() {
        if(absenceReason.equals("غ"))
            this.title = SchoolApp.getInstance().getString(R.string.new_absence);
        else
            this.title = SchoolApp.getInstance().getString(R.string.new_vacation);
    }

    @Override
    public void setDestinationIntent() {
        Intent destinationIntent = new Intent(SchoolApp.getInstance(), MainActivity.class);
        destinationIntent.putExtra(NOTIFICATION_ID, getNotificationId());
        destinationIntent.putExtra(DESTINATION_FRAGMENT, ABSENCE_FRAGMENT);
        // Action specified so that the intent isn't filtered out when extras are compared.
        destinationIntent.setAction(Long.toString(System.currentTimeMillis()));
        this.destinationIntent = destinationIntent;
    }

    @Override
    public void setActions() {
        // Null actions mean the notification has no action buttons.
        this.notificationActions = null;
    }

    @Override
    public void setLargeIcon() {
        if(absenceReason.equals("غ"))
            largeIcon = ImageUtils.drawableToBitmap(R.drawable.ic_noti_absence);
        else
            largeIcon = ImageUtils.drawableToBitmap(R.drawable.ic_noti_vacation);
    }
}
