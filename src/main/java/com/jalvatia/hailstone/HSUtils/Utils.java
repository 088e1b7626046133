package com.jalvatia.hailstone.HSUtils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import com.jalvatia.hailstone.HSAppInfo;
import com.jalvatia.hailstone.HSInstance;

/**
 * The values HSDataStat puts into its records, taken from the app info HSInstance was given and
 * from the device.
 */
public class Utils {
	/** Seconds since the epoch and the ':' that parts it from the event name. */
	public static String getTimeStamp() {
		// Whole seconds only. For example, 12345678 ms gives "12345:".
		return System.currentTimeMillis() / 1000 + ":";
	}

	/**
	 * A value as it can stand in a record: trimmed, null as "", and ':' and line breaks, which
	 * part fields and records, turned into '-'.
	 */
	public static String trimParam(String param) {
		// Trimming comes before the replacement, so " a:b\n " becomes "a-b".
		return param == null ? "" : param.trim().replaceAll("[:\r\n]", "-");
	}

	public static Context getContext() {
		HSAppInfo info = HSInstance.getCurrentAppInfo();
		// This is null until HSInstance has app info, and callers that dereference it, such as
		// HSDataCache, need that first.
		return info == null ? null : info.mContext;
	}

	public static String getChannalIDString() {
		// This needs HSInstance's app info, because without it the call throws
		// NullPointerException.
		return HSInstance.getCurrentAppInfo().mChannel;
	}

	public static String getVersionName() {
		// Any failure, including having no context yet, gives null.
		try {
			return getContext().getPackageManager().getPackageInfo(
					getContext().getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The first IPv4 address of this device that is not a loopback one, or null. */
	public static String getIPAddress() {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(nif.getInetAddresses())) {
					// IPv6 addresses are skipped, and the first match in interface order wins.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getPlatform() {
		return "android";
	}

	public static String getUid() {
		return Settings.Secure.getString(getContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static String getLocalMacAddress() {
		try {
			WifiManager wifi = (WifiManager) getContext().getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			// Any failure, such as no context or no Wi-Fi service, gives null.
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
