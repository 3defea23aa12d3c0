/*
 * Stand-in for Google's Firebase client, which can't be had here: firebase-database isn't served and
 * messaging needs Google's servers and Play services. Only the members the app calls.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An unchanging copy of one place in the tree. */
public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** A leaf's value (numbers as Long or Double), a node as a Map, or null where nothing is. */
    public Object getValue() {
        if (!(value instanceof Map))
            return value;
        // Always a Map here, where the real client may give a List for a node keyed 0, 1, 2 and so
        // on.
        Map<String, Object> map = new HashMap<>();
        for (DataSnapshot child : getChildren())
            map.put(child.getKey(), child.getValue());
        return map;
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map)
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet())
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
        return children;
    }

    public boolean hasChildren() {
        return value instanceof Map && !((Map) value).isEmpty();
    }

    public boolean hasChild(String path) {
        Object node = value;
        for (String part : path.split("/")) {
            if (!(node instanceof Map))
                return false;
            node = ((Map) node).get(part);
        }
        return node != null;
    }
}
