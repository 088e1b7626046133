/*
 * Shows the new-version dialog on the current activity, with UpdateConfirmListener on OK and
 * UpdateCancelListener on Cancel. The stored activity goes to UpdateConfirmListener, which uses it
 * to get the system DownloadManager. The dialog itself is built on AppUtil.getActivity().
 */
package org.cocos2dx.GoldenFishGame;

import android.app.Activity;
import android.app.AlertDialog;

import org.cocos2dx.lib.AppUtil;

/**
 * 一个自动更新的对话框提示。
 */
final class UpdateDialogRunnable implements Runnable
{

    private final Activity activity;
    final FishingJoyAutoUpdateNotifier notifier;

    UpdateDialogRunnable(FishingJoyAutoUpdateNotifier updateNotifier, Activity activity)
    {
        this.notifier = updateNotifier;
        this.activity = activity;
    }

    @Override
    public final void run()
    {

        new AlertDialog.Builder(AppUtil.getActivity()).setIcon(R.drawable.icon).setTitle(R.string.strNewVersionMessage)
                .setPositiveButton(R.string.strAlertDialogOK, new UpdateConfirmListener(this, activity))
                .setNegativeButton(R.string.strAlertDialogCancel, new UpdateCancelListener(this)).create().show();
    }
}
