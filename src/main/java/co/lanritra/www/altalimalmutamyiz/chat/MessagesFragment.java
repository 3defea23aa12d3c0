/*
 * Shows one student's chat with the school and sends that student's messages, using Firebase
 * Realtime Database under root, then the app package node, the chat node, the student id and the
 * messages node. When the view is created it makes sure the package and chat nodes exist, then
 * reads the chat node once to see whether the student's node exists and attaches a child listener
 * that rebuilds the list from each message node. Sending a message creates the student's head
 * fields if the node is missing, writes the message under a fresh push key, then raises the stored
 * unseen count by one. The child listener and the message list belong to the current view and are
 * dropped in onDestroyView.
 */
package co.lanritra.www.altalimalmutamyiz.chat;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;
import co.lanritra.www.altalimalmutamyiz.data.UserLocalStore;
import co.lanritra.www.altalimalmutamyiz.model.student.Student;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessagesFragment extends Fragment
{
    private View view;
    private TextView tv_loading;
    private ListView lv_chat;
    private ImageButton ib_send;
    private EditText et_message;
    /**
     * Messages shown in lv_chat, filled by appendChatMessages from the child listener and emptied
     * in onDestroyView.
     */
    private List<MessageModel> messagesList;
    private Student student;
    /**
     * Last count read from the student node's fifth child; updateUnseenCount writes it back plus
     * one.
     */
    private int unseenMessagesCount;
    /**
     * Kept so onDestroyView can detach it; null while no view is listening.
     */
    private ChildEventListener mMessagesListener;

    private DatabaseReference root,
            mSchoolRoot,
            mMessageIdRoot,
            mStudentRoot,
            mMessageRoot;

    /**
     * Runs when the fragment is instantiated, so a student must already be stored: its id is
     * dereferenced here to build the student and messages paths.
     */
    public MessagesFragment()
    {
        messagesList = new ArrayList<>();
        //get student stored data
        student = UserLocalStore.getStoredStudent();
        unseenMessagesCount = 0;

        //initialize communication
        root = FirebaseDatabase.getInstance().getReference().getRoot();
        mSchoolRoot = root.child(ChatReferences.APP_PACKAGE_REFERENCE);
        mMessageIdRoot = mSchoolRoot.child(ChatReferences.CHAT_REFERENCE);
        mStudentRoot = mMessageIdRoot.child(student.getStudentId());
        mMessageRoot = mMessageIdRoot.child(student.getStudentId()).child(ChatReferences.MESSAGES_REFERENCE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_messages, container, false);

        tv_loading = view.findViewById(R.id.tv_loading);
        lv_chat = view.findViewById(R.id.lv_chat);
        ib_send = view.findViewById(R.id.ib_send);
        et_message = view.findViewById(R.id.et_message);

        //initially hide list view
        tv_loading.setVisibility(View.VISIBLE);
        lv_chat.setVisibility(View.GONE);

        //allow sending messages using by clicking send button
        ib_send.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //send message
                sendStudentMessage();
            }
        });

        //allow sending messages using by clicking 'done' button on keypad
        et_message.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    //send message
                    sendStudentMessage();
                }
                // Returning false leaves the event unconsumed, so the keyboard's own action still
                // runs after sending.
                return false;
            }
        });

        //check if root school id for firebase is exits
        checkDatabaseForSchoolInsertion();

        //load chat history
        fetchStoredMessages();

        return view;
    }

    private void fetchStoredMessages()
    {
        //check if user chat is exits
        mMessageIdRoot.addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                //a view already destroyed attaches no listener
                if (getView() == null)
                    return;
                //chat is not exits
                if (!dataSnapshot.hasChild(student.getStudentId()))
                {
                    //tell the user there are no messages yet
                    tv_loading.setText(R.string.no_messages);
                }
                else
                {
                    //get the unseen messages count
                    getUnseenMessagesCount();
                }

                // Attached whether or not the student's node exists yet, so the first message
                // written later still shows up; on attach Firebase also replays every stored
                // message as onChildAdded.
                mMessagesListener = mMessageRoot.addChildEventListener(new ChildEventListener()
                {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s)
                    {
                        appendChatMessages(dataSnapshot);
                    }

                    @Override
                    public void onChildChanged(DataSnapshot dataSnapshot, String s)
                    {
                        // A new message first lands as an empty placeholder with no children (see
                        // sendStudentMessage) and only then gets its fields, which arrive here as
                        // a change.
                        appendChatMessages(dataSnapshot);
                    }

                    @Override
                    public void onChildRemoved(DataSnapshot dataSnapshot)
                    {
                        SchoolApp.log("onChildRemoved");
                    }

                    @Override
                    public void onChildMoved(DataSnapshot dataSnapshot, String s)
                    {
                        SchoolApp.log("onChildMoved");
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError)
                    {
                        SchoolApp.log("onCancelled");
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError)
            {
                // A failed existence check leaves an error in the loading text and attaches no
                // message listener.
                tv_loading.setText(R.string.problem_fetching_data);
            }
        });
    }
    /**
     * Turns one message node into a MessageModel and redisplays the whole list through a new
     * adapter. Each loop pass consumes three children, so every message node must hold exactly
     * message, sender_id and time; an empty placeholder node has no children, adds nothing, and if
     * the list is still empty the no-messages text is shown.
     */
    private void appendChatMessages(DataSnapshot dataSnapshot)
    {
        Iterator<DataSnapshot> i = dataSnapshot.getChildren().iterator();
        MessageModel md = new MessageModel();

        //children come in key order: message, sender_id, time
        while (i.hasNext())
        {
            md.setMessage(i.next().getValue().toString());
            md.setSenderId(i.next().getValue().toString());
            // time is stored as epoch milliseconds from Date.getTime, so it comes back as a long.
            md.setDate(new Date((long)i.next().getValue()));
            messagesList.add(md);
        }

        if (messagesList.size() > 0)
        {
            tv_loading.setVisibility(View.GONE);
            lv_chat.setVisibility(View.VISIBLE);

            //populate messages
            ChatMessagesAdapter adapter = new ChatMessagesAdapter(messagesList);
            lv_chat.setAdapter(adapter);
        }
        else
        {
            tv_loading.setText(R.string.no_messages);
        }
    }
    /**
     * Ignores an empty field. Otherwise reads the chat node once so storeStudentHead can tell
     * whether the student's node exists, then writes the message and raises the unseen count.
     */
    private void sendStudentMessage()
    {
        if (!et_message.getText().toString().isEmpty())
        {
            //check if user chat is exits
            mMessageIdRoot.addListenerForSingleValueEvent(new ValueEventListener()
            {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot)
                {
                    //a second tap before this read came back finds the field already sent
                    if (et_message.getText().toString().isEmpty())
                        return;
                    //store student information
                    storeStudentHead(dataSnapshot);
                    //unique key of the new message under the messages root
                    String randomKey = "MESSAGE-RANDOM-KEY"
                            + mMessageIdRoot.push().getKey();

                    //create empty child elements
                    Map<String, Object> messageMap = new HashMap<>();
                    // The new key first gets an empty string value; the second update turns it
                    // into a node with time, sender_id and message, which the child listener sees
                    // as an add followed by a change.
                    messageMap.put(randomKey, "");
                    mMessageRoot.updateChildren(messageMap);

                    //construct it
                    DatabaseReference dr = mMessageRoot.child(randomKey);
                    messageMap = new HashMap<>();
                    // Epoch milliseconds; appendChatMessages reads this back as a long.
                    messageMap.put("time", new Date().getTime());
                    messageMap.put("sender_id", student.getStudentId());
                    messageMap.put("message", et_message.getText().toString());
                    dr.updateChildren(messageMap);

                    updateUnseenCount();

                    //clear edit text
                    et_message.setText("");
                }

                @Override
                public void onCancelled(DatabaseError databaseError)
                {
                    Toast.makeText(getContext(), R.string.problem_fetching_data, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    /**
     * Reads the student node once, takes its fifth child in key order as the count and writes the
     * count plus one back, e.g. a stored 3 becomes 4. It relies on the student node holding at
     * least five children in that order; the head written by storeStudentHead supplies five.
     */
    private void updateUnseenCount()
    {
        mStudentRoot.addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                Iterator<DataSnapshot> i = dataSnapshot.getChildren().iterator();
                //pass unwanted fields
                i.next();
                i.next();
                i.next();
                i.next();
                //this is the count
                unseenMessagesCount = Integer.parseInt(i.next().getValue().toString());

                //persist unseen messages count
                Map<String, Object> messageMap = new HashMap<>();
                // The first message after storeStudentHead writes 0 is stored as 1.
                messageMap.put(ChatReferences.UNSEEN_MESSAGES_COUNT, unseenMessagesCount + 1);
                mStudentRoot.updateChildren(messageMap);
            }

            @Override
            public void onCancelled(DatabaseError databaseError)
            {
            }
        });
    }
    /**
     * Creates the student's node the first time they send: an empty-string placeholder under the
     * chat node, then the id, class, name, a zero unseen count and an empty messages placeholder.
     * When the node already exists it only refreshes unseenMessagesCount.
     */
    private void storeStudentHead(DataSnapshot dataSnapshot)
    {
        //chat is not exits
        if (!dataSnapshot.hasChild(student.getStudentId()))
        {
            //persist student id child
            Map<String, Object> messageMap = new HashMap<>();
            messageMap.put(student.getStudentId(), "");
            mMessageIdRoot.updateChildren(messageMap);

            //persist student info
            messageMap = new HashMap<>();
            messageMap.put(ChatReferences.STUDENT_ID, student.getStudentId());
            messageMap.put(ChatReferences.STUDENT_CLASS, student.getStudentClass());
            messageMap.put(ChatReferences.STUDENT_NAME, student.getStudentName());
            //updateUnseenCount counts this first message in, as it does every message
            messageMap.put(ChatReferences.UNSEEN_MESSAGES_COUNT, 0);
            messageMap.put(ChatReferences.MESSAGES_REFERENCE, "");//blank placeholder
            mStudentRoot.updateChildren(messageMap);
        }
        else
        {
            //get the unseen messages count
            getUnseenMessagesCount();
        }
    }
    /**
     * Same fifth-child read as updateUnseenCount, but only caches the value in unseenMessagesCount
     * without writing anything.
     */
    private void getUnseenMessagesCount()
    {
        mStudentRoot.addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                Iterator<DataSnapshot> i = dataSnapshot.getChildren().iterator();
                //pass unwanted fields
                i.next();
                i.next();
                i.next();
                i.next();
                //this is the count
                unseenMessagesCount = Integer.parseInt(i.next().getValue().toString());
            }

            @Override
            public void onCancelled(DatabaseError databaseError)
            {
            }
        });
    }
    /**
     * Reads the database root once and, only when the app package node is missing, writes it as an
     * empty string and then sets its chat child to an empty string, which turns that placeholder
     * into a node.
     */
    private void checkDatabaseForSchoolInsertion()
    {
        //check if root school id for firebase is exits
        root.addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                //root school id not exits
                if (!dataSnapshot.hasChild(ChatReferences.APP_PACKAGE_REFERENCE))
                {
                    //persist data changes to databse
                    Map<String, Object> schoolMap = new HashMap<>();
                    schoolMap.put(ChatReferences.APP_PACKAGE_REFERENCE, "");
                    root.updateChildren(schoolMap);

                    //persist chat child
                    schoolMap = new HashMap<>();
                    schoolMap.put(ChatReferences.CHAT_REFERENCE, "");
                    mSchoolRoot.updateChildren(schoolMap);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError)
            {
            }
        });
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        //a new view gets the messages again from a listener of its own
        if (mMessagesListener != null)
            mMessageRoot.removeEventListener(mMessagesListener);
        mMessagesListener = null;
        // Cleared because the next view's listener replays every stored message through
        // onChildAdded; keeping the old entries would show each one twice.
        messagesList.clear();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }
}
