/*
 * Hosts the signed-in student's screens. A navigation drawer swaps fragments into view_container.
 * The header shows the current student with either an add-account link or a switch button for the
 * second stored student. onCreate first sends signed-out users to LoginPage and teachers to
 * DisplayAgenda, then restores the last chosen screen from two static fields that outlive the
 * activity, so a restart reopens where the user was. A notification intent can then override that
 * screen by naming a destination fragment. Logout clears the local store, the cached server
 * responses and the static fields before going back to LoginPage.
 */
package co.lanritra.www.altalimalmutamyiz.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;
import co.lanritra.www.altalimalmutamyiz.chat.AdminChatHeadsFragment;
import co.lanritra.www.altalimalmutamyiz.chat.MessagesFragment;
import co.lanritra.www.altalimalmutamyiz.data.StaticInformation;
import co.lanritra.www.altalimalmutamyiz.data.UserLocalStore;
import co.lanritra.www.altalimalmutamyiz.model.absence.AbsenceNotification;
import co.lanritra.www.altalimalmutamyiz.model.agenda.AgendaRecord;
import co.lanritra.www.altalimalmutamyiz.model.announcement.AnnouncementNotification;
import co.lanritra.www.altalimalmutamyiz.model.behavior.BehaviorRecord;
import co.lanritra.www.altalimalmutamyiz.model.notification.GenericNotificationMessage;
import co.lanritra.www.altalimalmutamyiz.teacher.DisplayAgenda;
import co.lanritra.www.altalimalmutamyiz.utils.AppUtils;
import co.lanritra.www.altalimalmutamyiz.views.fragments.AboutFragment;
import co.lanritra.www.altalimalmutamyiz.views.fragments.AbsencesFragment;
import co.lanritra.www.altalimalmutamyiz.views.fragments.AgendaFragment;
import co.lanritra.www.altalimalmutamyiz.views.fragments.AnnouncementsFragment;
import co.lanritra.www.altalimalmutamyiz.views.fragments.BehaviorFragment;
import co.lanritra.www.altalimalmutamyiz.views.fragments.CertificateFragment;
import co.lanritra.www.altalimalmutamyiz.views.fragments.ExamsFragment;
import co.lanritra.www.altalimalmutamyiz.views.fragments.ImagesFragment;
import co.lanritra.www.altalimalmutamyiz.views.fragments.TimeTableFragment;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Holds the fragment chosen by the drawer or by a notification; each choice creates a new
     * instance.
     */
    private Fragment fragment = null;
    private FragmentManager fragmentManager;
    /**
     * Static so the choice survives finishing and restarting this activity, and null means the
     * default screen is used. AddAccount, the switch button and logout each set both fields to
     * null.
     */
    public static Fragment currentFragmentInstance;
    public static String currentFragmentName;
    private LinearLayout ll_add_account;
    private TextView tv_id, tv_name, tv_switch_button;
    private View header;
    private FrameLayout view_container;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Each redirect finishes and returns at once, so none of the drawer or header setup below
        // runs for a signed-out user or a teacher.
        if (!UserLocalStore.isLoggedIn()) {
            startActivity(new Intent(this, LoginPage.class));
            finish();
            return;
        }
        if (UserLocalStore.isTeacher()) {
            startActivity(new Intent(this, DisplayAgenda.class));
            finish();
            return;
        }

        NavigationView navigationView;
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();


        fragmentManager = getSupportFragmentManager();
        view_container = (FrameLayout) findViewById(R.id.view_container);

        // With no saved name, the title follows the role: an admin gets the messages title and
        // anyone else the timetable title. A saved name wins over both.
        setTitle(currentFragmentName == null ? UserLocalStore.isAdmin() ? getString(R.string.messages) : getString(R.string.time_table) : currentFragmentName);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragmentInstance = currentFragmentInstance;
        // The same role rule picks the default fragment, so title and fragment agree when nothing
        // was saved. A saved instance is reattached instead of creating a new one.
        if (fragmentInstance == null)
            fragmentInstance = UserLocalStore.isAdmin() ? new AdminChatHeadsFragment() : new TimeTableFragment();
        transaction.replace(R.id.view_container, fragmentInstance).commit();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        handleNavigationMenuDisplay(navigationView);

        header = navigationView.inflateHeaderView(R.layout.nav_header_main);
        tv_name = (TextView) header.findViewById(R.id.tv_name);
        tv_id = (TextView) header.findViewById(R.id.tv_id);
        tv_switch_button = (TextView) header.findViewById(R.id.tv_switch_button);
        ll_add_account = (LinearLayout) header.findViewById(R.id.ll_add_account);

        // Both lines read the currently displayed student, which switchCurrentDisplayedUser
        // changes, so after a switch the header shows the other student.
        tv_name.setText(UserLocalStore.getStoredStudent().getStudentName());
        tv_id.setText(UserLocalStore.getStoredStudent().getStudentId());

        // When a second student is stored, the add-account link gives way to a switch button
        // labelled with that student's name.
        if (UserLocalStore.isSecondUserStored()) {
            ll_add_account.setVisibility(View.GONE);
            tv_switch_button.setVisibility(View.VISIBLE);
            tv_switch_button.setText(String.format("%s %s", getString(R.string.switch_to), UserLocalStore.getOtherStudentName()));
        } else {
            tv_switch_button.setVisibility(View.GONE);
            ll_add_account.setVisibility(View.VISIBLE);
        }

        ll_add_account.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, AddAccount.class)));

        // Switching clears the saved screen and restarts this activity, so onCreate rebuilds the
        // header and the default fragment for the other student.
        tv_switch_button.setOnClickListener(view -> {
            UserLocalStore.switchCurrentDisplayedUser();
            currentFragmentInstance = null;
            currentFragmentName = null;
            startActivity(new Intent(MainActivity.this, MainActivity.class));
            finish();
        });

        // Runs last, so a screen named by a notification replaces the fragment committed above.
        getExtraData();

    }

    /**
     * Admins see only the admin messages entry among the role-specific ones, while other users see
     * every listed entry except admin messages. Entries not named here, such as about and logout,
     * keep whatever visibility the menu layout gives them.
     */
    private void handleNavigationMenuDisplay(NavigationView nv) {
        Menu menu = nv.getMenu();
        if (UserLocalStore.isAdmin()) {
            menu.findItem(R.id.nav_admin_messages).setChecked(true);
            menu.findItem(R.id.nav_timetable).setVisible(false);
            menu.findItem(R.id.nav_messages).setVisible(false);
            menu.findItem(R.id.nav_agenda).setVisible(false);
            menu.findItem(R.id.nav_exams).setVisible(false);
            menu.findItem(R.id.nav_absence).setVisible(false);
            menu.findItem(R.id.nav_certificate).setVisible(false);
            menu.findItem(R.id.nav_behavior).setVisible(false);
            menu.findItem(R.id.nav_gallery).setVisible(false);
            menu.findItem(R.id.nav_announcement).setVisible(false);
        } else {
            menu.findItem(R.id.nav_timetable).setChecked(true);
            menu.findItem(R.id.nav_admin_messages).setVisible(false);
        }

        menu.findItem(R.id.nav_timetable).setChecked(true);
    }

    private void getExtraData() {
        Bundle bundle = getIntent().getExtras();
        // an intent that names no screen keeps the one chosen above
        if (bundle != null && bundle.getString(GenericNotificationMessage.DESTINATION_FRAGMENT) != null) {
            String fragmentName = bundle.getString(GenericNotificationMessage.DESTINATION_FRAGMENT);
            displayDesiredFragment(fragmentName);
        }
    }

    /**
     * Maps a destination name to a code, then the code to a fragment and title. An unknown name
     * leaves the code at -1 and falls to the timetable. For example, the value of
     * AgendaRecord.AGENDA_FRAGMENT gives code 1, so AgendaFragment is shown under the agenda
     * title. The choice is not copied into the static fields, so a later restart returns to the
     * screen saved from the drawer.
     */
    private void displayDesiredFragment(String fragmentName) {
        int fragmentCode = -1;
        // A switch on a null String throws, which is why getExtraData calls this only with a
        // non-null name.
        switch (fragmentName) {
            case AbsenceNotification.ABSENCE_FRAGMENT:
                fragmentCode = 0;
                break;

            case AgendaRecord.AGENDA_FRAGMENT:
                fragmentCode = 1;
                break;

            case AnnouncementNotification.ANNOUNCEMENT_FRAGMENT:
                fragmentCode = 2;
                break;

            case BehaviorRecord.BEHAVIOR_FRAGMENT:
                fragmentCode = 3;
                break;
        }
        switch (fragmentCode) {
            case 0:
                fragment = new AbsencesFragment();
                setTitle(getString(R.string.absences));
                break;
            case 1:
                fragment = new AgendaFragment();
                setTitle(getString(R.string.agenda));
                break;
            case 2:
                fragment = new AnnouncementsFragment();
                setTitle(getString(R.string.announcement));
                break;
            case 3:
                fragment = new BehaviorFragment();
                setTitle(getString(R.string.behavior));
                break;

            default:
                fragment = new TimeTableFragment();
                setTitle(getString(R.string.time_table));

        }
        fragmentManager.beginTransaction().replace(R.id.view_container, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SchoolApp.log("On Destroy Invoked");
    }

    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only when the drawer is already shut does it go to
        // AppUtils.exitApp.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            AppUtils.exitApp();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    public boolean onNavigationItemSelected(MenuItem item) {
        // Every branch except logout sets fragment and then reaches the shared replace below. An
        // unknown id gets the timetable.
        switch (item.getItemId()) {

            case R.id.nav_timetable: {
                fragment = new TimeTableFragment();
                break;
            }
            case R.id.nav_agenda: {
                fragment = new AgendaFragment();
                break;
            }
            case R.id.nav_admin_messages: {
                fragment = new AdminChatHeadsFragment();
                break;
            }
            case R.id.nav_messages: {
                fragment = new MessagesFragment();
                break;
            }
            case R.id.nav_absence: {
                fragment = new AbsencesFragment();
                break;
            }
            case R.id.nav_exams: {
                fragment = new ExamsFragment();
                break;
            }
            case R.id.nav_certificate: {
                fragment = new CertificateFragment();
                break;
            }
            case R.id.nav_behavior: {
                fragment = new BehaviorFragment();
                break;
            }
            case R.id.nav_gallery: {
                fragment = new ImagesFragment();
                break;
            }
            case R.id.nav_announcement: {
                fragment = new AnnouncementsFragment();
                break;
            }
            case R.id.nav_about: {
                fragment = new AboutFragment();
                break;
            }
            case R.id.nav_logout: {
                // Clears the stored users and sets each screen's cached response to null, so the
                // next account does not see the previous one's data.
                UserLocalStore.clear();
                StaticInformation.ANNOUNCEMENT_RESPONSE = null;
                StaticInformation.TIME_TABLE_RESPONSE = null;
                StaticInformation.AGENDA_RESPONSE = null;
                StaticInformation.ABSENCES_RESPONSE = null;
                StaticInformation.CERTIFICATE_RESPONSE = null;
                StaticInformation.BEHAVIOR_RESPONSE = null;
                StaticInformation.IMAGES_RESPONSE = null;
                StaticInformation.EXAMS_RESPONSE = null;
                finish();
                startActivity(new Intent(this, LoginPage.class));
                // the next login starts on its first screen again
                currentFragmentInstance = null;
                currentFragmentName = null;
                // Returning here skips the replace and the saving of the screen below, since this
                // activity is finishing.
                return true;
            }
            default: {
                fragment = new TimeTableFragment();
                break;
            }
        }
        // The title and the instance are saved after the commit so a restart reopens the same
        // entry under the same title, which is the menu item's own text.
        fragmentManager.beginTransaction().replace(R.id.view_container, fragment).commit();
        setTitle(item.getTitle());
        currentFragmentInstance = fragment;
        currentFragmentName = item.getTitle().toString();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Closing the drawer lets the newly shown fragment be seen at once.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

}
