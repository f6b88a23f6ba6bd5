/*
 * Stand-in for the Firebase Realtime Database SDK: one node of the JSON tree.
 */
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot
{
    private final Object value;

    DataSnapshot(Object value)
    {
        this.value = value;
    }

    public DataSnapshot child(String name)
    {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(name) : null);
    }

    /**
     * The node's value, null for a missing child or a JSON null.
     */
    public Object getValue()
    {
        return value == JSONObject.NULL ? null : value;
    }
}
