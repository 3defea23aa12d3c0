package co.lanritra.www.altalimalmutamyiz.controller.operations;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;
import co.lanritra.www.altalimalmutamyiz.data.StaticInformation;
import co.lanritra.www.altalimalmutamyiz.data.UserLocalStore;
import co.lanritra.www.altalimalmutamyiz.model.absence.AbsenceRecord;
import co.lanritra.www.altalimalmutamyiz.model.agenda.AgendaRecord;
import co.lanritra.www.altalimalmutamyiz.model.announcement.AnnouncementRecord;
import co.lanritra.www.altalimalmutamyiz.model.behavior.BehaviorRecord;
import co.lanritra.www.altalimalmutamyiz.model.certificate.CertRecord;
import co.lanritra.www.altalimalmutamyiz.model.exam.ExamRecord;
import co.lanritra.www.altalimalmutamyiz.model.photo.PhotoRecord;
import co.lanritra.www.altalimalmutamyiz.model.student.Student;
import co.lanritra.www.altalimalmutamyiz.model.timetable.TimeTableRecord;
import co.lanritra.www.altalimalmutamyiz.server.PostRequest;
import co.lanritra.www.altalimalmutamyiz.server.ServerConfig;
import co.lanritra.www.altalimalmutamyiz.server.ServerResponse;
import co.lanritra.www.altalimalmutamyiz.views.adapters.AbsencesAdapter;
import co.lanritra.www.altalimalmutamyiz.views.adapters.AgendaAdapter;
import co.lanritra.www.altalimalmutamyiz.views.interfaces.AbsencesView;
import co.lanritra.www.altalimalmutamyiz.views.interfaces.AgendaView;
import co.lanritra.www.altalimalmutamyiz.views.interfaces.AnnouncementView;
import co.lanritra.www.altalimalmutamyiz.views.interfaces.BehaviorView;
import co.lanritra.www.altalimalmutamyiz.views.interfaces.CertificateView;
import co.lanritra.www.altalimalmutamyiz.views.interfaces.ExamsView;
import co.lanritra.www.altalimalmutamyiz.views.interfaces.ImagesView;
import co.lanritra.www.altalimalmutamyiz.views.interfaces.TimeTableView;
import co.lanritra.www.altalimalmutamyiz.views.interfaces.ViewHouseKeeping;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Loads one report screen's data and passes it to its view. Only the view given to the constructor
 * is set; the methods for the other kinds find theirs null.
 */
public class Operations implements PortalOperations
{
    private AbsencesView mAbsencesView = null;
    private AgendaView mAgendaView = null;
    private TimeTableView mTimeTableView = null;
    private CertificateView mCertificateView = null;
    private BehaviorView mBehaviorView = null;
    private AnnouncementView mAnnouncementView = null;
    private ImagesView mImagesView = null;
    private ExamsView mExamsView = null;

    //take an instant of view object
    public Operations(AbsencesView view)
    {
        mAbsencesView = view;
    }

    public Operations(AgendaView view)
    {
        mAgendaView = view;
    }

    public Operations(TimeTableView view)
    {
        mTimeTableView = view;
    }

    public Operations(CertificateView view)
    {
        mCertificateView = view;
    }

    public Operations(BehaviorView view)
    {
        mBehaviorView = view;
    }

    public Operations(AnnouncementView view)
    {
        mAnnouncementView = view;
    }

    public Operations(ImagesView view)
    {
        mImagesView = view;
    }

    public Operations(ExamsView view)
    {
        mExamsView = view;
    }


    /**
     * Absences come from the static cache when present. Otherwise they come from the server, with
     * the stored student sent as JSON.
     */
    @Override
    public void onAbsenceDataReceived()
    {
        //check if user device has internet connection
        checkInternetConnection(mAbsencesView);

        // The connection check above only tells the view; the request below is still made. The
        // cache lives in static fields, so every Operations instance shares it.
        final ArrayList<AbsenceRecord> mAbsenceData = new ArrayList<>();

        //check if the data is fetched only once
        if (StaticInformation.ABSENCES_RESPONSE != null)
        {
            //data is already fetched, pass it to handel views
            viewHandle(mAbsencesView, mAbsenceData, StaticInformation.ABSENCES_RESPONSE);
            Log.i("lanritra", "from static");
        }
        else
        {
            //send post request to server
            new PostRequest(ServerConfig.ABSENCE_REPORT_PAGE, new ServerResponse()
            {
                // Only a response viewHandle could read is cached, so a null or malformed one is
                // requested again next time. An empty array counts as read and is cached too.
                @Override
                public void getServerResponse(String jsonResults)
                {
                    //pass results to views handlers, then backup the server response if it was read
                    if (viewHandle(mAbsencesView, mAbsenceData, jsonResults))
                        StaticInformation.ABSENCES_RESPONSE = jsonResults;
                }
            }, UserLocalStore.getStoredStudent().getDataAsJSON().toString());
        }
    }


    /**
     * Same flow as absences, cached in TIME_TABLE_RESPONSE.
     */
    @Override
    public void onTimeTableReceived()
    {
        //check if user device has internet connection
        checkInternetConnection(mTimeTableView);

        final ArrayList<TimeTableRecord> mTimeTableRecordList = new ArrayList<>();

        //check if the data is fetched only once
        if (StaticInformation.TIME_TABLE_RESPONSE != null)
        {
            //data is already fetched, pass it to handel views
            viewHandle(mTimeTableView, mTimeTableRecordList, StaticInformation.TIME_TABLE_RESPONSE);
            Log.i("lanritra", "from static");
        }
        else
        {
            //send post request to server
            new PostRequest(ServerConfig.TIMETABLE_REPORT_PAGE, new ServerResponse()
            {
                @Override
                public void getServerResponse(String jsonResults)
                {
                    //pass results to views handlers, then backup the server response if it was read
                    if (viewHandle(mTimeTableView, mTimeTableRecordList, jsonResults))
                        StaticInformation.TIME_TABLE_RESPONSE = jsonResults;
                }
            }, UserLocalStore.getStoredStudent().getDataAsJSON().toString());
        }
    }

    /**
     * The agenda is never cached; every call asks the server.
     */
    @Override
    public void onAgendaReceived(String date)
    {
        //check if user device has internet connection
        checkInternetConnection(mAgendaView);
        //get current student stored data
        Student student = UserLocalStore.getStoredStudent();

        // setDate is called on the Student class, not on this student. A null date skips the call.
        if(date != null)//special case
            Student.setDate(date);

        //send post request to server
        new PostRequest(ServerConfig.AGENDA_REPORT_PAGE, new ServerResponse()
        {
            @Override
            public void getServerResponse(String jsonResults)
            {
                // A new list is made for each response, since this request can be made many times.
                ArrayList<AgendaRecord> mAgendaRecordList = new ArrayList<>();
                viewHandle(mAgendaView, mAgendaRecordList, jsonResults);
            }
        }, student.getDataAsJSON().toString());
    }

    /**
     * Same flow as absences, cached in CERTIFICATE_RESPONSE.
     */
    @Override
    public void onCertReceived()
    {
        //check if user device has internet connection
        checkInternetConnection(mCertificateView);

        final ArrayList<CertRecord> mCertData = new ArrayList<>();

        //check if the data is fetched only once
        if (StaticInformation.CERTIFICATE_RESPONSE != null)
        {
            //data is already fetched, pass it to handel views
            viewHandle(mCertificateView, mCertData, StaticInformation.CERTIFICATE_RESPONSE);
            Log.i("lanritra", "from static");
        }
        else
        {
            //send post request to server
            new PostRequest(ServerConfig.CERT_REPORT_PAGE, new ServerResponse()
            {
                @Override
                public void getServerResponse(String jsonResults)
                {
                    //pass results to views handlers, then backup the server response if it was read
                    if (viewHandle(mCertificateView, mCertData, jsonResults))
                        StaticInformation.CERTIFICATE_RESPONSE = jsonResults;
                }
            }, UserLocalStore.getStoredStudent().getDataAsJSON().toString());
        }
    }
    /**
     * Same flow as absences, cached in BEHAVIOR_RESPONSE.
     */
    @Override
    public void onBehaviorReceived()
    {
        //check if user device has internet connection
        checkInternetConnection(mBehaviorView);

        final ArrayList<BehaviorRecord> mBehaviorData = new ArrayList<>();

        //check if the data is fetched only once
        if (StaticInformation.BEHAVIOR_RESPONSE != null)
        {
            //data is already fetched, pass it to handel views
            viewHandle(mBehaviorView, mBehaviorData, StaticInformation.BEHAVIOR_RESPONSE);
            Log.i("lanritra", "from static");
        }
        else
        {
            //send post request to server
            new PostRequest(ServerConfig.BEHAVIOR_REPORT_PAGE, new ServerResponse()
            {
                @Override
                public void getServerResponse(String jsonResults)
                {
                    //pass results to views handlers, then backup the server response if it was read
                    if (viewHandle(mBehaviorView, mBehaviorData, jsonResults))
                        StaticInformation.BEHAVIOR_RESPONSE = jsonResults;
                }
            }, UserLocalStore.getStoredStudent().getDataAsJSON().toString());
        }
    }

    /**
     * Same flow as absences, cached in ANNOUNCEMENT_RESPONSE.
     */
    @Override
    public void onAnnounceReceived()
    {
        //check if user device has internet connection
        checkInternetConnection(mAnnouncementView);

        final ArrayList<AnnouncementRecord> mAnnouncementData = new ArrayList<>();

        //check if the data is fetched only once
        if (StaticInformation.ANNOUNCEMENT_RESPONSE != null)
        {
            //data is already fetched, pass it to handel views
            viewHandle(mAnnouncementView, mAnnouncementData, StaticInformation.ANNOUNCEMENT_RESPONSE);
            Log.i("lanritra", "from static");
        }
        else
        {
            //send post request to server
            new PostRequest(ServerConfig.ANNOUNCE_REPORT_PAGE, new ServerResponse()
            {
                @Override
                public void getServerResponse(String jsonResults)
                {
                    //pass results to views handlers, then backup the server response if it was read
                    if (viewHandle(mAnnouncementView, mAnnouncementData, jsonResults))
                        StaticInformation.ANNOUNCEMENT_RESPONSE = jsonResults;
                }
            }, UserLocalStore.getStoredStudent().getDataAsJSON().toString());
        }
    }

    /**
     * The student's gallery is cached in IMAGES_RESPONSE. The external gallery is always fetched
     * and never cached, so neither replaces the other.
     */
    @Override
    public void onImagesReceived(boolean externalPhotos)
    {
        //check if user device has internet connection
        checkInternetConnection(mImagesView);

        final ArrayList<PhotoRecord> mImageData = new ArrayList<>();

        //check if the data is fetched only once; the public photos are not the student's gallery
        if (StaticInformation.IMAGES_RESPONSE != null && !externalPhotos)
        {
            //data is already fetched, pass it to handel views
            viewHandle(mImagesView, mImageData, StaticInformation.IMAGES_RESPONSE);
            Log.i("lanritra", "from static");
        }
        else
        {
            //determine url of photos to be loaded
            String urlOfPhotos = externalPhotos ? ServerConfig.IMAGES_EXTERNAL_GALLERY_PAGE :
                    ServerConfig.IMAGES_GALLERY_PAGE;
            //send post request to server
            new PostRequest(urlOfPhotos, new ServerResponse()
            {
                // externalPhotos is the value passed to the call that made this request.
                @Override
                public void getServerResponse(String jsonResults)
                {
                    //pass results to views handlers, then backup the server response if it was read
                    if (viewHandle(mImagesView, mImageData, jsonResults) && !externalPhotos)
                        StaticInformation.IMAGES_RESPONSE = jsonResults;
                }
            }, UserLocalStore.getStoredStudent().getDataAsJSON().toString());
        }
    }
    /**
     * Same flow as absences, cached in EXAMS_RESPONSE.
     */
    @Override
    public void onExamsReceived()
    {
        //check if user device has internet connection
        checkInternetConnection(mExamsView);

        final ArrayList<ExamRecord> mExamsRecordList = new ArrayList<>();

        //check if the data is fetched only once
        if (StaticInformation.EXAMS_RESPONSE != null)
        {
            //data is already fetched, pass it to handel views
            viewHandle(mExamsView, mExamsRecordList, StaticInformation.EXAMS_RESPONSE);
            Log.i("lanritra", "from static");
        }
        else
        {
            //send post request to server
            new PostRequest(ServerConfig.EXAMS_PAGE, new ServerResponse()
            {
                @Override
                public void getServerResponse(String jsonResults)
                {
                    // Caching only after a full read means a truncated response is fetched again.
                    if (viewHandle(mExamsView, mExamsRecordList, jsonResults))
                        StaticInformation.EXAMS_RESPONSE = jsonResults;
                }
            }, UserLocalStore.getStoredStudent().getDataAsJSON().toString());
        }
    }

    //tells whether the response was read whole
    private boolean viewHandle(ViewHouseKeeping view, ArrayList collection, String jsonResults)
    {
        // A null response is taken as a failed connection. Returns true once the array parsed,
        // whether or not it held records. The type checks run in the same order for parsing and
        // for delivery, so a view that implements several of these interfaces is treated as the
        // first match.
        if (jsonResults != null)
        {
            try
            {
                //convert server string values to Json
                JSONArray jsonArray = new JSONArray(jsonResults);
                // Each element becomes one record of the view's type. A view matching none of the
                // types adds nothing and ends in onEmptyResponse.
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    //now add records to the collection provided by views
                    if(view instanceof TimeTableView)
                        collection.add(new TimeTableRecord().fromJson(jsonArray.getJSONObject(i)));
                    else  if(view instanceof CertificateView)
                        collection.add(new CertRecord().fromJson(jsonArray.getJSONObject(i)));
                    else  if(view instanceof BehaviorView)
                        collection.add(new BehaviorRecord().fromJson(jsonArray.getJSONObject(i)));
                    else  if(view instanceof AbsencesView)
                        collection.add(new AbsenceRecord().fromJson(jsonArray.getJSONObject(i)));
                    else  if(view instanceof AgendaView)
                        collection.add(new AgendaRecord().fromJson(jsonArray.getJSONObject(i)));
                    else  if(view instanceof AnnouncementView)
                        collection.add(new AnnouncementRecord().fromJson(jsonArray.getJSONObject(i)));
                    else  if(view instanceof ImagesView)
                        collection.add(new PhotoRecord().fromJson(jsonArray.getJSONObject(i)));
                    else  if(view instanceof ExamsView)
                        collection.add(new ExamRecord().fromJson(jsonArray.getJSONObject(i)));
                }

                // Delivery goes through the matching field, which holds the same object as view.
                if (collection.size() > 0)
                {
                    //pass collected data to the view
                    if(view instanceof TimeTableView)
                        mTimeTableView.onTimeTableDataLoaded(collection);
                    else  if(view instanceof CertificateView)
                        mCertificateView.onCertLoaded(collection);
                    else  if(view instanceof BehaviorView)
                        mBehaviorView.onBehaviorLoaded(collection);
                    else  if(view instanceof AbsencesView)
                        mAbsencesView.onAbsencesLoaded(new AbsencesAdapter(collection));
                    else  if(view instanceof AgendaView)
                        mAgendaView.onAgendaLoaded(new AgendaAdapter(collection));
                    else  if(view instanceof AnnouncementView)
                        mAnnouncementView.onAnnouncementLoaded(collection);
                    else  if(view instanceof ImagesView)
                        mImagesView.onImagesLoaded(collection);
                    else  if(view instanceof ExamsView)
                        mExamsView.onExamsDataLoaded(collection);
                }
                else
                {
                    //server responded successfully but there is no data to be displayed
                    view.onEmptyResponse();
                }
                return true;
            }
            catch (JSONException e)
            {
                // Any records already added stay in the local list, but nothing is passed to the
                // view.
                view.onTruncatedData();
            }
        }
        else
        {
            view.onInternetConnectionFailure();
        }
        return false;
    }

    /**
     * Reports a failure when there is no active network, or when its type is neither Wi-Fi nor
     * mobile, so ethernet and other types count as offline. Only the type is checked, not whether
     * the network is connected. It never stops the caller.
     */
    private void checkInternetConnection(ViewHouseKeeping view)
    {
        NetworkInfo networkInfo = ((ConnectivityManager)
                SchoolApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        if (networkInfo != null)
        {
            //only wifi and mobile connections count as internet access
            if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI &&
                    networkInfo.getType() != ConnectivityManager.TYPE_MOBILE)
            {
                //notify the view of the connection failure
                view.onInternetConnectionFailure();
            }
        }
        else
        {
            //notify the view of the connection failure
            view.onInternetConnectionFailure();
        }
    }
}
