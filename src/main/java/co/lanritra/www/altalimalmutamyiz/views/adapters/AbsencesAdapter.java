/*
 * Binds a list of absence records to ListView rows. The constructor stores the list, and getCount
 * reports its size. getView builds each row by inflating listview_absences and copying the date
 * and reason of the record at that position into the row's two text views.
 */
package co.lanritra.www.altalimalmutamyiz.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;
import co.lanritra.www.altalimalmutamyiz.model.absence.AbsenceRecord;

import java.util.List;

public class AbsencesAdapter extends BaseAdapter {

    public View customView;
    public Context context = SchoolApp.getInstance().getApplicationContext();
    private List<AbsenceRecord> mAbsenceRecordList;
    private TextView tv_date, tv_reason;

    public AbsencesAdapter(List<AbsenceRecord> mAbsenceRecordList) {

        this.mAbsenceRecordList = mAbsenceRecordList;

    }

    public int getCount() {
        return mAbsenceRecordList.size();
    }

    public Object getItem(int i) {

        return mAbsenceRecordList != null ? mAbsenceRecordList.get(i) : null;
    }

    public long getItemId(int i) {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {

        // The recycled view argument is not reused, so a fresh row is inflated on every call;
        // false lets the ListView attach the row itself.
        customView = LayoutInflater
                .from(context)
                .inflate(R.layout.listview_absences, viewGroup, false);


        tv_date = (TextView) customView.findViewById(R.id.tv_date);
        tv_reason = (TextView) customView.findViewById(R.id.tv_reason);


        tv_date.setText(mAbsenceRecordList.get(position).getAbsenceDate());
        tv_reason.setText(mAbsenceRecordList.get(position).getAbsenceReason());


        return customView;

    }
}
