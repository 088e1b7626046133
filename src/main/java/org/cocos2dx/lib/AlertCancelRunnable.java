/*
 * Forwards a cancelled alert to native code, passing the owning listener's serial and its stored
 * button index.
 */
package org.cocos2dx.lib;

final class AlertCancelRunnable
    implements Runnable
{

    final AlertViewListener owner;

    @Override
    public final void run()
    {
        NativeWrapper.nativeClickedButtonAtIndex(owner.serial, owner.buttonIndex);
    }

    AlertCancelRunnable(AlertViewListener listener)
    {
        owner = listener;
    }
}
