package org.cocos2dx.payment;

import org.cocos2dx.lib.ar;
import org.cocos2dx.lib.bk;

public final class UiThreadPaymentCallback implements PaymentResultListener
{
	public final void onComplete()
	{
	    if (ar.a())
	    {
	    	bk.c().runOnUiThread(new NotifyPaymentTask(this));
	    }
	}
}
