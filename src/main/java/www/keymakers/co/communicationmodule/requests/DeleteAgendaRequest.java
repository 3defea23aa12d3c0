/*
 * JSON body for deleting an agenda note, holding only the note's id.
 */
package www.keymakers.co.communicationmodule.requests;

import com.google.gson.annotations.SerializedName;

public class DeleteAgendaRequest {

    /**
     * Gson writes the field under the key agenda_id.
     */
    @SerializedName("agenda_id")
    String agendaId;

    public DeleteAgendaRequest(String agendaId) {
        this.agendaId = agendaId;
    }

    public String getAgendaId() {
        return agendaId;
    }

    public void setAgendaId(String agendaId) {
        this.agendaId = agendaId;
    }
}
