/*
 * Shows one student's message thread to the admin and sends the admin's messages into it. The
 * student id from the Intent fixes mStudentRoot at talib/chat/<id> and mMessageRoot at its
 * messages child, so getExtraData must run before fetchStoredMessages or sendStudentMessage use
 * them. fetchStoredMessages reads chat once, then attaches a child listener on messages. Every
 * added or changed message is appended to messagesList, shown through a new ChatMessagesAdapter,
 * and followed by setting the head's unseen count to 0. Sending writes time, sender id and text
 * under a generated key, and the listener is removed on the up button, back, or destroy.
 */
package co.lanritra.www.altalimalmutamyiz.chat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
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

public class AdminChatMessageActivity extends AppCompatActivity
{
    /**
     * Extra keys that AdminChatHeadsFragment fills, passing both the name and the id as Strings.
     */
    public static final String STUDENT_NAME = "studentName";
    public static final String STUDENT_ID = "studentId";

    /**
     * Read once when the activity object is constructed; its id becomes the sender id of sent
     * messages.
     */
    private Student student = UserLocalStore.getStoredStudent();
    private String studentId;
    /**
     * Grows for the whole life of the activity, and each append rebuilds the adapter over the full
     * list.
     */
    private List<MessageModel> messagesList = new ArrayList<>();

    private ImageButton ib_send;
    private TextView tv_loading;
    private ListView lv_chat;
    private EditText et_message;

    private DatabaseReference mStudentRoot;
    private DatabaseReference mMessageRoot;
    private DatabaseReference root = FirebaseDatabase.getInstance().getReference().getRoot();
    private DatabaseReference mSchoolRoot = root.child(ChatReferences.APP_PACKAGE_REFERENCE);
    /**
     * Points at talib/chat, whose children are per-student heads keyed by student id.
     */
    private DatabaseReference mMessageIdRoot = mSchoolRoot.child(ChatReferences.CHAT_REFERENCE);
    private ChildEventListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_chat_message);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        tv_loading = (TextView) findViewById(R.id.tv_loading);
        lv_chat = (ListView) findViewById(R.id.lv_chat);
        ib_send = (ImageButton) findViewById(R.id.ib_send);
        et_message = (EditText) findViewById(R.id.et_message);

        tv_loading.setVisibility(View.VISIBLE);
        lv_chat.setVisibility(View.GONE);

        ib_send.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sendStudentMessage();
            }
        });

        et_message.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    sendStudentMessage();
                }
                // Returning false lets the editor carry on with its default handling of the
                // action.
                return false;
            }
        });

        // getExtraData sets studentId and both references before fetchStoredMessages and any send
        // use them.
        getExtraData();
        checkDatabaseForSchoolInsertion();

        fetchStoredMessages();

    }


    private void getExtraData()
    {
        Bundle bundle = this.getIntent().getExtras();
        // Without extras, studentId and both references stay null.
        if (bundle != null)
        {
            studentId = bundle.getString(STUDENT_ID);
            String studentName = bundle.getString(STUDENT_NAME);

            mMessageRoot = mMessageIdRoot.child(studentId).child(ChatReferences.MESSAGES_REFERENCE);
            mStudentRoot = mMessageIdRoot.child(studentId);

            setTitle(studentName);
            SchoolApp.log("Displaying Head: " + studentName);
        }
    }

    private void fetchStoredMessages()
    {
        mMessageIdRoot.addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                // a screen already left attaches no listener
                if (isFinishing())
                    return;
                // Shows the no-messages text when the student has no head yet, but still attaches
                // the listener so later messages appear.
                if (!dataSnapshot.hasChild(studentId))
                {
                    tv_loading.setText(R.string.no_messages);
                }
                // Firebase reports onChildAdded for each stored message first and then for new
                // ones, so the list fills from the history before live messages arrive.
                mListener = mMessageRoot.addChildEventListener(new ChildEventListener()
                {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s)
                    {
                        appendChatMessages(dataSnapshot);
                    }

                    @Override
                    public void onChildChanged(DataSnapshot dataSnapshot, String s)
                    {
                        // A changed message is appended as another entry; the earlier entry stays
                        // in the list.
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
                tv_loading.setText(R.string.problem_fetching_data);
            }
        });
    }

    private void appendChatMessages(DataSnapshot dataSnapshot)
    {
        // Children come back sorted by key as message, sender_id, time, which matches the three
        // reads below; each pass takes three children.
        Iterator<DataSnapshot> i = dataSnapshot.getChildren().iterator();
        MessageModel message = new MessageModel();

        while (i.hasNext())
        {
            message.setMessage(i.next().getValue().toString());               // MESSAGE BODY
            message.setSenderId(i.next().getValue().toString());               // SENDER ID
            // The time was stored as epoch milliseconds on the send path, and Firebase returns
            // such a number as a Long.
            message.setDate(new Date((long) i.next().getValue()));    // MESSAGE DATE
            // One message node gives one pass, so the same object is added once.
            messagesList.add(message);
        }

        if (messagesList.size() > 0)
        {
            tv_loading.setVisibility(View.GONE);
            lv_chat.setVisibility(View.VISIBLE);

            ChatMessagesAdapter adapter = new ChatMessagesAdapter(messagesList);
            lv_chat.setAdapter(adapter);
        }
        else
        {
            tv_loading.setText(R.string.no_messages);
        }

        // Every appended message, stored or live, sets this student's unseen count to 0.
        updateUnseenCount();
        SchoolApp.log("All Messages: " + messagesList.toString());
    }


    private void sendStudentMessage()
    {
        // Empty text sends nothing.
        if (!et_message.getText().toString().isEmpty())
        {
            mMessageIdRoot.addListenerForSingleValueEvent(new ValueEventListener()
            {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot)
                {
                    // a second tap before this read came back finds the field already sent
                    if (et_message.getText().toString().isEmpty())
                        return;
                    // Creates the student's head entry with an empty value if it is missing.
                    storeStudentHead(dataSnapshot);

                    // push() makes a key on the device without writing anything; Firebase push
                    // keys sort in creation order, so the prefixed keys keep messages in send
                    // order.
                    String generatedPushId = "MESSAGE-RANDOM-KEY" + mMessageIdRoot.push().getKey();

                    Map<String, Object> messages_map = new HashMap<String, Object>();
                    messages_map.put(generatedPushId, "");
                    // Creates the message node with an empty value first, then the three fields
                    // below are written under it.
                    mMessageRoot.updateChildren(messages_map);

                    DatabaseReference mPushRef = mMessageRoot.child(generatedPushId);
                    Map<String, Object> insertionMap = new HashMap<>();
                    insertionMap.put("time", new Date().getTime());
                    // ChatMessagesAdapter compares this id with the stored student's id to pick
                    // the outgoing layout.
                    insertionMap.put("sender_id", student.getStudentId());
                    insertionMap.put("message", et_message.getText().toString());

                    mPushRef.updateChildren(insertionMap);
                    // Clearing the field also makes any other pending send callback return early.
                    et_message.setText("");
                }

                @Override
                public void onCancelled(DatabaseError databaseError)
                {
                    Toast.makeText(AdminChatMessageActivity.this, R.string.problem_fetching_data, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void updateUnseenCount()
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(ChatReferences.UNSEEN_MESSAGES_COUNT, 0);
        mStudentRoot.updateChildren(map);
    }

    /**
     * dataSnapshot is talib/chat; writing an empty string creates the head key for this student.
     */
    private void storeStudentHead(DataSnapshot dataSnapshot)
    {
        if (!dataSnapshot.hasChild(studentId))
        {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put(studentId, "");
            mMessageIdRoot.updateChildren(map);
        }
    }

    /**
     * Creates the "talib" node with an empty "chat" child when missing, as the heads fragment
     * does, but leaves the screen text unchanged.
     */
    private void checkDatabaseForSchoolInsertion()
    {
        root.addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                if (!dataSnapshot.hasChild(ChatReferences.APP_PACKAGE_REFERENCE))
                {
                    Map<String, Object> pckMap = new HashMap<String, Object>();
                    pckMap.put(ChatReferences.APP_PACKAGE_REFERENCE, "");
                    root.updateChildren(pckMap);

                    Map<String, Object> chatMap = new HashMap<String, Object>();
                    chatMap.put(ChatReferences.CHAT_REFERENCE, "");
                    mSchoolRoot.updateChildren(chatMap);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError)
            {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Any menu item, not only the up button, closes the screen.
        finish();
        removeMessagesListener();
        return true;
    }

    private void removeMessagesListener()
    {
        SchoolApp.log("Removing listener");
        // If no listener was ever attached, mListener is null and there is nothing to remove; it
        // can also be removed more than once because several exit paths call this.
        if (mListener != null)
            mMessageRoot.removeEventListener(mListener);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        removeMessagesListener();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        removeMessagesListener();
    }
}
