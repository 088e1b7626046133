/*
 * Loads the native library "megjb" when the application process is created.
 */
package org.cocos2dx.GoldenFishGame;

import android.app.Application;

public class FishingJoyApplication extends Application {
    @Override
    public void onCreate() {
        System.loadLibrary("megjb");
    }
}
