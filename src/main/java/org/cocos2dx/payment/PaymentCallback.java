/*
 * Handles billing results from the carrier billing SDK for the order held in
 * PaymentManager.orderId. Code 1 completes the transaction, and code 2 and every other code fail
 * it. Each branch reports a status string to PaymentManager and then clears the payment. Nothing
 * happens when no order is pending.
 */
package org.cocos2dx.payment;

import cn.cmgame.billing.api.GameInterface;

import java.util.Hashtable;

import org.cocos2dx.lib.FlurryWrapper;
import org.cocos2dx.lib.ProductCatalog;
import org.cocos2dx.lib.IAPWrapper;
import org.cocos2dx.lib.AppUtil;
import org.cocos2dx.lib.HailstoneAnalytics;

final class PaymentCallback implements GameInterface.IPayCallback
{
	final PaymentManager owner;

	PaymentCallback(PaymentManager owner)
	{
		this.owner = owner;
	}

    public final void onResult(int resultCode, String identifier, Object obj)
    {
    	String  resultString = "";
    	// Code 1 is success and code 2 is failure; any other value, including unknown codes, is
    	// treated as a user cancel.
    	switch (resultCode)
    	{
    		// billing succeeded
    		case 1:
				resultString = "onBillingSuccess";
				// With no pending order, the result is dropped, so a late or repeated callback
				// cannot complete a transaction twice.
				if (PaymentManager.orderId != null)
				{
					IAPWrapper.completeTransaction(PaymentManager.orderId);
					// Records success in a persistent flag before the status message and analytics
					// events are sent.
					AppUtil.setBoolean("CMGCBillingSuccess", true);
					PaymentManager.notifyStatus(resultString + PaymentManager.orderId);
                    Hashtable<String, String> params = new Hashtable<String, String>();
			        // The event parameter is keyed by the order id, with the catalog price as a
			        // string.
			        params.put(PaymentManager.orderId, "" + ProductCatalog.getPrice(PaymentManager.orderId));
			        FlurryWrapper.logEvent("Payment From CMGC", params);
			        HailstoneAnalytics.getInstance();
					HailstoneAnalytics.logCustomEvent(AppUtil.getUid(), "", "", "PaymentType", "ok|4");
					// Clearing the payment last keeps orderId valid for all the calls above it.
					PaymentManager.resetPayment();
				}
    			break;
    		// billing failed
    		case 2:
				resultString = "onBillingFail";
				if (PaymentManager.orderId != null)
				{
					IAPWrapper.failTransaction(PaymentManager.orderId);
					PaymentManager.notifyStatus(resultString + PaymentManager.orderId);
                    Hashtable<String, String> params = new Hashtable<String, String>();
			        params.put(PaymentManager.orderId, "" + ProductCatalog.getPrice(PaymentManager.orderId));
			        FlurryWrapper.logEvent("CMGC Billing Failed", params);
					PaymentManager.resetPayment();
				}
    			break;
    		default:
				resultString = "onUserOperCancel";
				if (PaymentManager.orderId != null)
				{
					PaymentManager.notifyStatus(resultString + PaymentManager.orderId);
					// Unlike the failure branch, this one sends the status message before failing
					// the transaction, and it logs no analytics event.
					IAPWrapper.failTransaction(PaymentManager.orderId);
					PaymentManager.resetPayment();
				}
    			break;
    	}
    }
}
