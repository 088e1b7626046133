/*
 * Runnable that completes the transaction for UnicomPayAdapter.currentProductId and shows a long
 * success toast. UnipayResultListener posts it to the GL view when the result code is not a
 * failure code.
 */
package org.cocos2dx.unicom;

import android.widget.Toast;

import org.cocos2dx.GoldenFishGame.R;
import org.cocos2dx.lib.IAPWrapper;
import org.cocos2dx.lib.AppUtil;

final class PaySuccessTask implements Runnable {
	public final void run() {
		IAPWrapper.completeTransaction(UnicomPayAdapter.currentProductId);
		Toast.makeText(
				AppUtil.getActivity(),
				AppUtil.getActivity().getResources()
						.getString(R.string.strPaySuccess),
				Toast.LENGTH_LONG).show();
	}
}
