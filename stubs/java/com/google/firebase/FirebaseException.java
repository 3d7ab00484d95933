// Stand-in for com.google.firebase.FirebaseException (firebase-common, not served): the base of
// the Firebase exceptions the app tests with instanceof.
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String detailMessage) {
        super(detailMessage);
    }
}
