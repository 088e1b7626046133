/*
 * Negative button of the pre-install dialog. It only logs the cancel through
 * FishingJoyAutoUpdateNotifier and leaves the downloaded APK untouched.
 */
package org.cocos2dx.GoldenFishGame;

import android.content.DialogInterface;

final class InstallCancelListener implements DialogInterface.OnClickListener
{

    final PreInstallRunnable owner;

    InstallCancelListener(PreInstallRunnable preInstallRunnable)
    {
        this.owner = preInstallRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        FishingJoyAutoUpdateNotifier.log("User clicked for cancel installition of new version apk.");
    }

}
