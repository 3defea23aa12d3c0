/*
 * Shows certificate records as a table built by TableUtils, with a text view for loading, empty
 * and error messages. onCreateView starts the fetch through a new Operations that is given this
 * fragment as its CertificateView. The loading text's starting visibility comes from the layout,
 * since it is not set here. On success, the table is rebuilt from a header row taken from
 * CertRecord.getTitlesRecord, followed by one row per record.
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
import co.lanritra.www.altalimalmutamyiz.model.certificate.CertRecord;
import co.lanritra.www.altalimalmutamyiz.utils.TableUtils;
import co.lanritra.www.altalimalmutamyiz.views.interfaces.CertificateView;

import java.util.ArrayList;

public class CertificateFragment extends Fragment implements CertificateView {

    private View view;
    private TableLayout tl_certificate;
    private TextView tv_loading;

    public CertificateFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_certificate, container, false);

        tl_certificate = (TableLayout) view.findViewById(R.id.tl_certificate);
        tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        Operations mOperations = new Operations(this);
        mOperations.onCertReceived();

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
    public void onCertLoaded(ArrayList<CertRecord> recordArrayList) {

        tl_certificate.setVisibility(View.VISIBLE);
        tv_loading.setVisibility(View.GONE);
        // Clearing first means a repeat load replaces the rows rather than appending to them.
        tl_certificate.removeAllViews();

        tl_certificate.addView(TableUtils.addCertificateRow(CertRecord.getTitlesRecord(),true,1));

        // Data rows pass false and their 0-based position, while the header passes true and 1.
        // With two records, the indices therefore run 1, 0, 1.
        for (int i = 0; i < recordArrayList.size(); i++) {

            tl_certificate.addView(TableUtils.addCertificateRow(recordArrayList.get(i), false, i));

        }

    }

    @Override
    public void onInternetConnectionFailure() {

        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.check_internet_connection);

    }

    @Override
    public void onEmptyResponse() {

        // The table keeps its current visibility; only the message is set.
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.no_cert_found);

    }

    @Override
    public void onTruncatedData() {

        tl_certificate.setVisibility(View.GONE);
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.problem_fetching_data);

    }
}
