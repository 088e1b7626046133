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

import org.cocos2dx.lib.bk;

public class FishingJoyAutoUpdateNotifier extends BroadcastReceiver implements
		org.cocos2dx.lib.n {

	static long downloadId = 0;
	static boolean downloading = false;

	public static void doInstallAction(Context context, String apkPath) {
		bk.a("FishingJoyAutoUpdateNotifier", "doInstallAction, apkFilePath: " + apkPath);
		
		// cancel install notification
		bk.a("FishingJoyAutoUpdateNotifier", "cancelInstallNotification");
		NotificationManager mNM = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNM.cancel(31415926);

		org.cocos2dx.lib.k.a(context, apkFilePath);
	}

	public static boolean isDownloading() {
		return downloading || org.cocos2dx.lib.k.a();
	}
	
	public static String getCheckVersionUrl() {
		String url = org.cocos2dx.lib.r.a("v2update");
		bk.a("FishingJoyAutoUpdateNotifier", "getCheckVersionUrl: " + url);
		return url;
	}
	
	public static void cancelDownload() {
		downloading = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			if (0L != downloadId) {
				DownloadManager dm = (DownloadManager) bk.c()
						.getSystemService(Context.DOWNLOAD_SERVICE);
				dm.remove(downloadId);
				downloadId = 0;
			}
		}
	}

	@Override
	public final void a(int updateStatus) {
		bk.a("FishingJoyAutoUpdateNotifier", "onCheckVersionResponse: " + updateStatus);
		Activity activity = bk.c();
		Handler handler = bk.e();
		if (handler == null || activity == null) return;
		
		if (0 == updateStatus
				&& org.cocos2dx.lib.k.a != null
				&& org.cocos2dx.lib.k.c != null
				&& org.cocos2dx.lib.k.b > bk.j()) {
			
			bk.a("FishingJoyAutoUpdateNotifier",
			String.format("New version(%s)(%d) available, url(%s)", 
					org.cocos2dx.lib.k.a, org.cocos2dx.lib.k.b, org.cocos2dx.lib.k.c));
			
			Runnable rb = new UpdateDialogRunnable(this, activity);
			handler.post(rb);
		}
	}
	
	@Override
	public final void b(int errorCode) {
		bk.a("FishingJoyAutoUpdateNotifier", "onDownloadApkResponse: " + errorCode);
		Activity activity = bk.c();
		Handler handler = bk.e();
		if (handler == null || activity == null) return;

		Runnable rb = null;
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
		bk.a("FishingJoyAutoUpdateNotifier", "DownloadReceiver.onReceive: " + action);
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)
				|| DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
			DownloadManager dm = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(downloadId);
			Cursor c = dm.query(query);
			if (c != null && c.getCount() > 0) {
				if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
					bk.a("FishingJoyAutoUpdateNotifier", "DownloadManager.ACTION_NOTIFICATION_CLICKED, do cancel download.");
					// if user clicked the notification when downloading, cancel the download
					cancelDownload();
				} else {
					c.moveToFirst();
					// the column id is useless, since it just the download id
					bk.a("FishingJoyAutoUpdateNotifier",
							"Column_id : "
									+ c.getLong(c
											.getColumnIndex(DownloadManager.COLUMN_ID)));
					bk.a("FishingJoyAutoUpdateNotifier",
							"Column_bytes_downloaded so far : "
									+ c.getLong(c
											.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)));
					bk.a("FishingJoyAutoUpdateNotifier",
							"Column last modified timestamp : "
									+ c.getLong(c
											.getColumnIndex(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP)));
					bk.a("FishingJoyAutoUpdateNotifier", "Column local uri : "
							+ c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
					int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
					bk.a("FishingJoyAutoUpdateNotifier", "Column status : " + status);
					bk.a("FishingJoyAutoUpdateNotifier", "Column reason : "
							+ c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON)));
					
					switch (status) {
					case DownloadManager.STATUS_PAUSED:
						downloading = true;
						bk.a("FishingJoyAutoUpdateNotifier", "Download paused");
						break;
					case DownloadManager.STATUS_PENDING:
						downloading = true;
						bk.a("FishingJoyAutoUpdateNotifier", "Download pending");
						break;
					case DownloadManager.STATUS_RUNNING:
						downloading = true;
						bk.a("FishingJoyAutoUpdateNotifier", "Download in progress!");
						break;
					case DownloadManager.STATUS_SUCCESSFUL:
						downloading = false;
						bk.a("FishingJoyAutoUpdateNotifier", "Download successful!");
						// set downloadId to 0, to indicate that the download has finished
						downloadId = 0;
						
						Context currentContext = bk.c();
						if (null != currentContext) {
							// if activity still runs
							b(0);
						}
						// use notification to call for installing
						bk.a("FishingJoyAutoUpdateNotifier", "receive response when app not running!");
						try
						{
							apkFilePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
							
							// sometimes, apkFilePath is a pure path, while in some other cases it starts with "file://"
							if (apkFilePath.startsWith("file://"))
								apkFilePath = apkFilePath.substring("file://".length());
							bk.a("FishingJoyAutoUpdateNotifier", "pause new apk file path from Cursor:" + apkFilePath);
							
							File fo = new File(apkFilePath);
							if (fo.exists())
							{
								bk.a("FishingJoyAutoUpdateNotifier", "Create pendingIndent");
								Intent promptInstall = new Intent();
								promptInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								promptInstall.setAction(Intent.ACTION_VIEW);
								promptInstall.setDataAndType(Uri.fromFile(fo), "application/vnd.android.package-archive");
								PendingIntent pit = PendingIntent.getActivity(context, 0, promptInstall, 0);
								
								String appName = context.getResources().getString(R.string.app_name);
								String pushText = context.getResources().getString(R.string.strPreInstallMessage);
								bk.a("FishingJoyAutoUpdateNotifier", "Create Notification:" + appName + " text:" + pushText);
								Notification pushNotification = new Notification(R.drawable.icon, pushText, System.currentTimeMillis());
								pushNotification.defaults |= Notification.DEFAULT_SOUND;
								pushNotification.defaults |= Notification.DEFAULT_VIBRATE;
								pushNotification.flags |= Notification.FLAG_AUTO_CANCEL;
								pushNotification.setLatestEventInfo(context, appName, pushText, pit);
								bk.a("FishingJoyAutoUpdateNotifier", "Push notification");
								((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(31415926, pushNotification);
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						break;
					case DownloadManager.STATUS_FAILED:
						downloading = false;
						bk.a("FishingJoyAutoUpdateNotifier", "Download failed");
						break;
					default:
						bk.a("FishingJoyAutoUpdateNotifier", "Unknown status id: " + status);
					}
				}
			} else {
				bk.a("FishingJoyAutoUpdateNotifier", "DownloadReceiver.onReceive cann't find download query");
			}
		} else {
			bk.a("FishingJoyAutoUpdateNotifier",
					"DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action) = "
							+ DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action));
			bk.a(
					"FishingJoyAutoUpdateNotifier",
					"DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action) = "
							+ DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action));
		}
	}
}
