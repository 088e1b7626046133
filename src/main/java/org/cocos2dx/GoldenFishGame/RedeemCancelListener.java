/*
 * Cancel button of the redeem dialog. It reports failure to the game through
 * RedeemDialogLauncher.notifyRedeemFailed, which queues the native call on the GL surface view.
 */
package org.cocos2dx.GoldenFishGame;

import android.content.DialogInterface;

final class RedeemCancelListener implements DialogInterface.OnClickListener
{

    final RedeemDialogRunnable owner;

    RedeemCancelListener(RedeemDialogRunnable runnable)
    {
        this.owner = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        RedeemDialogLauncher.notifyRedeemFailed();
    }

}
