/*
 * Stand-in for the Firebase Realtime Database SDK: a reference to the root of the JSON file that
 * the system property "firebase.database.file" names.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference
{
    static final String FILE_SETTING = "firebase.database.file";

    /**
     * Reads the tree and answers on the main thread after this call returns: onDataChange with the
     * root, or onCancelled when the file can't be read.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener)
    {
        final String file = System.getProperty(FILE_SETTING);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject root;
                try {
                    root = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError());
                    return;
                }
                listener.onDataChange(new DataSnapshot(root));
            }
        });
    }
}
