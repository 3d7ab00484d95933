// Stand-in for com.google.firebase.auth.FirebaseAuthUserCollisionException (Firebase Auth, not
// served): the address already belongs to an account.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {

    public FirebaseAuthUserCollisionException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
