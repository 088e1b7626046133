/*
 * Starts one payment for a product. The transaction fails unless IAP is enabled, the engine has
 * info for the product and an adapter is registered. An adapter whose SIM can't pay tells the
 * player first and then fails the transaction too.
 */
package org.cocos2dx.lib;

final class AddPaymentTask implements Runnable {
    private final String productId;

    AddPaymentTask(String productId) {
        this.productId = productId;
    }

    @Override
    public final void run() {
        IAPAdapter adapter = IAPWrapper.adapter;
        if (!IAPWrapper.isIAPEnabled() || NativeWrapper.nativeGetProductInfo(productId) == null || adapter == null) {
            IAPWrapper.failTransaction(productId);
        } else if (adapter.canPay()) {
            adapter.pay(productId);
        } else {
            adapter.notifySimUnavailable();
            IAPWrapper.failTransaction(productId);
        }
    }
}
