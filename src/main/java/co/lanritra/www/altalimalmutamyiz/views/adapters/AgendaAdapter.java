/*
 * Binds a list of agenda records to ListView rows. The constructor stores the list, and getCount
 * reports its size. getView inflates a new listview_agenda row for each position and copies that
 * record's course name, note and home note into the row's three text views.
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
import co.lanritra.www.altalimalmutamyiz.model.agenda.AgendaRecord;

import java.util.List;

public class AgendaAdapter extends BaseAdapter {

    public View customView;
    /**
     * Resolved once from the app singleton when the adapter is built, so rows are inflated with
     * the application context, not the hosting activity's.
     */
    public Context context = SchoolApp.getInstance().getApplicationContext();
    private List<AgendaRecord> mAgendaRecordList;
    private TextView tv_course_name, tv_note, tv_home_note;

    public AgendaAdapter(List<AgendaRecord> mAgendaRecordList) {

        this.mAgendaRecordList = mAgendaRecordList;

    }

    public int getCount() {
        return mAgendaRecordList.size();
    }

    public Object getItem(int i) {

        return mAgendaRecordList != null ? mAgendaRecordList.get(i) : null;
    }

    public long getItemId(int i) {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {

        // The recycled view argument is ignored, so a new row is inflated on every call; false
        // leaves attaching the row to the ListView.
        customView = LayoutInflater
                .from(context)
                .inflate(R.layout.listview_agenda, viewGroup, false);


        tv_course_name = (TextView) customView.findViewById(R.id.tv_course_name);
        tv_note = (TextView) customView.findViewById(R.id.tv_note);
        tv_home_note = (TextView) customView.findViewById(R.id.tv_home_note);


        tv_course_name.setText(mAgendaRecordList.get(position).getCourseName());
        tv_note.setText(mAgendaRecordList.get(position).getNote());
        tv_home_note.setText(mAgendaRecordList.get(position).getHomeNote());

        return customView;

    }
}
