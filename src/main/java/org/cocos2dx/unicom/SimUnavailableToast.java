/*
 * Runnable that shows a short SIM-unavailable toast on the app activity;
 * UnicomPayAdapter.notifySimUnavailable posts it to the GL surface view.
 */
package org.cocos2dx.unicom;

import android.widget.Toast;

import org.cocos2dx.GoldenFishGame.R;
import org.cocos2dx.lib.AppUtil;

final class SimUnavailableToast implements Runnable {
	final UnicomPayAdapter owner;

	SimUnavailableToast(UnicomPayAdapter adapter) {
		this.owner = adapter;
	}

	public final void run() {
		Toast.makeText(AppUtil.getActivity(), R.string.strSimUnavailable, Toast.LENGTH_SHORT).show();
	}
}
