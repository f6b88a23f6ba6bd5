/*
 * Stand-in for the Firebase Realtime Database SDK, which no registry here serves: the database is a
 * JSON file that the system property "firebase.database.file" names (see README.md).
 */
package com.google.firebase.database;

public class FirebaseDatabase
{
    public static FirebaseDatabase getInstance()
    {
        return new FirebaseDatabase();
    }

    /**
     * The root of the tree.
     */
    public DatabaseReference getReference()
    {
        return new DatabaseReference();
    }
}
