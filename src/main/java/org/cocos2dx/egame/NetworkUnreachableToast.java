/*
 * Runnable that shows a short network-unreachable toast on the app activity; it must run on a
 * thread with a Looper, such as the UI thread.
 */
package org.cocos2dx.egame;

import android.widget.Toast;

import org.cocos2dx.GoldenFishGame.R;
import org.cocos2dx.lib.AppUtil;

final class NetworkUnreachableToast implements Runnable
{
	final EgamePayAdapter owner;

	NetworkUnreachableToast(EgamePayAdapter adapter)
	{
		this.owner = adapter;
	}

	public final void run()
	{
		Toast.makeText(AppUtil.getActivity(), R.string.strNetworkUnReachable, Toast.LENGTH_SHORT).show();
	}
}
