/*
 * Keeps the current student's id, class and name plus a date in static fields, so every Student
 * instance, and code using the class directly, sees the same values. Constructing a Student
 * overwrites all four, and getDataAsJSON packages id, class and date into a JSONObject.
 */
package co.lanritra.www.altalimalmutamyiz.model.student;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class stores the current student's information and today's date in static fields.
 */

public class Student {
    public static String studentId;
    public static int studentClass;
    public static String studentName;
    private static String date;

    /**
     * Each new instance replaces the previous student's data for all holders, including the date,
     * which is reset to today.
     */
    public Student(String studentId, int studentClass, String studentName) {
        this.studentId = studentId;
        this.studentClass = studentClass;
        this.studentName = studentName;
        // Stamps today's date in yyyy-MM-dd form using the default time zone, for example
        // 2000-01-31, with Latin digits whatever the device's language.
        this.setDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime()));
    }

    /**
     * Uses keys student_id, class_id and date, leaving out the name; if a put fails the exception
     * is printed and the object is returned with whatever was added before it.
     */
    public JSONObject getDataAsJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("student_id", Student.studentId);
            jsonObject.put("class_id", Student.studentClass);
            jsonObject.put("date", this.getDate());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static String getDate() {
        return date;
    }

    public static void setDate(String date) {
        Student.date = date;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public int getStudentClass() {
        return studentClass;
    }

    public void setStudentClass(int studentClass) {
        this.studentClass = studentClass;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
}
