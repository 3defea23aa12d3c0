/*
 * Shows an exam table. onCreateView inflates the layout, binds the loading text and the table, and
 * starts a fetch through Operations with this fragment as its ExamsView. The outcome comes back
 * through one of four callbacks. Loaded data rebuilds the table under a header row, while a
 * connection failure, an empty response or truncated data each show a message in tv_loading.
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
import co.lanritra.www.altalimalmutamyiz.model.exam.ExamRecord;
import co.lanritra.www.altalimalmutamyiz.utils.TableUtils;
import co.lanritra.www.altalimalmutamyiz.views.interfaces.ExamsView;

import java.util.ArrayList;

public class ExamsFragment extends Fragment implements ExamsView {

    private TextView tv_loading;
    private TableLayout tl_exams_table;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_exams, container, false);
        tl_exams_table = (TableLayout) view.findViewById(R.id.tl_exams_table);
        tv_loading =  (TextView)view.findViewById(R.id.tv_loading);
        // Runs only after both views are looked up, so any callback reached from this call finds
        // the fields set.
        new Operations(this).onExamsReceived();
        return view;
    }

    @Override
    public void onExamsDataLoaded(ArrayList<ExamRecord> examRecords) {
        tv_loading.setVisibility(View.GONE);
        tl_exams_table.setVisibility(View.VISIBLE);
        // Clearing first means a repeated delivery replaces the rows instead of appending to them;
        // an empty list leaves only the header row.
        tl_exams_table.removeAllViews();
        // The header row is flagged true with index 1, while data rows are flagged false and take
        // their list position, counted from 0.
        tl_exams_table.addView(TableUtils.addExamsRow(ExamRecord.getTitlesRecord(), true, 1));
        for (int i = 0; i < examRecords.size(); i++)
            tl_exams_table.addView(TableUtils.addExamsRow(examRecords.get(i), false, i));
    }

    @Override
    public void onInternetConnectionFailure() {
        // The table keeps its current visibility, so rows from an earlier load stay on screen
        // along with the message.
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.check_internet_connection);

    }

    @Override
    public void onEmptyResponse() {
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.no_schedule_found);
    }

    @Override
    public void onTruncatedData() {
        tl_exams_table.setVisibility(View.GONE);
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.problem_fetching_data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }



}
