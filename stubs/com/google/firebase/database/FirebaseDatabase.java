package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database and its server: one in-process tree of maps,
 * strings, numbers and booleans. It starts empty, or from the JSON file that the system property
 * firebase.database.json names. Writes may come from any thread; listeners hear on the main looper.
 */
public class FirebaseDatabase {
    /** Children in Firebase's key order: keys that are 32-bit integers first, by value, then the rest. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asInt(a);
        Integer y = asInt(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    };

    private static FirebaseDatabase instance;

    private Map<String, Object> root = new TreeMap<>(KEY_ORDER);
    private final List<Registration> registrations = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String seed = System.getProperty("firebase.database.json", "");
            if (!seed.isEmpty()) {
                try {
                    String json = new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8);
                    instance.write(new ArrayList<>(), fromJson(new JSONObject(json)));
                } catch (IOException | JSONException e) {
                    throw new IllegalStateException("Can't read the database file " + seed, e);
                }
            }
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        // Paths are not checked here, while Firebase's getReference throws DatabaseException for a
        // key with . # $ [ or ].
        return new DatabaseReference(this, split(path));
    }

    static List<String> split(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments;
    }

    /** The query's current value, a copy that nothing else holds. */
    synchronized Object read(Query query) {
        Object node = root;
        for (String segment : query.path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        if (query.orderByChild != null && node instanceof Map) {
            Map<String, Object> matches = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) {
                Object value = child.getValue() instanceof Map
                        ? ((Map<?, ?>) child.getValue()).get(query.orderByChild) : null;
                if (value != null && value.equals(query.equalTo)) {
                    matches.put((String) child.getKey(), child.getValue());
                }
            }
            node = matches.isEmpty() ? null : matches;
        }
        return copy(node);
    }

    synchronized void write(List<String> path, Object value) {
        Object stored = copy(value);
        if (path.isEmpty()) {
            // A plain value written at the root empties the tree in this stub; Firebase stores it
            // there.
            root = stored instanceof Map ? asMap(stored) : new TreeMap<>(KEY_ORDER);
        } else {
            put(root, path, 0, stored);
        }
        for (Registration registration : registrations) {
            if (related(registration.query.path, path)) {
                deliver(registration);
            }
        }
    }

    /** Sets the value under node at path[index..]; returns whether node is left empty. */
    private static boolean put(Map<String, Object> node, List<String> path, int index, Object value) {
        String key = path.get(index);
        if (index == path.size() - 1) {
            if (value == null) {
                node.remove(key);
            } else {
                node.put(key, value);
            }
        } else {
            Object child = node.get(key);
            if (!(child instanceof Map)) {
                if (value == null) {
                    return node.isEmpty();
                }
                child = new TreeMap<String, Object>(KEY_ORDER);
                node.put(key, child);
            }
            if (put(asMap(child), path, index + 1, value)) {
                node.remove(key);
            }
        }
        return node.isEmpty();
    }

    synchronized void listen(Query query, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(query, listener);
        if (!once) {
            registrations.add(registration);
        }
        deliver(registration);
    }

    /**
     * The listener is removed from every query in this stub, while Firebase's removeEventListener
     * removes it only from the query it is called on.
     */
    synchronized void stopListening(ValueEventListener listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration registration = it.next();
            if (registration.listener == listener) {
                registration.active = false;
                it.remove();
            }
        }
    }

    /** Posts the query's value to its listener, unless the listener has already heard it. */
    private void deliver(Registration registration) {
        Object value = read(registration.query);
        if (registration.heard && Objects.equals(value, registration.lastValue)) {
            return;
        }
        registration.heard = true;
        registration.lastValue = value;
        List<String> path = registration.query.path;
        DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), value);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (registration.active) {
                registration.listener.onDataChange(snapshot);
            }
        });
    }

    /** Whether a write at one path can change the data at the other. */
    private static boolean related(List<String> a, List<String> b) {
        int common = Math.min(a.size(), b.size());
        return a.subList(0, common).equals(b.subList(0, common));
    }

    /** A deep copy in the tree's own types; empty maps and nulls in maps are left out. */
    static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = copy(entry.getValue());
                if (child != null) {
                    map.put(String.valueOf(entry.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float || value instanceof Double) {
            // A whole double such as 2.0 stays a Double here, while Firebase reads it back as a
            // Long.
            return ((Number) value).doubleValue();
        }
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        // Lists and objects with getters are rejected here, though Firebase's setValue turns them
        // into nodes.
        throw new DatabaseException("Can't store a value of " + value.getClass());
    }

    /** JSON as plain maps and values; an array becomes a map keyed by index, as Firebase keeps it. */
    private static Object fromJson(Object json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        if (json instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                // Such a node always stays a map here, while Firebase's getValue gives it back as
                // a List when most keys from 0 upward are used.
                map.put(String.valueOf(i), fromJson(((JSONArray) json).get(i)));
            }
            return map;
        }
        return json == JSONObject.NULL ? null : json;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        return (Map<String, Object>) value;
    }

    private static Integer asInt(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        volatile boolean active = true;
        boolean heard;
        Object lastValue;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }
}
