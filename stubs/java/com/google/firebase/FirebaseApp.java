// Stand-in for com.google.firebase.FirebaseApp (Firebase core; the served 19.3.0 needs a google-services config):
// initialisation only records that it ran, for the one default app.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
