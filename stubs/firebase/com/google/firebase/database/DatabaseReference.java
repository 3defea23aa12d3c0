/*
 * Stand-in for Google's Firebase client, which can't be had here: firebase-database isn't served and
 * messaging needs Google's servers and Play services. Only the members the app calls.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DatabaseReference {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long lastPushTime;
    private static int pushCounter;

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/"))
            if (!key.isEmpty())
                childPath.add(key);
        return new DatabaseReference(database, childPath);
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference(database, new ArrayList<String>());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** A child with a new unique key; keys made later sort after earlier ones. Nothing is written. */
    public DatabaseReference push() {
        StringBuilder key = new StringBuilder();
        synchronized (DatabaseReference.class) {
            long now = System.currentTimeMillis();
            pushCounter = now == lastPushTime ? pushCounter + 1 : 0;
            lastPushTime = now;
            for (int i = 7; i >= 0; i--)
                key.append(PUSH_CHARS.charAt((int) ((now >>> (6 * i)) & 63)));
            // Four counter characters and eight random ones follow, where the real client uses
            // twelve random characters and bumps them within one millisecond.
            for (int i = 3; i >= 0; i--)
                key.append(PUSH_CHARS.charAt((pushCounter >>> (6 * i)) & 63));
        }
        Random random = new Random();
        for (int i = 0; i < 8; i++)
            key.append(PUSH_CHARS.charAt(random.nextInt(64)));
        return child(key.toString());
    }

    public void updateChildren(Map<String, Object> values) {
        // Keys are not checked here, unlike the real client, which throws on a key holding . # $ [
        // or ].
        database.update(path, values);
    }

    /** The listener gets the value as it is now, once, later on the main thread. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(getKey(), database.read(path));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    /** The listener first gets onChildAdded for each child there is, then the events of each write. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addChildListener(path, listener);
        return listener;
    }

    /** As the real client does, a null listener throws. */
    public void removeEventListener(ChildEventListener listener) {
        if (listener == null)
            throw new NullPointerException("listener must not be null");
        database.removeChildListener(listener);
    }
}
