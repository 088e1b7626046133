/*
 * Declares an empty public final class with no fields or methods.
 */
package org.cocos2dx.lib;

public final class AlertViewUtils
{
}
