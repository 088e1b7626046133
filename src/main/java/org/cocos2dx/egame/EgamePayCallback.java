/*
 * Receives three callbacks and reports each to IAPWrapper for the product held in
 * EgamePayAdapter.currentProductId. a() completes the transaction and logs a PaymentType "ok|1"
 * event, while b() and c() both fail it.
 */
package org.cocos2dx.egame;

import org.cocos2dx.lib.IAPWrapper;
import org.cocos2dx.lib.AppUtil;
import org.cocos2dx.lib.HailstoneAnalytics;

final class EgamePayCallback implements cn.egame.terminal.smspay.a
{
	final EgamePayAdapter owner;

	EgamePayCallback(EgamePayAdapter adapter)
	{
		this.owner = adapter;
	}

	public final void a()
	{
		IAPWrapper.completeTransaction(EgamePayAdapter.currentProductId);
		HailstoneAnalytics.getInstance();
		HailstoneAnalytics.logCustomEvent(AppUtil.getUid(), "", "", "PaymentType", "ok|1");
	}

	public final void b()
	{
		IAPWrapper.failTransaction(EgamePayAdapter.currentProductId);
	}

	public final void c()
	{
		IAPWrapper.failTransaction(EgamePayAdapter.currentProductId);
	}
}
