/*
 * Binds a list of announcement records to ListView rows. The constructor stores the list, and
 * getCount reports its size. getView inflates a new listview_announcements row for each position
 * and fills its title, date and content views from that record.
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
import co.lanritra.www.altalimalmutamyiz.model.announcement.AnnouncementRecord;

import java.util.List;

public class AnnouncementsAdapter extends BaseAdapter {

    public View customView;
    public Context context = SchoolApp.getInstance().getApplicationContext();
    private List<AnnouncementRecord> mAnnouncementsList;
    private TextView tv_title, tv_date, tv_content;

    public AnnouncementsAdapter(List<AnnouncementRecord> mAnnouncementsList) {

        this.mAnnouncementsList = mAnnouncementsList;

    }

    public int getCount() {
        // Reads the stored list directly, so the list must be non-null before the ListView first
        // asks for the count.
        return mAnnouncementsList.size();
    }

    public Object getItem(int i) {

        return mAnnouncementsList != null ? mAnnouncementsList.get(i) : null;
    }

    public long getItemId(int i) {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call because the recycled view argument is not used.
        customView = LayoutInflater
                .from(context)
                .inflate(R.layout.listview_announcements, viewGroup, false);


        tv_title = (TextView) customView.findViewById(R.id.tv_title);
        tv_date = (TextView) customView.findViewById(R.id.tv_date);
        tv_content = (TextView) customView.findViewById(R.id.tv_content);


        tv_title.setText(mAnnouncementsList.get(position).getTitle());
        tv_date.setText(mAnnouncementsList.get(position).getDate());
        // The content view is filled from the record's getText value.
        tv_content.setText(mAnnouncementsList.get(position).getText());

        return customView;

    }
}
