/*
 * Logs dialog cancel and click events, then queues a runnable on the GL surface view that reports
 * serial and buttonIndex to native code.
 */
package org.cocos2dx.lib;

import android.content.DialogInterface;

final class AlertViewListener
    implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener
{

    int serial;
    int buttonIndex;

    public AlertViewListener(int serial, int buttonIndex)
    {
        this.serial = serial;
        this.buttonIndex = buttonIndex;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        AppUtil.log("AlertViewWrapper", "onCancel:" + buttonIndex + " of serial:" + serial);
        Cocos2dxGLSurfaceView view = AppUtil.getGLSurfaceView();
        // Without a GL surface view the event is dropped and native code never receives it.
        if(view != null)
        {
            view.queueEvent(new AlertCancelRunnable(this));
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        AppUtil.log("AlertViewWrapper", "onClick:" + buttonIndex + " of serial:" + serial);
        Cocos2dxGLSurfaceView view = AppUtil.getGLSurfaceView();
        if(view != null)
        {
            view.queueEvent(new AlertClickRunnable(this));
        }
    }
}
