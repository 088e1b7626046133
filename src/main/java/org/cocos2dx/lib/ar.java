package org.cocos2dx.lib;

/** Payment manager: the billing adapter in use and the payment outcomes handed to the engine. */
public final class ar {
    static ax adapter = null;

    public static boolean a() {
        return NativeWrapper.nativeIAPEnabled();
    }

    /** Holds the adapter given, unless the one held can pay with this SIM and the new one can't. */
    public static void c(ax payAdapter) {
        if (adapter == null || payAdapter.c() || !adapter.c()) {
            adapter = payAdapter;
        }
    }

    public static void d(String message) {
        DataStat.reportData(message);
    }

    public static void e(String productId) {
        AppUtil.getGLSurfaceView().queueEvent(new TransactionResultRunnable(productId, false));
    }

    public static void f(String productId) {
        AppUtil.getGLSurfaceView().queueEvent(new TransactionResultRunnable(productId, true));
    }
}
