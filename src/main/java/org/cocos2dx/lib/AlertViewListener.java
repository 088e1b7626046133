package org.cocos2dx.lib;

import android.content.DialogInterface;

final class AlertViewListener
    implements android.content.DialogInterface.OnCancelListener, android.content.DialogInterface.OnClickListener
{

    int serial;
    int buttonIndex;

    public AlertViewListener(int i, int j)
    {
        serial = i;
        buttonIndex = j;
    }

    /**
     * Cancel reports the same serial and button index as a click, so native code cannot tell the
     * two apart.
     */
    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        AppUtil.log("AlertViewWrapper", (new StringBuilder("onCancel:")).append(buttonIndex).append(" of serial:").append(serial).toString());
        Cocos2dxGLSurfaceView cocos2dxglsurfaceview = AppUtil.getGLSurfaceView();
        if(cocos2dxglsurfaceview != null)
        {
            cocos2dxglsurfaceview.queueEvent(new AlertCancelRunnable(this));
        }
    }

    /**
     * The index the dialog passes in is ignored; the button index fixed at construction is
     * reported instead.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        AppUtil.log("AlertViewWrapper", (new StringBuilder("onClick:")).append(buttonIndex).append(" of serial:").append(serial).toString());
        Cocos2dxGLSurfaceView cocos2dxglsurfaceview = AppUtil.getGLSurfaceView();
        if(cocos2dxglsurfaceview != null)
        {
            cocos2dxglsurfaceview.queueEvent(new AlertClickRunnable(this));
        }
    }
}
