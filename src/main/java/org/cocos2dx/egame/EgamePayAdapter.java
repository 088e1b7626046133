package org.cocos2dx.egame;

import cn.egame.terminal.smspay.SmsPay;

import org.cocos2dx.lib.aq;
import org.cocos2dx.lib.ar;
import org.cocos2dx.lib.ax;
import org.cocos2dx.lib.AppUtil;

public final class EgamePayAdapter implements ax
{
	static String currentProductId = null;

	public static void init()
	{
		EgamePayAdapter adapter = new EgamePayAdapter();
		if (adapter.c())
		{
			ar.c(adapter);
		}
	}

	public final void a(String message)
	{
		AppUtil.getGLSurfaceView().post(new PaymentReportTask(this, message));
	}

	public final void b()
	{
		AppUtil.getGLSurfaceView().post(new NetworkUnreachableToast(this));
	}

	public final void b(String productId)
	{
		currentProductId = productId;
		SmsPay.pay(aq.b(productId, "EGPayCode"), new EgamePayCallback(this));
	}

	public final boolean c()
	{
		String imsi = AppUtil.getImsi();
		return (imsi != null) && (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011"));
	}

	public final String d()
	{
		return "China-Telecom-SMS";
	}
}
