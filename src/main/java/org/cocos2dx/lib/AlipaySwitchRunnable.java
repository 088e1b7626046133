package org.cocos2dx.lib;

/**
 * This is queued by OpenAlipayTask only when Alipay is installed.
 */
final class AlipaySwitchRunnable
    implements Runnable
{

    /**
     * Runs on the GL thread and lets native code open its Alipay end.
     */
    @Override
    public final void run()
    {
        NativeWrapper.openAlipayActivitySwitch();
    }
}
