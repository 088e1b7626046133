/*
 * Logs a ChannelDownloads event with the channel id through FlurryWrapper on a background thread.
 * It then sets isNewUserFlu to false in the given preferences, which stops DataStat.reportInstall
 * from starting this thread again.
 */
package org.cocos2dx.lib;

import android.content.SharedPreferences;

import java.util.Hashtable;

final class ChannelDownloadThread extends Thread {
	private final SharedPreferences preferences;

	ChannelDownloadThread(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public final void run() {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("ChannelID", NativeWrapper.getChannalIDString());
		FlurryWrapper.logEvent("ChannelDownloads", params);

		// The flag is written after logEvent returns, whatever the outcome of the logging.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isNewUserFlu", false);
		editor.commit();
	}
}
