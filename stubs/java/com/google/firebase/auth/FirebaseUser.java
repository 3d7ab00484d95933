// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Auth, not served): an
// email/password account of the in-memory FirebaseAuth stand-in.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;
    private final String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    /**
     * The address the account was made with.
     */
    public String getEmail() {
        return email;
    }

    public String getProviderId() {
        return "firebase";
    }
}
