/*
 * Posts a data string to the stat server in the background. On an "ok" reply, the integer data
 * field is passed as text to ReachabilityManager.handleResult. Every other outcome (offline, null
 * reply, unparsable JSON or another status) appends the data to the prepareKey preference through
 * DataStat.recordIapPreference.
 */
package org.cocos2dx.lib;

import org.json.JSONObject;

final class DataPutThread extends Thread {
	private final String data;

	DataPutThread(String data) {
		this.data = data;
	}

	@Override
	public final void run() {
		boolean failed = true;
		String status;
		try {
			if (AppUtil.isNetworkAvailable()) {
				String url = "http://stat.example/?p/put/";
				String response = HttpUtil.httpPost(url, data);

				if (response != null) {
					JSONObject json = new JSONObject(response);
					status = json.getString("status");
					if (status.equals("ok")) {
						failed = false;
						int result = json.getInt("data");
						ReachabilityManager.handleResult(result + "");
					}
				}
			}
		} catch (Exception e) {
			failed = true;
			e.printStackTrace();
		}

		if (failed) {
			// 上传失败时记录
			DataStat.recordIapPreference("prepareKey", data);
		}
	}
}
