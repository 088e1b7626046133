// Stand-in for the cocos2d-x engine's Cocos2dxActivity (the engine is not part of this project):
// an Activity that holds the GL view and knows which game activity is running.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    static Cocos2dxActivity running = null;

    protected Cocos2dxGLSurfaceView mGLSurefaceView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        running = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (running == this) {
            running = null;
        }
    }

    public void onTerminteProcess() {
    }
}
