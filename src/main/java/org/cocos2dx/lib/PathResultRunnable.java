package org.cocos2dx.lib;

final class PathResultRunnable
    implements Runnable
{

    final TextResolveRunnable owner;
    private final String text;

    PathResultRunnable(TextResolveRunnable runnable, String text)
    {
        owner = runnable;
        this.text = text;
    }

    /**
     * Runs on the GL thread and hands what was read to native code.
     */
    @Override
    public final void run()
    {
        // Must run on the GL thread. The text goes to native code unchanged.
        NativeWrapper.nativeDecryptGameConfigInfo(text);
    }
}
