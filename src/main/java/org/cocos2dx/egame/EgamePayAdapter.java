/*
 * Billing adapter that pays through SmsPay and registers itself with IAPWrapper only when this SIM
 * qualifies. pay remembers the product, then hands the product's EGPayCode to SmsPay together with
 * an EgamePayCallback. Payment reports and SIM notices are posted through the GL view, so they run
 * on the UI thread.
 */
package org.cocos2dx.egame;

import cn.egame.terminal.smspay.SmsPay;

import org.cocos2dx.lib.ProductCatalog;
import org.cocos2dx.lib.IAPWrapper;
import org.cocos2dx.lib.IAPAdapter;
import org.cocos2dx.lib.AppUtil;

public final class EgamePayAdapter implements IAPAdapter
{
	/**
	 * Static so it outlives the adapter instance; each pay overwrites it, so only the latest
	 * product is kept.
	 */
	static String currentProductId = null;

	public static void init()
	{
		EgamePayAdapter adapter = new EgamePayAdapter();
		if (adapter.canPay())
		{
			IAPWrapper.registerAdapter(adapter);
		}
	}

	public final void reportPayment(String message)
	{
		AppUtil.getGLSurfaceView().post(new PaymentReportTask(this, message));
	}

	public final void notifySimUnavailable()
	{
		AppUtil.getGLSurfaceView().post(new NetworkUnreachableToast(this));
	}

	public final void pay(String productId)
	{
		currentProductId = productId;
		// getField gives null when the product has no EGPayCode field.
		SmsPay.pay(ProductCatalog.getField(productId, "EGPayCode"), new EgamePayCallback(this));
	}

	public final boolean canPay()
	{
		String imsi = AppUtil.getImsi();
		// A null IMSI never pays, and AppUtil.getImsi also returns null when its lookup throws;
		// otherwise the IMSI must begin with one of the three listed prefixes.
		return (imsi != null) && (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011"));
	}

	public final String getName()
	{
		return "China-Telecom-SMS";
	}
}
