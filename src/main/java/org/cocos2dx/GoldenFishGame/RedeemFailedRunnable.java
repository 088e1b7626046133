/*
 * Calls native nativeRedeemFailed. It is posted by RedeemDialogLauncher.notifyRedeemFailed.
 */
package org.cocos2dx.GoldenFishGame;

import org.cocos2dx.lib.NativeWrapper;

final class RedeemFailedRunnable implements Runnable
{

    @Override
    public final void run()
    {
        NativeWrapper.nativeRedeemFailed();
    }

}
