/*
 * Cancel button of the new-version dialog. It clears FishingJoyAutoUpdateNotifier.downloading, the
 * flag UpdateConfirmListener sets before it enqueues a download, and logs the choice.
 */
package org.cocos2dx.GoldenFishGame;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener
{

    final UpdateDialogRunnable owner;

    UpdateCancelListener(UpdateDialogRunnable updateDialogRunnable)
    {
        this.owner = updateDialogRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        FishingJoyAutoUpdateNotifier.downloading = false;
        FishingJoyAutoUpdateNotifier.log("User clicked for cancel downloadApk.");
    }

}
