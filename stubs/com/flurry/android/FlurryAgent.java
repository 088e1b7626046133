// Stand-in for the Flurry analytics SDK (a hosted analytics service that cannot be had here):
// keeps whether logging is on, the session and its user, and every event it is given, in public
// static fields a test can read.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {
    public static boolean logEnabled = false;
    /** The context of the running session, null while none runs. */
    public static Context session = null;
    public static String apiKey = null;
    public static String userId = null;
    /** Each event as its name, followed by its parameters when it has any, oldest first. */
    public static final List<String> events = new ArrayList<String>();

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void onStartSession(Context context, String key) {
        session = context;
        apiKey = key;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void onEndSession(Context context) {
        session = null;
    }

    public static synchronized void logEvent(String eventId, Map<String, String> parameters) {
        events.add(parameters == null ? eventId : eventId + parameters);
    }
}
