package org.cocos2dx.payment;

import org.cocos2dx.lib.ar;
import org.cocos2dx.lib.AppUtil;

public final class UiThreadPaymentCallback implements PaymentResultListener
{
	public final void onComplete()
	{
	    if (ar.a())
	    {
	    	AppUtil.getActivity().runOnUiThread(new NotifyPaymentTask(this));
	    }
	}
}
