/*
 * Flushes user defaults on an AsyncTask background thread, then on the UI thread clears
 * AppUtil.saving and logs the result.
 */
package org.cocos2dx.lib;

import android.os.AsyncTask;

final class UserDefaultsSaveTask extends AsyncTask
{

    final UserDefaultsSaveRunner owner;

    @Override
    protected final Object doInBackground(Object... params)
    {
        AppUtil.flushUserDefaults();
        // The result is always 0, so success is logged whatever the flush did.
        return 0L;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        AppUtil.saving = false;
        AppUtil.log("AppUtil", "Success to saveUserDefaultAsync");
    }

    UserDefaultsSaveTask(UserDefaultsSaveRunner runner)
    {
        owner = runner;
    }
}
