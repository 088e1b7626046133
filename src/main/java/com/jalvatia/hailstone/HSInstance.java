/*
 * Forms the SDK's public entry point: initialized stores the app info, and each event method
 * checks that info with haveInited before forwarding to HSDataStat, HSRedeem or HSFeedback. Each
 * event method also catches and prints any exception thrown on the caller's thread, so it does not
 * reach the caller. Debug logging from these classes goes through LogD, which stays silent unless
 * setIsLogEnabled(true) was called.
 */
package com.jalvatia.hailstone;

import android.util.Log;

import com.jalvatia.hailstone.HSFeedback.HSFeedback;
import com.jalvatia.hailstone.HSRedeem.HSRedeem;

public class HSInstance {
	private static final String CUR_VERSION = "v0.3.0";
	private static HSAppInfo mAppInfo = null;
	/**
	 * Logging is off by default, and only LogD checks this flag, while LogE always logs.
	 */
	private static boolean mLogEnabled = false;
	private static String LOG_TAG = "HSInstance";

	public static void LogD(String tag, String msg) {
		if (mLogEnabled) {
			Log.d(tag, msg);
		}
	}

	public static void LogE(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void addCash(String user, int paytype, int cash, int delta) {
		try {
			if (HSInstance.haveInited()) {
				HSDataStat.addCash(user, paytype, cash, delta);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The argument order differs from HSDataStat.createRole: id becomes roleID, role becomes
	 * roleName, and group goes to the charactor field.
	 */
	public static void createRole(String user, String role, String id,
			String group) {
		try {
			if (HSInstance.haveInited()) {
				HSDataStat.createRole(user, id, role, group);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * roleid and role are swapped into HSDataStat's roleID, roleName order.
	 */
	public static void customEvent(String user, String role, String roleid,
			String type, String content) {
		try {
			if (HSInstance.haveInited()) {
				HSDataStat.customEvent(user, roleid, role, type, content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static HSAppInfo getCurrentAppInfo() {
		return mAppInfo;
	}

	public static String getSDKVersion() {
		return CUR_VERSION;
	}

	/**
	 * The check needs app info with a Context and a non-empty game name, and the channel test only
	 * rejects an empty string, so a null channel passes. Each failed check logs an error, so every
	 * call made before initialized logs it again.
	 */
	private static boolean haveInited() {
		boolean bRet = false;
		if (mAppInfo != null && mAppInfo.mContext != null
				&& mAppInfo.mGameName != null && mAppInfo.mGameName.length() != 0
				&& !"".equals(mAppInfo.mChannel)) {
			bRet = true;
		}
		if (!bRet) {
			Log.e(LOG_TAG, "HSInstance dosn't have initialized rightly!");
		}
		return bRet;
	}

	/**
	 * The reference is stored without validation, which is left to haveInited on each later call,
	 * and a null hsInfo throws here outside any try block.
	 */
	public static void initialized(final HSAppInfo hsInfo) {
		mAppInfo = hsInfo;
		LogD(LOG_TAG, "init with info : " + hsInfo.toString());
	}

	public static void redeemWithCode(String code, HSRedeemListener listener) {
		try {
			if (HSInstance.haveInited()) {
				HSRedeem.redeemWithCode(code, listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * role and id are swapped into HSDataStat's roleID, roleName order, the same mapping as
	 * createRole.
	 */
	public static void roleLogin(String user, String role, String id, int level) {
		try {
			if (HSInstance.haveInited()) {
				HSDataStat.roleLogin(user, id, role, level);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void roleLogout(String user, String role, String id,
			int level, long duration) {
		try {
			if (HSInstance.haveInited()) {
				HSDataStat.roleLogout(user, id, role, level, duration);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void setIsLogEnabled(boolean enabled) {
		mLogEnabled = enabled;
	}

	public static void shopTrade(String user, String order, String item,
			int count, int type, int cash, int delta) {
		try {
			if (HSInstance.haveInited()) {
				HSDataStat.shopTrade(user, order, item, count, type, cash, delta);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void startSession() {
		try {
			if (HSInstance.haveInited()) {
				HSDataStat.startSession();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void userFeedback(String title, String content,
			HSFeedbackListener listener) {
		try {
			if (HSInstance.haveInited()) {
				HSFeedback.feedback(title, content, listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void userLogin(String user, String accountid) {
		try {
			if (HSInstance.haveInited()) {
				HSDataStat.userLogin(user, accountid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void userRegister(String user, String accountid) {
		try {
			if (HSInstance.haveInited()) {
				HSDataStat.userRegister(user, accountid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
