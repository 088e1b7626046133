/*
 * Shows the update-failed alert with a fixed title, the caller's message and a single confirm
 * button. The message is stored at construction so the runnable can be posted to the UI thread and
 * run later.
 */
package org.cocos2dx.GoldenFishGame;

import android.app.AlertDialog;

import org.cocos2dx.lib.AppUtil;

final class UpdateFailedRunnable implements Runnable
{

    final FishingJoyAutoUpdateNotifier notifier;
    private final String message;

    UpdateFailedRunnable(FishingJoyAutoUpdateNotifier updateNotifier, String message)
    {
        this.notifier = updateNotifier;
        this.message = message;
    }

    @Override
    public final void run()
    {

        new AlertDialog.Builder(AppUtil.getActivity()).setIcon(R.drawable.icon).setTitle(R.string.strUpdateFailedMessage)
                .setMessage(message).setPositiveButton(R.string.strAlertDialogConfirm, new UpdateFailedOkListener(this))
                .create().show();
    }
}
