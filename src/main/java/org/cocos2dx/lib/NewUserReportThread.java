/*
 * Sends the install report. Only on an "ok" reply does it set isNewUser to false, which stops
 * later DataStat.reportInstall calls from sending it again. A failed request leaves response
 * empty, which isResponseOk treats as failure. Null preferences skip the write.
 */
package org.cocos2dx.lib;

import android.content.SharedPreferences;

final class NewUserReportThread extends Thread {
	private final String url;
	private final SharedPreferences preferences;

	NewUserReportThread(String url, SharedPreferences preferences) {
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
			if (preferences != null) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("isNewUser", false);
				editor.commit();
			}
		}
	}
}
