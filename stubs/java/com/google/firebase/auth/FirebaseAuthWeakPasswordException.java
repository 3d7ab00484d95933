// Stand-in for com.google.firebase.auth.FirebaseAuthWeakPasswordException (Firebase Auth, not
// served): a new account's password has fewer than 6 characters.
package com.google.firebase.auth;

public class FirebaseAuthWeakPasswordException extends FirebaseAuthInvalidCredentialsException {

    /**
     * The reason is not kept: nothing reads it.
     */
    public FirebaseAuthWeakPasswordException(String errorCode, String detailMessage, String reason) {
        super(errorCode, detailMessage);
    }
}
