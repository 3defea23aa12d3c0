/*
 * Models one row of a grade certificate: a course name and eight grade strings in a fixed order.
 * fromJson fills a row from JSON, while getTitlesRecord builds a header row whose labels sit in
 * the same eight slots, so both can be laid out column by column.
 */
package co.lanritra.www.altalimalmutamyiz.model.certificate;

import android.content.Context;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class CertRecord {
    private String courseName;
    private String[] grades;

    /**
     * Pre-sizes the eight slots that fromJson writes into; the two-argument constructor instead
     * keeps whatever array it is given.
     */
    public CertRecord() {
        this.grades = new String[8];
    }

    public CertRecord(String courseName, String[] grades) {
        this.courseName = courseName;
        this.grades = grades;
    }

    /**
     * Keys m1, m2, m3, half, m4, m5, final1 and final2 go into indices 0 to 7 in that order; every
     * value is read as a string, and a missing key throws JSONException.
     */
    public CertRecord fromJson(JSONObject jsonObject) throws JSONException {
        this.setCourseName(jsonObject.getString("course_name"));
        this.setGradeAtIndex(jsonObject.getString("m1"), 0);
        this.setGradeAtIndex(jsonObject.getString("m2"), 1);
        this.setGradeAtIndex(jsonObject.getString("m3"), 2);
        this.setGradeAtIndex(jsonObject.getString("half"), 3);
        this.setGradeAtIndex(jsonObject.getString("m4"), 4);
        this.setGradeAtIndex(jsonObject.getString("m5"), 5);
        this.setGradeAtIndex(jsonObject.getString("final1"), 6);
        this.setGradeAtIndex(jsonObject.getString("final2"), 7);
        return this;
    }

    /**
     * Reads localized labels through SchoolApp's application context; the subject label takes the
     * course-name position so the header lines up with data rows.
     */
    public static CertRecord getTitlesRecord() {
        Context context = SchoolApp.getInstance().getApplicationContext();
        String subjectsTitle = context.getString(R.string.subject);
        String[] titles = {
                context.getString(R.string.month_1),
                context.getString(R.string.month_2),
                context.getString(R.string.month_3),
                context.getString(R.string.semi_final),
                context.getString(R.string.month_4),
                context.getString(R.string.month_5),
                context.getString(R.string.final_grade),
                context.getString(R.string.final_grade2),
        };
        return new CertRecord(subjectsTitle, titles);
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getGradeAtIndex(int index) {
        return grades[index];
    }

    public void setGradeAtIndex(String grade, int index) {
        this.grades[index] = grade;
    }

    public String[] getGrades() {
        return grades;
    }

    public void setGrades(String[] grades) {
        this.grades = grades;
    }

    @Override
    public String toString() {
        return "CertRecord{" +

                "Course_Name='" + courseName + '\'' +

                ", Grades=" + Arrays.toString(grades) +
                '}';
    }
}
