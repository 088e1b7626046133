/*
 * Runnable that fails the transaction for UnicomPayAdapter.currentProductId and shows a long
 * payment-failed toast; UnicomPayAdapter.showPayFailure posts it.
 */
package org.cocos2dx.unicom;

import android.widget.Toast;

import org.cocos2dx.GoldenFishGame.R;
import org.cocos2dx.lib.IAPWrapper;
import org.cocos2dx.lib.AppUtil;

final class PayFailTask implements Runnable {
	public final void run() {
		IAPWrapper.failTransaction(UnicomPayAdapter.currentProductId);
		Toast.makeText(AppUtil.getActivity(),
				AppUtil.getActivity().getString(R.string.strIAPFail), Toast.LENGTH_LONG).show();
	}
}
