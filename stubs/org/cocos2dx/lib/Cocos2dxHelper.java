// Stand-in for the cocos2d-x engine's Cocos2dxHelper: ends the game through the running
// activity's onTerminteProcess.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static void terminateProcess() {
        if (Cocos2dxActivity.running != null) {
            Cocos2dxActivity.running.onTerminteProcess();
        }
    }
}
