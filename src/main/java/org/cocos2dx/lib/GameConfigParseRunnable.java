package org.cocos2dx.lib;

final class GameConfigParseRunnable
    implements Runnable
{

    final GameConfigHolder owner;
    private final String path;

    GameConfigParseRunnable(GameConfigHolder gameconfigholder, String s)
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
