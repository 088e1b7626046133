package org.cocos2dx.payment;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.lib.aq;
import org.cocos2dx.lib.ar;
import org.cocos2dx.lib.ax;
import org.cocos2dx.lib.AppUtil;

public final class PaymentManager implements ax
{
	static String orderId = null;

	static void notifyStatus(String message)
	{
		ar.d(message);
	}

	static void resetPayment()
	{
		orderId = null;
	}

	static void notifyComplete()
	{
		GameInterface.init(AppUtil.getActivity());
		ar.c(new PaymentManager());
	}

	public final void a(String message)
	{
		notifyStatus(message);
	}

	public final void b()
	{
		AppUtil.getGLSurfaceView().post(new SimUnavailableToast(this));
	}

	public final void b(String productId)
	{
		orderId = productId;
		GameInterface.pay(aq.b(productId, "CMPayCode"), new PaymentCallback(this));
	}

	public final boolean c()
	{
		String imsi = AppUtil.getImsi();
		return (imsi != null) && (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007"));
	}

	public final String d()
	{
		return "China-Mobile-SMS";
	}
}
