/*
 * Entry points for product data, reachability, login and results. Product data is looked up at
 * once and handed to native code on the GL thread. Reachability defers to AppUtil, while login and
 * results are reported through DataStat.
 */
package org.cocos2dx.lib;

import org.cocos2dx.GoldenFishGame.FishingJoyWrapper;

public final class ReachabilityManager {
    public static void requestProductData(String productId) {
        String info = NativeWrapper.nativeGetProductInfo(productId);
        // The info is passed on as is, null included.
        AppUtil.getGLSurfaceView().queueEvent(new ProductInfoRunnable(info));
    }

    public static boolean isReachable() {
        return AppUtil.isNetworkAvailable();
    }

    public static void notifyUnreachable() {
        FishingJoyWrapper.notifyNetworkUnavailable();
    }

    public static void onLogin() {
        DataStat.reportIapConfirmation();
    }

    static void handleResult(String key) {
        DataStat.reportEvent(key);
    }
}
