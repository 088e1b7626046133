/*
 * Positive button of the pre-install dialog. It logs the click, then calls
 * FishingJoyAutoUpdateNotifier.doInstallAction with the current activity and the apkFilePath that
 * UpdateConfirmListener recorded when the download started.
 */
package org.cocos2dx.GoldenFishGame;

import android.content.DialogInterface;

import org.cocos2dx.lib.AppUtil;

final class InstallConfirmListener implements DialogInterface.OnClickListener
{

    final PreInstallRunnable owner;

    InstallConfirmListener(PreInstallRunnable preInstallRunnable)
    {
        this.owner = preInstallRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        FishingJoyAutoUpdateNotifier.log("User clicked for install new version apk.");
        FishingJoyAutoUpdateNotifier.doInstallAction(AppUtil.getActivity(), FishingJoyAutoUpdateNotifier.apkFilePath);
    }

}
