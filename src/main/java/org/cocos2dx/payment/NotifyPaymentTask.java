/*
 * Runnable that calls PaymentManager.notifyComplete; UiThreadPaymentCallback posts it to the UI
 * thread.
 */
package org.cocos2dx.payment;

final class NotifyPaymentTask implements Runnable
{
	final UiThreadPaymentCallback owner;

	NotifyPaymentTask(UiThreadPaymentCallback owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
	    PaymentManager.notifyComplete();
	}
}
