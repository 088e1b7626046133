/*
 * Shows a short toast saying the network is unreachable, so code on other threads can post it to
 * the UI thread.
 */
package org.cocos2dx.GoldenFishGame;

import android.widget.Toast;

import org.cocos2dx.lib.AppUtil;

final class NetworkUnreachableToast implements Runnable
{
    @Override
    public final void run()
    {
        Toast.makeText(AppUtil.getActivity(), R.string.strNetworkUnReachable, Toast.LENGTH_SHORT).show();
    }
}
