/*
 * Shows behavior records as a table built row by row by TableUtils, with a text view for loading,
 * empty and error messages. onCreateView shows the loading text and starts the fetch through a new
 * Operations that is given this fragment as its BehaviorView. A successful load rebuilds the table
 * from a header row and one row per record. The other callbacks only change the text and
 * visibility.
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
import co.lanritra.www.altalimalmutamyiz.model.behavior.BehaviorRecord;
import co.lanritra.www.altalimalmutamyiz.utils.TableUtils;
import co.lanritra.www.altalimalmutamyiz.views.interfaces.BehaviorView;

import java.util.ArrayList;

public class BehaviorFragment extends Fragment implements BehaviorView {

    private View view;
    private TableLayout tl_behavior;
    private TextView tv_loading;

    public BehaviorFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_behavior, container, false);

        tl_behavior = (TableLayout) view.findViewById(R.id.tl_behavior);
        tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        tv_loading.setVisibility(View.VISIBLE);
        Operations mOperations = new Operations(this);
        mOperations.onBehaviorReceived();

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
    public void onBehaviorLoaded(ArrayList<BehaviorRecord> recordArrayList) {

        tl_behavior.setVisibility(View.VISIBLE);
        tv_loading.setVisibility(View.GONE);
        // Clearing first makes a repeat load replace the rows instead of adding a second set.
        tl_behavior.removeAllViews();

        // The header row passes a null record, true and index 1, while data rows pass false and
        // their 0-based position. The first record therefore gets 0, and the second gets 1, the
        // same as the header.
        tl_behavior.addView(TableUtils.addBehaviorTableRow(null,true,1));

        for (int i = 0; i < recordArrayList.size(); i++) {

            tl_behavior.addView(TableUtils.addBehaviorTableRow(recordArrayList.get(i), false, i));

        }

    }

    @Override
    public void onInternetConnectionFailure() {

        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.check_internet_connection);

    }

    @Override
    public void onEmptyResponse() {

        // Only the message changes; the table keeps its current visibility.
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.no_behavior_report);

    }

    @Override
    public void onTruncatedData() {

        tl_behavior.setVisibility(View.GONE);
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.problem_fetching_data);

    }
}
