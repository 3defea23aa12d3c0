/*
 * Robolectric tests of two entry activities: a logged-out MainActivity immediately starts
 * LoginPage, and TeacherLogin shows its form without starting anything. Both tests build real
 * activity instances and read Robolectric's record of started intents instead of actually
 * launching anything.
 */
package co.lanritra.www.altalimalmutamyiz;

import android.content.Intent;
import android.view.View;

import co.lanritra.www.altalimalmutamyiz.teacher.TeacherLogin;
import co.lanritra.www.altalimalmutamyiz.views.activities.LoginPage;
import co.lanritra.www.altalimalmutamyiz.views.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The two launcher entries start as Android starts them. */
public class AppStartTest extends PortalTestBase {

    @Test
    public void mainActivityLoggedOutOpensLoginPage() {
        // setup runs create, start and resume, so any redirect issued during startup has already
        // been recorded.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginPage.class.getName(), next.getComponent().getClassName());

        // The recorded intent is passed to LoginPage so the page starts exactly as it would from
        // MainActivity.
        LoginPage login = Robolectric.buildActivity(LoginPage.class, next).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_gallery).getVisibility());
    }

    @Test
    public void teacherLoginShowsItsForm() {
        TeacherLogin teacher = Robolectric.buildActivity(TeacherLogin.class).setup().get();
        assertNotNull(teacher.findViewById(R.id.et_user_id));
        assertNotNull(teacher.findViewById(R.id.et_password));
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.btn_login).getVisibility());
        // Null means no activity was started, so this form does not redirect on its own.
        assertEquals(null, shadowOf(teacher).getNextStartedActivity());
    }
}
