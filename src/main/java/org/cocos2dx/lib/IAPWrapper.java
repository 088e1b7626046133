package org.cocos2dx.lib;

/** In-app payments: the billing adapter in use and the payment outcomes handed to the engine. */
public final class IAPWrapper {
    /**
     * This is null until an adapter registers, and AddPaymentTask fails every payment while it is
     * null.
     */
    static IAPAdapter adapter = null;

    public static boolean isIAPEnabled() {
        return NativeWrapper.nativeIAPEnabled();
    }

    /** Holds the adapter given, unless the one held can pay with this SIM and the new one can't. */
    public static void registerAdapter(IAPAdapter payAdapter) {
        // A held adapter that can pay is kept only against one that cannot. Otherwise the newer
        // one replaces it.
        if (adapter == null || payAdapter.canPay() || !adapter.canPay()) {
            adapter = payAdapter;
        }
    }

    public static void reportPayment(String message) {
        DataStat.reportData(message);
    }

    public static void failTransaction(String productId) {
        // This needs the GL view, and the result reaches the engine on the GL thread.
        AppUtil.getGLSurfaceView().queueEvent(new TransactionResultRunnable(productId, false));
    }

    public static void completeTransaction(String productId) {
        AppUtil.getGLSurfaceView().queueEvent(new TransactionResultRunnable(productId, true));
    }
}
