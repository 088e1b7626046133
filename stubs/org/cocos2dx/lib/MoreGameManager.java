// Stand-in for the cross-promotion "more games" ad wall (an outside ad SDK, not part of this
// project): it has no wall of its own to show, so it only logs each request while the engine has
// more games switched on.
package org.cocos2dx.lib;

public final class MoreGameManager {
    public static void show() {
        if (NativeWrapper.nativeMoreGameEnabled()) {
            AppUtil.log("MoreGameManager", "show more games");
        }
    }
}
