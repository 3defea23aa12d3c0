/*
 * Shows the agenda for one date, starting with today's. onCreateView puts today's date in tv_date
 * and fetches that date's agenda through Operations. It also hooks the date button to a
 * DateTimePickerUtilsImpl built with this fragment as its DateTimeView. A picked date comes back
 * through onDatePicked, which requests that date and shows the loading state. Operations then
 * reports through the AgendaView callbacks, which switch among the loading text, the list and the
 * no-homework panel. Both helpers are kept in fields because every later pick reuses them.
 */
package co.lanritra.www.altalimalmutamyiz.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.controller.datetime.DateTimePickerUtils;
import co.lanritra.www.altalimalmutamyiz.controller.datetime.DateTimePickerUtilsImpl;
import co.lanritra.www.altalimalmutamyiz.controller.operations.Operations;
import co.lanritra.www.altalimalmutamyiz.utils.DateUtils;
import co.lanritra.www.altalimalmutamyiz.utils.StringUtils;
import co.lanritra.www.altalimalmutamyiz.views.adapters.AgendaAdapter;
import co.lanritra.www.altalimalmutamyiz.views.interfaces.AgendaView;
import co.lanritra.www.altalimalmutamyiz.views.interfaces.DateTimeView;

public class AgendaFragment extends Fragment implements AgendaView, DateTimeView {

    private View view;
    private TextView tv_loading, tv_date;
    private ImageButton ib_select_date;
    private ListView lv_agenda;
    private LinearLayout ll_no_homework;

    private Operations mOperations;
    private DateTimePickerUtils mDateTimePickerUtils;

    public AgendaFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_agenda, container, false);

        ib_select_date = (ImageButton) view.findViewById(R.id.ib_select_date);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        lv_agenda = (ListView) view.findViewById(R.id.lv_agenda);
        ll_no_homework = (LinearLayout) view.findViewById(R.id.ll_no_homework);
        ll_no_homework.setVisibility(View.GONE);

        tv_date.setText(DateUtils.getCurrentDate());

        ib_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is read at click time. It is assigned below before the view is
                // returned, so it is set before any click can arrive.
                mDateTimePickerUtils.showDatePickerDialog(getContext(),null);
            }
        });

        // Kept in a field, unlike the other screens, so that onDatePicked can issue new requests.
        mOperations = new Operations(this);

        mDateTimePickerUtils = new DateTimePickerUtilsImpl(this);

        // Today's date is sent without the digit conversion that onDatePicked applies.
        mOperations.onAgendaReceived(DateUtils.getCurrentDate());

        return view;

    }

    @Override
    public void onAgendaLoaded(AgendaAdapter mAgendaAdapter) {

        tv_loading.setVisibility(View.GONE);
        ll_no_homework.setVisibility(View.GONE);
        lv_agenda.setVisibility(View.VISIBLE);
        lv_agenda.setAdapter(mAgendaAdapter);

    }

    @Override
    public void onInternetConnectionFailure() {

        // After a date pick, the list and panel are already hidden, so only this message shows.
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.check_internet_connection);

    }

    @Override
    public void onEmptyResponse() {

        lv_agenda.setVisibility(View.GONE);
        tv_loading.setVisibility(View.GONE);
        ll_no_homework.setVisibility(View.VISIBLE);

    }

    @Override
    public void onTruncatedData() {

        // Hides the list but leaves the no-homework panel as it was.
        lv_agenda.setVisibility(View.GONE);
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.problem_fetching_data);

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
    public void onDatePicked(String date, String englishDigitsDate) {

        // The label updates before the fetch ends, so it shows the requested date even if loading
        // fails. The picked date may hold Arabic-Indic digits, so the server gets Western ones.
        tv_date.setText(date);
        mOperations.onAgendaReceived(StringUtils.convertArNumToEn(date));
        // The loading state is set after the request call. A result callback made inside
        // onAgendaReceived would therefore be covered by these lines.
        tv_loading.setText(R.string.loading);
        tv_loading.setVisibility(View.VISIBLE);
        lv_agenda.setVisibility(View.GONE);
        ll_no_homework.setVisibility(View.GONE);

    }
}
