// Stand-in for the cocos2d-x engine's GL view: there is no GL thread here, so queueEvent runs the
// event at once on the caller's thread.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private Cocos2dxRenderer renderer;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
        // The renderer is only stored here; cocos2d-x also passes it to setRenderer.
        this.renderer = renderer;
    }

    @Override
    public void queueEvent(Runnable event) {
        event.run();
    }
}
