package com.jalvatia.hailstone.HSFeedback;

import java.net.URLEncoder;

import org.cocos2dx.lib.HttpUtil;
import org.json.JSONObject;

import com.jalvatia.hailstone.HSFeedbackListener;
import com.jalvatia.hailstone.HSInstance;

/**
 * Posts "title=...&content=..." to the SDK's server on a background thread and tells the listener,
 * on that thread, whether the server answered {"status":"ok"}.
 */
public class HSFeedback {
	private final static String LOG_TAG = "HSFeedback";
	private final static String FEEDBACK_URL = "https://stats.example/feedback";

	public static void feedback(final String title, final String content,
			final HSFeedbackListener listener) {
		// The post runs off the calling thread because HttpUtil blocks for up to its timeouts.
		new Thread() {
			@Override
			public void run() {
				boolean success = false;
				try {
					// Each value is URL-encoded, so '&' or '=' in the title cannot break the form
					// fields.
					String response = HttpUtil.httpPost(FEEDBACK_URL, "title="
							+ URLEncoder.encode(title, "UTF-8") + "&content="
							+ URLEncoder.encode(content, "UTF-8"));
					success = "ok".equals(new JSONObject(response).getString("status"));
				} catch (Exception e) {
					HSInstance.LogE(LOG_TAG, "feedback failed: " + e);
				}
				// This is reached on every path, so the listener hears exactly once, and false for
				// any failure.
				listener.onFeedbackResult(success);
			}
		}.start();
	}
}
