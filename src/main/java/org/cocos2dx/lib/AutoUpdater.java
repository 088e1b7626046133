/*
 * Static entry point for self-updating. checkVersion starts a VersionCheckThread that fills in the
 * latest-version fields, downloadApk then fetches downloadUrl into a file on an ApkDownloadThread,
 * and installApk hands that file to the system installer. Each public action first asks the native
 * side whether auto-update is enabled and does nothing if it is not. Both threads call the
 * listener without checking it, so setListener has to run before a check or a download.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public final class AutoUpdater {
	public static String latestVersion = null;
	public static int latestVersionCode = 0;
	public static String downloadUrl = null;
	
	static AutoUpdateListener listener = null;
	/**
	 * Volatile because the download thread clears it while other threads read it through
	 * isDownloading().
	 */
	static volatile boolean downloading = false;
	
	public static void installApk(Context context, String apkPath) {
		if (!isNativeEnabled())
			return;

		File apkFile = new File(apkPath);
		if (apkFile.exists()) {
			try {
				Intent i = new Intent();
				// NEW_TASK lets a non-activity context start the installer; the package-archive
				// MIME type routes the file URI to the installer.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setAction(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
				context.startActivity(i);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void downloadApk(File destFile) {
		// Without a URL from a successful version check, nothing is downloaded.
		if (!isNativeEnabled() || downloadUrl == null)
			return;
		
		String url = downloadUrl;
		logAutoUpdate("downloadApk by http from:" + downloadUrl + " to:" + destFile.getPath());
		
		// Set before the thread starts, so isDownloading() is already true when downloadApk
		// returns.
		downloading = true;
		new ApkDownloadThread(url, destFile).start();
	}
	
	static void logAutoUpdate(String info) {
		AppUtil.log("AutoUpdater", info);
	}
	
	public static void setListener(AutoUpdateListener listener) {
		AutoUpdater.listener = listener;
	}
	
	public static boolean isDownloading() {
		return downloading;
	}
	
	public static void checkVersion(String urlAddress) {
		if (!isNativeEnabled())
			return;
		new VersionCheckThread(urlAddress).start();
	}
	
	private static boolean isNativeEnabled() {
		boolean ret = NativeWrapper.nativeAutoUpdateEnabled();
		if (!ret) logAutoUpdate("nativeEnabled return false!");
		return ret;
	}
}
