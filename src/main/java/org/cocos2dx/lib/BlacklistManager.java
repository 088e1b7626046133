/*
 * Keeps a local SQLite table of limited users and answers two blacklist questions, caching each
 * result in static state. openDatabase must run first: it opens Blacklist.sqlite in the app's
 * database directory and copies it from the APK assets when it is missing. reportDevice,
 * isUserLimited, addUserToBlacklist, removeUserFromBlacklist and closeDatabase do nothing while
 * database is null. reportDevice sends device identifiers to a server on a BlacklistSyncThread,
 * and the server's answer adds the current user to userBlackList or removes them.
 */
package org.cocos2dx.lib;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class BlacklistManager {
	private static String blacklistCheckUrl = "http://blacklist.example/app/index.php?Payblacklist/checkIsLimit/";
	/**
	 * stateChecking is set as soon as a check starts and stays set when nothing matches, so it
	 * also means "checked, not listed" and the check never runs again in this process.
	 */
	private static int stateUnknown = 0;
	private static int stateBlacklisted = 1;
	private static int stateChecking = 2;

	private static SQLiteDatabase database = null;
	private static int userBlacklistState = stateUnknown;
	private static int blacklistCheckState = stateUnknown;
	
	public static void openDatabase() {
		// The parent of the platform's database path is the directory that holds the app's
		// databases; a slash is appended so the file name can be concatenated.
		String databaseDir = AppUtil.getActivity().getDatabasePath("Blacklist.sqlite").getParent() + "/";
		if (new File(databaseDir + "Blacklist.sqlite").exists()) {
			//Database existed
			database = SQLiteDatabase.openDatabase(databaseDir + "Blacklist.sqlite", null,
					SQLiteDatabase.OPEN_READWRITE);
		} else {
			// Database doesn't exist, import from apk
			File dirFile = new File(databaseDir);
			// If the copy below throws, the exception is only printed and database stays null,
			// which turns the other database methods into no-ops.
			if (!dirFile.exists()) dirFile.mkdir();
			try {
				InputStream is = AppUtil.getActivity().getBaseContext().getAssets().open("Blacklist.sqlite");
				OutputStream os = new FileOutputStream(databaseDir + "Blacklist.sqlite");
				byte[] data = new byte[1024];
				int ch = -1;
				// Copies the asset in 1024-byte chunks until read returns 0 or -1.
				while ((ch = is.read(data)) > 0) {
					os.write(data, 0, ch);
				}
				os.flush();
				os.close();
				is.close();
				//open database from sqlite file
				database = SQLiteDatabase.openDatabase(databaseDir + "Blacklist.sqlite", null,
						SQLiteDatabase.OPEN_READWRITE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The list is a semicolon-separated string, and the first part that
	 * AppUtil.matchesBlacklistEntry accepts marks the device blacklisted. For "a;b;c", the loop
	 * checks a, then b, and so on, stopping at the first match. The answer is fixed on the first
	 * call, so later calls with a different list return the cached result.
	 */
	public static boolean isBlacklisted(String mmBlacklist) {
		if (blacklistCheckState == stateUnknown) {
			blacklistCheckState = stateChecking;
			// A null list or a disabled check leaves the state at stateChecking, which means not
			// blacklisted.
			if (mmBlacklist != null && AppUtil.isBlacklistEnabled()) {
				String[] parts = mmBlacklist.split(";");
				for (int i = 0; i < parts.length; i++) {
					if (AppUtil.matchesBlacklistEntry(parts[i])) {
						blacklistCheckState = stateBlacklisted;
						break;
					}
				}
			}
		}
		return (blacklistCheckState == stateBlacklisted);
	}

	public static void closeDatabase() {
		if (database != null) {
			database.close();
			database = null;
		}
	}

	/**
	 * 通知服务器器，以更新该设备所对应的用户数据库
	 */
	public static void reportDevice() {
		// Skipped when offline; nothing is queued to retry later.
		if (!AppUtil.isNetworkAvailable())
			return;

		if (database != null) {
			StringBuilder sb = new StringBuilder();
			// The identifiers are appended as query parameters directly after the base URL, in a
			// fixed order.
			sb.append(blacklistCheckUrl);
			sb.append("appid=");
			sb.append(AppUtil.getAppId());
			sb.append("&appver=");
			sb.append(AppUtil.getVersionName());
			sb.append("&mac=");
			sb.append(AppUtil.getMacAddress());
			sb.append("&phone=");
			sb.append(AppUtil.getPhoneNumber());
			sb.append("&imsi=");
			sb.append(AppUtil.getImsi());
			String url = sb.toString();
			new BlacklistSyncThread(url).start();
		}
	}

	public static boolean isUserLimited() {
		// The query runs at most once per process. A row that matches either the IMSI or the phone
		// number marks the user limited.
		if (database != null && userBlacklistState == stateUnknown) {
			userBlacklistState = stateChecking;
			String imsi = AppUtil.getImsi();
			String phone = AppUtil.getPhoneNumber();
			// The query runs only when at least one identifier is non-empty. String.valueOf turns
			// a null identifier into the text "null" for its parameter.
			if ((imsi != null && !imsi.equals("")) || (phone != null && !phone.equals(""))) {
				String sql = "select count(*) from userBlackList where imsi=? or phone=?";
				Cursor cursor = database.rawQuery(sql,
						new String[] { String.valueOf(imsi), String.valueOf(phone) });
				int userCount = 0;
				if (cursor != null && cursor.moveToNext()) {
					userCount = cursor.getInt(0);
				}
				cursor.close();
				if (userCount > 0) {
					userBlacklistState = stateBlacklisted;
				}
			}
		}
		return (userBlacklistState == stateBlacklisted);
	}

	/**
	 * 将该用户加入用户黑名单库
	 */
	public static void addUserToBlacklist() {
		// Null identifiers are stored as empty strings. A row is inserted only when no row has
		// this IMSI yet, so repeated calls keep one row per IMSI.
		if (database != null) {
			String imsi = AppUtil.getImsi();
			if (imsi == null)
				imsi = "";

			String phone = AppUtil.getPhoneNumber();
			if (phone == null)
				phone = "";

			String sql = "select count(*) from userBlackList where imsi=?";
			Cursor cursor = database.rawQuery(sql, new String[] { imsi });
			int userCount = 0;
			if (cursor != null && cursor.moveToNext()) {
				userCount = cursor.getInt(0);
			}
			cursor.close();
			if (userCount <= 0) {
				sql = "INSERT INTO userBlackList (imsi, phone) VALUES (?, ?)";
				try {
					database.execSQL(sql, new Object[] { imsi, phone });
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void removeUserFromBlacklist() {
		if (database != null) {
			String imsi = AppUtil.getImsi();
			// Missing identifiers become "none", so they match only rows storing that text, not
			// rows that addUserToBlacklist stored with an empty value. The delete removes every
			// row that matches either value.
			if (imsi == null || imsi.equals(""))
				imsi = "none";

			String phone = AppUtil.getPhoneNumber();
			if (phone == null || phone.equals(""))
				phone = "none";

			String sql = "delete from userBlackList where imsi=? or phone=?";
			try {
				database.execSQL(sql, new Object[] { imsi, phone });
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
