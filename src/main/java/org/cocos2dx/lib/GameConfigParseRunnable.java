package org.cocos2dx.lib;

final class GameConfigParseRunnable
    implements Runnable
{

    final DownloadConfigTask owner;
    private final String path;

    GameConfigParseRunnable(DownloadConfigTask task, String path)
    {
        owner = task;
        this.path = path;
    }

    /**
     * Passes the path straight to native code on whatever thread runs this.
     */
    @Override
    public final void run()
    {
        NativeWrapper.nativeParseGameConfigPath(path);
    }
}
