/*
 * Runnable that only logs that the mission count was set.
 */
package org.cocos2dx.lib;

final class SetMissionCountTask implements Runnable {

    @Override
    public final void run() {
        AppUtil.log("NativeWrapper", "setMissionCount: mission count set");
    }
}
