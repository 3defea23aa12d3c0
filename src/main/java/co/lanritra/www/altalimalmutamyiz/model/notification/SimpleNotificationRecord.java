/*
 * A general-purpose notification whose title, body, large icon drawable and target fragment name
 * come from the caller. The constructor stores them in its own fields and then runs each hook,
 * which copies or derives the values into the inherited fields that the base getters return.
 */
package co.lanritra.www.altalimalmutamyiz.model.notification;

import android.content.Intent;

import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;
import co.lanritra.www.altalimalmutamyiz.utils.ImageUtils;
import co.lanritra.www.altalimalmutamyiz.views.activities.MainActivity;

public class SimpleNotificationRecord extends GenericNotificationMessage {
    private String fragmentName;
    private int largeIconDrawable;
    /**
     * These hide the base class fields of the same names; setContent and setTitle copy them
     * across, so getContent and getTitle only see them after those calls.
     */
    private String content, title; //text title and body

    public SimpleNotificationRecord(String title, String content, int largeIconDrawable, String fragmentName) {
        super();
        this.content = content;
        this.title = title;
        this.largeIconDrawable = largeIconDrawable;
        this.fragmentName = fragmentName;
        this.setContent();
        this.setTitle();
        this.setDestinationIntent();
        this.setActions();
        this.setLargeIcon();
    }

    @Override
    public void setContent() {
        super.content = this.content;
    }

    @Override
    public void setTitle() {
        super.title = this.title;
    }

    @Override
    public void setDestinationIntent() {
        Intent intent = new Intent(SchoolApp.getInstance(), MainActivity.class);
        intent.putExtra(NOTIFICATION_ID, this.getNotificationId());
        intent.putExtra(DESTINATION_FRAGMENT, this.fragmentName);
        intent.setAction(Long.toString(System.currentTimeMillis()));
        super.destinationIntent = intent;
    }

    @Override
    public void setActions() {
        super.notificationActions = null;
    }

    @Override
    public void setLargeIcon() {
        super.setLargeIcon(ImageUtils.drawableToBitmap(this.largeIconDrawable));
    }
}
