/*
 * Shows a teacher the agenda entries for one class on one date. Picking a school year fetches that
 * year's classes into the second spinner. Picking a class or a date stores classId or date and
 * calls getAllAgenda, which asks the service only once both are set and fills the list through
 * TeachersAgendaAdapter. onResume also calls getAllAgenda, so the list is requested again whenever
 * the screen returns. tv_loading and lv_agenda are switched so that one shows at a time, with
 * tv_loading carrying the prompt, loading and error text. The floating button opens AddAgenda, and
 * the menu's logout goes back to TeacherLogin.
 */
package co.lanritra.www.altalimalmutamyiz.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;
import co.lanritra.www.altalimalmutamyiz.controller.datetime.DateTimePickerUtils;
import co.lanritra.www.altalimalmutamyiz.controller.datetime.DateTimePickerUtilsImpl;
import co.lanritra.www.altalimalmutamyiz.data.UserLocalStore;
import co.lanritra.www.altalimalmutamyiz.utils.AppUtils;
import co.lanritra.www.altalimalmutamyiz.utils.StringUtils;
import co.lanritra.www.altalimalmutamyiz.views.interfaces.DateTimeView;

import java.util.ArrayList;
import java.util.List;

import www.keymakers.co.communicationmodule.callbacks.GenericCallback;
import www.keymakers.co.communicationmodule.endpoints.ClientServiceHelper;
import www.keymakers.co.communicationmodule.exceptions.ErrorMessage;
import www.keymakers.co.communicationmodule.models.ClassInfo;
import www.keymakers.co.communicationmodule.models.FullAgendaModel;

public class DisplayAgenda extends AppCompatActivity implements DateTimeView {

    /**
     * Service client created once in onCreate and reused for both the class request and the agenda
     * request.
     */
    private ClientServiceHelper mClient;
    private Spinner sp_year;
    private FloatingActionButton fab;
    /**
     * Last class list returned by loadClasses, null until a year has loaded. Its order matches the
     * class spinner's entries after the prompt at index 0.
     */
    private List<ClassInfo> classes;
    private TextView tv_loading;
    private Button btn_date;
    private ListView lv_agenda;
    /**
     * Built with this activity as its DateTimeView, the interface whose onDatePicked is
     * implemented at the bottom of this class.
     */
    private DateTimePickerUtils mDateTimePickerUtils;

    /**
     * Picked date as shown on the button. It stays null until the first pick, which keeps
     * getAllAgenda from sending a request. It is converted with StringUtils.convertArNumToEn only
     * at the moment the request is built.
     */
    private String date = null;
    /**
     * Id of the chosen class. It is null until a real class, not the prompt, is selected, and
     * together with date it gates the agenda request.
     */
    private String classId = null;

    private Spinner sp_class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_agenda);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mClient = ClientServiceHelper.initializeService();

        fab = (FloatingActionButton) findViewById(R.id.fab);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        btn_date = (Button) findViewById(R.id.btn_date);
        lv_agenda = (ListView) findViewById(R.id.lv_agenda);
        mDateTimePickerUtils = new DateTimePickerUtilsImpl(this);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DisplayAgenda.this, AddAgenda.class));
            }
        });

        // Starts with the message view showing and the list hidden. The getAllAgenda call below
        // then sets the text to the select-options prompt, because neither option is set yet.
        tv_loading.setVisibility(View.VISIBLE);
        lv_agenda.setVisibility(View.GONE);

        btn_date.setText(R.string.select_date);

        btn_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current date, which is null before the first pick.
                mDateTimePickerUtils.showDatePickerDialog(DisplayAgenda.this, date);
            }
        });

        // The spinners are wired before the first getAllAgenda call. With classId and date both
        // null, that call only shows the prompt.
        setupLayoutSpinners();
        getAllAgenda();
    }

    private void setupLayoutSpinners() {
        sp_year = (Spinner) findViewById(R.id.sp_year);
        sp_class = (Spinner) findViewById(R.id.sp_class);

        // Index 0 holds the prompt and indexes 1 to 6 hold the years, so the selected position is
        // the year number itself. For example, position 3 makes loadClasses request year "3".
        List<String> years = new ArrayList<>();

        years.add(getString(R.string.select_year));
        years.add(getString(R.string.year_1));
        years.add(getString(R.string.year_2));
        years.add(getString(R.string.year_3));
        years.add(getString(R.string.year_4));
        years.add(getString(R.string.year_5));
        years.add(getString(R.string.year_6));

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_textview_light_theme, years);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_textview);
        sp_year.setAdapter(arrayAdapter);

        sp_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinners also report their initial selection. This check skips that and the
                // prompt. While the request is out, the class spinner is disabled and dimmed, and
                // loadClasses re-enables it on success.
                if (position != 0) {
                    sp_class.setEnabled(false);
                    sp_class.setAlpha(0.7f);

                    loadClasses(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a class reloads straight away, but the request is only sent if a date
                // has been picked as well.
                if (position != 0) {
                    // spinner index is offset by one because of the "select class" entry
                    classId = classes.get(sp_class.getSelectedItemPosition() - 1).getClassId();
                    getAllAgenda();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The class spinner starts with only its prompt and stays disabled until a year's classes
        // arrive.
        List<String> classesS = new ArrayList<>();

        classesS.add(getString(R.string.select_class));

        ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<String>(this, R.layout.spinner_textview_light_theme, classesS);
        arrayAdapter1.setDropDownViewResource(R.layout.spinner_dropdown_textview);
        sp_class.setAdapter(arrayAdapter1);

        sp_class.setEnabled(false);
        sp_class.setAlpha(0.7f);
    }

    /**
     * Requests the classes for the given year, passing the year as a string. On success it
     * replaces classes and rebuilds the class spinner with the prompt first and then the names in
     * result order, so spinner position n maps to classes.get(n - 1). Both failure callbacks show
     * the check-internet toast and leave the spinner disabled.
     */
    private void loadClasses(int year) {
        mClient.getClassesByYear(String.valueOf(year), new GenericCallback<List<ClassInfo>>() {
            @Override
            public void onResponseResult(List<ClassInfo> result) {
                classes = result;

                List<String> classList = new ArrayList<String>();

                classList.add(getString(R.string.select_class));

                for (ClassInfo classInfo : classes) {
                    classList.add(classInfo.getClassName());
                }

                ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<String>(DisplayAgenda.this, R.layout.spinner_textview_light_theme, classList);
                arrayAdapter1.setDropDownViewResource(R.layout.spinner_dropdown_textview);
                // Replacing the adapter puts the spinner back on its prompt entry, so the user
                // must pick a class from the new year.
                sp_class.setAdapter(arrayAdapter1);

                sp_class.setEnabled(true);
                sp_class.setAlpha(1.0f);
            }

            @Override
            public void onInternetConnectionFailure() {
                Toast.makeText(DisplayAgenda.this, R.string.check_internet, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onGenericError(ErrorMessage error) {
                Toast.makeText(DisplayAgenda.this, R.string.check_internet, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends a request only when both classId and date are set; otherwise it just shows the
     * select-options prompt. A non-empty result gets a new adapter and the list is shown. An empty
     * result shows the no-agenda text instead. Failures only change the text, so the message view
     * stays visible with the error.
     */
    private void getAllAgenda() {
        SchoolApp.log("work");
        if (classId != null && date != null) {
            SchoolApp.log("Getting all agenda: " + classId + " " + date);
            lv_agenda.setVisibility(View.GONE);
            tv_loading.setVisibility(View.VISIBLE);
            tv_loading.setText(R.string.loading);
            // The button keeps the picked form of the date; only this converted copy goes to the
            // service.
            mClient.getAgenda(classId, StringUtils.convertArNumToEn(date), new GenericCallback<List<FullAgendaModel>>() {
                @Override
                public void onResponseResult(List<FullAgendaModel> result) {
                    SchoolApp.log(result.toString());
                    // An empty list is treated as a normal answer and shown as text rather than as
                    // an empty ListView.
                    if (result.size() > 0) {
                        lv_agenda.setAdapter(new TeachersAgendaAdapter(DisplayAgenda.this, result));
                        tv_loading.setVisibility(View.GONE);
                        lv_agenda.setVisibility(View.VISIBLE);
                    } else {
                        lv_agenda.setVisibility(View.GONE);
                        tv_loading.setVisibility(View.VISIBLE);
                        tv_loading.setText(R.string.no_agenda_found);
                    }
                }

                @Override
                public void onInternetConnectionFailure() {
                    SchoolApp.log("internet connection");
                    tv_loading.setText(R.string.check_internet);
                }

                @Override
                public void onGenericError(ErrorMessage error) {
                    SchoolApp.log("generic error");
                    tv_loading.setText(R.string.check_internet);
                }
            });
        } else {
            // View visibility is left unchanged here; only the text is swapped for the prompt.
            tv_loading.setText(R.string.select_options);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The about item is consumed without any action. Logout clears UserLocalStore, opens
        // TeacherLogin and finishes this activity so it is not left on the back stack, then falls
        // through to the superclass call.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.nav_about) {

            return true;
        } else if (id == R.id.nav_logout) {
            UserLocalStore.clear();
            startActivity(new Intent(this, TeacherLogin.class));
            finish();
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so entries added in AddAgenda show up when the user comes back,
        // provided both options are still set.
        getAllAgenda();
    }

    @Override
    public void onBackPressed() {
        // Back exits through AppUtils.exitApp instead of returning to the previous screen.
        AppUtils.exitApp();
    }

    /**
     * Stores the picked date, shows it on the button, and reloads; englishDigitsDate is unused here.
     */
    @Override
    public void onDatePicked(String date, String englishDigitsDate) {
        this.date = date;
        btn_date.setText(date);
        getAllAgenda();
    }
}
