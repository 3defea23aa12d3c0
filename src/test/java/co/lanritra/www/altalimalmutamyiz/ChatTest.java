/*
 * Robolectric tests of the chat between students and the administration, run against the Firebase
 * database that PortalTestBase resets before each test. One test has a student send messages, then
 * checks the list rows, the tree stored under talib/chat/<id> and the unseen counter. The other
 * seeds two chat heads, checks the admin list, opens one chat, replies, and reads the reply back
 * as that student. The helpers open the messages screen, count and read list rows, and read
 * database paths back through a one-shot listener.
 */
package co.lanritra.www.altalimalmutamyiz;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import co.lanritra.www.altalimalmutamyiz.chat.AdminChatMessageActivity;
import co.lanritra.www.altalimalmutamyiz.views.activities.MainActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The chat between students and the administration, on the Firebase stand-in. */
public class ChatTest extends PortalTestBase {

    /**
     * Fires the drawer's messages item in code, then idles the main looper so the fragment
     * transaction commits before the view is fetched from view_container.
     */
    private static View openMessages(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_messages, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.view_container).getView();
    }

    /**
     * Counts zero while no adapter is set yet, so waitFor can poll before the first load arrives.
     */
    private static int listed(View screen) {
        ListView list = screen.findViewById(R.id.lv_chat);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /**
     * Builds a fresh row view for the position and reads the text view with the given id.
     */
    private static String row(View screen, int position, int field) {
        ListView list = screen.findViewById(R.id.lv_chat);
        return text(list.getAdapter().getView(position, null, list).findViewById(field));
    }

    /** The value stored at a path of the database, read as the app reads it. */
    private static Object stored(String path) {
        // The listener fires asynchronously, so the snapshot is handed out through an
        // AtomicReference and polled by waitFor; a path with no data gives a snapshot whose value
        // is null.
        AtomicReference<DataSnapshot> read = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                read.set(dataSnapshot);
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
            }
        });
        waitFor(() -> read.get() != null);
        return read.get().getValue();
    }

    /**
     * Builds one chat head in the shape the app stores: the student fields, an unseen count and a
     * messages map holding one message timestamped a minute ago.
     */
    private static Map<String, Object> head(String id, int classId, String name, int unseen, String message) {
        Map<String, Object> body = new HashMap<>();
        body.put("message", message);
        body.put("sender_id", id);
        body.put("time", System.currentTimeMillis() - 60000);
        Map<String, Object> messages = new HashMap<>();
        messages.put("MESSAGE-RANDOM-KEY-" + id, body);
        Map<String, Object> head = new HashMap<>();
        head.put("student_id", id);
        head.put("student_class", classId);
        head.put("student_name", name);
        head.put("unseen_messages_count", unseen);
        head.put("messages", messages);
        return head;
    }

    @Test
    public void studentSendsMessagesThatAreStoredAndListed() {
        // Logs in as a non-admin student, so the messages screen works under talib/chat/1001.
        loggedInAs("1001", 11, "Sara Ali");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View chat = openMessages(controller.get());
        // The loading text switching to no_messages shows that the first, empty read has finished.
        waitFor(() -> text(chat.findViewById(R.id.tv_loading)).equals(chat.getContext().getString(R.string.no_messages)));

        // Sending with an empty field must store nothing, so the path still reads null afterwards.
        chat.findViewById(R.id.ib_send).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, stored("talib/chat/1001"));

        ((EditText) chat.findViewById(R.id.et_message)).setText("Hello");
        chat.findViewById(R.id.ib_send).performClick();
        waitFor(() -> listed(chat) == 1);
        assertEquals("Hello", row(chat, 0, R.id.tv_body));
        // A message that was just sent shows a relative time rather than a date.
        assertEquals("moments ago", row(chat, 0, R.id.tv_date));
        assertEquals("", text(chat.findViewById(R.id.et_message)));
        assertEquals("Sara Ali", stored("talib/chat/1001/student_name"));
        // Firebase returns whole numbers as Long, hence 11L rather than 11.
        assertEquals(11L, stored("talib/chat/1001/student_class"));
        // Each student message raises the unseen counter by one, so it reads 1 after the first
        // send and 2 after the second.
        waitFor(() -> stored("talib/chat/1001/unseen_messages_count").equals(1L));

        EditText field = chat.findViewById(R.id.et_message);
        field.setText("Is there school tomorrow?");
        // The keyboard's done action sends the message just as the send button does.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> listed(chat) == 2);
        assertEquals("Is there school tomorrow?", row(chat, 1, R.id.tv_body));
        waitFor(() -> stored("talib/chat/1001/unseen_messages_count").equals(2L));
        // Two distinct message keys show that each send was stored exactly once.
        assertEquals(2, ((Map) stored("talib/chat/1001/messages")).size());

        // the main screen made again shows the same chat, each message once
        controller.pause().stop().destroy();
        View again = Robolectric.buildActivity(MainActivity.class).setup().get().getSupportFragmentManager().findFragmentById(R.id.view_container).getView();
        waitFor(() -> listed(again) > 0);
        // Extra idling gives any second listener time to add duplicate rows before the count is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, listed(again));
    }

    @Test
    public void adminSeesSortedHeadsOpensOneAndRepliesToTheStudent() {
        // Writes two heads straight into the database; the second one has 3 unseen messages
        // against the first one's 1.
        Map<String, Object> heads = new HashMap<>();
        heads.put("1001", head("1001", 11, "Sara Ali", 1, "Hello"));
        heads.put("1002", head("1002", 12, "Omar Hassan", 3, "Good morning"));
        // updateChildren writes both heads under talib/chat without replacing any other children.
        FirebaseDatabase.getInstance().getReference().child("talib/chat").updateChildren(heads);

        // loggedInAs treats the id 9999 as the administrator.
        loggedInAs("9999", 0, "School Administration");
        ActivityController<MainActivity> before = Robolectric.buildActivity(MainActivity.class).setup();
        ((NavigationView) before.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_admin_messages, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The first activity is torn down after switching to the admin screen, so the list checked
        // below comes from a new MainActivity.
        before.pause().stop().destroy();
        // the main screen made again lists the heads again
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.view_container).getView();
        ListView students = screen.findViewById(R.id.lv_students);
        waitFor(() -> students.getAdapter() != null && students.getAdapter().getCount() == 2);
        View first = students.getAdapter().getView(0, null, students);
        // The head seeded second, with 3 unseen messages, is listed at position 0.
        assertEquals("Omar Hassan", text(first.findViewById(R.id.tv_name)));
        // The info line reads as id, a slash, the level label and the class number, for example
        // 1002 / level 12.
        assertEquals("1002 / " + main.getString(R.string.level) + " 12", text(first.findViewById(R.id.tv_info)));
        // The unseen count appears in brackets before the new_messages text.
        assertEquals("(3) " + main.getString(R.string.new_messages), text(first.findViewById(R.id.tv_unseen)));

        // Clicking the row starts AdminChatMessageActivity, and the recorded intent is reused for
        // both builds below.
        students.performItemClick(first, 0, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        // leaving before the first read is back
        Robolectric.buildActivity(AdminChatMessageActivity.class, open).create().start().resume().get().onBackPressed();
        AdminChatMessageActivity chat = Robolectric.buildActivity(AdminChatMessageActivity.class, open).setup().get();
        // The activity title is the student name taken from the head.
        assertEquals("Omar Hassan", chat.getTitle().toString());
        ListView messages = chat.findViewById(R.id.lv_chat);
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
        // Opening the chat as admin resets that student's unseen counter to zero.
        waitFor(() -> stored("talib/chat/1002/unseen_messages_count").equals(0L));

        ((EditText) chat.findViewById(R.id.et_message)).setText("Yes, see you");
        chat.findViewById(R.id.ib_send).performClick();
        waitFor(() -> messages.getAdapter().getCount() == 2);

        // Switching the stored login to the student and opening messages shows the admin reply as
        // the second row of the same chat.
        loggedInAs("1002", 12, "Omar Hassan");
        View student = openMessages(Robolectric.buildActivity(MainActivity.class).setup().get());
        waitFor(() -> listed(student) == 2);
        assertEquals("Yes, see you", row(student, 1, R.id.tv_body));
    }
}
