/*
 * Turns each SDK payment result into a success or failure task for
 * UnicomPayAdapter.currentProductId, then logs the result message with product, price and device
 * id to Flurry.
 */
package org.cocos2dx.unicom;

import com.unicom.dcLoader.Utils;

import java.util.Hashtable;

import org.cocos2dx.lib.FlurryWrapper;
import org.cocos2dx.lib.ProductCatalog;
import org.cocos2dx.lib.AppUtil;

final class UnipayResultListener implements Utils.UnipayPayResultListener {
	public final void PayResult(String payCode, int resultCode,
			String resultMessage) {
		boolean success = true;
		// result codes 2, 3 and 6 count as a failed payment
		switch (resultCode) {
		case 6:
		case 3:
		case 2:
			success = false;
			break;
		}
		// Any code other than 2, 3 or 6 counts as success, e.g. 0 or 1 posts PaySuccessTask.
		// Failure goes through UnicomPayAdapter.showPayFailure, which posts PayFailTask.
		if (success)
			AppUtil.getGLSurfaceView().post(new PaySuccessTask());
		else {
			UnicomPayAdapter.showPayFailure();
		}
		// Logging is caught so an analytics error is only printed after the outcome task has
		// already been posted.
		try {
			Hashtable paymentData = new Hashtable();
			paymentData.put("ProductID", UnicomPayAdapter.currentProductId);
			String price = ProductCatalog.getPrice(UnicomPayAdapter.currentProductId) + "";
			paymentData.put("ProductPrice", price);
			String udid = AppUtil.getUid();
			paymentData.put("UDID", udid);
			paymentData.put("Result", resultMessage);
			FlurryWrapper.logEvent("CUIAPAdapter smsResult",
					paymentData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
