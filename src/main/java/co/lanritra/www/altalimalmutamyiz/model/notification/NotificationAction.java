/*
 * Holds what one notification action button needs: an icon drawable resource id, a label and the
 * PendingIntent fired when it is chosen. The constructor sets all three, and each setter may
 * replace one later.
 */
package co.lanritra.www.altalimalmutamyiz.model.notification;

import android.app.PendingIntent;

public class NotificationAction {
    private int resourceIconId; //R.drawable.{id}
    private String resourceString;
    private PendingIntent actionIntent;

    /**
     * No argument is checked, so null values pass straight through to whatever builds the
     * notification.
     */
    public NotificationAction(int resourceIconId, String resourceString, PendingIntent actionIntent) {
        this.resourceIconId = resourceIconId;
        this.resourceString = resourceString;
        this.actionIntent = actionIntent;
    }

    public int getResourceIconId() {
        return resourceIconId;
    }

    public void setResourceIconId(int resourceIconId) {
        this.resourceIconId = resourceIconId;
    }

    public String getResourceString() {
        return resourceString;
    }

    public void setResourceString(String resourceString) {
        this.resourceString = resourceString;
    }

    public PendingIntent getActionIntent() {
        return actionIntent;
    }

    public void setActionIntent(PendingIntent actionIntent) {
        this.actionIntent = actionIntent;
    }
}
