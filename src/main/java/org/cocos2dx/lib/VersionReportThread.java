/*
 * Sends the version-update report. After an "ok" reply it stores the reported code as VersionCode,
 * so DataStat.reportVersionUpdate stays quiet until the code rises again. On failure the old code
 * remains stored and the next call reports again.
 */
package org.cocos2dx.lib;

import android.content.SharedPreferences;

final class VersionReportThread extends Thread {
	private final String url;
	private final SharedPreferences preferences;
	private final int versionCode;

	VersionReportThread(String url, SharedPreferences preferences, int versionCode) {
		this.url = url;
		this.preferences = preferences;
		this.versionCode = versionCode;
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
			editor.putInt("VersionCode", versionCode);
			editor.commit();
		}
	}
}
