/* Stand-in for the Firebase Realtime Database, not served here: it reads its tree from remote-database.json beside it. */
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** One node of the tree: a JSON object, a value, or null when absent. */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                children.add(new DataSnapshot(object.opt(keys.next())));
            }
        }
        return children;
    }

    /** A new instance of type whose public fields take the values of the same names. */
    public <T> T getValue(Class<T> type) {
        try {
            T result = type.getDeclaredConstructor().newInstance();
            if (value instanceof JSONObject) {
                JSONObject object = (JSONObject) value;
                for (Field field : type.getFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && object.has(field.getName())) {
                        field.set(result, object.get(field.getName()));
                    }
                }
            }
            return result;
        } catch (ReflectiveOperationException | JSONException e) {
            throw new IllegalStateException("cannot read " + type.getName(), e);
        }
    }
}
