/*
 * Cancel button of the update dialog. For a necessary update it still starts the background
 * download and then exits the game through native code. For an optional update it does nothing.
 */
package org.cocos2dx.GoldenFishGame;

import android.content.DialogInterface;

import org.cocos2dx.lib.NativeWrapper;

/**
 * 对于一个强制更新的情况，若用户不更新（即点击了取消按钮），则开始下载并退出游戏
 * 
 */
final class ForcedUpdateExitListener implements DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if (AutoUpdater.necessary)
        {
            AutoUpdater.startDownload(AutoUpdater.downloadUrl);
            NativeWrapper.nativeExitGame();
        }
    }

}
