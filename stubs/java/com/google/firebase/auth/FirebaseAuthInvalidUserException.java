// Stand-in for com.google.firebase.auth.FirebaseAuthInvalidUserException (Firebase Auth, not
// served): no account for the address.
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {

    public FirebaseAuthInvalidUserException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
