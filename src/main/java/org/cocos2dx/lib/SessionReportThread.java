/*
 * Sends the session report. After an "ok" reply it clears every stored session entry, then calls
 * DataStat.refreshSession so that tracking continues from a fresh entry for today with count 1 and
 * duration 0. A failed report keeps the entries for the next attempt.
 */
package org.cocos2dx.lib;

import android.content.SharedPreferences;

final class SessionReportThread extends Thread {
	private final String url;
	private final SharedPreferences preferences;

	SessionReportThread(String url, SharedPreferences preferences) {
		this.url = url;
		this.preferences = preferences;
	}

	@Override
	public final void run() {
		String response = "";
		try {
			response = HttpUtil.httpGet(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (DataStat.isResponseOk(response)) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.clear();
			editor.commit();

			DataStat.refreshSession();
		}
	}
}
