/*
 * Robolectric tests of the student login screen against the school server started by
 * PortalTestBase. A successful login must store the student and the login state, send the device's
 * Firebase token to the server, and start MainActivity. The administrator id logs in with admin
 * rights, and a wrong password or an unreachable server leaves the user logged out with a toast.
 */
package co.lanritra.www.altalimalmutamyiz;

import android.content.Intent;
import android.widget.EditText;

import co.lanritra.www.altalimalmutamyiz.data.UserLocalStore;
import co.lanritra.www.altalimalmutamyiz.views.activities.LoginPage;
import co.lanritra.www.altalimalmutamyiz.views.activities.MainActivity;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in from LoginPage against the school server stand-in. */
public class StudentLoginTest extends PortalTestBase {

    /**
     * Builds a fresh LoginPage, fills both fields and clicks login; the request runs
     * asynchronously, so callers wait on a result afterwards.
     */
    private LoginPage submit(String id, String password) {
        LoginPage page = Robolectric.buildActivity(LoginPage.class).setup().get();
        ((EditText) page.findViewById(R.id.et_user_id)).setText(id);
        ((EditText) page.findViewById(R.id.et_password)).setText(password);
        page.findViewById(R.id.btn_login).performClick();
        return page;
    }

    @Test
    public void studentLogsInStoresHimselfSendsTokenAndOpensMain() {
        LoginPage page = submit("1001", "1111");
        // Waiting until the server holds a token for this id also gives the login time to finish
        // before the checks below.
        waitFor(() -> server.tokenOf("1001") != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserLocalStore.isLoggedIn());
        assertFalse(UserLocalStore.isAdmin());
        assertEquals("Sara Ali", UserLocalStore.getStoredStudent().getStudentName());
        assertEquals(11, UserLocalStore.getStoredStudent().getStudentClass());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.tokenOf("1001"));
    }

    @Test
    public void adminLogsInAsAdmin() {
        submit("9999", "admin");
        waitFor(UserLocalStore::isLoggedIn);
        assertTrue(UserLocalStore.isAdmin());
    }

    @Test
    public void wrongPasswordAndNoServerShowTheirToasts() throws Exception {
        LoginPage page = submit("1001", "wrong");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(page.getString(R.string.incorrect_id_password), ShadowToast.getTextOfLatestToast());
        assertFalse(UserLocalStore.isLoggedIn());

        // Stops the server without restarting it, so the next request fails to connect and must
        // show the connection toast instead of the credentials toast.
        restartServer(false);
        // Clears the earlier toast, so the waitFor below only sees the new one.
        ShadowToast.reset();
        submit("1001", "1111");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(page.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
        assertFalse(UserLocalStore.isLoggedIn());
    }
}
