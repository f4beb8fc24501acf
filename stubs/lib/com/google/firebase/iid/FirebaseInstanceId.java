// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid): push messaging needs a configured
// FirebaseApp and Google's servers, which can't be had here (and the served 21.x has no getToken()).
// It gives this process one random registration token.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
