package com.jalvatia.hailstone.HSRedeem;

import java.net.URLEncoder;

import org.cocos2dx.lib.HttpUtil;
import org.json.JSONObject;

import com.jalvatia.hailstone.HSInstance;
import com.jalvatia.hailstone.HSRedeemListener;

/**
 * Posts "code=..." to the SDK's server on a background thread. The server answers
 * {"status":"ok","info":...} for a code it accepts; the listener gets, on that thread, whether it
 * did and the answer's info.
 */
public class HSRedeem {
	private final static String LOG_TAG = "HSRedeem";
	private final static String REDEEM_URL = "https://stats.example/redeem";

	public static void redeemWithCode(final String code,
			final HSRedeemListener listener) {
		new Thread() {
			@Override
			public void run() {
				boolean success = false;
				String info = null;
				// A reply without "status", or one that is not JSON, throws and counts as failure.
				try {
					JSONObject json = new JSONObject(HttpUtil.httpPost(REDEEM_URL,
							"code=" + URLEncoder.encode(code, "UTF-8")));
					success = "ok".equals(json.getString("status"));
					// Info is read even when the status is not "ok", so a refusal can still carry
					// its reason.
					info = json.optString("info", null);
				} catch (Exception e) {
					HSInstance.LogE(LOG_TAG, "redeem failed: " + e);
				}
				// This is called once on every path, with false and a null info when the request
				// or the parse failed.
				listener.onRedeemResult(success, info);
			}
		}.start();
	}
}
