/*
 * Registers and unregisters the billing SDK's SMS receiver for its send and delivery actions. The
 * receiver is kept in a static field, so register must be called before unregister, with a
 * matching context. getInstance lazily creates a singleton that holds no state of its own, because
 * all work is in the static methods.
 */
package org.cocos2dx.payment;

import android.content.Context;
import android.content.IntentFilter;

import mm.sms.purchasesdk.sms.SMSReceiver;

public final class SmsReceiverManager
{
    private static SmsReceiverManager instance = null;
    private static SMSReceiver receiver = null;

    private SmsReceiverManager()
    {
    }

    public static SmsReceiverManager getInstance()
    {
        // The check is not synchronized, so it gives a single instance only when called from one
        // thread.
        if (instance == null)
        {
            instance = new SmsReceiverManager();
        }
        return instance;
    }

    public static void register(final Context context)
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("aspire.iap.SMS_SEND_ACTIOIN");
        intentFilter.addAction("aspire.iap.SMS_DELIVERED_ACTION");
        // Each call replaces the stored receiver, so only the latest registration can be undone
        // through unregister.
        receiver = new SMSReceiver();
        // The highest priority lets this receiver get the broadcasts before lower-priority
        // receivers of ordered broadcasts.
        intentFilter.setPriority(Integer.MAX_VALUE);
        context.registerReceiver(receiver, intentFilter);
    }

    public static void unregister(final Context context)
    {
        context.unregisterReceiver(receiver);
    }
}
