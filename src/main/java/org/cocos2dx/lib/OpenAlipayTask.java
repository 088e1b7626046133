package org.cocos2dx.lib;

final class OpenAlipayTask implements Runnable {
    /** Hands the order to the engine's Alipay end when Alipay is installed, else answers it unpaid. */
    @Override
    public final void run() {
        if (NativeWrapper.isInstalledAlipay()) {
            AppUtil.getGLSurfaceView().queueEvent(new AlipaySwitchRunnable());
        } else {
            // This uses the product id ProductInfoHandler kept last, so that must be set first.
            IAPWrapper.failTransaction(ProductInfoHandler.productId);
        }
    }
}
