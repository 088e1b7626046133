/*
 * Flushes user defaults synchronously on whichever thread runs this runnable.
 */
package org.cocos2dx.lib;

final class UserDefaultsFlushRunner implements Runnable
{

    @Override
    public final void run()
    {
        AppUtil.flushUserDefaults();
    }
}
