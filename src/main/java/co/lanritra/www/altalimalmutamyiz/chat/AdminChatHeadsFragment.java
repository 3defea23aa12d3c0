/*
 * Lists the students who have chat threads for the admin, sorted by most unseen messages, and
 * opens a student's thread on tap. On view creation it makes sure the root holds a "talib" node
 * with a "chat" child, then reads "talib" once; if it has children, a child listener is attached
 * whose added and changed events run appendChatHeads. appendChatHeads resets studentList and, for
 * each child key of the reported node, reads chat/<key> once through mHeadsEventListener, which
 * adds one ChatStudent and rebuilds the adapter through clearListAndApplyAdapter. studentList is
 * shared by these callbacks and the click handler, and it ends up as the same de-duplicated,
 * sorted list the adapter shows.
 */
package co.lanritra.www.altalimalmutamyiz.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdminChatHeadsFragment extends Fragment
{
    private View view;
    private TextView tv_loading;
    private ListView lv_students;
    /**
     * Replaced by a new list in clearListAndApplyAdapter and appendChatHeads, so the click
     * handler reads whichever list is current.
     */
    private List<ChatStudent> studentList = new ArrayList<>();

    /**
     * Holds the per-student reference built last in appendChatHeads.
     */
    private DatabaseReference mStudentRoot;
    private DatabaseReference root = FirebaseDatabase.getInstance().getReference().getRoot();
    private DatabaseReference mSchoolRoot = root.child(ChatReferences.APP_PACKAGE_REFERENCE);

    /**
     * Built in onCreateView before any read starts, because appendChatHeads hands it to every
     * per-student read.
     */
    private ValueEventListener mHeadsEventListener = null;
    /**
     * Non-null while the child listener on mSchoolRoot is attached; it blocks a second attach and
     * is cleared in onDestroyView.
     */
    private ChildEventListener mStudentsEventListener = null;

    public AdminChatHeadsFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_admin_chat_heads, container, false);

        tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        lv_students = (ListView) view.findViewById(R.id.lv_students);

        // The loading text stays until clearListAndApplyAdapter has at least one student to show.
        tv_loading.setVisibility(View.VISIBLE);
        lv_students.setVisibility(View.GONE);

//-----------------------------------------------Click on Student ListItem ------------------------------------------------------
        lv_students.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                SchoolApp.log("Students List: " + studentList.toString());
                // position indexes studentList, which clearListAndApplyAdapter sets to the list
                // the adapter shows, so the tapped row and the entry line up.
                ChatStudent student = studentList.get(position);
                Intent intent = new Intent(getActivity(), AdminChatMessageActivity.class);
                intent.putExtra(AdminChatMessageActivity.STUDENT_NAME, student.getStudentName());
                // Appending "" passes the id as a String extra.
                intent.putExtra(AdminChatMessageActivity.STUDENT_ID, student.getStudentId() + "");
                getActivity().startActivity(intent);
            }
        });
//--------------------------------------------------------------------------------------------------------------------------------


        mHeadsEventListener = new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                // Firebase returns children sorted by key, so a head with keys messages,
                // student_class, student_id, student_name and unseen_messages_count is read in
                // that order: the first next() skips messages and the next four fill the class,
                // id, name and count. Each pass takes five children, and one ChatStudent object is
                // filled.
                Iterator<DataSnapshot> i = dataSnapshot.getChildren().iterator();
                ChatStudent student = new ChatStudent();

                while(i.hasNext())
                {
                    i.next();
                    // parseInt throws NumberFormatException if the stored class is not a whole
                    // number.
                    student.setStudentClass(Integer.parseInt(i.next().getValue().toString()));
                    student.setStudentId(i.next().getValue().toString());
                    student.setStudentName(i.next().getValue().toString());
                    student.setUnseenMessagesCount(Integer.parseInt(i.next().getValue().toString()));
                }

                // Each per-student read adds one entry and rebuilds the whole adapter, so n
                // students lead to n rebuilds.
                studentList.add(student);
                clearListAndApplyAdapter();
            }
            @Override
            public void onCancelled(DatabaseError databaseError)
            {
            }
        };

        // Both calls start asynchronous reads, and fetchStoredChatHeads does not wait for any
        // nodes created by the first.
        checkDatabaseForSchoolInsertion();

        fetchStoredChatHeads();

        return view;
    }

    private void clearListAndApplyAdapter()
    {
        // Keeps the first entry for each student id by checking every entry already kept; for
        // example, ids [5, 7, 5] give [5, 7].
        List<ChatStudent> clearedList = new ArrayList<>();

        for (ChatStudent student : studentList)
        {
            boolean isDuplicate = false;
            for (ChatStudent stud : clearedList)
                if (student.getStudentId().equals(stud.getStudentId()))
                    isDuplicate = true;
            if (!isDuplicate) clearedList.add(student);
        }

        SchoolApp.log("Cleared list size > " + clearedList.size());

        // Sorts by unseen count with the highest first, for example counts [0, 3, 1] become [3, 1,
        // 0]; Collections.sort is stable, so equal counts keep their arrival order.
        Collections.sort(clearedList, new Comparator<ChatStudent>()
        {
            @Override
            public int compare(ChatStudent lhs, ChatStudent rhs)
            {
                if (lhs.unseenMessagesCount > rhs.unseenMessagesCount) return -1;
                else if (lhs.unseenMessagesCount < rhs.unseenMessagesCount) return 1;
                else return 0;
            }
        });

        if (clearedList.size() > 0)
        {
            tv_loading.setVisibility(View.GONE);
            lv_students.setVisibility(View.VISIBLE);

            // A new adapter over the cleaned list is set on every rebuild.
            AdminChatHeadsAdapter adapter = new AdminChatHeadsAdapter(clearedList);
            lv_students.setAdapter(adapter);
        }
        else
        {
            // With nothing to show, the loading text changes to the no-messages text and the list
            // stays hidden.
            tv_loading.setText(R.string.no_messages);
        }

        // Replacing studentList with the cleaned list keeps click positions in step with the rows.
        studentList = clearedList;
    }


    /**
     * Reads the "talib" node once and attaches a lasting child listener only when the node has
     * children; otherwise it shows the no-messages text.
     */
    private void fetchStoredChatHeads()
    {
        mSchoolRoot.addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                // A view already destroyed attaches no listener.
                if (getView() == null)
                    return;
                if (dataSnapshot.hasChildren())
            {
                // The null check allows only one child listener per view, even if this read
                // completes again.
                if (mStudentsEventListener == null)
                {
                    mStudentsEventListener = mSchoolRoot.addChildEventListener(new ChildEventListener()
                    {
                        @Override
                        public void onChildAdded(DataSnapshot dataSnapshot, String s)
                        {
                            // The first load and every later change to the node both rebuild all
                            // heads from scratch.
                            appendChatHeads(dataSnapshot, "Added");
                        }

                        @Override
                        public void onChildChanged(DataSnapshot dataSnapshot, String s)
                        {
                            appendChatHeads(dataSnapshot, "Changed");
                        }

                        @Override
                        public void onChildRemoved(DataSnapshot dataSnapshot)
                        {

                        }

                        @Override
                        public void onChildMoved(DataSnapshot dataSnapshot, String s)
                        {

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError)
                        {

                        }
                    });
                }
            }
            else
            {
                tv_loading.setText(R.string.no_messages);
            }
            }

            @Override
            public void onCancelled(DatabaseError databaseError)
            {
            }
        });
    }

    private void appendChatHeads(DataSnapshot dataSnapshot, String mode)
    {
        SchoolApp.log("Calling appendChatHeads");
        // A fresh list means heads from an earlier event do not linger; the per-student reads
        // started below refill it as each one returns.
        studentList = new ArrayList<>();

        for (DataSnapshot chatHeads : dataSnapshot.getChildren())
        {
            String studentId = chatHeads.getKey();

            // listening to single student head
            mStudentRoot = mSchoolRoot.child(ChatReferences.CHAT_REFERENCE).child(studentId);
            // Each single read reports back on its own, in whatever order the results arrive, and
            // the list is re-sorted on each arrival.
            mStudentRoot.addListenerForSingleValueEvent(mHeadsEventListener);
        }
    }

    private void checkDatabaseForSchoolInsertion()
    {
        root.addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                // When "talib" is missing, it is created with an empty value and then given an
                // empty "chat" child, through two separate updateChildren calls.
                if (!dataSnapshot.hasChild(ChatReferences.APP_PACKAGE_REFERENCE))
                {
                    Map<String, Object> pckMap = new HashMap<String, Object>();
                    pckMap.put(ChatReferences.APP_PACKAGE_REFERENCE, "");
                    root.updateChildren(pckMap);

                    Map<String, Object> chatMap = new HashMap<String, Object>();
                    chatMap.put(ChatReferences.CHAT_REFERENCE, "");
                    mSchoolRoot.updateChildren(chatMap);
                    tv_loading.setText(R.string.no_messages);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError)
            {
            }
        });
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // A new view attaches a listener of its own.
        if (mStudentsEventListener != null)
            mSchoolRoot.removeEventListener(mStudentsEventListener);
        mStudentsEventListener = null;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }
}
