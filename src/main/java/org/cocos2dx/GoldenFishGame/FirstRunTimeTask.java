/*
 * Runnable that calls the native first-run hook NativeWrapper.nativeOnAppFirstRunTime on whichever
 * thread runs it.
 */
package org.cocos2dx.GoldenFishGame;

import org.cocos2dx.lib.NativeWrapper;

final class FirstRunTimeTask implements Runnable
{
	final FishingJoyWrapper wrapper;

	FirstRunTimeTask(final FishingJoyWrapper wrapper)
	{
		this.wrapper = wrapper;
	}

	public final void run()
	{
		NativeWrapper.nativeOnAppFirstRunTime();
	}
}
