package org.cocos2dx.lib;

final class ProductInfoRunnable
    implements Runnable
{

    private final String info;

    ProductInfoRunnable(String info)
    {
        this.info = info;
    }

    /**
     * Runs on the GL thread and hands the product's details to native code.
     */
    @Override
    public final void run()
    {
        // info is null when the engine has no such product, and it is passed on as is.
        NativeWrapper.nativeDidReceivedProducts(info);
    }
}
