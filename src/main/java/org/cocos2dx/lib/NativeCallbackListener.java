/*
 * Declares a public interface with no methods, so any class may implement it.
 */
package org.cocos2dx.lib;

public interface NativeCallbackListener
{
}
