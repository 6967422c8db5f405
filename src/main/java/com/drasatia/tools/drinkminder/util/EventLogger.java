/*
 * Sends Firebase Analytics events, each tagged with the caller's context class name, the date
 * string from DateUtil and a level from ScreenUtils. Calls must come in pairs, getInstance() then
 * logEvent(...), because only getInstance supplies a bundle for the next event.
 */
package com.drasatia.tools.drinkminder.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Holds one Bundle that logEvent consumes and then nulls.
 */
public class EventLogger {

    private static EventLogger instance;
    /**
     * Static and shared by all callers, so a getInstance on one path replaces a bundle another
     * path has not yet logged.
     */
    private static Bundle bundle;


    private EventLogger() {
    }

    public static EventLogger getInstance() {
        if (instance == null) {
            synchronized (EventLogger.class) {
                if (instance == null) {
                    // Created lazily on first use; later calls reuse the same object.
                    instance = new EventLogger();
                }
            }
        }
        // Each call hands logEvent a new bundle for its event.
        bundle = new Bundle();

        return instance;
    }


    public void logEvent(Context context, String eventName) {
        // Returns silently when no getInstance call has happened since the last event was logged.
        if (bundle==null)return;
        bundle.putString("level_name", context.getClass().getName());
        bundle.putString("start_date", DateUtil.getDateString());
        bundle.putString("level", ScreenUtils.getLevel(context));
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
        // The bundle is emptied and then released, so a repeated logEvent is ignored until
        // getInstance runs again.
        bundle.clear();
        bundle = null;
    }



}
