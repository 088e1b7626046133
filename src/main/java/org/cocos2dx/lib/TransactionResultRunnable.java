package org.cocos2dx.lib;

/**
 * Carries one payment outcome so it can be posted to the GL thread and reported there.
 */
final class TransactionResultRunnable
    implements Runnable
{

    private final String productId;
    private final boolean completed;

    TransactionResultRunnable(String productId, boolean completed)
    {
        this.productId = productId;
        this.completed = completed;
    }

    /**
     * Runs on the GL thread and hands the payment's outcome to native code.
     */
    @Override
    public final void run()
    {
        // Exactly one native callback fires per run; false means the transaction failed.
        if (completed)
            NativeWrapper.nativeDidCompleteTransaction(productId);
        else
            NativeWrapper.nativeDidFailedTransaction(productId);
    }
}
