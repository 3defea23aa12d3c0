/*
 * Exercises the student side of the app under Robolectric against the server the base class runs.
 * Each test stores a login with loggedInAs, builds MainActivity with main(), and moves between
 * screens through the drawer with open(). It then waits until the fragment has drawn what the
 * server sent before it reads table cells, list rows, titles, toasts and started intents. rows,
 * cell and listed read those views by id, and listed reports -1 before an adapter exists so that a
 * wait cannot pass early on an unset list. Login state lives in UserLocalStore, so each test
 * stores the login before building the activity that shows it, and the account tests check that
 * store directly.
 */
package co.lanritra.www.altalimalmutamyiz;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;

import co.lanritra.www.altalimalmutamyiz.data.UserLocalStore;
import co.lanritra.www.altalimalmutamyiz.model.student.Student;
import co.lanritra.www.altalimalmutamyiz.utils.PermissionCheckUtils;
import co.lanritra.www.altalimalmutamyiz.views.activities.AddAccount;
import co.lanritra.www.altalimalmutamyiz.views.activities.LoginPage;
import co.lanritra.www.altalimalmutamyiz.views.activities.MainActivity;
import co.lanritra.www.altalimalmutamyiz.views.activities.SchoolGallery;
import co.lanritra.www.altalimalmutamyiz.views.fragments.AboutFragment;
import co.lanritra.www.altalimalmutamyiz.views.fragments.TimeTableFragment;

import java.io.File;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The student's portal screens against the school server stand-in. */
public class StudentPortalTest extends PortalTestBase {

    /**
     * setup() runs the activity through create, start and resume, so the drawer header and the
     * first fragment already exist when it returns.
     */
    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Picks a drawer item and returns the fragment's view. */
    private View open(MainActivity main, int item) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Acts as a tap on the drawer item: the menu's listener chooses and shows the screen for
        // that id.
        nav.getMenu().performIdentifierAction(item, 0);
        // Runs whatever the selection left queued on the main looper, such as a committed fragment
        // transaction, so that the next line finds the new fragment rather than the one shown
        // before.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.view_container).getView();
    }

    /**
     * Counts every child of the table with the heading row included, so a heading plus two data
     * rows gives 3.
     */
    private static int rows(View screen, int table) {
        return ((TableLayout) screen.findViewById(table)).getChildCount();
    }

    private static String cell(View screen, int table, int row, int column) {
        // Row 0 is the heading, so data starts at row 1, and each child of the table is taken to
        // be a TableRow.
        return text(((TableRow) ((TableLayout) screen.findViewById(table)).getChildAt(row)).getChildAt(column));
    }

    private static int listed(View screen, int list) {
        ListView view = screen.findViewById(list);
        // -1 means there is no adapter yet and is kept apart from 0, an adapter with nothing in
        // it, so a wait for a given count cannot be met before the reply is in.
        return view.getAdapter() == null ? -1 : view.getAdapter().getCount();
    }

    /**
     * The header fields and the title are checked at once, but the table fills only after the
     * server answers, so only the table needs a wait.
     */
    @Test
    public void mainScreenShowsDrawerHeaderAndTimeTableFirst() {
        loggedInAs("1001", 11, "Sara Ali");
        MainActivity main = main();
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("Sara Ali", text(nav.getHeaderView(0).findViewById(R.id.tv_name)));
        assertEquals("1001", text(nav.getHeaderView(0).findViewById(R.id.tv_id)));
        assertEquals(main.getString(R.string.time_table), main.getTitle().toString());

        View screen = main.getSupportFragmentManager().findFragmentById(R.id.view_container).getView();
        // Waits for the heading row plus two day rows, because reading cells before then would
        // find the table still short of rows.
        waitFor(() -> rows(screen, R.id.tl_time_table) == 3);
        assertEquals(main.getString(R.string.day), cell(screen, R.id.tl_time_table, 0, 0));
        assertEquals("Sunday", cell(screen, R.id.tl_time_table, 1, 0));
        assertEquals("Music", cell(screen, R.id.tl_time_table, 1, 7));

        // an intent that names no screen opens on the time table too
        MainActivity other = Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class).putExtra("from", "launcher")).setup().get();
        assertTrue(other.getSupportFragmentManager().findFragmentById(R.id.view_container) instanceof TimeTableFragment);
    }

    /**
     * Today's date has no notes in the server's data, so the screen first shows its no-homework
     * panel, and picking a date then fetches and lists that date's notes.
     */
    @Test
    public void agendaShowsTodayThenAPickedDate() {
        loggedInAs("1001", 11, "Sara Ali");
        View screen = open(main(), R.id.nav_agenda);
        waitFor(() -> shows(screen.findViewById(R.id.ll_no_homework)));

        screen.findViewById(R.id.ib_select_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month index 10 is the eleventh month and the label
        // below reads month 11.
        picker.updateDate(2026, 10, 25);
        // Pressing the positive button is what calls the dialog's date-set listener; updateDate
        // alone only moves the picker.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> listed(screen, R.id.lv_agenda) == 2);
        assertEquals("2026-11-25", text(screen.findViewById(R.id.tv_date)));
        ListView list = screen.findViewById(R.id.lv_agenda);
        // getView with a null convertView makes a fresh row from the adapter, so the check does
        // not depend on the ListView having laid out its children.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Mathematics", text(row.findViewById(R.id.tv_course_name)));
        assertEquals("Exercises 1 to 5", text(row.findViewById(R.id.tv_home_note)));
    }

    @Test
    public void agendaUnderAnArabicLocaleSendsLatinDigits() {
        // The default locale is JVM-wide, so it is saved here and put back in the finally block
        // for the tests that run after this one.
        Locale before = Locale.getDefault();
        Locale arabic = new Locale("ar", "EG");
        // Under ar-EG, locale-aware formatting may write Arabic-Indic digits, which would match
        // neither the patterns below nor the dates the server compares as text.
        Locale.setDefault(arabic);
        try {
            loggedInAs("1001", 11, "Sara Ali");
            // In a Java regex, \d matches only the ASCII digits 0 to 9 unless Unicode classes are
            // switched on, so these checks fail on any other digits.
            assertTrue(Student.getDate().matches("\\d{4}-\\d{2}-\\d{2}"));
            View screen = open(main(), R.id.nav_agenda);
            assertTrue(text(screen.findViewById(R.id.tv_date)).matches("\\d{4}-\\d{2}-\\d{2}"));
            // Checks that the app formats its dates without changing the default locale to do it.
            assertEquals(arabic, Locale.getDefault());

            screen.findViewById(R.id.ib_select_date).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(2026, 10, 25);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Two entries arriving shows that the date sent matched the stored one character for
            // character, since the server's date filter is a plain text comparison.
            waitFor(() -> listed(screen, R.id.lv_agenda) == 2);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void examsTimeTable() {
        loggedInAs("1001", 11, "Sara Ali");
        View screen = open(main(), R.id.nav_exams);
        // Waits for the heading plus two exams; column 1 of the first exam holds its day and
        // column 4 its content text.
        waitFor(() -> rows(screen, R.id.tl_exams_table) == 3);
        assertEquals("Tuesday", cell(screen, R.id.tl_exams_table, 1, 1));
        assertEquals("Chapters 1-3", cell(screen, R.id.tl_exams_table, 1, 4));
    }

    @Test
    public void absences() {
        loggedInAs("1001", 11, "Sara Ali");
        View screen = open(main(), R.id.nav_absence);
        // The absence rows come from the student's own records, and the first row's date is read
        // from a view the adapter makes fresh.
        waitFor(() -> listed(screen, R.id.lv_absences) == 2);
        ListView list = screen.findViewById(R.id.lv_absences);
        assertEquals("2026-11-03", text(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_date)));
    }

    @Test
    public void certificate() {
        loggedInAs("1001", 11, "Sara Ali");
        View screen = open(main(), R.id.nav_certificate);
        // Rows 1 and 2 are the two subjects under the heading; column 0 names the subject and
        // column 4 holds a mark shown as plain digits.
        waitFor(() -> rows(screen, R.id.tl_certificate) == 3);
        assertEquals("Arabic", cell(screen, R.id.tl_certificate, 2, 0));
        assertEquals("87", cell(screen, R.id.tl_certificate, 1, 4));
    }

    @Test
    public void behaviourWithMonthNames() {
        loggedInAs("1001", 11, "Sara Ali");
        View screen = open(main(), R.id.nav_behavior);
        // Column 0 is expected to hold a month name rather than a number, while column 3 holds a
        // number shown as text.
        waitFor(() -> rows(screen, R.id.tl_behavior) == 3);
        assertEquals("October", cell(screen, R.id.tl_behavior, 1, 0));
        assertEquals("10", cell(screen, R.id.tl_behavior, 1, 3));
    }

    @Test
    public void announcements() {
        loggedInAs("1001", 11, "Sara Ali");
        View screen = open(main(), R.id.nav_announcement);
        // Two announcements are expected, and the first row's title field is read through the
        // adapter.
        waitFor(() -> listed(screen, R.id.lv_ann) == 2);
        ListView list = screen.findViewById(R.id.lv_ann);
        assertEquals("Parents' meeting", text(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title)));
    }

    /**
     * Runs the storage permission exchange twice. A denial that may be asked about again makes the
     * activity request anew, and the grant that follows lets the school's photos load. Saving the
     * first photo then writes a PNG under a folder named after the app and shows the image_saved
     * toast.
     */
    @Test
    public void galleryAsksForStorageThenShowsPhotosAndSavesOne() {
        loggedInAs("1001", 11, "Sara Ali");
        MainActivity main = main();
        View screen = open(main, R.id.nav_gallery);
        // Android hands the answer to the activity that asked, as here
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The gallery screen raises the request once it opens, for every permission in
        // PermissionCheckUtils.PERMISSIONS.
        assertArrayEquals(PermissionCheckUtils.PERMISSIONS, asked.requestedPermissions);
        // Marks the denial as one the user can still be asked about; the public gallery test
        // leaves this unset to play a refusal for good.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // The result is delivered by hand, because Robolectric does not answer permission requests
        // by itself.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A different request object means the activity asked again after the denial.
        assertNotSame(asked, shadowOf(main).getLastRequestedPermission());

        asked = shadowOf(main).getLastRequestedPermission();
        // The grant is set on the shadow application before the result is sent, so a permission
        // check made while handling the result also finds it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        RecyclerView photos = screen.findViewById(R.id.rv_photos);
        // Checks both the adapter and two laid-out rows, since child views appear only once the
        // adapter is set and the list has been laid out.
        waitFor(() -> photos.getAdapter() != null && photos.getChildCount() == 2);
        assertEquals("Sports day", text(photos.getChildAt(0).findViewById(R.id.tv_album)));
        // saved while it still loads; the image library holds what it loads into weakly
        photos.getChildAt(0).findViewById(R.id.ib_download).performClick();
        // Asks for a collection between the click and the wait, so the save is checked after
        // weakly held targets may already be gone.
        System.gc();
        ImageView photo = photos.getChildAt(0).findViewById(R.id.iv_photo);
        // Waits until the view holds a decoded bitmap 32 pixels wide, the width the test expects
        // of the served photo.
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 32);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getContext().getString(R.string.image_saved), ShadowToast.getTextOfLatestToast());
        // The file is expected under external storage, in a folder named by the app_name string.
        File saved = new File(Environment.getExternalStorageDirectory(), screen.getContext().getString(R.string.app_name) + "/Image-school1.png");
        // A length above zero shows that bytes were written; a missing file also gives 0.
        assertTrue(saved.length() > 0);
    }

    @Test
    public void publicGalleryFromTheLoginPage() {
        LoginPage login = Robolectric.buildActivity(LoginPage.class).setup().get();
        login.findViewById(R.id.btn_gallery).performClick();
        // The intent the login page's gallery button started is handed on unchanged, so any extras
        // it carries reach SchoolGallery.
        Intent next = shadowOf(login).getNextStartedActivity();
        SchoolGallery gallery = Robolectric.buildActivity(SchoolGallery.class, next).setup().get();
        // refused for good: no more asking, the photos show all the same
        ShadowActivity.PermissionsRequest asked = shadowOf(gallery).getLastRequestedPermission();
        // No rationale flag is set in this test, so the denial reads as final and the gallery is
        // expected not to ask again.
        gallery.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // The same request object means no new request was made.
        assertSame(asked, shadowOf(gallery).getLastRequestedPermission());
        RecyclerView photos = gallery.findViewById(R.id.rv_photos);
        // One photo is expected from the public list, and it shows even without the storage
        // permission.
        waitFor(() -> photos.getAdapter() != null && photos.getChildCount() == 1);
        assertEquals("Open day", text(photos.getChildAt(0).findViewById(R.id.tv_album)));

        // once logged in, the gallery is the school's own, not the public one
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The login is stored only after the public gallery has loaded, so that screen had no
        // logged-in student.
        loggedInAs("1001", 11, "Sara Ali");
        RecyclerView school = open(main(), R.id.nav_gallery).findViewById(R.id.rv_photos);
        waitFor(() -> school.getAdapter() != null && school.getChildCount() > 0);
        // Reads the adapter's count because, when the wait ends, fewer than all rows may have been
        // laid out as children.
        assertEquals(2, school.getAdapter().getItemCount());
    }

    @Test
    public void aboutScreen() {
        loggedInAs("1001", 11, "Sara Ali");
        MainActivity main = main();
        open(main, R.id.nav_about);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.view_container) instanceof AboutFragment);
        assertEquals(main.getString(R.string.about), main.getTitle().toString());
    }

    @Test
    public void emptyTruncatedAndNoConnectionStates() throws Exception {
        // Student 1003 of class 21 has no rows in the server's data, so each keyed report comes
        // back as an empty array and each screen shows its own empty message rather than an error.
        loggedInAs("1003", 21, "Lina Saleh");
        MainActivity main = main();
        View timetable = main.getSupportFragmentManager().findFragmentById(R.id.view_container).getView();
        waitFor(() -> text(timetable.findViewById(R.id.tv_loading)).equals(main.getString(R.string.no_schedule_found)));
        View absences = open(main, R.id.nav_absence);
        waitFor(() -> shows(absences.findViewById(R.id.ll_no_absences)));
        View behaviour = open(main, R.id.nav_behavior);
        waitFor(() -> text(behaviour.findViewById(R.id.tv_loading)).equals(main.getString(R.string.no_behavior_report)));

        // From here every reply is cut to half its bytes, so the announcements JSON can no longer
        // be parsed and the screen reports a fetch problem with its list hidden.
        server.truncateResponses(true);
        View announcements = open(main, R.id.nav_announcement);
        waitFor(() -> text(announcements.findViewById(R.id.tv_loading)).equals(main.getString(R.string.problem_fetching_data)));
        assertFalse(shows(announcements.findViewById(R.id.lv_ann)));
        // a truncated answer is not kept: the next visit fetches again
        server.truncateResponses(false);
        View again = open(main, R.id.nav_announcement);
        waitFor(() -> listed(again, R.id.lv_ann) == 2);

        // The certificate request made after this call is expected to fail at the connection,
        // which the screen tells apart from a bad reply by showing check_internet_connection
        // instead of problem_fetching_data.
        restartServer(false);
        View certificate = open(main, R.id.nav_certificate);
        waitFor(() -> text(certificate.findViewById(R.id.tv_loading)).equals(main.getString(R.string.check_internet_connection)));
    }

    /**
     * Covers adding an account from a screen other than the time table. AddAccount rejects empty
     * fields with a toast and finishes once the second login succeeds. The main screen it starts
     * then offers a switch to the new student, whose own time table shows after the switch.
     */
    @Test
    public void addSecondStudentFromAnotherScreenThenSwitchToHim() {
        loggedInAs("1001", 11, "Sara Ali");
        MainActivity first = main();
        // Leaves the absence screen open, so the later check shows that the new main screen does
        // not carry it over.
        open(first, R.id.nav_absence);
        ((NavigationView) first.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.ll_add_account).performClick();
        AddAccount add = Robolectric.buildActivity(AddAccount.class, shadowOf(first).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.btn_login).performClick();
        // The empty-field toast is read without any wait, so it comes before any request is sent.
        assertEquals(add.getString(R.string.must_fill_data), ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_user_id)).setText("1002");
        ((EditText) add.findViewById(R.id.et_password)).setText("2222");
        add.findViewById(R.id.btn_login).performClick();
        // The login reply comes back later, and the activity finishes only once it is in.
        waitFor(add::isFinishing);
        assertTrue(UserLocalStore.isSecondUserStored());

        // the new main screen shows the first student's time table, with its data
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        View timetable = main.getSupportFragmentManager().findFragmentById(R.id.view_container).getView();
        waitFor(() -> rows(timetable, R.id.tl_time_table) == 3);
        assertEquals(main.getString(R.string.time_table), main.getTitle().toString());
        View switchButton = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.tv_switch_button);
        // The switch label joins the switch_to string, a space and the second student's name from
        // the login reply.
        assertEquals(main.getString(R.string.switch_to) + " Omar Hassan", text(switchButton));
        switchButton.performClick();
        // The stored student changes on the click itself, before the activity it starts is built.
        assertEquals("1002", UserLocalStore.getStoredStudent().getStudentId());

        MainActivity switched = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View screen = switched.getSupportFragmentManager().findFragmentById(R.id.view_container).getView();
        // The second student's class has one time table row under the heading, hence a count of 2.
        waitFor(() -> rows(screen, R.id.tl_time_table) == 2);
        assertEquals("Science", cell(screen, R.id.tl_time_table, 1, 1));
    }

    @Test
    public void logOutGoesBackToLoginPage() {
        loggedInAs("1001", 11, "Sara Ali");
        MainActivity main = main();
        // The logout item acts at once, so the checks that follow need no wait.
        open(main, R.id.nav_logout);
        assertFalse(UserLocalStore.isLoggedIn());
        assertTrue(main.isFinishing());
        assertEquals(LoginPage.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // logging in again shows the time table first, as at the first login
        loggedInAs("1002", 12, "Omar Hassan");
        MainActivity again = main();
        assertEquals(again.getString(R.string.time_table), again.getTitle().toString());
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.view_container) instanceof TimeTableFragment);
    }
}
