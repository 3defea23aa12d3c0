/*
 * Supplies the rows for DisplayAgenda's agenda list. Each row shows one FullAgendaModel's course
 * name, note and home note. Its options button asks for confirmation and then deletes that entry
 * through the service. The list passed to the constructor is stored by reference, so a successful
 * delete removes the entry from that same list before notifyDataSetChanged redraws the rows.
 * getView inflates a fresh row on every call and does not reuse convertView.
 */
package co.lanritra.www.altalimalmutamyiz.teacher;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;

import java.util.List;

import www.keymakers.co.communicationmodule.callbacks.GenericCallback;
import www.keymakers.co.communicationmodule.endpoints.ClientServiceHelper;
import www.keymakers.co.communicationmodule.exceptions.ErrorMessage;
import www.keymakers.co.communicationmodule.models.FullAgendaModel;

public class TeachersAgendaAdapter extends BaseAdapter {
    public Context context;
    /**
     * These view fields hold only the most recently built row and are overwritten by every getView
     * call. The click handlers therefore rely on the local agenda variable, not on these fields.
     */
    public View customView;
    private List<FullAgendaModel> mAgendaRecordList;
    private ImageButton ib_options;
    private TextView tv_course_name;
    private TextView tv_note;
    private TextView tv_home_note;

    public TeachersAgendaAdapter(Context context, List<FullAgendaModel> agendaRecordList) {
        this.context = context;
        this.mAgendaRecordList = agendaRecordList;
    }

    @Override
    public int getCount() {
        // The size of the backing list, so the count drops by one after each successful delete.
        return mAgendaRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAgendaRecordList != null ? mAgendaRecordList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with the parent but with attachToRoot false gives the row the parent's layout
        // params while leaving it to the ListView to add the row.
        customView = layoutInflater.inflate(R.layout.listview_teacher_agenda, parent, false);

        ib_options = (ImageButton) customView.findViewById(R.id.ib_options);
        tv_course_name = (TextView) customView.findViewById(R.id.tv_course_name);
        tv_note = (TextView) customView.findViewById(R.id.tv_note);
        tv_home_note = (TextView) customView.findViewById(R.id.tv_home_note);

        tv_course_name.setText(mAgendaRecordList.get(position).getCourseName());
        tv_note.setText(mAgendaRecordList.get(position).getNote());
        tv_home_note.setText(mAgendaRecordList.get(position).getHomeNote());
        // the row's entry itself, since its position shifts when another row is deleted first
        final FullAgendaModel agenda = mAgendaRecordList.get(position);

        ib_options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog uses the adapter's context. DisplayAgenda passes itself as that
                // context, which gives the dialog an activity to show in.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setTitle(context.getString(R.string.delete));
                alertDialogBuilder.setMessage(R.string.sure_to_delete_agenda);
                alertDialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Only the captured entry's agenda id is sent, so the request is tied to
                        // this row's entry.
                        ClientServiceHelper.initializeService().deleteAgenda(agenda.getAgendaId(), new GenericCallback<String>() {
                            @Override
                            public void onResponseResult(String result) {
                                // Only a reply of "1" changes anything. Any other reply leaves the
                                // list as it is and shows no message.
                                if (result.equals("1")) {
                                    mAgendaRecordList.remove(agenda);
                                    Toast.makeText(context, R.string.agenda_deleted, Toast.LENGTH_SHORT).show();
                                    // Tells the ListView to call getCount and getView again, so
                                    // the removed row disappears.
                                    notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onInternetConnectionFailure() {
                                Toast.makeText(context, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onGenericError(ErrorMessage error) {
                                // A generic error is only logged, and the user sees no message.
                                SchoolApp.log("error: " + error.getMessage());
                            }
                        });
                    }
                });
                // A null listener means "no" just closes the dialog.
                alertDialogBuilder.setNegativeButton(R.string.no, null);
                alertDialogBuilder.create().show();
            }
        });

        return customView;
    }
}
