/*
 * Agenda entry exchanged with the server through Gson: @SerializedName binds each field to a
 * snake_case JSON key, and the setters fill the fields one at a time because there is no
 * constructor taking them.
 */
package www.keymakers.co.communicationmodule.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class AgendaModel {

    @SerializedName("class_id")
    String classId;

    @SerializedName("course_code")
    String courseCode;

    /**
     * Written and read in the date format of whichever Gson instance handles it, such as
     * Constants.DATE_FORMAT in HttpClientHelper.
     */
    @SerializedName("date")
    Date date;

    @SerializedName("note")
    String note;

    @SerializedName("home_note")
    String homeNote;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setHomeNote(String homeNote) {
        this.homeNote = homeNote;
    }

    @Override
    public String toString() {
        return "AgendaModel{" +
                "classId='" + classId + '\'' +
                ", courseCode='" + courseCode + '\'' +
                ", date=" + date +
                ", note='" + note + '\'' +
                ", homeNote='" + homeNote + '\'' +
                '}';
    }
}
