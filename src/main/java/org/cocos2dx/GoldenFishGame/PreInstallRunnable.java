/*
 * Builds and shows the pre-install confirmation dialog on the current activity. It wires
 * InstallConfirmListener to OK and InstallCancelListener to Cancel, passing itself as their owner.
 * Being a Runnable lets the dialog creation be posted to the UI thread.
 */
package org.cocos2dx.GoldenFishGame;

import android.app.AlertDialog;

import org.cocos2dx.lib.AppUtil;

final class PreInstallRunnable implements Runnable
{

    final FishingJoyAutoUpdateNotifier notifier;

    PreInstallRunnable(FishingJoyAutoUpdateNotifier updateNotifier)
    {
        this.notifier = updateNotifier;
    }

    @Override
    public final void run()
    {

        new AlertDialog.Builder(AppUtil.getActivity()).setIcon(R.drawable.icon).setTitle(R.string.strPreInstallMessage)
                .setPositiveButton(R.string.strAlertDialogOK, new InstallConfirmListener(this))
                .setNegativeButton(R.string.strAlertDialogCancel, new InstallCancelListener(this)).create().show();

    }

}
