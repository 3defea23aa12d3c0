package co.lanritra.www.altalimalmutamyiz;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import co.lanritra.www.altalimalmutamyiz.data.StaticInformation;
import co.lanritra.www.altalimalmutamyiz.data.UserLocalStore;
import co.lanritra.www.altalimalmutamyiz.model.student.Student;
import co.lanritra.www.altalimalmutamyiz.views.activities.MainActivity;

import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import schoolbackend.SchoolServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Points the app's "school.server" setting at the school server stand-in on 127.0.0.1 (started once
 * for the run, before the app reads the setting) and clears the state the app keeps in statics.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTestBase {
    /**
     * These are static so one server lasts the whole run. The port is kept so later restarts reuse
     * it and the "school.server" value stays valid.
     */
    protected static SchoolServer server;
    private static int port;
    private static boolean running;

    @Before
    public void resetAppAndServer() throws Exception {
        if (server == null) {
            server = new SchoolServer();
            // Port 0 lets the system pick a free port, and the returned root carries it.
            String root = server.start(0);
            port = Integer.parseInt(root.replaceAll(".*:(\\d+)/.*", "$1"));
            System.setProperty("school.server", root);
            running = true;
        } else {
            // Later tests get a fresh server with its seed data again, so writes from one test
            // never reach the next.
            restartServer(true);
        }
        // Every public field of StaticInformation is nulled, so they must all be static and of
        // object type, or set throws.
        for (Field field : StaticInformation.class.getFields())
            field.set(null, null);
        MainActivity.currentFragmentInstance = null;
        MainActivity.currentFragmentName = null;
        // Dropping the cached singletons makes the next getInstance or with call build new ones
        // for this test's application.
        clearStatic(FirebaseDatabase.class, "instance");
        clearStatic(Picasso.class, "singleton");
    }

    /**
     * The name must match the library's private field, or getDeclaredField throws
     * NoSuchFieldException.
     */
    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Stops the stand-in and, if asked, starts a new one with its seed data on the same port. */
    protected static void restartServer(boolean run) throws Exception {
        // Stops only a running server, because after restartServer(false) there is none to stop.
        if (running)
            server.stop();
        server = new SchoolServer();
        // With run false the port stays closed, so requests fail as they would with no connection.
        if (run)
            server.start(port);
        running = run;
    }

    /** Stores a logged-in student as LoginPage does. */
    protected static void loggedInAs(String id, int classId, String name) {
        UserLocalStore.storeUserData(new Student(id, classId, name));
        // Only id "9999" logs in as admin, and every other id is a student.
        UserLocalStore.LoginAsAdmin(id.equals("9999"));
        UserLocalStore.updateLoginState(true);
    }

    /** Runs the main looper, with time passing, until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        // The 10 s deadline is wall-clock time. Each round also moves looper time by 50 ms, so
        // posts the app delays run without waiting in real time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The sleep gives background threads, such as network calls, real time to finish.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static boolean shows(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
