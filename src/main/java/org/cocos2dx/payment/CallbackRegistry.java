/*
 * Static single-slot holder for a payment listener: invokeCallback does nothing while none is set,
 * and each setCallback replaces the previous one.
 */
package org.cocos2dx.payment;

public final class CallbackRegistry
{
	private static PaymentResultListener callback = null;

    public static void invokeCallback()
    {
        if (callback != null)
        {
        	callback.onComplete();
        }
    }

	public static void setCallback(PaymentResultListener c)
	{
		callback = c;
	}
}
