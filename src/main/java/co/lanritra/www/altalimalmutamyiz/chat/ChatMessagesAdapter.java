/*
 * Renders chat messages as list rows. Each row gets the outgoing or incoming layout depending on
 * whether its sender id equals the stored student's id, and shows the body with a relative time
 * from PrettyTime in the default locale.
 */
package co.lanritra.www.altalimalmutamyiz.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;
import co.lanritra.www.altalimalmutamyiz.data.UserLocalStore;

import java.util.List;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public class ChatMessagesAdapter extends BaseAdapter
{
    public Context context;
    public View customView;

    private List<MessageModel> messages;

    private TextView tv_body;
    private TextView tv_date;

    public ChatMessagesAdapter(List<MessageModel> messagesList)
    {
        // Needs SchoolApp to have been created before the adapter is built.
        context = SchoolApp.getInstance().getApplicationContext();
        messages = messagesList;
    }

    @Override
    public int getCount()
    {
        return messages.size();
    }

    @Override
    public Object getItem(int position)
    {
        if (messages != null)
            return messages.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // Each call inflates a fresh row instead of reusing the view argument, so the layout can
        // differ from one position to the next.
        LayoutInflater inflater = LayoutInflater.from(context);
        MessageModel message = messages.get(position);

        if (message.getSenderId().equals(UserLocalStore.getStoredStudent().getStudentId()))
        {
            customView = inflater.inflate(R.layout.listview_outgoing_message, parent, false);
        }
        else
        {
            customView = inflater.inflate(R.layout.listview_income_message, parent, false);
        }

        tv_body = (TextView) customView.findViewById(R.id.tv_body);
        tv_date = (TextView) customView.findViewById(R.id.tv_date);

        // A new PrettyTime is made for each row, and the time is measured against the moment the
        // row is drawn.
        PrettyTime prettyTime = new PrettyTime(Locale.getDefault());

        tv_body.setText(message.getMessage());
        tv_date.setText(prettyTime.format(message.getDate()));

        return customView;
    }
}
