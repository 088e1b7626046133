/*
 * Background service that downloads the update APK and reports progress both as broadcasts and as
 * an ongoing notification. onStartCommand starts DownloadManager2 with the "apkURL" extra, passing
 * this service as the DownloadProgressListener, when it gets the update action and no download is
 * running. It cancels the download on the stop action. onDownloadSize turns bytes into a
 * percentage of apkFileSize, which setApkFileSize sets. The static fields are shared, and
 * setUpdateNotification must create notification and notificationManager before
 * updateUNotification uses them.
 */
package org.cocos2dx.GoldenFishGame;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.android.network.DownloadProgressListener;

import java.io.File;

import org.cocos2dx.androidUtils.DownloadManager2;

/**
 * 更新下载的控制服务
 */
public class UpdateDownloadService extends Service implements DownloadProgressListener
{
    // 记录apk下载文件的长度
    public static int apkFileSize = 0;
    // 记录目前是否是下载状态
    public static boolean isDownloading = false;
    // 记录目前下载完成的百分比
    public static int downloadPercent = 0;

    // 升级通知
    static Notification notification = null;

    // 通知管理
    static NotificationManager notificationManager = null;

    // 取消升级/安装的notification
    public void cancelUNotification()
    {
        ((NotificationManager)getSystemService(NOTIFICATION_SERVICE)).cancel(3010);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Started-only service: null means nothing can bind to it.
        return null;
    }

    @Override
    public void onDestroy()
    {
        // Removing the notification on destroy keeps an ongoing progress entry from staying
        // behind.
        cancelUNotification();
        super.onDestroy();
    }

    @Override
    public void onDownloadSize(int size)
    {
        // Nothing is reported until the file size is known, which also avoids dividing by zero.
        // Example: 5,000,000 of 10,000,000 bytes gives 50, and using long keeps size*100 from
        // overflowing int.
        if (apkFileSize != 0)
        {
            // 用 long 计算，避免大文件时溢出
            downloadPercent = (int)((long)size * 100 / apkFileSize);
            // isDownloading is cleared only when the received bytes equal the file size exactly.
            // While it stays true, onStartCommand ignores new update actions.
            if (size == apkFileSize)
            { // 没有下载
                isDownloading = false;
            }
            else
            {
                isDownloading = true;
            }
            Intent sendIntent = new Intent(AutoUpdateReceiver.downloadProgressAction);
            // The "size" extra holds the percentage and "maxSize" holds the byte length, which is
            // what DownloadHandler expects.
            sendIntent.putExtra("size", downloadPercent);
            sendIntent.putExtra("maxSize", apkFileSize);
            sendBroadcast(sendIntent);
            // Needs the notification set up by setUpdateNotification, which onStartCommand calls
            // before starting the download.
            updateUNotification(size);
        }
    }

    // 处理intent
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (intent == null)
        {
            // A null intent is only logged, and super.onStartCommand still supplies the return
            // value.
            Log.e("handleIntent", "intent is null");
        }
        else if (intent.getAction().equals(AutoUpdater.updateAction) && !isDownloading)
        {
            setUpdateNotification();
            // The URL comes from the "apkURL" extra that AutoUpdater.startDownload puts in.
            DownloadManager2.startDownload(this, intent.getExtras().getString("apkURL"));
        }
        else if (intent.getAction().equals(AutoUpdater.stopAction))
        {
            Log.e("stop", "STOPSERVICE_ACTION");
            cancelUNotification();
            // Cancelling and clearing isDownloading lets a later update action start again.
            DownloadManager2.cancelDownload();
            isDownloading = false;
            
        }
        return super.onStartCommand(intent, flags, startId);
    }

    // 设置apk下载文件的长度
    public void setApkFileSize(int size)
    {
        apkFileSize = size;
    }

    // 设置更新通知
    public void setUpdateNotification()
    {
        CharSequence tickerText = getText(R.string.updateNotificationTickerText);
        long when = System.currentTimeMillis();
        notification = new Notification(R.drawable.icon, tickerText, when);
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // FLAG_ONGOING_EVENT keeps the user from swiping the notification away during the
        // download.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.download_notification_layout);
        // 正在下载
        contentView.setTextViewText(R.id.name, getText(R.string.updateNotificationContentText));
        // 取消按钮
        Log.e("stop", "STOPSERVICE_ACTION");
        Intent stopintent = new Intent(AutoUpdater.stopAction);
        stopintent.setClass(this, UpdateDownloadService.class);

        // Tapping the cancel button delivers the stop action back to this service.
        PendingIntent stopPendingIntent = PendingIntent.getService(this, 0, stopintent, 0);
        contentView.setOnClickPendingIntent(R.id.cancel, stopPendingIntent);
        notification.contentView = contentView;
        Intent notificationIntent = new Intent(this, FishingJoy.class);
        // Tapping the notification body opens the FishingJoy activity.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;
        // The same ID is used by cancelUNotification and updateUNotification, so all three refer
        // to one notification.
        notificationManager.notify(3010, notification);
    }

    // 更新下载进度通知
    public void updateUNotification(int size)
    {
        RemoteViews contentView = notification.contentView;
        // The text and bar reuse the RemoteViews created in setUpdateNotification and show percent
        // on a fixed 0 to 100 scale.
        contentView.setTextViewText(R.id.tv_progress, downloadPercent + "%");
        contentView.setProgressBar(R.id.progressbar, 100, downloadPercent, false);
        // At 100 percent the notification becomes auto-cancelling, and tapping it opens the
        // package installer on AutoUpdater.apkPath.
        if (downloadPercent == 100)
        {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // The custom view is dropped so the standard title and text from setLatestEventInfo
            // are shown.
            notification.contentView = null;
            Uri uri = Uri.fromFile(new File(AutoUpdater.apkPath));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.setLatestEventInfo(this, getText(R.string.downloadFinishText),
                    getText(R.string.downloadFinishContent), contentIntent);
        }
        notificationManager.notify(3010, notification);
    }
}
