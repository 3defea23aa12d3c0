/*
 * Shows the timetable as a table. onCreateView inflates the layout, binds the table and
 * tv_loading, and starts a fetch through Operations with this fragment as its TimeTableView.
 * Loaded data rebuilds the table under a header row, and a connection failure, an empty response
 * or truncated data each show a message in tv_loading instead.
 */
package co.lanritra.www.altalimalmutamyiz.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.controller.operations.Operations;
import co.lanritra.www.altalimalmutamyiz.model.timetable.TimeTableRecord;
import co.lanritra.www.altalimalmutamyiz.utils.TableUtils;
import co.lanritra.www.altalimalmutamyiz.views.interfaces.TimeTableView;

import java.util.ArrayList;

public class TimeTableFragment extends Fragment implements TimeTableView {

    /**
     * Holds the root view inflated in onCreateView.
     */
    private View view;
    private TableLayout tl_time_table;
    private TextView tv_loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_time_table, container, false);
        tl_time_table = (TableLayout) view.findViewById(R.id.tl_time_table);
        tv_loading = (TextView)view.findViewById(R.id.tv_loading);
        // Started only after both views are looked up, so any callback reached from here finds
        // them set.
        new Operations(this).onTimeTableReceived();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onTimeTableDataLoaded(ArrayList<TimeTableRecord> timeTableRecords) {
        tv_loading.setVisibility(View.GONE);
        tl_time_table.setVisibility(View.VISIBLE);
        // Removing the old rows first lets a second delivery replace the table; an empty list
        // leaves just the header.
        tl_time_table.removeAllViews();
        // The header comes from TimeTableRecord.getTitlesRecord() and is flagged true with index
        // 1; the records follow, flagged false and numbered from 0.
        tl_time_table.addView(TableUtils.addTimeTableRow(TimeTableRecord.getTitlesRecord(), true, 1));
        for (int i = 0; i < timeTableRecords.size(); i++)
            tl_time_table.addView(TableUtils.addTimeTableRow(timeTableRecords.get(i), false, i));
    }

    @Override
    public void onInternetConnectionFailure() {
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.check_internet_connection);

    }

    @Override
    public void onEmptyResponse() {
        // The table keeps its visibility here, unlike in onTruncatedData, which hides it.
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.no_schedule_found);
    }

    @Override
    public void onTruncatedData() {
        tl_time_table.setVisibility(View.GONE);
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.problem_fetching_data);
    }
}
