/*
 * Collects usage statistics and reports them to a stat server on background threads. buildStatUrl
 * assembles one query string of device, app and channel details plus an operation name. The worker
 * threads update the stored state only after an "ok" reply, so a failed install, update or session
 * report is sent again on a later call. Daily play sessions live in the sessionsInfo preferences,
 * one entry per date, in the form begin&count&seconds. refreshSession starts or counts today's
 * entry and updateSessionPlayTime adds elapsed seconds to it. The two share sessionKey and
 * lastSessionStart, so refreshSession must run first.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.format.Time;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class DataStat {
	/**
	 * Today's date, set by refreshSession; it stays empty until refreshSession has run.
	 */
	private static String sessionKey = "";
	/**
	 * Wall-clock milliseconds of the last refreshSession; updateSessionPlayTime measures play time
	 * from here.
	 */
	private static long lastSessionStart = 0;

	public static String buildStatUrl(String description) {
		// Manufacturer and model are joined by a hyphen and URL-encoded because they can contain
		// spaces; if encoding fails, the raw text is used.
		String phoneModel = Build.MANUFACTURER + "-" + Build.MODEL;
		try {
			phoneModel = URLEncoder.encode(phoneModel, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The net parameter is "1" only when AppUtil.getNetworkType() returns 1, otherwise "0".
		String networkState = AppUtil.getNetworkType() == 1 ? "1" : "0";

		StringBuilder builder = new StringBuilder();
		builder.append("http://stat.example");
		builder.append("/index.php?");
		builder.append("m=Android&a=analysis");
		builder.append("&path=");
		builder.append(NativeWrapper.getChannalIDString());
		builder.append("&uid=");
		builder.append(AppUtil.getUid());
		builder.append("&version=");
		builder.append(AppUtil.getVersionName());
		builder.append("&versioncode=");
		builder.append(AppUtil.getVersionCode());
		builder.append("&os=");
		builder.append(Build.VERSION.RELEASE);
		builder.append("&mac=");
		builder.append(AppUtil.getMacAddress());
		builder.append("&timestamp=");

		SharedPreferences sp = getStatPreferences();
		// Uses the stored first-open time if there is one, otherwise the current date and time
		// joined by %20, an already-encoded space.
		String dateNow = getCurrentDate() + "%20" + getCurrentTime();
		if (sp != null) {
			dateNow = sp.getString("firstOpenTime", dateNow);
		}
		AppUtil.log("DataStat", "getFirstOpenTime : " + dateNow);

		builder.append(dateNow);
		builder.append("&device=");
		builder.append(phoneModel);
		builder.append("&op=");
		builder.append(description);
		builder.append("&ver=");
		builder.append("1.02");
		builder.append("&imsi=");
		builder.append(AppUtil.getImsi());
		builder.append("&appid=");
		builder.append(AppUtil.getAppId());
		builder.append("&net=");
		builder.append(networkState);
		String url = builder.toString();

		// Only session reports carry a data parameter: the URL-encoded JSON array built by
		// buildSessionJson.
		if (description.equals("session")) {
			String data = buildSessionJson();
			builder = new StringBuilder(url);
			builder.append("&data=");
			builder.append(data);
			url = builder.toString();
		}

		AppUtil.log("DataStat", "[genURLWithOP] operation :" + description + ", url : " + url);

		return url;
	}

	/**
	 * The first-open time is written once and never overwritten. isNewUser stays true until
	 * NewUserReportThread gets an "ok" reply, so the install report is sent again on every call
	 * until the server accepts it. With no activity, sp is null and the user counts as new.
	 */
	public static void reportInstall() {
		SharedPreferences sp = getStatPreferences();
		boolean isNewUser = true;
		if (sp != null) {
			isNewUser = sp.getBoolean("isNewUser", true); //是否是新用户
			String firstOpenTime = sp.getString("firstOpenTime", null);
			if (firstOpenTime == null) {
				firstOpenTime = getCurrentDate() + "%20" + getCurrentTime();
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("firstOpenTime", firstOpenTime);
				editor.commit();
				AppUtil.log("DataStat", "Record FirstGame Time : " + firstOpenTime);
			}

			// The channel event has its own guard, isNewUserFlu, which ChannelDownloadThread
			// clears; it is independent of whether the install report succeeds.
			if (isNewUser && sp.getBoolean("isNewUserFlu", true)) {
				// 新用户尚未上报渠道下载时上报
				new ChannelDownloadThread(sp).start();
			}
		}

		if (isNewUser && AppUtil.isNetworkAvailable()) {
			// 新用户向服务器报告
			String url = buildStatUrl("install");
			new NewUserReportThread(url, sp).start();
		}
	}

	/**
	 * Appends data to a semicolon-separated list stored under key: an existing "a" plus "b" gives
	 * "a;b". Synchronized so that two threads calling it cannot interleave the read and the commit
	 * and lose an entry.
	 */
	static synchronized void recordIapPreference(String key, String data) {
		SharedPreferences sp = AppUtil.getActivity().getSharedPreferences("iapRreference", Context.MODE_PRIVATE);
		String value = sp.getString(key, "");
		if (value.length() > 0) {
			value = value + ";";
		}
		value = value + data;

		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();

		AppUtil.log("DataStat", "Record " + key + " : " + data);
	}

	/**
	 * On the first run it only stores the version code. Later, if the current code is higher than
	 * the stored one, it sends an update report, and VersionReportThread stores the new code after
	 * an "ok" reply. A lower or equal code sends nothing.
	 */
	public static void reportVersionUpdate() {
		SharedPreferences sp = getStatPreferences();
		if (sp != null) {
			int currVersionCode = AppUtil.getVersionCode();
			int prefVersionCode = sp.getInt("VersionCode", -1);
			if (-1 == prefVersionCode) {
				// save current version code
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("VersionCode", currVersionCode);
				editor.commit();
			} else {
				if (currVersionCode > prefVersionCode && AppUtil.isNetworkAvailable()) {
					// 版本号更新时告诉服务器
					String url = buildStatUrl("update");
					new VersionReportThread(url, sp, currVersionCode).start();
				}
			}
		}
	}

	public static void reportData(String data) {
		if (data != null && data.length() > 0) {
			new DataPutThread(data).start();
		}
	}

	public static String getCurrentDate() {
		Time time = new Time();
		time.setToNow();
		// Time.month is zero-based, hence the +1. The zero-padded year-month-day text also serves
		// as the session key.
		return String.format("%04d-%02d-%02d", time.year, (time.month + 1), time.monthDay);
	}

	public static void reportEvent(String key) {
		if (key != null && key.length() > 0) {
			new CheckedKeyUploadThread(key).start();
		}
	}

	public static String getCurrentTime() {
		Time time = new Time();
		time.setToNow();
		return String.format("%02d:%02d:%02d", time.hour, time.minute, time.second);
	}

	public static void reportSession() {
		if (!AppUtil.isNetworkAvailable())
			return;

		SharedPreferences sessionPref = AppUtil.getActivity().getSharedPreferences("sessionsInfo", Context.MODE_PRIVATE);
		// Reports only when at least one session entry exists; SessionReportThread clears the
		// entries after an "ok" reply.
		if (sessionPref.getAll().size() != 0) {
			String url = buildStatUrl("session");
			new SessionReportThread(url, sessionPref).start();
		}
	}

	/**
	 * True only for a reply that parses as JSON with status exactly "ok". An unparsable reply or a
	 * missing field prints the exception and returns false.
	 */
	static boolean isResponseOk(String response) {
		boolean ret = false;
		try {
			JSONObject json = new JSONObject(response);
			String statu = json.getString("status");
			ret = statu.equals("ok");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns the text before the first '&', the session begin time: "08:15:00&3&420" gives
	 * "08:15:00".
	 */
	private static String extractSessionTime(String sessionData) {
		return sessionData.substring(0, sessionData.indexOf('&'));
	}

	/**
	 * Points sessionKey at today and restarts the timer. A new day starts an entry with count 1
	 * and duration 0. An existing entry keeps its begin time and duration and increments the
	 * count, so "08:15:00&3&420" becomes "08:15:00&4&420".
	 */
	public static void refreshSession() {
		SharedPreferences sessionPrefs = AppUtil.getActivity().getSharedPreferences("sessionsInfo", Context.MODE_PRIVATE);
		sessionKey = getCurrentDate();
		lastSessionStart = System.currentTimeMillis();
		String sessionData = sessionPrefs.getString(sessionKey, null);

		int sessionCount = 1;
		String sessionBeginTime;
		int sessionDuration = 0;

		if (sessionData == null) {
			sessionBeginTime = getCurrentTime();
		} else {
			sessionBeginTime = extractSessionTime(sessionData);
			sessionCount += parseSessionCount(sessionData);
			sessionDuration = parseSessionDuration(sessionData);
		}
		sessionData = sessionBeginTime + "&" + sessionCount + "&" + sessionDuration;

		AppUtil.log("DataStat", "refreshSessionData : " + sessionData);

		SharedPreferences.Editor edit = sessionPrefs.edit();
		edit.putString(sessionKey, sessionData);
		edit.commit();
	}

	private static int parseSessionCount(String sessionData) {
		// Parses the count between the first and the last '&': "08:15:00&3&420" gives 3.
		return Integer.parseInt(sessionData.substring(sessionData.indexOf('&') + 1, sessionData.lastIndexOf('&')));
	}

	/**
	 * Adds the whole seconds since lastSessionStart to today's entry. If sessionKey has no entry,
	 * parsing the null value throws, and the catch logs a failure without writing anything.
	 */
	public static void updateSessionPlayTime() {
		SharedPreferences sessionPref = AppUtil.getActivity().getSharedPreferences("sessionsInfo", Context.MODE_PRIVATE);
		String sessionData = sessionPref.getString(sessionKey, null);
		try {
			String sessionBeginTime = extractSessionTime(sessionData);
			int sessionCount = parseSessionCount(sessionData);
			int duration = parseSessionDuration(sessionData);
			// Milliseconds are divided by 1000 and truncated, so 125400 ms adds 125 seconds.
			duration += (int) ((System.currentTimeMillis() - lastSessionStart) / 1000);
			sessionData = sessionBeginTime + "&" + sessionCount + "&" + duration;
			SharedPreferences.Editor edit = sessionPref.edit();
			edit.putString(sessionKey, sessionData);
			edit.commit();

			AppUtil.log("DataStat", "StatData : " + sessionData);
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.log("DataStat", "Update user play time failed!");
		}
	}

	private static int parseSessionDuration(String sessionData) {
		// Parses the duration after the last '&': "08:15:00&3&420" gives 420.
		return Integer.parseInt(sessionData.substring(sessionData.lastIndexOf('&') + 1));
	}

	public static void reportIapConfirmation() {
		if (!AppUtil.isNetworkAvailable())
			return;

		SharedPreferences sp = AppUtil.getActivity().getSharedPreferences("iapRreference", Context.MODE_PRIVATE);
		String keyData = sp.getString("confirmKey", "");
		// confirmKey is emptied before the upload starts, so the stored keys are handed to
		// KeyUploadThread only once.
		if (keyData.length() > 0) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("confirmKey", "");
			editor.commit();

			new KeyUploadThread(keyData).start();
		}
	}

	/**
	 * Returns null when there is no activity; the callers check for this.
	 */
	private static SharedPreferences getStatPreferences() {
		if (AppUtil.getActivity() != null) {
			return AppUtil.getActivity().getSharedPreferences("StatPreference", Context.MODE_PRIVATE);
		}
		return null;
	}

	/**
	 * Builds one JSON object per stored day. A key D with the value "08:15:00&4&420" gives
	 * {"ostime":"D 08:15:00","stime":420,"snum":4}. A comma is added only once buff holds more
	 * than "[". An entry whose object cannot be built is skipped, and the whole array is
	 * Uri-encoded for the query string.
	 */
	private static String buildSessionJson() {
		String buff = "[";
		SharedPreferences sessionsInfo = AppUtil.getActivity().getSharedPreferences("sessionsInfo", Context.MODE_PRIVATE);
		Map<String, ?> sessions = sessionsInfo.getAll();
		Iterator<?> iterator = sessions.entrySet().iterator();
		while (iterator.hasNext()) {
			@SuppressWarnings("unchecked")
			Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();

			String day_date = entry.getKey();
			String data_time = day_date + " " + extractSessionTime(entry.getValue());

			try {
				JSONObject json = new JSONObject();
				json.put("ostime", data_time);
				json.put("stime", parseSessionDuration(entry.getValue()));
				json.put("snum", parseSessionCount(entry.getValue()));
				String sessionJson = json.toString();
				if (buff.length() > 1) {
					buff += ",";
				}
				buff += sessionJson;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		buff += "]";
		AppUtil.log("DataStat", "SessionData : " + buff);

		return Uri.encode(buff);
	}
}
