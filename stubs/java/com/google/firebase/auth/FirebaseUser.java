// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Auth, not served): an
// email/password account of the in-memory FirebaseAuth stand-in.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * An email/password account has no display name until a profile update sets one (the app
     * never does), so this is null, as with the real service.
     */
    public String getDisplayName() {
        return null;
    }

    public String getProviderId() {
        return "firebase";
    }
}
