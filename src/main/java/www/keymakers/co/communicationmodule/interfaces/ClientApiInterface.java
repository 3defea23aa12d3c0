/*
 * Declares the school server endpoints as Retrofit calls. Every endpoint is a POST whose JSON body
 * is the given request object, and its path is resolved against BASE_URL.
 */
package www.keymakers.co.communicationmodule.interfaces;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import www.keymakers.co.communicationmodule.models.AgendaModel;
import www.keymakers.co.communicationmodule.models.ClassInfo;
import www.keymakers.co.communicationmodule.models.CourseInfo;
import www.keymakers.co.communicationmodule.models.FullAgendaModel;
import www.keymakers.co.communicationmodule.requests.ClassYearRequest;
import www.keymakers.co.communicationmodule.requests.DeleteAgendaRequest;
import www.keymakers.co.communicationmodule.requests.GetAgendaRequest;
import www.keymakers.co.communicationmodule.requests.LoginRequest;
import www.keymakers.co.communicationmodule.responses.LoginResponse;

/**
 * BASE_URL is read once when this interface is first loaded, so setting school.server after that
 * has no effect.
 */
public interface ClientApiInterface {

    // the server root is the setting "school.server", as in the app's ServerConfig
    public static final String BASE_URL = System.getProperty("school.server", "https://203.0.113.10/BackEndTalib/") + "mobile/";

    /**
     * The relative path is appended to BASE_URL, which ends in "mobile/", so this call posts to
     * the server root plus mobile/getCoursePerYear.php.
     */
    @POST("getCoursePerYear.php")
    Call<List<CourseInfo>> getCoursesByYear(@Body ClassYearRequest classYearRequest);


    @POST("getClassPerYear.php")
    Call<List<ClassInfo>> getClassesByYear(@Body ClassYearRequest classYearRequest);

    @POST("teacher_login.php")
    Call<LoginResponse> login(@Body LoginRequest loginRequest);

    /**
     * The add and delete calls return the reply typed as a plain String rather than a model.
     */
    @POST("addAgendaNote.php")
    Call<String> addAgenda(@Body AgendaModel agendaModel);

    @POST("getAgendaNote.php")
    Call<List<FullAgendaModel>> getAgenda(@Body GetAgendaRequest getAgendaRequest);

    @POST("delAgendaNote.php")
    Call<String> delAgenda(@Body DeleteAgendaRequest deleteAgendaRequest);
}
