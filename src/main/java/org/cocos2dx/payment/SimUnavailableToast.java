/*
 * Runnable that shows a short toast with the strSimUnavailable string over the current activity;
 * it must run on the UI thread.
 */
package org.cocos2dx.payment;

import android.widget.Toast;

import org.cocos2dx.GoldenFishGame.R;
import org.cocos2dx.lib.AppUtil;

final class SimUnavailableToast implements Runnable
{
    final PaymentManager owner;

    SimUnavailableToast(PaymentManager owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        Toast.makeText(AppUtil.getActivity(), R.string.strSimUnavailable, Toast.LENGTH_SHORT).show();
    }
}
