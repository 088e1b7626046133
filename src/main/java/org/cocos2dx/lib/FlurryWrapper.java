/*
 * Entry point for analytics events that carry parameters: logEvent writes a debug line, asks
 * native code whether analytics is on, and only then posts an EventLogTask to AppUtil's handler,
 * dropping the event if the handler is null.
 */
package org.cocos2dx.lib;

import android.os.Handler;

import java.util.Hashtable;

public final class FlurryWrapper {

    public static void logEvent(final String eventId, final Hashtable eventValue) {
        AppUtil.log("FlurryAPIWrapper", "logEvent(" + eventId + "," + eventValue.toString() + ")");
        if (FlurryWrapper.isFlurryEnabled()) {
            Handler handler = AppUtil.getHandler();
            if (handler != null) {
                handler.post(new EventLogTask(eventValue, eventId));
            }
        }
    }

    /**
     * Asks native code on every call instead of caching the answer, and logs each negative answer.
     */
    public static boolean isFlurryEnabled() {
        boolean bEnabled = NativeWrapper.nativeFlurryEnabled();
        if (!bEnabled) {
            AppUtil.log("FlurryAPIWrapper", "nativeEnabled return false!");
        }
        return bEnabled;
    }

}
