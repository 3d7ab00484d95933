// Stand-in for com.google.firebase.auth.AuthResult (Firebase Auth, not served): only the result
// type of the sign-in and sign-up tasks; the app reads nothing from it.
package com.google.firebase.auth;

public interface AuthResult {
}
