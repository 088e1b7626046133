package org.cocos2dx.lib;

final class TransactionResultRunnable
    implements Runnable
{

    private final String productId;
    private final boolean completed;

    TransactionResultRunnable(String s, boolean flag)
    {
        productId = s;
        completed = flag;
    }

    /**
     * Runs on the GL thread and hands the payment's outcome to native code.
     */
    @Override
    public final void run()
    {
        if (completed)
            NativeWrapper.nativeDidCompleteTransaction(productId);
        else
            NativeWrapper.nativeDidFailedTransaction(productId);
    }
}
