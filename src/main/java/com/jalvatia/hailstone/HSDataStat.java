/*
 * Turns game events (account login and registration, role creation, login and logout, purchases,
 * cash top-ups, custom events and first launch) into one-line text records and hands them to
 * HSDataCache for upload to BASE_URL. Each record is a timestamp from Utils, then an event name,
 * then colon-separated key=value fields, most of them passed through Utils.trimParam. Many records
 * also carry device data such as IP, device id, model and MAC address. Most events go through
 * postDataToServer, which caches the record and then uploads the cache on a new thread, but
 * roleLogout only caches. startSession flushes the cache and then sends InitGame while a stored
 * new-user flag allows it.
 */
package com.jalvatia.hailstone;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.jalvatia.hailstone.HSUtils.Utils;

public class HSDataStat {
	private final static String LOG_TAG = "HSDataStat";
	/**
	 * The preference file and key hold the new-user flag, and checkIsNewUser reads it with a
	 * default of true, so a missing key counts as a new user.
	 */
	private static final String STAT_PREFERENCE = "HSStatPreference";
	private static final String KEY_IS_NEWUSER = "isNewUser";
	private final static String BASE_URL = "https://stats.example/sdk"; 

	/**
	 * Records a cash top-up; a cashAdded or delta of zero or below is sent as the placeholder
	 * 0000, so cashAdded 0 gives cash_add=0000 while 50 gives cash_add=50, and paytype is sent as
	 * its plain number.
	 */
	public static void addCash(String userName, int paytype, int cashAdded,
			int delta) {
		String strPayType = String.valueOf(paytype);
		String strCashAdded = "0000";
		if (cashAdded > 0) {
			strCashAdded = String.valueOf(cashAdded);
		}
		String strDelta = "0000";
		if (delta > 0) {
			strDelta = String.valueOf(delta);
		}
		// AddCash carries no IP, device id, model or MAC fields, unlike the device-bound records.
		String msg = Utils.getTimeStamp() + "AddCash:channel="
				+ Utils.trimParam(Utils.getChannalIDString()) + ":version="
				+ Utils.trimParam(Utils.getVersionName()) + ":account="
				+ Utils.trimParam(userName) + ":paytype="
				+ Utils.trimParam(strPayType) + ":cash_add="
				+ Utils.trimParam(strCashAdded) + ":delta="
				+ Utils.trimParam(strDelta);
		HSInstance.LogD(LOG_TAG, "The msg of addCash is : " + msg);
		postDataToServer(msg);
	}

	/**
	 * Builds the InitGame record from device data only, with no account, for a new user only, and
	 * stores that the user is no longer new. startSession calls it after the upload attempt, so the
	 * record joins whatever the cache still holds.
	 */
	private static void checkIsNewUser() {
		// This is null when Utils has no Context, and the check below then lets the record through
		// without storing the flag, so each startSession sends InitGame again until a Context
		// exists.
		SharedPreferences preference = getStatPreference();
		if (preference != null && !preference.getBoolean(KEY_IS_NEWUSER, true)) {
			return;
		}
		StringBuffer buff = new StringBuffer();
		buff.append(Utils.getTimeStamp());
		buff.append("InitGame:");
		buff.append("channel=" + Utils.trimParam(Utils.getChannalIDString()));
		buff.append(":version=" + Utils.trimParam(Utils.getVersionName()));
		buff.append(":ip=" + Utils.trimParam(Utils.getIPAddress()));
		buff.append(":platform=" + Utils.getPlatform());
		buff.append(":equdid=" + Utils.trimParam(Utils.getUid()));
		// Manufacturer and model are joined by a hyphen, the same eqtype form the other
		// device-bound records use.
		String eqtype = Build.MANUFACTURER +"-"+ Build.MODEL;
		buff.append(":eqtype=" + Utils.trimParam(eqtype));
		buff.append(":mac=" + Utils.trimParam(Utils.getLocalMacAddress()));
		String msg = buff.toString();
		HSInstance.LogD(LOG_TAG, "The msg of activative is : " + msg);
		postDataToServer(msg);
		if (preference != null) {
			// commit writes synchronously, and the flag is set right after posting whether or not
			// the upload succeeds, since postDataToServer runs asynchronously and reports nothing
			// back.
			preference.edit().putBoolean(KEY_IS_NEWUSER, false).commit();
		}
	}

	/**
	 * appName is sent under the key charactor, and HSInstance.createRole passes its group argument
	 * here, with its role and id arguments swapped into roleID, roleName order.
	 */
	public static void createRole(String userName, String roleID,
			String roleName, String appName) {
		StringBuffer buff = new StringBuffer();
		buff.append(Utils.getTimeStamp());
		buff.append("CreateRole:");
		buff.append("channel=" + Utils.trimParam(Utils.getChannalIDString()));
		buff.append(":version=" + Utils.trimParam(Utils.getVersionName()));
		buff.append(":account=" + Utils.trimParam(userName));
		buff.append(":roleid=" + Utils.trimParam(roleID));
		buff.append(":rolename=" + Utils.trimParam(roleName));
		buff.append(":charactor=" + Utils.trimParam(appName));
		buff.append(":ip=" + Utils.trimParam(Utils.getIPAddress()));
		buff.append(":platform=" + Utils.getPlatform());
		buff.append(":equdid=" + Utils.trimParam(Utils.getUid()));
		String eqtype = Build.MANUFACTURER +"-"+ Build.MODEL;
		buff.append(":eqtype=" + Utils.trimParam(eqtype));
		buff.append(":mac=" + Utils.trimParam(Utils.getLocalMacAddress()));
		String msg = buff.toString();
		HSInstance.LogD(LOG_TAG, "The msg of create role is : " + msg);
		postDataToServer(msg);
	}

	/**
	 * The type and description are chosen by the caller, and unlike CreateRole this record has no
	 * platform field.
	 */
	public static void customEvent(String userName, String roleID,
			String roleName, String type, String description) {
		StringBuffer buff = new StringBuffer();
		buff.append(Utils.getTimeStamp());
		buff.append("CustomEvent:");
		buff.append("channel=" + Utils.trimParam(Utils.getChannalIDString()));
		buff.append(":version=" + Utils.trimParam(Utils.getVersionName()));
		buff.append(":account=" + Utils.trimParam(userName));
		buff.append(":roleid=" + Utils.trimParam(roleID));
		buff.append(":rolename=" + Utils.trimParam(roleName));
		buff.append(":type=" + Utils.trimParam(type));
		buff.append(":description=" + Utils.trimParam(description));
		buff.append(":ip=" + Utils.trimParam(Utils.getIPAddress()));
		buff.append(":equdid=" + Utils.trimParam(Utils.getUid()));
		String eqtype = Build.MANUFACTURER +"-"+ Build.MODEL;
		buff.append(":eqtype=" + Utils.trimParam(eqtype));
		buff.append(":mac=" + Utils.trimParam(Utils.getLocalMacAddress()));
		String msg = buff.toString();
		HSInstance.LogD(LOG_TAG, "The msg of custom event is : " + msg);
		postDataToServer(msg);
	}

	/**
	 * Opens the private stat preference file through the Context held by Utils and returns null
	 * when none is set, so callers must check for null.
	 */
	private static SharedPreferences getStatPreference() {
		SharedPreferences preference = null;
		if (null != Utils.getContext()) {
			Context context = Utils.getContext();
			preference = context.getSharedPreferences(STAT_PREFERENCE,
					Context.MODE_PRIVATE);
		}
		return preference;
	}

	// Sends the message on a background thread
	private static void postDataToServer(final String msg) {
		// A new thread is started for each record, and exceptions thrown in it are not caught by
		// the try blocks in HSInstance, which only cover the calling thread.
		new Thread() {
			@Override
			public void run() {
				HSDataCache.cacheData(msg);
				HSDataCache.uploadCachedData(BASE_URL);
			}
		}.start();
	}

	/**
	 * A roleLevel of zero or below is sent as level=0000, e.g. 0 gives 0000 and 12 gives 12, and
	 * the record carries device fields but no platform.
	 */
	public static void roleLogin(String userName, String roleID,
			String roleName, int roleLevel) {
		String strLevel = "0000";
		if (roleLevel > 0) {
			strLevel = String.valueOf(roleLevel);
		}
		String msg = Utils.getTimeStamp() + "RoleLogin:channel="
				+ Utils.trimParam(Utils.getChannalIDString()) + ":version="
				+ Utils.trimParam(Utils.getVersionName()) + ":account="
				+ Utils.trimParam(userName) + ":roleid="
				+ Utils.trimParam(roleID) + ":rolename="
				+ Utils.trimParam(roleName) + ":level="
				+ Utils.trimParam(strLevel) + ":ip="
				+ Utils.trimParam(Utils.getIPAddress()) + ":equdid="
				+ Utils.trimParam(Utils.getUid()) + ":eqtype="
				+ Utils.trimParam(Build.MANUFACTURER+"-"+Build.MODEL) + ":mac="
				+ Utils.trimParam(Utils.getLocalMacAddress());
		HSInstance.LogD(LOG_TAG, "The msg of role login is : " + msg);
		postDataToServer(msg);
	}

	/**
	 * The level rule is the same as in roleLogin, and timeinterval, the duration passed by
	 * HSInstance.roleLogout, also becomes 0000 when zero or negative.
	 */
	public static void roleLogout(String userName, String roleID,
			String roleName, int roleLevel, long timeinterval) {
		String strLevel = "0000";
		if (roleLevel > 0) {
			strLevel = String.valueOf(roleLevel);
		}
		String strInterval = "0000";
		if (timeinterval > 0) {
			strInterval = String.valueOf(timeinterval);
		}
		String msg = Utils.getTimeStamp() + "RoleLogout:channel="
				+ Utils.trimParam(Utils.getChannalIDString()) + ":version="
				+ Utils.trimParam(Utils.getVersionName()) + ":account="
				+ Utils.trimParam(userName) + ":roleid="
				+ Utils.trimParam(roleID) + ":rolename="
				+ Utils.trimParam(roleName) + ":level="
				+ Utils.trimParam(strLevel) + ":interval="
				+ Utils.trimParam(strInterval);
		HSInstance.LogD(LOG_TAG, "The msg of role logout is : " + msg);
		// The record is only cached, not posted, so it leaves with the next postDataToServer or
		// startSession upload.
		HSDataCache.cacheData(msg);
	}

	/**
	 * cashLeft and delta fall back to 0000 when not positive, while itemCount and paytype are sent
	 * as given, so a count of -1 appears as item_count=-1, and paytype goes under the key buytype.
	 */
	public static void shopTrade(String userName, String orderID,
			String itemID, int itemCount, int paytype, int cashLeft, int delta) {
		String strPayType = String.valueOf(paytype);
		String strItemCount = String.valueOf(itemCount);
		String strCashLeft = "0000";
		if (cashLeft > 0) {
			strCashLeft = String.valueOf(cashLeft);
		}
		String strDelta = "0000";
		if (delta > 0) {
			strDelta = String.valueOf(delta);
		}
		String msg = Utils.getTimeStamp() + "ShopTrade:channel="
				+ Utils.trimParam(Utils.getChannalIDString()) + ":version="
				+ Utils.trimParam(Utils.getVersionName()) + ":account="
				+ Utils.trimParam(userName) + ":order_id="
				+ Utils.trimParam(orderID) + ":item_id="
				+ Utils.trimParam(itemID) + ":item_count="
				+ Utils.trimParam(strItemCount) + ":buytype="
				+ Utils.trimParam(strPayType) + ":cash_left="
				+ Utils.trimParam(strCashLeft) + ":delta="
				+ Utils.trimParam(strDelta);
		HSInstance.LogD(LOG_TAG, "The msg of shor trade is : " + msg);
		postDataToServer(msg);
	}

	/**
	 * Flushes cached records first on the caller's thread, with no background thread as in
	 * postDataToServer. It then queues the InitGame record of a new user.
	 */
	public static void startSession() {
		HSDataCache.uploadCachedData(BASE_URL);
		checkIsNewUser();
	}

	/**
	 * UserLogin uses the same field layout as UserRegister, and only the event name differs.
	 */
	public static void userLogin(String userName, String AccouuntID) {
		String msg = Utils.getTimeStamp() + "UserLogin:channel="
				+ Utils.trimParam(Utils.getChannalIDString()) + ":version="
				+ Utils.trimParam(Utils.getVersionName()) + ":ip="
				+ Utils.trimParam(Utils.getIPAddress()) + ":platform="
				+ Utils.getPlatform() + ":equdid="
				+ Utils.trimParam(Utils.getUid()) + ":eqtype="
				+ Utils.trimParam(Build.MANUFACTURER+"-"+Build.MODEL) + ":mac="
				+ Utils.trimParam(Utils.getLocalMacAddress()) + ":account="
				+ Utils.trimParam(userName) + ":accountid="
				+ Utils.trimParam(AccouuntID);
		HSInstance.LogD(LOG_TAG, "The msg of userLogin is : " + msg);
		postDataToServer(msg);
	}

	public static void userRegister(String userName, String AccoutnID) {
		String msg = Utils.getTimeStamp() + "UserRegister:channel="
				+ Utils.trimParam(Utils.getChannalIDString()) + ":version="
				+ Utils.trimParam(Utils.getVersionName()) + ":ip="
				+ Utils.trimParam(Utils.getIPAddress()) + ":platform="
				+ Utils.getPlatform() + ":equdid="
				+ Utils.trimParam(Utils.getUid()) + ":eqtype="
				+ Utils.trimParam(Build.MANUFACTURER+"-"+Build.MODEL) + ":mac="
				+ Utils.trimParam(Utils.getLocalMacAddress()) + ":account="
				+ Utils.trimParam(userName) + ":accountid="
				+ Utils.trimParam(AccoutnID);
		HSInstance.LogD(LOG_TAG, "The msg of register is : " + msg);
		postDataToServer(msg);
	}
}
