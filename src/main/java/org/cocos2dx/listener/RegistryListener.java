/*
 * Marker interface with no methods; ListenerRegistry stores one implementation of it.
 */
package org.cocos2dx.listener;

public abstract interface RegistryListener
{
}
