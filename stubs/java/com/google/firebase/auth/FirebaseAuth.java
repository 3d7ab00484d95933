// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth, not served): email/password
// accounts kept in memory. Tasks complete on the main looper, after the signed-in user is set, as
// the real service's do. Test-only addition: resetForTests().
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseAuth {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final String UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static FirebaseAuth instance;

    /**
     * Accounts by lower-cased address (addresses are case-insensitive).
     */
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /**
     * Held only in memory, so a new process starts signed out; the library keeps the signed-in
     * user across app restarts.
     */
    private FirebaseUser currentUser;
    private String languageCode;

    private FirebaseAuth() {
    }

    /**
     * Nothing needs initialising here; the library's getInstance throws IllegalStateException when
     * the default FirebaseApp has not been initialised.
     */
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /**
     * Stand-in only, for tests: forgets every account and signs out.
     */
    public static synchronized void resetForTests() {
        FirebaseAuth auth = getInstance();
        synchronized (auth) {
            auth.users.clear();
            auth.passwords.clear();
            auth.currentUser = null;
            auth.languageCode = null;
        }
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithEmailAndPassword(final String email, final String password) {
        checkNotEmpty(email);
        checkNotEmpty(password);
        final TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        post(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                synchronized (FirebaseAuth.this) {
                    String key = email.toLowerCase(Locale.ROOT);
                    if (!EMAIL.matcher(email).matches()) {
                        error = new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL",
                                "The email address is badly formatted.");
                    } else if (!users.containsKey(key)) {
                        error = new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                                "There is no user record corresponding to this identifier. The user may have been deleted.");
                    } else if (!passwords.get(key).equals(password)) {
                        error = new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                                "The password is invalid or the user does not have a password.");
                    } else {
                        currentUser = users.get(key);
                    }
                }
                complete(source, error);
            }
        });
        return source.getTask();
    }

    /**
     * On success the new account is signed in, as with the real service.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(final String email, final String password) {
        checkNotEmpty(email);
        checkNotEmpty(password);
        final TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        post(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                synchronized (FirebaseAuth.this) {
                    String key = email.toLowerCase(Locale.ROOT);
                    if (!EMAIL.matcher(email).matches()) {
                        error = new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL",
                                "The email address is badly formatted.");
                    } else if (password.length() < 6) {
                        error = new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD",
                                "The given password is invalid. [ Password should be at least 6 characters ]",
                                "Password should be at least 6 characters");
                    } else if (users.containsKey(key)) {
                        error = new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                                "The email address is already in use by another account.");
                    } else {
                        FirebaseUser user = new FirebaseUser(newUid(), email);
                        users.put(key, user);
                        passwords.put(key, password);
                        currentUser = user;
                    }
                }
                complete(source, error);
            }
        });
        return source.getTask();
    }

    /**
     * No mail leaves: a known address gets one log line (tag "FirebaseAuth"), an unknown one a
     * failed task.
     */
    public Task<Void> sendPasswordResetEmail(final String email) {
        checkNotEmpty(email);
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        post(new Runnable() {
            @Override
            public void run() {
                boolean known;
                String language;
                synchronized (FirebaseAuth.this) {
                    known = users.containsKey(email.toLowerCase(Locale.ROOT));
                    language = languageCode;
                }
                if (known) {
                    Log.i("FirebaseAuth", "password reset email to " + email + " (language " + language + ")");
                    source.setResult(null);
                } else {
                    source.setException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                            "There is no user record corresponding to this identifier. The user may have been deleted."));
                }
            }
        });
        return source.getTask();
    }

    public synchronized void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private String newUid() {
        String uid;
        boolean taken;
        do {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < 28; i++) {
                builder.append(UID_CHARS.charAt(random.nextInt(UID_CHARS.length())));
            }
            uid = builder.toString();
            taken = false;
            for (FirebaseUser user : users.values()) {
                taken |= user.getUid().equals(uid);
            }
        } while (taken);
        return uid;
    }

    private static void complete(TaskCompletionSource<AuthResult> source, Exception error) {
        if (error != null) {
            source.setException(error);
        } else {
            // The result carries nothing, whereas the library's AuthResult gives the signed-in
            // user through getUser.
            source.setResult(new AuthResult() {
            });
        }
    }

    private static void checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
