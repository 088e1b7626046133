/*
 * Drives an in-app update. As the listener given to AutoUpdater, it receives the version-check and
 * download results and posts dialog runnables to AppUtil's handler. As a broadcast receiver, it
 * reads DownloadManager completion and click events for the request whose id is kept in
 * downloadId. The static fields downloadId, downloading and apkFilePath are shared by the
 * callbacks, the receiver and cancelDownload, so every instance sees the same state. On a
 * successful download, it records the file path and posts an install notification, which
 * doInstallAction cancels before installing.
 */
package org.cocos2dx.GoldenFishGame;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import java.io.File;

import org.cocos2dx.lib.AppUtil;

public class FishingJoyAutoUpdateNotifier extends BroadcastReceiver implements
		org.cocos2dx.lib.AutoUpdateListener {

	/**
	 * Id of the tracked DownloadManager request; 0 means no request, and both cancelDownload and
	 * the success branch rely on that.
	 */
	static long downloadId = 0;
	/**
	 * Set from the DownloadManager status in onReceive; isDownloading also asks AutoUpdater, so
	 * either source counts as downloading.
	 */
	static boolean downloading = false;

	static void log(String msg) {
		AppUtil.log("FishingJoyAutoUpdateNotifier", msg);
	}

	public static void doInstallAction(Context context, String apkPath) {
		AppUtil.log("FishingJoyAutoUpdateNotifier", "doInstallAction, apkFilePath: " + apkPath);
		
		// cancel install notification
		AppUtil.log("FishingJoyAutoUpdateNotifier", "cancelInstallNotification");
		NotificationManager mNM = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// This is the same id that onReceive uses for its install notification, so the prompt
		// disappears once installation starts.
		mNM.cancel(31415926);

		org.cocos2dx.lib.AutoUpdater.installApk(context, apkPath);
	}

	public static boolean isDownloading() {
		return downloading || org.cocos2dx.lib.AutoUpdater.isDownloading();
	}
	
	public static String getCheckVersionUrl() {
		// The URL comes from DataStat under the "v2update" tag and is only logged and returned
		// here.
		String url = org.cocos2dx.lib.DataStat.buildStatUrl("v2update");
		AppUtil.log("FishingJoyAutoUpdateNotifier", "getCheckVersionUrl: " + url);
		return url;
	}
	
	public static void cancelDownload() {
		downloading = false;
		// DownloadManager exists only from API 9 (Gingerbread), so on older devices only the flag
		// is cleared.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			// Removing the request and resetting the id to 0 makes a repeated call leave the
			// manager alone.
			if (0L != downloadId) {
				DownloadManager dm = (DownloadManager) AppUtil.getActivity()
						.getSystemService(Context.DOWNLOAD_SERVICE);
				dm.remove(downloadId);
				downloadId = 0;
			}
		}
	}

	@Override
	public final void onCheckResult(int updateStatus) {
		AppUtil.log("FishingJoyAutoUpdateNotifier", "onCheckVersionResponse: " + updateStatus);
		Activity activity = AppUtil.getActivity();
		Handler handler = AppUtil.getHandler();
		// Without a live activity and UI handler there is nowhere to show a dialog, so the result
		// is dropped.
		if (handler == null || activity == null) return;
		
		// An update is offered only when the check returned 0, AutoUpdater filled both the version
		// name and the URL, and its version code is strictly higher. For example, installed code
		// 12 with latest 12 shows nothing, while latest 13 shows the dialog.
		if (0 == updateStatus
				&& org.cocos2dx.lib.AutoUpdater.latestVersion != null
				&& org.cocos2dx.lib.AutoUpdater.downloadUrl != null
				&& org.cocos2dx.lib.AutoUpdater.latestVersionCode > AppUtil.getVersionCode()) {
			
			AppUtil.log("FishingJoyAutoUpdateNotifier",
			String.format("New version(%s)(%d) available, url(%s)", 
					org.cocos2dx.lib.AutoUpdater.latestVersion, org.cocos2dx.lib.AutoUpdater.latestVersionCode, org.cocos2dx.lib.AutoUpdater.downloadUrl));
			
			Runnable rb = new UpdateDialogRunnable(this, activity);
			// The dialog is built inside the runnable on the handler's thread rather than in this
			// callback.
			handler.post(rb);
		}
	}
	
	@Override
	public final void onDownloadResult(int errorCode) {
		AppUtil.log("FishingJoyAutoUpdateNotifier", "onDownloadApkResponse: " + errorCode);
		Activity activity = AppUtil.getActivity();
		Handler handler = AppUtil.getHandler();
		if (handler == null || activity == null) return;

		Runnable rb = null;
		// Any non-zero code counts as failure and is put into the message, so 5 gives "return
		// error code:5"; 0 goes on to the pre-install step.
		if (errorCode != 0) {
			String message = "return error code:" + errorCode;
			rb = new UpdateFailedRunnable(this, message);
		} else {
			rb = new PreInstallRunnable(this);
		}
		handler.post(rb);
	}

	static String apkFilePath = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		AppUtil.log("FishingJoyAutoUpdateNotifier", "DownloadReceiver.onReceive: " + action);
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)
				|| DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
			DownloadManager dm = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Query query = new DownloadManager.Query();
			// Filtering by the stored id limits the cursor to this game's request, so broadcasts
			// for other downloads reach the not-found branch.
			query.setFilterById(downloadId);
			Cursor c = dm.query(query);
			if (c != null && c.getCount() > 0) {
				if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
					AppUtil.log("FishingJoyAutoUpdateNotifier", "DownloadManager.ACTION_NOTIFICATION_CLICKED, do cancel download.");
					// if user clicked the notification when downloading, cancel the download
					cancelDownload();
				} else {
					c.moveToFirst();
					// the column id is useless, since it just the download id
					AppUtil.log("FishingJoyAutoUpdateNotifier",
							"Column_id : "
									+ c.getLong(c
											.getColumnIndex(DownloadManager.COLUMN_ID)));
					AppUtil.log("FishingJoyAutoUpdateNotifier",
							"Column_bytes_downloaded so far : "
									+ c.getLong(c
											.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)));
					AppUtil.log("FishingJoyAutoUpdateNotifier",
							"Column last modified timestamp : "
									+ c.getLong(c
											.getColumnIndex(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP)));
					AppUtil.log("FishingJoyAutoUpdateNotifier", "Column local uri : "
							+ c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
					// The status decides the branch below; the column reads before it only feed
					// the log.
					int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
					AppUtil.log("FishingJoyAutoUpdateNotifier", "Column status : " + status);
					AppUtil.log("FishingJoyAutoUpdateNotifier", "Column reason : "
							+ c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON)));
					
					switch (status) {
					// Paused, pending and running all count as still downloading for
					// isDownloading.
					case DownloadManager.STATUS_PAUSED:
						downloading = true;
						AppUtil.log("FishingJoyAutoUpdateNotifier", "Download paused");
						break;
					case DownloadManager.STATUS_PENDING:
						downloading = true;
						AppUtil.log("FishingJoyAutoUpdateNotifier", "Download pending");
						break;
					case DownloadManager.STATUS_RUNNING:
						downloading = true;
						AppUtil.log("FishingJoyAutoUpdateNotifier", "Download in progress!");
						break;
					case DownloadManager.STATUS_SUCCESSFUL:
						downloading = false;
						AppUtil.log("FishingJoyAutoUpdateNotifier", "Download successful!");
						// set downloadId to 0, to indicate that the download has finished
						downloadId = 0;
						
						// When AppUtil still holds an activity, the in-app pre-install path runs
						// through onDownloadResult(0); the notification below is posted in either
						// case.
						Context currentContext = AppUtil.getActivity();
						if (null != currentContext) {
							// if activity still runs
							onDownloadResult(0);
						}
						// use notification to call for installing
						AppUtil.log("FishingJoyAutoUpdateNotifier", "receive response when app not running!");
						try
						{
							apkFilePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
							
							// sometimes, apkFilePath is a pure path, while in some other cases it starts with "file://"
							if (apkFilePath.startsWith("file://"))
								apkFilePath = apkFilePath.substring("file://".length());
							AppUtil.log("FishingJoyAutoUpdateNotifier", "pause new apk file path from Cursor:" + apkFilePath);
							
							// The install notification is posted only when a file exists at that
							// path; otherwise nothing is shown.
							File fo = new File(apkFilePath);
							if (fo.exists())
							{
								AppUtil.log("FishingJoyAutoUpdateNotifier", "Create pendingIndent");
								Intent promptInstall = new Intent();
								// NEW_TASK is needed because the context here is the receiver's
								// context, not an activity.
								promptInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								promptInstall.setAction(Intent.ACTION_VIEW);
								// The package-archive MIME type routes this view intent to the
								// system package installer.
								promptInstall.setDataAndType(Uri.fromFile(fo), "application/vnd.android.package-archive");
								PendingIntent pit = PendingIntent.getActivity(context, 0, promptInstall, 0);
								
								String appName = context.getResources().getString(R.string.app_name);
								String pushText = context.getResources().getString(R.string.strPreInstallMessage);
								AppUtil.log("FishingJoyAutoUpdateNotifier", "Create Notification:" + appName + " text:" + pushText);
								Notification pushNotification = new Notification(R.drawable.icon, pushText, System.currentTimeMillis());
								pushNotification.defaults |= Notification.DEFAULT_SOUND;
								pushNotification.defaults |= Notification.DEFAULT_VIBRATE;
								pushNotification.flags |= Notification.FLAG_AUTO_CANCEL;
								// Tapping the notification fires the install intent, and
								// auto-cancel then removes it; its id is the one doInstallAction
								// cancels.
								pushNotification.setLatestEventInfo(context, appName, pushText, pit);
								AppUtil.log("FishingJoyAutoUpdateNotifier", "Push notification");
								((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(31415926, pushNotification);
							}
						}
						catch (Exception e)
						{
							// Any failure while reading the path or building the notification is
							// printed and swallowed, so the receiver still returns normally and
							// closes the cursor.
							e.printStackTrace();
						}
						break;
					case DownloadManager.STATUS_FAILED:
						downloading = false;
						AppUtil.log("FishingJoyAutoUpdateNotifier", "Download failed");
						break;
					default:
						AppUtil.log("FishingJoyAutoUpdateNotifier", "Unknown status id: " + status);
					}
				}
			} else {
				AppUtil.log("FishingJoyAutoUpdateNotifier", "DownloadReceiver.onReceive cann't find download query");
			}
			// The cursor is closed in both the found and the not-found cases.
			if (c != null) {
				c.close();
			}
		} else {
			// Other actions are only logged, with both comparisons printed.
			AppUtil.log("FishingJoyAutoUpdateNotifier",
					"DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action) = "
							+ DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action));
			AppUtil.log(
					"FishingJoyAutoUpdateNotifier",
					"DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action) = "
							+ DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action));
		}
	}
}
