/*
 * Agenda entry as the server returns it, with an agenda_id and a course name instead of
 * AgendaModel's class id, course code and date; Gson fills the fields and the getters only read
 * them.
 */
package www.keymakers.co.communicationmodule.models;

import com.google.gson.annotations.SerializedName;

public class FullAgendaModel {

    @SerializedName("agenda_id")
    String agendaId;

    @SerializedName("course_name")
    String courseName;

    @SerializedName("note")
    String note;

    @SerializedName("home_note")
    String homeNote;

    public String getAgendaId() {
        return agendaId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getNote() {
        return note;
    }

    public String getHomeNote() {
        return homeNote;
    }

    @Override
    public String toString() {
        return "FullAgendaModel{" +
                "agendaId='" + agendaId + '\'' +
                ", courseName='" + courseName + '\'' +
                ", note='" + note + '\'' +
                ", homeNote='" + homeNote + '\'' +
                '}';
    }
}
