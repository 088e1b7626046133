package org.cocos2dx.lib;

final class GameConfigParseRunnable
    implements Runnable
{

    final DownloadConfigTask owner;
    private final String path;

    GameConfigParseRunnable(DownloadConfigTask gameconfigholder, String s)
    {
        owner = gameconfigholder;
        path = s;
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
