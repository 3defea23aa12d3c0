/*
 * Models one row of the exams timetable as five strings, filled either from a JSON object by
 * fromJson or directly through the constructor. getTitlesRecord builds a row of the same shape
 * from localized string resources, so a header row can be laid out exactly like a data row.
 */
package co.lanritra.www.altalimalmutamyiz.model.exam;

import android.content.Context;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One exam of the exams time table (a table row).
 */
public class ExamRecord {
    private String type;
    private String dayOfWeek;
    private String date;
    private String courseName;
    private String material;

    public ExamRecord() {
    }

    public ExamRecord(String type, String dayOfWeek, String date, String courseName, String material) {
        this.type = type;
        this.dayOfWeek = dayOfWeek;
        this.date = date;
        this.courseName = courseName;
        this.material = material;
    }

    /**
     * Mutates and returns this. The JSON keys are snake_case (day_of_week, course_name) while the
     * fields are camelCase, and a missing key throws JSONException midway, leaving earlier fields
     * already overwritten.
     */
    public ExamRecord fromJson(JSONObject jsonObject) throws JSONException {
        this.type = jsonObject.getString("type");
        this.dayOfWeek = jsonObject.getString("day_of_week");
        this.date = jsonObject.getString("date");
        this.courseName = jsonObject.getString("course_name");
        this.material = jsonObject.getString("material");
        return this;
    }

    /**
     * A header row: its fields hold the column titles, in the order TableUtils.addExamsRow adds them.
     */
    public static ExamRecord getTitlesRecord() {
        // Reads the strings through the application singleton's context, so SchoolApp must already
        // exist; the arguments must stay in the constructor's order of type, day, date, course and
        // material.
        Context context = SchoolApp.getInstance().getApplicationContext();
        return new ExamRecord(context.getString(R.string.exam_type),
                context.getString(R.string.day),
                context.getString(R.string.exam_date),
                context.getString(R.string.course),
                context.getString(R.string.material));
    }

    public String getType() {
        return type;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public String getDate() {
        return date;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getMaterial() {
        return material;
    }
}
