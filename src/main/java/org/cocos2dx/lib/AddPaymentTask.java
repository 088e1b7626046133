package org.cocos2dx.lib;

final class AddPaymentTask implements Runnable {
    private final String productId;

    AddPaymentTask(String productId) {
        this.productId = productId;
    }

    @Override
    public final void run() {
        ax adapter = ar.adapter;
        if (!ar.a() || NativeWrapper.nativeGetProductInfo(productId) == null || adapter == null) {
            ar.e(productId);
        } else if (adapter.c()) {
            adapter.b(productId);
        } else {
            adapter.b();
            ar.e(productId);
        }
    }
}
