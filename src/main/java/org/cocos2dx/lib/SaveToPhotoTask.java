/*
 * Copies an image file into the media gallery on an AsyncTask background thread, then on the UI
 * thread clears AppUtil.saving and logs the outcome. saveImage runs from doInBackground and
 * reports success as 0 and failure as -1.
 */
package org.cocos2dx.lib;

import android.os.AsyncTask;
import android.provider.MediaStore;

final class SaveToPhotoTask extends AsyncTask
{

    final SaveToPhotoRunner owner;
    private final String imagePath;

    /**
     * Returns 0 once the image is in the gallery, -1 when the media insert failed (printed).
     */
    private Long saveImage()
    {
        AppUtil.log("AppUtil", "begin to saveToPhoto");
        try
        {
            // Title and description are null, and the returned URI string is not used, so only an
            // exception counts as failure.
            MediaStore.Images.Media.insertImage(AppUtil.getContext().getContentResolver(), imagePath, null, null);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return -1L;
        }
        return 0L;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        return saveImage();
    }

    /**
     * Clears saving and logs whether the insert succeeded.
     */
    @Override
    protected final void onPostExecute(Object result)
    {
        AppUtil.saving = false;
        AppUtil.log("AppUtil", (Long) result == 0L ? "Success to saveToPhoto" : "Failed to saveToPhoto");
    }

    SaveToPhotoTask(SaveToPhotoRunner runner, String imagePath)
    {
        owner = runner;
        this.imagePath = imagePath;
    }
}
