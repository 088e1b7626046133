package org.cocos2dx.lib;

// Referenced classes of package org.cocos2dx.lib:
//            SaveToPhotoTask

final class SaveToPhotoRunner
    implements Runnable
{

    private final String imagePath;

    /**
     * Each run builds a new task carrying the same path, since a task cannot be re-executed.
     */
    @Override
    public final void run()
    {
        (new SaveToPhotoTask(this, imagePath)).execute(new String[0]);
    }

    SaveToPhotoRunner(String s)
    {
        imagePath = s;
    }
}
