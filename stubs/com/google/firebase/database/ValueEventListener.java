/*
 * Stand-in for the Firebase Realtime Database SDK: answers a read.
 */
package com.google.firebase.database;

public interface ValueEventListener
{
    void onDataChange(DataSnapshot data);

    void onCancelled(DatabaseError databaseError);
}
