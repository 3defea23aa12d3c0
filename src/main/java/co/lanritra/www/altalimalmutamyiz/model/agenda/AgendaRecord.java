/*
 * Holds one agenda entry, made of a course name, a note and a home note, parsed from a JSON
 * object.
 */
package co.lanritra.www.altalimalmutamyiz.model.agenda;

import org.json.JSONException;
import org.json.JSONObject;

public class AgendaRecord {
    /**
     * Destination tag for the agenda fragment, paralleling ABSENCE_FRAGMENT and
     * ANNOUNCEMENT_FRAGMENT on the notification classes.
     */
    public static final String AGENDA_FRAGMENT = "AGENDA_FRAGMENT";
    private String courseName;
    private String note;
    private String homeNote;

    public AgendaRecord() {
    }

    /**
     * Overwrites all three fields and returns this for chaining; if "course_name", "note" or
     * "home_note" is missing, getString throws a JSONException.
     */
    public AgendaRecord fromJson(JSONObject jsonObject) throws JSONException {
        setCourseName(jsonObject.getString("course_name"));
        setNote(jsonObject.getString("note"));
        setHomeNote(jsonObject.getString("home_note"));
        return this;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getHomeNote() {
        return homeNote;
    }

    public void setHomeNote(String homeNote) {
        this.homeNote = homeNote;
    }

    @Override
    public String toString() {
        return "AgendaRecord{" +
                "courseName='" + courseName + '\'' +
                ", note='" + note + '\'' +
                ", homeNote='" + homeNote + '\'' +
                '}';
    }
}
