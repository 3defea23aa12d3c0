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
import java.util.TreeMap;

/**
 * One in-process tree shared by every reference. A node is a TreeMap (so children come in key
 * order), a leaf a String, Long, Double or Boolean; an empty node does not exist.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final TreeMap<String, Object> root = new TreeMap<>();
    final List<Registration> childListeners = new ArrayList<>();

    static class Registration {
        final List<String> path;
        final ChildEventListener listener;

        Registration(List<String> path, ChildEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null)
            instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    /** A deep copy of the value at path, null where nothing is. */
    synchronized Object read(List<String> path) {
        Object value = root;
        for (String key : path) {
            if (!(value instanceof Map))
                return null;
            value = ((Map) value).get(key);
        }
        if (value instanceof Map && ((Map) value).isEmpty())
            return null;
        return copy(value);
    }

    /** Writes every entry below path, then raises the child events of that one write. */
    synchronized void update(List<String> path, Map<String, Object> values) {
        List<Object> before = new ArrayList<>();
        for (Registration r : childListeners)
            before.add(read(r.path));
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            List<String> target = new ArrayList<>(path);
            // Keys are split and added to the path without any check, unlike the real client,
            // which throws a DatabaseException for a path holding '.', '#', '$', '[' or ']'.
            for (String key : entry.getKey().split("/"))
                if (!key.isEmpty())
                    target.add(key);
            write(target, entry.getValue());
        }
        for (int i = 0; i < childListeners.size(); i++)
            raiseChildEvents(childListeners.get(i), before.get(i), read(childListeners.get(i).path));
    }

    private void write(List<String> path, Object value) {
        TreeMap<String, Object> node = root;
        for (int i = 0; i < path.size() - 1; i++) {
            Object child = node.get(path.get(i));
            if (!(child instanceof TreeMap)) {
                // writing below a leaf, or below nothing, makes a node there
                child = new TreeMap<String, Object>();
                node.put(path.get(i), child);
            }
            node = (TreeMap<String, Object>) child;
        }
        Object stored = store(value);
        if (stored == null)
            node.remove(path.get(path.size() - 1));
        else
            node.put(path.get(path.size() - 1), stored);
    }

    private static Object store(Object value) {
        if (value instanceof Map) {
            TreeMap<String, Object> node = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = store(entry.getValue());
                if (child != null)
                    node.put(String.valueOf(entry.getKey()), child);
            }
            return node.isEmpty() ? null : node;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte)
            return ((Number) value).longValue();
        if (value instanceof Float)
            return ((Float) value).doubleValue();
        // Any other object, such as a plain Java bean or a List, is stored as the same reference
        // without conversion or checking. The real client turns a bean into a map of its
        // properties and rejects types it cannot store.
        return value;
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map))
            return value;
        TreeMap<String, Object> node = new TreeMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet())
            node.put(entry.getKey(), copy(entry.getValue()));
        return node;
    }

    /**
     * Only added, changed and removed events are made here, so onChildMoved is never called.
     */
    private void raiseChildEvents(final Registration r, Object before, Object after) {
        TreeMap<String, Object> old = before instanceof TreeMap ? (TreeMap<String, Object>) before : new TreeMap<String, Object>();
        TreeMap<String, Object> now = after instanceof TreeMap ? (TreeMap<String, Object>) after : new TreeMap<String, Object>();
        for (String key : old.keySet())
            if (!now.containsKey(key))
                post(r, new DataSnapshot(key, old.get(key)), null, 2);
        for (Map.Entry<String, Object> entry : now.entrySet()) {
            if (!old.containsKey(entry.getKey()))
                post(r, new DataSnapshot(entry.getKey(), entry.getValue()), now.lowerKey(entry.getKey()), 0);
            else if (!old.get(entry.getKey()).equals(entry.getValue()))
                post(r, new DataSnapshot(entry.getKey(), entry.getValue()), now.lowerKey(entry.getKey()), 1);
        }
    }

    /** Every callback runs later on the main thread, never inside the call that caused it. */
    void post(final Registration r, final DataSnapshot snapshot, final String previousKey, final int kind) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseDatabase.this) {
                    if (!childListeners.contains(r))
                        return;
                }
                if (kind == 0)
                    r.listener.onChildAdded(snapshot, previousKey);
                else if (kind == 1)
                    r.listener.onChildChanged(snapshot, previousKey);
                else
                    r.listener.onChildRemoved(snapshot);
            }
        });
    }

    synchronized void addChildListener(List<String> path, ChildEventListener listener) {
        Registration r = new Registration(path, listener);
        childListeners.add(r);
        raiseChildEvents(r, null, read(path));
    }

    synchronized void removeChildListener(ChildEventListener listener) {
        for (int i = childListeners.size() - 1; i >= 0; i--)
            if (childListeners.get(i).listener == listener)
                childListeners.remove(i);
    }
}
