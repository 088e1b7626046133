package org.cocos2dx.lib;

final class TextResolveRunnable
    implements Runnable
{

    private final String path;

    TextResolveRunnable(String s)
    {
        path = s;
    }

    /**
     * Fetches on the calling thread, then hands the result to the GL thread; if no surface view
     * exists the result is dropped.
     */
    @Override
    public final void run()
    {
        String s = UrlFetcher.readLineFromUrl(path);
        Cocos2dxGLSurfaceView cocos2dxglsurfaceview = AppUtil.getGLSurfaceView();
        if(cocos2dxglsurfaceview != null)
        {
            cocos2dxglsurfaceview.queueEvent(new PathResultRunnable(this, s));
        }
    }
}
