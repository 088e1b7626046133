/*
 * Fetches the device-report URL in the background. When the JSON reply has status "ok", the user
 * is added to the local blacklist if info is 1 and removed for any other value. Network or parse
 * errors are printed and change nothing.
 */
package org.cocos2dx.lib;

import org.json.JSONObject;

final class BlacklistSyncThread extends Thread {
	private final String url;

	BlacklistSyncThread(String url) {
		this.url = url;
	}

	@Override
	public final void run() {
		try {
			String response = HttpUtil.httpGet(url);
			JSONObject json = new JSONObject(response);
			if (json.getString("status").equals("ok")) {
				int userState = json.getInt("info");
				if (userState == 1) {
					BlacklistManager.addUserToBlacklist();
				} else {
					BlacklistManager.removeUserFromBlacklist();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
