/*
 * Dialog button that lets the wrapper run onTerminteProcess and then kills the process. The order
 * matters, because nothing runs after killProcess.
 */
package org.cocos2dx.GoldenFishGame;

import android.content.DialogInterface;

final class ExitProcessListener implements DialogInterface.OnClickListener
{

    final FishingJoyWrapper wrapper;

    ExitProcessListener(FishingJoyWrapper fishingJoyWrapper)
    {
        this.wrapper = fishingJoyWrapper;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        wrapper.onTerminteProcess();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
