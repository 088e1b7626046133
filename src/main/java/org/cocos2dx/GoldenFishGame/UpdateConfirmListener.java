/*
 * Handles the OK button of the new-version dialog by starting an APK download from
 * org.cocos2dx.lib.AutoUpdater.downloadUrl, which belongs to another class than this package's
 * AutoUpdater. No download starts when that URL is null or FishingJoyAutoUpdateNotifier reports
 * one in progress. Below Gingerbread it calls org.cocos2dx.lib.AutoUpdater.downloadApk into the
 * external storage root. Otherwise it enqueues a system DownloadManager request into the public
 * Downloads folder. The download ID, file path and downloading flag go into
 * FishingJoyAutoUpdateNotifier, where InstallConfirmListener later reads apkFilePath.
 */
package org.cocos2dx.GoldenFishGame;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

import org.cocos2dx.lib.AppUtil;

final class UpdateConfirmListener implements DialogInterface.OnClickListener
{

    final UpdateDialogRunnable owner;
    private final Activity activity;

    UpdateConfirmListener(UpdateDialogRunnable updateDialogRunnable, Activity activity)
    {
        this.owner = updateDialogRunnable;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        FishingJoyAutoUpdateNotifier.log("User clicked for downloadApk.");
        // The fully qualified name is needed because this package has its own AutoUpdater class.
        if (org.cocos2dx.lib.AutoUpdater.downloadUrl == null)
        {
            FishingJoyAutoUpdateNotifier.log("Can't get the AutoUpdater.newDownloadUrl");
        }
        else if (FishingJoyAutoUpdateNotifier.isDownloading())
        {
            // A second tap during a download only shows a toast and starts nothing.
            Toast.makeText(AppUtil.getActivity(), R.string.strPostReDownloadMessage, Toast.LENGTH_SHORT).show();
        }
        else
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
            { // Android 2.2 及以下版本， 不使用 DownloadManager
                // The old-platform path saves to FishingJoy.apk at the external storage root.
                File apkFile = new File(Environment.getExternalStorageDirectory(), "FishingJoy.apk");
                FishingJoyAutoUpdateNotifier.apkFilePath = apkFile.getPath();
                org.cocos2dx.lib.AutoUpdater.downloadApk(apkFile);
            }
            else
            { // Android 2.3 及以上版本，使用 DownloadManager 进程处理
                try
                {
                    // 如果要使用external storage需要在manifest里面加个WRITE_EXTERNAL_STORAGE
                    // External storage (SD Card)
                    File apkPathDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    // The exists check avoids treating a present folder as a failure, since mkdir
                    // returns false for a folder that already exists.
                    if (apkPathDir.exists() || apkPathDir.mkdir())
                    {
                        // The flag is set before the enqueue, and the catch block below resets it
                        // if anything throws.
                        FishingJoyAutoUpdateNotifier.downloading = true;
                        File apkFile = new File(apkPathDir, "FishingJoy.apk");
                        if (apkFile.exists())
                        {
                            // Deleting an earlier copy keeps a stale APK from sitting at the path
                            // recorded next.
                            apkFile.delete();
                        }
                        FishingJoyAutoUpdateNotifier.apkFilePath = apkFile.getPath();
                        FishingJoyAutoUpdateNotifier.log(("downloadApk by DownloadManager from:" + org.cocos2dx.lib.AutoUpdater.downloadUrl
                                + " to:" + apkFile.getPath()));
                        DownloadManager dm = (DownloadManager)activity.getSystemService(Context.DOWNLOAD_SERVICE);
                        // The destination, Downloads/FishingJoy.apk, matches apkFile, so the
                        // recorded apkFilePath points at the downloaded file. The request allows
                        // mobile and Wi-Fi networks.
                        FishingJoyAutoUpdateNotifier.downloadId = dm.enqueue(new DownloadManager.Request(Uri
                                .parse(org.cocos2dx.lib.AutoUpdater.downloadUrl))
                                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                                .setAllowedOverRoaming(false) // 禁止漫游时下载
                                .setTitle(AppUtil.getActivity().getString(R.string.strDMDownloadloadMessage))
                                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                                        "FishingJoy.apk"));
                    }
                    else
                    {
                        FishingJoyAutoUpdateNotifier.log("Cann't create DIRECTORY_DOWNLOADS on external storage!!");
                        // The early return skips the "download started" toast.
                        return;
                    }
                }
                catch (Exception e)
                {
                    FishingJoyAutoUpdateNotifier.downloading = false;
                    e.printStackTrace();
                    return;
                }
            }

            // Reached only after a download has started on either path.
            Toast.makeText(AppUtil.getActivity(), R.string.strPostDownloadMessage, Toast.LENGTH_SHORT).show();
        }
    }

}
