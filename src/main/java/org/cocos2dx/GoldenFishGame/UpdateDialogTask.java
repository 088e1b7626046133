/*
 * UpdateCheckTask posts this to the main handler so that AutoUpdater.showUpdateDialog runs on that
 * handler's thread.
 */
package org.cocos2dx.GoldenFishGame;

final class UpdateDialogTask implements Runnable
{

    final UpdateCheckTask owner;

    UpdateDialogTask(UpdateCheckTask updateCheckTask)
    {
        this.owner = updateCheckTask;
    }

    @Override
    public final void run()
    {
        AutoUpdater.showUpdateDialog();
    }

}
