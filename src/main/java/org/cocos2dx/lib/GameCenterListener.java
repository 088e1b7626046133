/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package org.cocos2dx.lib;

public interface GameCenterListener {

}
