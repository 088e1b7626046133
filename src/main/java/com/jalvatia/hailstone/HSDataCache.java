package com.jalvatia.hailstone;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.URLEncoder;

import org.cocos2dx.lib.HttpUtil;
import org.json.JSONObject;

import com.jalvatia.hailstone.HSUtils.Utils;

/**
 * Keeps records, one a line, in SharedPreferences until the server has taken them. An upload
 * posts "data=" and all cached lines (URL-encoded) and drops them only when the server answers
 * {"status":"ok"}; records cached while it runs stay for the next upload.
 */
public class HSDataCache {
	private final static String LOG_TAG = "HSDataCache";
	private static final String CACHE_PREFERENCE = "HSCachePreference";
	private static final String KEY_RECORDS = "records";
	private static final Object mLock = new Object();

	private static SharedPreferences getCachePreference() {
		return Utils.getContext().getSharedPreferences(CACHE_PREFERENCE,
				Context.MODE_PRIVATE);
	}

	public static void cacheData(String msg) {
		synchronized (mLock) {
			SharedPreferences preference = getCachePreference();
			String records = preference.getString(KEY_RECORDS, "");
			// Each record ends in '\n', so msg must hold no line break of its own (Utils.trimParam
			// turns them into '-'), or it reads back as two records.
			preference.edit().putString(KEY_RECORDS, records + msg + "\n").commit();
		}
	}

	// One upload at a time, so no record is sent twice.
	public static synchronized void uploadCachedData(String url) {
		String records;
		// Only the read is locked, so cacheData can go on appending while the post runs.
		synchronized (mLock) {
			records = getCachePreference().getString(KEY_RECORDS, "");
		}
		// Nothing cached means no request at all.
		if (records.length() == 0) {
			return;
		}
		try {
			String response = HttpUtil.httpPost(url,
					"data=" + URLEncoder.encode(records, "UTF-8"));
			if ("ok".equals(new JSONObject(response).getString("status"))) {
				synchronized (mLock) {
					SharedPreferences preference = getCachePreference();
					String all = preference.getString(KEY_RECORDS, "");
					// cacheData only appends and uploads run one at a time, so what was sent is
					// still the prefix of what is stored. For example, sent "a\n" (2 chars) with
					// "a\nb\n" stored now leaves "b\n".
					preference.edit().putString(KEY_RECORDS, all.substring(records.length())).commit();
				}
			}
		} catch (Exception e) {
			HSInstance.LogE(LOG_TAG, "upload failed, records kept: " + e);
		}
	}
}
