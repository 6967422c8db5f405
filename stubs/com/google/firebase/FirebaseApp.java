/* Stand-in for Firebase's FirebaseApp (not served by any registry): holds the app context the
 * other Firebase stand-ins read, written from this project's callers. */
package com.google.firebase;

import android.content.Context;

/** The one default app of the process. */
public final class FirebaseApp {

    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Forgets the default app so initializeApp can run again. */
    public static synchronized void clearInstancesForTest() {
        instance = null;
    }

    /** Makes the default app for context's application; a second call keeps the first app. */
    public static synchronized void initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext());
        }
    }

    /** Throws IllegalStateException before initializeApp. */
    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp is not initialized");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
