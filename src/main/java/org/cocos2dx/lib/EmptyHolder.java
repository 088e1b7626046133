/*
 * Declares a final class with no members, so it carries no state or behavior.
 */
package org.cocos2dx.lib;

public final class EmptyHolder
{
}
