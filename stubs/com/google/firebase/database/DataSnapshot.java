package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for a Firebase Realtime Database snapshot: a key and the value that was there. */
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

    /** A map, string, long, double or boolean; null where there is no data. */
    public Object getValue() {
        return FirebaseDatabase.copy(value);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) child.getKey(), child.getValue()));
            }
        }
        return children;
    }

    /**
     * The value as type: a plain value as it is, a node through a no-argument constructor and the
     * setter of each child's key that the type has.
     */
    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        try {
            if (!(value instanceof Map)) {
                // A number must match the asked class: a stored Long read as Integer.class throws
                // here; Firebase converts it.
                return type.cast(value);
            }
            T model = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                String name = (String) child.getKey();
                String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                for (Method method : type.getMethods()) {
                    if (method.getName().equals(setter) && method.getParameterCount() == 1) {
                        method.invoke(model, FirebaseDatabase.copy(child.getValue()));
                    }
                }
            }
            return model;
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DatabaseException("Can't convert " + key + " to " + type.getName(), e);
        }
    }
}
