/*
 * Holds one timetable row: a day label and seven lecture slots. getTitlesRecord builds the header
 * row from localized string resources. fromJson fills an existing record from a server object
 * whose keys lec01 to lec07 map to slots 0 to 6. The array is shared by reference through the
 * constructor, getLectures and setLectures, so a change made through either side shows up on the
 * other.
 */
package co.lanritra.www.altalimalmutamyiz.model.timetable;

import android.content.Context;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeTableRecord {
    String day;
    /**
     * Starts with seven empty slots so that the no-argument constructor followed by fromJson has
     * room for indexes 0 to 6; the two-argument constructor and setLectures replace this array
     * outright.
     */
    String[] lectures = new String[7];

    public TimeTableRecord(String day, String[] lectures) {
        this.day = day;
        this.lectures = lectures;
    }

    public TimeTableRecord() {
    }

    public static TimeTableRecord getTitlesRecord() {
        // Reads every label through the application context taken from SchoolApp, so this can only
        // run once that instance exists.
        Context context = SchoolApp.getInstance().getApplicationContext();
        String day = context.getString(R.string.day);
        String[] lectures = {context.getString(R.string.lecture_1),
                context.getString(R.string.lecture_2),
                context.getString(R.string.lecture_3),
                context.getString(R.string.lecture_4),
                context.getString(R.string.lecture_5),
                context.getString(R.string.lecture_6),
                context.getString(R.string.lecture_7),};
        return new TimeTableRecord(day, lectures);
    }

    /**
     * Mutates and returns this. A missing key throws JSONException partway through, leaving the
     * fields set before it already overwritten. The lectures array must hold at least seven
     * entries: a record built with a five-element array fails at lec06 with an index error.
     */
    public TimeTableRecord fromJson(JSONObject serverData) throws JSONException {
        this.setDay(serverData.getString("day"));
        this.setLectureAtIndex(serverData.getString("lec01"), 0);
        this.setLectureAtIndex(serverData.getString("lec02"), 1);
        this.setLectureAtIndex(serverData.getString("lec03"), 2);
        this.setLectureAtIndex(serverData.getString("lec04"), 3);
        this.setLectureAtIndex(serverData.getString("lec05"), 4);
        this.setLectureAtIndex(serverData.getString("lec06"), 5);
        this.setLectureAtIndex(serverData.getString("lec07"), 6);
        return this;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String[] getLectures() {
        return lectures;
    }

    public void setLectures(String[] lectures) {
        this.lectures = lectures;
    }

    public String getLectureAtIndex(int i) {
        return this.lectures[i];
    }

    public void setLectureAtIndex(String lecture, int i) {
        this.lectures[i] = lecture;
    }

    @Override
    public String toString() {
        return "TimeTableRecord{" +
                "day='" + day + '\'' +
                ", lectures=" + Arrays.toString(lectures) +
                '}';
    }
}
