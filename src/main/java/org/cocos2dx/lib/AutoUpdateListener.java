/*
 * Callback that receives the integer result codes of a version check and of a download.
 */
package org.cocos2dx.lib;

public interface AutoUpdateListener {
	void onCheckResult(int resultCode);
	void onDownloadResult(int resultCode);
}
