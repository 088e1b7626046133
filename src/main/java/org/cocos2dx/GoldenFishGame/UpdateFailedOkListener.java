/*
 * OK button of the update-failed dialog. Its handler is empty, so a click only closes the dialog
 * through AlertDialog's own button handling.
 */
package org.cocos2dx.GoldenFishGame;

import android.content.DialogInterface;

final class UpdateFailedOkListener implements DialogInterface.OnClickListener
{

    final UpdateFailedRunnable owner;

    UpdateFailedOkListener(UpdateFailedRunnable updateFailedRunnable)
    {
        this.owner = updateFailedRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }

}
