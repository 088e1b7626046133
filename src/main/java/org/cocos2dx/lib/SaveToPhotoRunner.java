/*
 * When run, starts a background task that inserts the image at imagePath into the device gallery.
 */
package org.cocos2dx.lib;

final class SaveToPhotoRunner
    implements Runnable
{

    private final String imagePath;

    @Override
    public final void run()
    {
        new SaveToPhotoTask(this, imagePath).execute();
    }

    SaveToPhotoRunner(String imagePath)
    {
        this.imagePath = imagePath;
    }
}
