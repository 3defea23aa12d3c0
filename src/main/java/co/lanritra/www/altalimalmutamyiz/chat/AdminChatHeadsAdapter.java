/*
 * Turns a list of ChatStudent heads into list rows, inflating one row per position. Each row shows
 * the name's first letter, the name, the id with the level, and a note of unseen messages. A row
 * whose student id matches the previous position's id has its container hidden, so adjacent
 * duplicates show as one student.
 */
package co.lanritra.www.altalimalmutamyiz.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;

import java.util.List;

public class AdminChatHeadsAdapter extends BaseAdapter
{
    public Context context;
    public View customView;

    private List<ChatStudent> students;

    private LinearLayout ll_container;
    private TextView tv_letter;
    private TextView tv_name;
    private TextView tv_info;
    private TextView tv_unseen;

    public AdminChatHeadsAdapter(List<ChatStudent> studentsList)
    {
        // Takes the application context from SchoolApp, so SchoolApp.onCreate must have run before
        // an adapter is built.
        context = SchoolApp.getInstance().getApplicationContext();
        students = studentsList;
    }

    @Override
    public int getCount()
    {
        return students.size();
    }

    @Override
    public Object getItem(int position)
    {
        if (students != null)
            return students.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each call inflates a fresh row and does not reuse convertView; the widget fields hold
        // only the most recently built row.
        customView = inflater.inflate(R.layout.listview_student_message, parent, false);
        ll_container = (LinearLayout) customView.findViewById(R.id.ll_container);
        tv_letter = (TextView) customView.findViewById(R.id.tv_letter);
        tv_name = (TextView) customView.findViewById(R.id.tv_name);
        tv_info = (TextView) customView.findViewById(R.id.tv_info);
        tv_unseen = (TextView) customView.findViewById(R.id.tv_unseen);

        ChatStudent student = students.get(position);

        // The first character of the name becomes the letter badge; substring throws if the name
        // is empty.
        tv_letter.setText(student.getStudentName().substring(0, 1));
        tv_name.setText(student.getStudentName());
        // For example, id "42" and class 3 give "42 / <level text> 3".
        tv_info.setText(String.format("%s / %s %d", student.getStudentId(), context.getString(R.string.level), student.getStudentClass()));

        if (student.getUnseenMessagesCount() > 0)
        {
            ll_container.setBackgroundColor(context.getResources().getColor(R.color.newMessages));
            tv_unseen.setText(String.format("(%d) %s", student.getUnseenMessagesCount(), context.getString(R.string.new_messages)));
        }
        else
        {
            // With no unseen messages the note is hidden and the row keeps the layout's own
            // background.
            tv_unseen.setVisibility(View.GONE);
        }

        if (position != 0)
        {
            // Only the element just before is compared, so duplicates that are not next to each
            // other each get a visible row.
            if (student.getStudentId().equals(students.get(position - 1).getStudentId()))
            {
                ll_container.setVisibility(View.GONE);
            }
        }

        return customView;
    }
}
