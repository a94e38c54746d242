// Stand-in for com.google.firebase.messaging.FirebaseMessaging (push SDK; Firebase core is itself a
// stand-in here, so the real messaging library cannot run): issues one registration token per process.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return com.google.android.gms.tasks.Tasks.forResult(token);
    }
}
