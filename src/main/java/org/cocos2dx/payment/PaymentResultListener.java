/*
 * Callback with one no-argument method, run when a payment completes; CallbackRegistry holds it.
 */
package org.cocos2dx.payment;

public interface PaymentResultListener
{
	public abstract void onComplete();
}
