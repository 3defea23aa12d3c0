/*
 * Shows absence records, switching among a loading message, a list and a no-absences panel.
 * onCreateView inflates the layout, hides the panel and starts a fetch through a new Operations
 * that is given this fragment as its AbsencesView. Operations then answers through one of four
 * callbacks. Each callback sets the visibility of the three views, so callbacks must arrive after
 * onCreateView has assigned them.
 */
package co.lanritra.www.altalimalmutamyiz.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.controller.operations.Operations;
import co.lanritra.www.altalimalmutamyiz.views.adapters.AbsencesAdapter;
import co.lanritra.www.altalimalmutamyiz.views.interfaces.AbsencesView;

public class AbsencesFragment extends Fragment implements AbsencesView {

    private View view;
    private TextView tv_loading;
    private ListView lv_absences;
    private LinearLayout ll_no_absences;

    public AbsencesFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_absences, container, false);

        tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        lv_absences = (ListView) view.findViewById(R.id.lv_absences);
        ll_no_absences = (LinearLayout) view.findViewById(R.id.ll_no_absences);
        // Hidden at the start, so the panel shows only once onEmptyResponse says there is nothing
        // to list.
        ll_no_absences.setVisibility(View.GONE);

        // Not stored, so each view creation brings a new Operations and a new fetch, for example
        // on returning from the back stack.
        Operations mOperations = new Operations(this);
        mOperations.onAbsenceDataReceived();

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
    public void onAbsencesLoaded(AbsencesAdapter mAbsencesAdapter) {

        ll_no_absences.setVisibility(View.GONE);
        tv_loading.setVisibility(View.GONE);
        lv_absences.setVisibility(View.VISIBLE);
        lv_absences.setAdapter(mAbsencesAdapter);

    }

    @Override
    public void onInternetConnectionFailure() {

        // Only the message changes; the list and panel keep whatever visibility they had.
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.check_internet_connection);

    }

    @Override
    public void onEmptyResponse() {

        lv_absences.setVisibility(View.GONE);
        tv_loading.setVisibility(View.GONE);
        ll_no_absences.setVisibility(View.VISIBLE);

    }

    @Override
    public void onTruncatedData() {

        lv_absences.setVisibility(View.GONE);
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.problem_fetching_data);

    }
}
