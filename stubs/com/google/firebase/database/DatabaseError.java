/*
 * Stand-in for the Firebase Realtime Database SDK: passed to onCancelled when a read fails.
 */
package com.google.firebase.database;

public class DatabaseError
{
}
