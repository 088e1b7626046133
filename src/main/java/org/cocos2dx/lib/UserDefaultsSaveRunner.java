/*
 * When run, flushes user defaults through a background AsyncTask instead of inline.
 */
package org.cocos2dx.lib;

final class UserDefaultsSaveRunner implements Runnable
{

    @Override
    public final void run()
    {
        new UserDefaultsSaveTask(this).execute();
    }
}
