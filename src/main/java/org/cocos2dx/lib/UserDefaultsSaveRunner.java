package org.cocos2dx.lib;

// Referenced classes of package org.cocos2dx.lib:
//            UserDefaultsSaveTask

final class UserDefaultsSaveRunner implements Runnable
{

    /**
     * Starts a fresh AsyncTask on every run, because an AsyncTask instance can be executed only
     * once.
     */
    @Override
    public final void run()
    {
        (new UserDefaultsSaveTask(this)).execute(new String[0]);
    }

    UserDefaultsSaveRunner()
    {
    }
}
