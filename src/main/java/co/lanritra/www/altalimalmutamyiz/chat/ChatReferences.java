/*
 * Holds node names for the realtime database chat tree, talib/chat/<student id>, where each head
 * carries class, id, name, unseen count and a messages child.
 */
package co.lanritra.www.altalimalmutamyiz.chat;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class ChatReferences
{
    public static final String CHAT_ADMIN_ID = "9999";
    public static final String APP_PACKAGE_REFERENCE = "talib";
    public static final String CHAT_REFERENCE = "chat";
    public static final String MESSAGES_REFERENCE = "messages";
    public static final String STUDENT_CLASS = "student_class";
    public static final String STUDENT_ID = "student_id";
    public static final String STUDENT_NAME = "student_name";
    public static final String UNSEEN_MESSAGES_COUNT = "unseen_messages_count";

    public static DatabaseReference getChatParentReference()
    {
        DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference().getRoot();
        // Builds the same talib/chat reference that the activity and the fragment assemble on
        // their own.
        return rootRef.child(APP_PACKAGE_REFERENCE).child(CHAT_REFERENCE);
    }
}
