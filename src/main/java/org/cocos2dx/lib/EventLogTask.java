/*
 * Wraps one analytics event, a name plus a table of parameters, in a Runnable so that
 * FlurryWrapper can post it to a handler; running it hands both to FlurryAgent.logEvent.
 */
package org.cocos2dx.lib;

import com.flurry.android.FlurryAgent;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

final class EventLogTask implements Runnable {
    private final Hashtable hashtable;
    private final String eventName;

    EventLogTask(Hashtable hashtable, String eventName) {
        this.hashtable = hashtable;
        this.eventName = eventName;
    }

    @Override
    public final void run() {
        Set keys = this.hashtable.keySet();
        Iterator iterator = keys.iterator();

        while(iterator.hasNext()) {
            // Every key must be a String, since this cast throws ClassCastException otherwise.
            String key = (String)iterator.next();
            this.hashtable.get(key);
        }

        FlurryAgent.logEvent(this.eventName, this.hashtable);
    }
}
