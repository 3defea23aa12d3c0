/*
 * Drives the teacher screens under Robolectric. TeacherLogin checks its fields and credentials and
 * moves on to DisplayAgenda, which lists a class's agenda notes for a chosen year, class and date,
 * deletes a note after confirmation and opens AddAgenda to publish one. Most tests skip the login
 * request by setting the login and teacher flags in UserLocalStore through loggedInTeacher.
 * agendaFor always picks the year spinner's second entry, then a class, then a day in the month at
 * picker index 10. Notes added or deleted stay on the server for the rest of a test, which is
 * checked by reading the same class and date in a fresh DisplayAgenda.
 */
package co.lanritra.www.altalimalmutamyiz;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import co.lanritra.www.altalimalmutamyiz.data.UserLocalStore;
import co.lanritra.www.altalimalmutamyiz.teacher.AddAgenda;
import co.lanritra.www.altalimalmutamyiz.teacher.DisplayAgenda;
import co.lanritra.www.altalimalmutamyiz.teacher.TeacherLogin;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teachers' side through the communication module, against the stand-in. */
public class TeacherAgendaTest extends PortalTestBase {

    /**
     * Opens the date dialog from the given button, sets the date with a zero-based month and
     * confirms it, then runs the main looper so that work queued by the date-set listener is done
     * before the caller goes on.
     */
    private static void pickDate(View button, int year, int month, int day) {
        button.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects a spinner entry once its adapter holds it. */
    private static void select(Spinner spinner, int position) {
        // Entries are fetched per year, so the spinner may still be disabled or short of entries;
        // position p needs at least p + 1 of them.
        waitFor(() -> spinner.isEnabled() && spinner.getAdapter().getCount() > position);
        spinner.setSelection(position);
        // lets every reply the selection asks for arrive before the next step
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        // Checks that no reply arriving during the settling time moved the selection away.
        assertEquals(position, spinner.getSelectedItemPosition());
    }

    private static ListView agendaFor(DisplayAgenda display, int classPosition, int day) {
        select(display.findViewById(R.id.sp_year), 1);
        select(display.findViewById(R.id.sp_class), classPosition);
        pickDate(display.findViewById(R.id.btn_date), 2026, 10, day);
        ListView list = display.findViewById(R.id.lv_agenda);
        View status = display.findViewById(R.id.tv_loading);
        // Either outcome ends the wait, and callers tell them apart by the list's count or the
        // status text.
        waitFor(() -> shows(list) || text(status).equals(display.getString(R.string.no_agenda_found)));
        return list;
    }

    private static DisplayAgenda loggedInTeacher() {
        // Sets the flags a successful login would leave, so DisplayAgenda opens without a login
        // request.
        UserLocalStore.updateLoginState(true);
        UserLocalStore.setTeacher(true);
        return Robolectric.buildActivity(DisplayAgenda.class).setup().get();
    }

    private TeacherLogin submit(String id, String password) {
        TeacherLogin login = Robolectric.buildActivity(TeacherLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_id)).setText(id);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // Returns without waiting, so callers wait for the toast or the login state they expect.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void teacherLogsInToDisplayAgenda() {
        // the reply's personal data stays out of the logs
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.out is swapped for a buffer for the whole login and put back in finally, so later
        // tests write to the console again.
        PrintStream out = System.out;
        // With autoflush on, each println reaches the buffer without an explicit flush.
        System.setOut(new PrintStream(log, true));
        try {
            TeacherLogin login = submit("501", "teach");
            // The login completes only when the reply arrives, and until then UserLocalStore
            // reports logged out.
            waitFor(UserLocalStore::isLoggedIn);
            assertTrue(UserLocalStore.isTeacher());
            assertEquals("Karim Nasser", UserLocalStore.getUsername());
            assertEquals(DisplayAgenda.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        } finally {
            System.setOut(out);
        }
        // Runs after System.out is restored, so a failure message reaches the console; the name
        // searched for is the one the server returned for this account.
        assertFalse(log.toString().contains("Karim Nasser"));
    }

    @Test
    public void emptyFieldsAndWrongPasswordShowTheirToasts() {
        TeacherLogin login = submit("501", "");
        // Read without a wait, so the empty-password check is made before any request is sent.
        assertEquals(login.getString(R.string.all_fields_r_required), ShadowToast.getTextOfLatestToast());

        // Clearing the toasts lets the wait below end only on the toast from the wrong-password
        // reply.
        ShadowToast.reset();
        submit("501", "wrong");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.incorrect_password_id), ShadowToast.getTextOfLatestToast());
        // A rejected login leaves the store logged out.
        assertFalse(UserLocalStore.isLoggedIn());
    }

    @Test
    public void agendaListOfAClassOnADate() {
        DisplayAgenda display = loggedInTeacher();
        // Before any choice is made, the status line asks for options.
        assertEquals(display.getString(R.string.select_options), text(display.findViewById(R.id.tv_loading)));
        ListView list = agendaFor(display, 1, 25);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second of the two notes for that class and date.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Arabic", text(row.findViewById(R.id.tv_course_name)));
        assertEquals("Read page 12", text(row.findViewById(R.id.tv_home_note)));

        pickDate(display.findViewById(R.id.btn_date), 2026, 10, 26);
        waitFor(() -> text(display.findViewById(R.id.tv_loading)).equals(display.getString(R.string.no_agenda_found)));
        // The list is hidden once the picked date has no notes.
        assertFalse(shows(list));
    }

    @Test
    public void deleteAnEntryAfterConfirming() {
        DisplayAgenda display = loggedInTeacher();
        ListView list = agendaFor(display, 1, 25);
        // The row's options button opens a confirmation dialog, and the delete happens only on its
        // positive button.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ib_options).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row leaves the list only after the server's reply, hence the wait.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(display.getString(R.string.agenda_deleted), ShadowToast.getTextOfLatestToast());

        // the server no longer has it either
        DisplayAgenda again = loggedInTeacher();
        assertEquals(1, agendaFor(again, 1, 25).getAdapter().getCount());
    }

    @Test
    public void deleteTwoEntriesBeforeTheFirstReply() {
        // Both deletes are confirmed before any reply is awaited; the list is then expected empty,
        // and a fresh screen is expected to find no notes for that class and date.
        DisplayAgenda display = loggedInTeacher();
        ListView list = agendaFor(display, 1, 25);
        // Both rows are made before any delete, so each click acts on the note its row was built
        // for.
        View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
        for (View row : new View[]{first, second}) {
            row.findViewById(R.id.ib_options).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        waitFor(() -> list.getAdapter().getCount() == 0);
        DisplayAgenda again = loggedInTeacher();
        agendaFor(again, 1, 25);
        assertEquals(again.getString(R.string.no_agenda_found), text(again.findViewById(R.id.tv_loading)));
    }

    @Test
    public void addAnEntryThatTheClassThenSees() {
        DisplayAgenda display = loggedInTeacher();
        display.findViewById(R.id.fab).performClick();
        // The intent the floating button started is handed on, so AddAgenda gets its extras.
        Intent next = shadowOf(display).getNextStartedActivity();
        ActivityController<AddAgenda> controller = Robolectric.buildActivity(AddAgenda.class, next).setup();
        AddAgenda add = controller.get();

        add.findViewById(R.id.btn_publish).performClick();
        // The toast is read at once, so publishing with nothing chosen is refused without a
        // request.
        assertEquals(add.getString(R.string.all_fields_r_required), ShadowToast.getTextOfLatestToast());

        select(add.findViewById(R.id.sp_year), 1);
        // Class and course lists depend on the year, so the year is chosen first; course position
        // 3 is expected to be the course checked below.
        select(add.findViewById(R.id.sp_class), 2);
        select(add.findViewById(R.id.sp_course), 3);
        assertEquals("Science", ((Spinner) add.findViewById(R.id.sp_course)).getSelectedItem());
        pickDate(add.findViewById(R.id.btn_date), 2026, 10, 27);
        ((EditText) add.findViewById(R.id.et_note)).setText("Seeds");
        ((EditText) add.findViewById(R.id.et_homework)).setText("Plant a bean");
        add.findViewById(R.id.btn_publish).performClick();
        // The activity finishes after the server accepts the note, and the server accepts only a
        // known class, a known course and a non-empty date.
        waitFor(add::isFinishing);
        assertEquals(add.getString(R.string.agenda_published), ShadowToast.getTextOfLatestToast());

        // Class position 2 and day 27 match the note just added, so the list is expected to hold
        // only that note.
        ListView list = agendaFor(loggedInTeacher(), 2, 27);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Plant a bean", text(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_home_note)));
    }

    @Test
    public void logOutFromTheMenu() {
        DisplayAgenda display = loggedInTeacher();
        // Handing a RoboMenuItem straight to onOptionsItemSelected runs the menu handler without
        // inflating or tapping the menu.
        display.onOptionsItemSelected(new RoboMenuItem(R.id.nav_logout));
        assertFalse(UserLocalStore.isLoggedIn());
        assertEquals(TeacherLogin.class.getName(), shadowOf(display).getNextStartedActivity().getComponent().getClassName());
    }
}
