package org.cocos2dx.lib;

// Referenced classes of package org.cocos2dx.lib:
//            AppUtil

final class UserDefaultsFlushRunner implements Runnable
{

    /**
     * Flushes synchronously on whatever thread runs this, unlike the AsyncTask path.
     */
    @Override
    public final void run()
    {
        AppUtil.flushUserDefaults();
    }

    UserDefaultsFlushRunner()
    {
    }
}
