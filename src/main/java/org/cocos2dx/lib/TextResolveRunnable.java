/*
 * Reads one line from the URL at path on whichever thread runs this, then queues a
 * PathResultRunnable carrying that text on the GL surface view.
 */
package org.cocos2dx.lib;

final class TextResolveRunnable
    implements Runnable
{

    private final String path;

    TextResolveRunnable(String path)
    {
        this.path = path;
    }

    @Override
    public final void run()
    {
        String text = UrlFetcher.readLineFromUrl(path);
        Cocos2dxGLSurfaceView view = AppUtil.getGLSurfaceView();
        // With no GL surface view the fetched text is dropped.
        if(view != null)
        {
            view.queueEvent(new PathResultRunnable(this, text));
        }
    }
}
