/*
 * Holds one absence entry parsed from a JSON object.
 */
package co.lanritra.www.altalimalmutamyiz.model.absence;

import org.json.JSONException;
import org.json.JSONObject;

public class AbsenceRecord {
    private String absenceDate;
    private String absenceReason;

    /**
     * Fills this instance in place and returns it, so new AbsenceRecord().fromJson(obj) works in
     * one expression; getString throws a JSONException when "absence_date" or "reason" is absent.
     */
    public AbsenceRecord fromJson(JSONObject jsonObject) throws JSONException {
        setAbsenceDate(jsonObject.getString("absence_date"));
        setAbsenceReason(jsonObject.getString("reason"));
        return this;
    }

    public AbsenceRecord() {
    }

    public String getAbsenceDate() {
        return absenceDate;
    }

    public void setAbsenceDate(String absenceDate) {
        this.absenceDate = absenceDate;
    }

    public String getAbsenceReason() {
        return absenceReason;
    }

    public void setAbsenceReason(String absenceReason) {
        this.absenceReason = absenceReason;
    }

    @Override
    public String toString() {
        return "AbsenceRecord{" +
                "absenceDate='" + absenceDate + '\'' +
                ", absenceReason='" + absenceReason + '\'' +
                '}';
    }
}
