package org.cocos2dx.payment;

import android.widget.Toast;

import org.cocos2dx.GoldenFishGame.R;
import org.cocos2dx.lib.bk;

final class SimUnavailableToast implements Runnable
{
    final PaymentManager owner;

    SimUnavailableToast(PaymentManager owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        Toast.makeText(bk.c(), R.string.strSimUnavailable, Toast.LENGTH_SHORT).show();
    }
}
