/*
 * Robolectric tests of the app's FirebaseMessagingService. Each push is delivered as an intent
 * carrying a JSON string in the message extra, and the new notification is found by comparing
 * against those posted before. Tapping replays the notification's content intent into MainActivity
 * to see which fragment it opens. The first test covers every notification type and both absence
 * titles; the second checks that an unknown type and bad JSON each surface as an
 * IllegalArgumentException with a specific message.
 */
package co.lanritra.www.altalimalmutamyiz;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import co.lanritra.www.altalimalmutamyiz.services.FirebaseMessagingService;
import co.lanritra.www.altalimalmutamyiz.views.activities.MainActivity;
import co.lanritra.www.altalimalmutamyiz.views.fragments.AbsencesFragment;
import co.lanritra.www.altalimalmutamyiz.views.fragments.AgendaFragment;
import co.lanritra.www.altalimalmutamyiz.views.fragments.AnnouncementsFragment;
import co.lanritra.www.altalimalmutamyiz.views.fragments.BehaviorFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** A push delivered to the messaging service posts a notification whose tap opens its screen. */
public class PushNotificationTest extends PortalTestBase {

    /** Delivers a push as the host does and returns the newest notification. */
    private static Notification push(String message) {
        // Keeps the notifications already posted, so the loop below can pick out the one this push
        // adds.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> before = shadowOf(manager).getAllNotifications();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirebaseMessagingService.class);
        intent.putExtra("message", message);
        // startCommand drives the service's onStartCommand with this intent, using flags 0 and
        // start id 1.
        Robolectric.buildService(FirebaseMessagingService.class, intent).create().startCommand(0, 1);
        // Returns the first notification that was not there before; if the service posts none, the
        // AssertionError below fails the test.
        for (Notification posted : shadowOf(manager).getAllNotifications())
            if (!before.contains(posted))
                return posted;
        throw new AssertionError("no notification posted");
    }

    /** Taps the notification and returns the screen MainActivity opens on. */
    private static Fragment tap(Notification notification) {
        // The saved intent of the content PendingIntent is what a tap would send, so building
        // MainActivity with it reproduces opening from the notification.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntents()[0];
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        return main.getSupportFragmentManager().findFragmentById(R.id.view_container);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void eachKindPostsItsNotificationAndOpensItsScreen() {
        loggedInAs("1001", 11, "Sara Ali");
        // Agenda pushes need only the type and use fixed resource strings for both title and text.
        Notification agenda = push("{\"notificationType\":\"AGENDA_RECORD\"}");
        assertEquals(string(R.string.new_agenda), agenda.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(string(R.string.agenda_has_been_added), agenda.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(tap(agenda) instanceof AgendaFragment);

        Notification behaviour = push("{\"notificationType\":\"BEHAVIOR_RECORD\"}");
        assertEquals(string(R.string.new_behavior_evaluation), behaviour.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(tap(behaviour) instanceof BehaviorFragment);

        // Announcement pushes carry their own title and text in the JSON, and those become the
        // notification's title and text.
        Notification announcement = push("{\"notificationType\":\"ANNOUNCEMENT_RECORD\",\"title\":\"Holiday\",\"text\":\"No school on Monday\"}");
        assertEquals("Holiday", announcement.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("No school on Monday", announcement.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(tap(announcement) instanceof AnnouncementsFragment);

        // Absence pushes read absence_date and reason; the text is a resource string, a space, the
        // date and a full stop.
        Notification absence = push("{\"notificationType\":\"ABSENCE_RECORD\",\"absence_date\":\"2026-12-01\",\"reason\":\"غ\"}");
        assertEquals(string(R.string.new_absence), absence.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(string(R.string.you_were_absence_on) + " 2026-12-01.", absence.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(tap(absence) instanceof AbsencesFragment);

        // A different reason value switches the title and text to the vacation strings.
        Notification leave = push("{\"notificationType\":\"ABSENCE_RECORD\",\"absence_date\":\"2026-12-02\",\"reason\":\"إجازة\"}");
        assertEquals(string(R.string.new_vacation), leave.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(string(R.string.you_took_a_vacation_on) + " 2026-12-02.", leave.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void unknownTypeAndCorruptJsonAreRejected() {
        // Each pair holds a push body and the exception message it must produce: an unknown type,
        // truncated JSON, and an absence push without its date and reason.
        for (String[] bad : new String[][]{
                {"{\"notificationType\":\"PHOTO_RECORD\"}", "No Such Notification Type!"},
                {"{\"notificationType\":", "Json data is corrupted!"},
                {"{\"notificationType\":\"ABSENCE_RECORD\"}", "Json data is corrupted!"}}) {
            try {
                push(bad[0]);
                // Reached only when push returns normally, meaning the service accepted the body.
                fail("accepted " + bad[0]);
            } catch (IllegalArgumentException e) {
                // The unknown-type message comes from NotificationType.fromString, while truncated
                // and incomplete JSON share the corrupted-data message.
                assertEquals(bad[1], e.getMessage());
            }
        }
    }
}
