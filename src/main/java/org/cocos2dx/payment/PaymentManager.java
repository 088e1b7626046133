/*
 * Payment adapter that notifyComplete registers with IAPWrapper after initialising GameInterface
 * with the current activity. pay stores the product id in the shared static orderId and starts the
 * payment with that product's CMPayCode field from ProductCatalog, with a PaymentCallback as
 * listener; resetPayment clears orderId. canPay allows paying only when the device IMSI is present
 * and starts with one of three fixed prefixes. Status messages go to IAPWrapper.reportPayment.
 */
package org.cocos2dx.payment;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.lib.ProductCatalog;
import org.cocos2dx.lib.IAPWrapper;
import org.cocos2dx.lib.IAPAdapter;
import org.cocos2dx.lib.AppUtil;

public final class PaymentManager implements IAPAdapter
{
	static String orderId = null;

	static void notifyStatus(String message)
	{
		IAPWrapper.reportPayment(message);
	}

	static void resetPayment()
	{
		orderId = null;
	}

	static void notifyComplete()
	{
		GameInterface.init(AppUtil.getActivity());
		IAPWrapper.registerAdapter(new PaymentManager());
	}

	public final void reportPayment(String message)
	{
		notifyStatus(message);
	}

	public final void notifySimUnavailable()
	{
		AppUtil.getGLSurfaceView().post(new SimUnavailableToast(this));
	}

	public final void pay(String productId)
	{
		orderId = productId;
		GameInterface.pay(ProductCatalog.getField(productId, "CMPayCode"), new PaymentCallback(this));
	}

	public final boolean canPay()
	{
		String imsi = AppUtil.getImsi();
		return (imsi != null) && (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007"));
	}

	public final String getName()
	{
		return "China-Mobile-SMS";
	}
}
