/*
 * Gives the app one object for making the school server calls. Each public method wraps its plain
 * arguments into the request object the endpoint expects, or passes the model through, and
 * enqueues the call. The result comes back later on the caller's GenericCallback hooks rather than
 * as a return value. Instances come only from initializeService.
 */
package www.keymakers.co.communicationmodule.endpoints;

import java.util.List;

import www.keymakers.co.communicationmodule.callbacks.GenericCallback;
import www.keymakers.co.communicationmodule.http.HttpClientHelper;
import www.keymakers.co.communicationmodule.interfaces.ClientApiInterface;
import www.keymakers.co.communicationmodule.models.AgendaModel;
import www.keymakers.co.communicationmodule.models.ClassInfo;
import www.keymakers.co.communicationmodule.models.CourseInfo;
import www.keymakers.co.communicationmodule.models.FullAgendaModel;
import www.keymakers.co.communicationmodule.requests.ClassYearRequest;
import www.keymakers.co.communicationmodule.requests.DeleteAgendaRequest;
import www.keymakers.co.communicationmodule.requests.GetAgendaRequest;
import www.keymakers.co.communicationmodule.requests.LoginRequest;
import www.keymakers.co.communicationmodule.responses.LoginResponse;

public class ClientServiceHelper {

    private ClientApiInterface mApiInterface;


    private ClientServiceHelper() {
        // The Retrofit setup and the base URL come from HttpClientHelper and
        // ClientApiInterface.BASE_URL, so every call here goes to the same server root.
        mApiInterface = HttpClientHelper.buildUserEndpointRetrofit(ClientApiInterface.BASE_URL).create(ClientApiInterface.class);
    }


    /**
     * Each call builds a new helper and a new Retrofit service, and nothing is cached between
     * them.
     */
    public static ClientServiceHelper initializeService() {
        return new ClientServiceHelper();

    }


    /**
     * The year string is sent as is inside a ClassYearRequest body, for example the value from
     * DateTimeUtils.getCurrentYear.
     */
    public void getCoursesByYear(String classYear, GenericCallback<List<CourseInfo>> genericCallback) {
        mApiInterface.getCoursesByYear(new ClassYearRequest(classYear)).enqueue(genericCallback);
    }

    public void getClassesByYear(String classYear, GenericCallback<List<ClassInfo>> genericCallback) {
        mApiInterface.getClassesByYear(new ClassYearRequest(classYear)).enqueue(genericCallback);
    }

    /**
     * The caller's model is the request body, and the server's reply reaches the callback as a
     * plain String.
     */
    public void addAgenda(AgendaModel agendaModel, GenericCallback<String> genericCallback) {
        mApiInterface.addAgenda(agendaModel).enqueue(genericCallback);
    }

    public void getAgenda(String classId, String date, GenericCallback<List<FullAgendaModel>> genericCallback) {
        mApiInterface.getAgenda(new GetAgendaRequest(classId, date)).enqueue(genericCallback);
    }

    public void loginTeacher(LoginRequest loginRequest, GenericCallback<LoginResponse> genericCallback) {
        mApiInterface.login(loginRequest).enqueue(genericCallback);
    }

    /**
     * Only the id is sent, inside a DeleteAgendaRequest.
     */
    public void deleteAgenda(String agendaId, GenericCallback<String> genericCallback) {
        mApiInterface.delAgenda(new DeleteAgendaRequest(agendaId)).enqueue(genericCallback);
    }

}
