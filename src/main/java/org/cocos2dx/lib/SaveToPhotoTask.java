package org.cocos2dx.lib;

import android.os.AsyncTask;
import android.provider.MediaStore;

// Referenced classes of package org.cocos2dx.lib:
//            AppUtil

final class SaveToPhotoTask extends AsyncTask
{

    final SaveToPhotoRunner owner;
    private final String imagePath;

    /**
     * Failures from the media insert are only printed, and the method still returns 0, so callers
     * cannot tell success from failure.
     */
    private Long saveImage()
    {
        AppUtil.log("AppUtil", "begin to saveToPhoto");
        try
        {
            MediaStore.Images.Media.insertImage(AppUtil.getContext().getContentResolver(), imagePath, null, null);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return new Long(0L);
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return saveImage();
    }

    /**
     * Always logs success and clears saving, even when the insert threw.
     */
    @Override
    protected final void onPostExecute(Object obj)
    {
        AppUtil.saving = false;
        AppUtil.log("AppUtil", "Success to saveToPhoto");
    }

    SaveToPhotoTask(SaveToPhotoRunner runner, String s)
    {
        super();
        owner = runner;
        imagePath = s;
    }
}
