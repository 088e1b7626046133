/*
 * RegistryListener implementation with no behavior of its own.
 */
package org.cocos2dx.listener;

public final class DefaultRegistryListener implements RegistryListener
{
	public DefaultRegistryListener()
	{
	}
}
