/*
 * Fetches version information and reports the outcome to AutoUpdater.listener.onCheckResult. The
 * codes are 1 when there is no response, -1 when status is not "ok" (compared ignoring case), 2
 * when the JSON cannot be read and 3 when data.path differs from the channel id. On success it
 * reports 0 after storing the version, the version code and the download URL in AutoUpdater for
 * downloadApk.
 */
package org.cocos2dx.lib;

import org.json.JSONException;
import org.json.JSONObject;

final class VersionCheckThread extends Thread {
	private final String url;

	VersionCheckThread(String url) {
		this.url = url;
	}

	@Override
	public final void run() {
		String response = null;
		try {
			response = HttpUtil.httpGet(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		AutoUpdater.logAutoUpdate("checkVersionResponse:" + response);
		if (response == null) {
			AutoUpdater.listener.onCheckResult(1);
		} else {
			try {
				final JSONObject js = new JSONObject(response);
				if (js.getString("status").compareToIgnoreCase("ok") == 0) {
					final JSONObject data = js.getJSONObject("data");
					final String version = data.getString("version");
					// The server sends versioncode as a string, which is parsed to an int here.
					final int versionCode = Integer.valueOf(data.getString("versioncode"));
					final String downloadUrl = data.getString("url");
					if (data.getString("path").compareTo(NativeWrapper.getChannalIDString()) != 0) {
						AutoUpdater.listener.onCheckResult(3); //渠道不匹配
					} else {
						// The fields are set only when the channel matches, so a mismatch leaves
						// the values from an earlier check in place.
						AutoUpdater.latestVersion = version;
						AutoUpdater.latestVersionCode = versionCode;
						AutoUpdater.downloadUrl = downloadUrl;
						AutoUpdater.listener.onCheckResult(0); //成功
					}
				} else {
					AutoUpdater.listener.onCheckResult(-1); //服务器返回错误
				}
			} catch (JSONException e) {
				//JSON解析错误
				AutoUpdater.listener.onCheckResult(2);
			}
		}
	}
}
