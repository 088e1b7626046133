/*
 * Payment listener that, only when IAP is enabled, posts a NotifyPaymentTask to the activity's UI
 * thread so the completion notice runs there.
 */
package org.cocos2dx.payment;

import org.cocos2dx.lib.IAPWrapper;
import org.cocos2dx.lib.AppUtil;

public final class UiThreadPaymentCallback implements PaymentResultListener
{
	public final void onComplete()
	{
	    if (IAPWrapper.isIAPEnabled())
	    {
	    	AppUtil.getActivity().runOnUiThread(new NotifyPaymentTask(this));
	    }
	}
}
