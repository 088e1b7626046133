/*
 * Forwards an alert button click to native code with the owning listener's serial and its stored
 * button index.
 */
package org.cocos2dx.lib;

final class AlertClickRunnable
    implements Runnable
{

    final AlertViewListener owner;

    @Override
    public final void run()
    {
        NativeWrapper.nativeClickedButtonAtIndex(owner.serial, owner.buttonIndex);
    }

    AlertClickRunnable(AlertViewListener listener)
    {
        owner = listener;
    }
}
