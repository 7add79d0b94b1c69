package com.google.firebase.messaging;

import com.google.android.gms.e.h;

import java.util.UUID;

/**
 * Stand-in for Firebase Cloud Messaging, whose push server can't be reached: the registration
 * token is made once a run.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString();

    /** The instance. */
    public static FirebaseMessaging a() {
        return instance;
    }

    /** The registration token, as a finished task. */
    public h<String> c() {
        return new h<>(token, null);
    }
}
