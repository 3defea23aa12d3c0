/*
 * Shows announcements in a list, with a loading message and a no-announcements panel as the other
 * states. onCreateView inflates the layout, hides the panel and starts the fetch through a new
 * Operations that is given this fragment as its AnnouncementView. Unlike the absences and agenda
 * screens, the success callback gets the raw records and builds the AnnouncementsAdapter here.
 * Every callback sets visibility on views assigned in onCreateView, so each callback must arrive
 * after that.
 */
package co.lanritra.www.altalimalmutamyiz.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.controller.operations.Operations;
import co.lanritra.www.altalimalmutamyiz.model.announcement.AnnouncementRecord;
import co.lanritra.www.altalimalmutamyiz.views.adapters.AnnouncementsAdapter;
import co.lanritra.www.altalimalmutamyiz.views.interfaces.AnnouncementView;

import java.util.ArrayList;

public class AnnouncementsFragment extends Fragment implements AnnouncementView {

    private View view;
    private TextView tv_loading;
    private LinearLayout ll_no_ann;
    private ListView lv_ann;

    public AnnouncementsFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_announcements, container, false);

        tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        lv_ann = (ListView) view.findViewById(R.id.lv_ann);
        ll_no_ann = (LinearLayout) view.findViewById(R.id.ll_no_ann);
        // Hidden so that the panel appears only after onEmptyResponse.
        ll_no_ann.setVisibility(View.GONE);
        Operations mOperations = new Operations(this);
        mOperations.onAnnounceReceived();

        return view;

    }

    @Override
    public void onAttach(Context activity) {

        super.onAttach(activity);

    }

    @Override
    public void onDetach() {

        super.onDetach();

    }

    @Override
    public void onAnnouncementLoaded(ArrayList<AnnouncementRecord> announcementRecords) {

        tv_loading.setVisibility(View.GONE);
        ll_no_ann.setVisibility(View.GONE);
        lv_ann.setVisibility(View.VISIBLE);
        // A new adapter wraps the given list on each load. The adapter reads that list directly,
        // so the list must not be null.
        lv_ann.setAdapter(new AnnouncementsAdapter(announcementRecords));
        // Logs the whole list's toString at info level on every successful load.
        Log.i("lanritra", announcementRecords.toString());

    }

    @Override
    public void onInternetConnectionFailure() {

        // Leaves the list and panel as they were; only the message is shown.
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.check_internet_connection);

    }

    @Override
    public void onEmptyResponse() {

        lv_ann.setVisibility(View.GONE);
        tv_loading.setVisibility(View.GONE);
        ll_no_ann.setVisibility(View.VISIBLE);

    }

    @Override
    public void onTruncatedData() {

        lv_ann.setVisibility(View.GONE);
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.problem_fetching_data);

    }
}
