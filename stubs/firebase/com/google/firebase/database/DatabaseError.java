/*
 * Stand-in for Google's Firebase client, which can't be had here: firebase-database isn't served and
 * messaging needs Google's servers and Play services. Only the members the app calls.
 */
package com.google.firebase.database;

/** The in-process tree never cancels a listener, so no error is ever made. */
public class DatabaseError {
    private DatabaseError() {
    }
}
