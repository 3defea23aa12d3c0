/*
 * Request body holding a class_id and a date, both as strings, so the caller must format the date
 * itself.
 */
package www.keymakers.co.communicationmodule.requests;

import com.google.gson.annotations.SerializedName;

public class GetAgendaRequest {

    @SerializedName("class_id")
    String classId;

    @SerializedName("date")
    String date;

    public GetAgendaRequest(String classId, String date) {
        this.classId = classId;
        this.date = date;
    }
}
