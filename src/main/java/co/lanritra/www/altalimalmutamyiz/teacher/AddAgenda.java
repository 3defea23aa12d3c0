/*
 * Lets a teacher publish an agenda entry, a note plus homework, for one class and course on a
 * chosen date. Choosing a year triggers two server lookups that fill the class and course
 * spinners, and those spinners stay disabled and dimmed until their lookup returns. Every spinner
 * keeps a prompt at position 0, so selected positions are offset by one against the courses and
 * classes lists. Publishing validates every field, sends an AgendaModel through
 * ClientServiceHelper, and closes the screen when the server answers "1".
 */
package co.lanritra.www.altalimalmutamyiz.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;
import co.lanritra.www.altalimalmutamyiz.controller.datetime.DateTimePickerUtils;
import co.lanritra.www.altalimalmutamyiz.controller.datetime.DateTimePickerUtilsImpl;
import co.lanritra.www.altalimalmutamyiz.data.UserLocalStore;
import co.lanritra.www.altalimalmutamyiz.utils.StringUtils;
import co.lanritra.www.altalimalmutamyiz.views.interfaces.DateTimeView;

import java.util.ArrayList;
import java.util.List;

import www.keymakers.co.communicationmodule.callbacks.GenericCallback;
import www.keymakers.co.communicationmodule.endpoints.ClientServiceHelper;
import www.keymakers.co.communicationmodule.exceptions.ErrorMessage;
import www.keymakers.co.communicationmodule.models.AgendaModel;
import www.keymakers.co.communicationmodule.models.ClassInfo;
import www.keymakers.co.communicationmodule.models.CourseInfo;
import www.keymakers.co.communicationmodule.utils.DateTimeUtils;

public class AddAgenda extends AppCompatActivity implements DateTimeView {

    /**
     * btn_publish also acts as a lock: it is disabled while a publish request is in flight and
     * re-enabled on every outcome except success.
     */
    private Button btn_publish, btn_date;
    /**
     * Holds the date exactly as the picker reported it, possibly with Arabic digits. Null means no
     * date has been picked yet, which blocks publishing.
     */
    private String date = null;
    private EditText et_note, et_homework;
    /**
     * Filled by the latest course and class lookups; the entry at index n corresponds to spinner
     * position n + 1.
     */
    private List<CourseInfo> courses;
    private List<ClassInfo> classes;
    private DateTimePickerUtils mDateTimePickerUtils;
    private Spinner sp_year, sp_course, sp_class;
    private ClientServiceHelper mClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_agenda);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The client is created before the spinners are wired up, because a year selection calls
        // it right away.
        mClient = ClientServiceHelper.initializeService();

        mDateTimePickerUtils = new DateTimePickerUtilsImpl(this);

        setupLayoutSpinners();
        et_note = findViewById(R.id.et_note);
        et_homework = findViewById(R.id.et_homework);
        btn_date = findViewById(R.id.btn_date);
        btn_publish = findViewById(R.id.btn_publish);

        btn_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the currently chosen date, which is null before the first pick; the
                // result comes back through onDatePicked.
                mDateTimePickerUtils.showDatePickerDialog(AddAgenda.this, date);
            }
        });

        btn_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 in each spinner is the prompt, so 0 means nothing was chosen. Empty
                // text or an unset date also blocks publishing, all with one shared toast.
                if (sp_course.getSelectedItemPosition() == 0 ||
                        sp_year.getSelectedItemPosition() == 0 ||
                        sp_class.getSelectedItemPosition() == 0 ||
                        et_homework.getText().toString().isEmpty() ||
                        et_note.getText().toString().isEmpty() ||
                        date == null) {
                    Toast.makeText(AddAgenda.this, R.string.all_fields_r_required, Toast.LENGTH_SHORT).show();
                } else {
                    // Subtracting one skips the prompt: picking the class at position 3 reads
                    // classes.get(2).
                    handlePublishingAgenda(classes.get(sp_class.getSelectedItemPosition() - 1).getClassId(),
                            courses.get(sp_course.getSelectedItemPosition() - 1).getCourseId(),
                            et_note.getText().toString(),
                            et_homework.getText().toString());
                }
            }
        });

    }


    /**
     * Disables the button first so repeated taps cannot send duplicates, then builds the model and
     * hands it to the client. The callbacks decide whether the button comes back.
     */
    private void handlePublishingAgenda(String classId, String courseCode, String note, String homeNote) {
        btn_publish.setEnabled(false);
        AgendaModel model = new AgendaModel();
        // The displayed date may hold Arabic digits, so it is converted to English digits before
        // being parsed with DATE_FORMAT.
        model.setDate(DateTimeUtils.parseDate(StringUtils.convertArNumToEn(date), DateTimeUtils.DATE_FORMAT));
        model.setHomeNote(homeNote);
        model.setNote(note);
        model.setCourseCode(courseCode);
        model.setClassId(classId);
        SchoolApp.log(model.toString());

        mClient.addAgenda(model, new GenericCallback<String>() {
            @Override
            public void onResponseResult(String agenda) {
                // The server signals success with the string "1". On success the fields are
                // cleared and the activity finishes, while any other reply only re-enables the
                // button, with no message.
                if (agenda.equals("1")) {
                    Toast.makeText(AddAgenda.this, R.string.agenda_published, Toast.LENGTH_SHORT).show();
                    et_homework.setText("");
                    et_note.setText("");
                    AddAgenda.this.finish();
                } else {
                    btn_publish.setEnabled(true);
                }
            }

            @Override
            public void onInternetConnectionFailure() {
                btn_publish.setEnabled(true);
                Toast.makeText(AddAgenda.this, R.string.check_internet, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onGenericError(ErrorMessage errorMessage) {
                btn_publish.setEnabled(true);
                Toast.makeText(AddAgenda.this, R.string.check_internet, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Restores the empty state: each spinner gets a fresh adapter holding only its prompt and is
     * disabled and dimmed to 0.7 alpha. The courses and classes lists keep their old contents, but
     * with only the prompt left the position-0 check in the publish handler blocks any use of
     * them.
     */
    private void resetCoursesAndClassesSpinners() {
        List<String> coursesList = new ArrayList<>();
        coursesList.add(getString(R.string.select_course));
        ArrayAdapter<String> coursesDataAdapter = new ArrayAdapter<>(this, R.layout.spinner_textview_light_theme, coursesList);
        coursesDataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_textview);
        sp_course.setAdapter(coursesDataAdapter);

        List<String> classesList = new ArrayList<>();
        classesList.add(getString(R.string.select_class));
        ArrayAdapter<String> classesDataAdapter = new ArrayAdapter<>(this, R.layout.spinner_textview_light_theme, classesList);
        classesDataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_textview);
        sp_class.setAdapter(classesDataAdapter);
        sp_class.setEnabled(false);
        sp_course.setEnabled(false);
        sp_class.setAlpha(0.7f);
        sp_course.setAlpha(0.7f);
    }


    /**
     * Fills the year spinner with a prompt plus six years, so a selected position from 1 to 6 is
     * also the year number sent to the server; for example, position 4 requests year "4".
     */
    private void setupLayoutSpinners() {
        sp_year = findViewById(R.id.sp_year);
        sp_class = findViewById(R.id.sp_class);
        sp_course = findViewById(R.id.sp_course);
        List<String> yearsList = new ArrayList<>();
        yearsList.add(getString(R.string.select_year));
        yearsList.add(getString(R.string.year_1));
        yearsList.add(getString(R.string.year_2));
        yearsList.add(getString(R.string.year_3));
        yearsList.add(getString(R.string.year_4));
        yearsList.add(getString(R.string.year_5));
        yearsList.add(getString(R.string.year_6));

        ArrayAdapter<String> yearsDataAdapter = new ArrayAdapter<>(this, R.layout.spinner_textview_light_theme, yearsList);
        yearsDataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_textview);
        sp_year.setAdapter(yearsDataAdapter);


        resetCoursesAndClassesSpinners();
        sp_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A real year first disables and dims both dependent spinners, then starts both
                // lookups. Each lookup re-enables only its own spinner when its response arrives,
                // independently of the other.
                if (i != 0) {
                    sp_class.setEnabled(false);
                    sp_course.setEnabled(false);
                    sp_class.setAlpha(0.7f);
                    sp_course.setAlpha(0.7f);
                    loadClasses(i);
                    loadCourses(i);
                } else
                    resetCoursesAndClassesSpinners();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Asks the server for the year's courses, passing the year as a string, stores the list, and
     * rebuilds the spinner with the prompt first so positions stay offset by one. On failure only
     * a toast is shown and the spinner stays disabled.
     */
    private void loadCourses(int year) {
        mClient.getCoursesByYear(String.valueOf(year), new GenericCallback<List<CourseInfo>>() {
            @Override
            public void onResponseResult(List<CourseInfo> data) {
                courses = data;
                List<String> coursesList = new ArrayList<>();
                coursesList.add(getString(R.string.select_course));
                for (CourseInfo ci : courses) {
                    coursesList.add(ci.getCourseName());
                }
                ArrayAdapter<String> coursesDataAdapter = new ArrayAdapter<>(AddAgenda.this, R.layout.spinner_textview_light_theme, coursesList);
                coursesDataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_textview);
                sp_course.setAdapter(coursesDataAdapter);
                // The spinner is enabled only after its adapter is replaced, so the user cannot
                // choose from the previous year's list while the lookup is pending.
                sp_course.setEnabled(true);
                sp_course.setAlpha(1f);
            }

            @Override
            public void onInternetConnectionFailure() {
                Toast.makeText(AddAgenda.this, R.string.check_internet, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onGenericError(ErrorMessage errorMessage) {
                Toast.makeText(AddAgenda.this, R.string.check_internet, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same pattern as loadCourses, applied to classes: a failed lookup shows a toast and leaves
     * sp_class disabled.
     */
    private void loadClasses(int year) {

        mClient.getClassesByYear(String.valueOf(year), new GenericCallback<List<ClassInfo>>() {
            @Override
            public void onResponseResult(List<ClassInfo> data) {
                classes = data;
                List<String> classesList = new ArrayList<>();
                classesList.add(getString(R.string.select_class));
                for (ClassInfo ci : classes)
                    classesList.add(ci.getClassName());
                ArrayAdapter<String> classesDataAdapter = new ArrayAdapter<>(AddAgenda.this, R.layout.spinner_textview_light_theme, classesList);
                classesDataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_textview);
                sp_class.setAdapter(classesDataAdapter);
                sp_class.setEnabled(true);
                sp_class.setAlpha(1f);
            }

            @Override
            public void onInternetConnectionFailure() {
                Toast.makeText(AddAgenda.this, R.string.check_internet, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onGenericError(ErrorMessage errorMessage) {
                Toast.makeText(AddAgenda.this, R.string.check_internet, Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Uses the shared main_menu, whose about and logout items are handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow simply closes this screen.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.nav_about) {
            // The about item is consumed here and nothing else happens.
            return true;
        } else if (id == R.id.nav_logout) {
            // Logging out wipes the stored user, opens the teacher login screen and closes this
            // one; the method then still falls through to the superclass call.
            UserLocalStore.clear();
            startActivity(new Intent(this, TeacherLogin.class));
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDatePicked(String selectedDate, String englishDigitsDate) {
        this.date = selectedDate;
        this.btn_date.setText(selectedDate);
    }
}
