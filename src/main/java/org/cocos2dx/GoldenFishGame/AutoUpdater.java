/*
 * Asks a remote update service whether a newer build exists, then drives the download or install
 * that follows. checkUpdate starts an UpdateCheckTask thread, but only when native config enables
 * updates and the network is up. That task fills the static fields below from the server reply and
 * posts showUpdateDialog. The dialog's listeners then call startDownload, which hands the URL to
 * UpdateDownloadService, or installApk. The static fields are state shared with those listeners,
 * the download service and DownloadHandler.
 */
package org.cocos2dx.GoldenFishGame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import org.cocos2dx.androidUtils.DownloadProcessBar;
import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.AppUtil;

/**
 * 自动更新检查模块
 */
public final class AutoUpdater
{

    /**
     * Local save path of the APK, set by UpdateCheckTask from the last path segment of
     * downloadUrl.
     */
    public static String apkPath = "";
    /**
     * Filled from the server's errcode and errinfo when the reply status is not "ok".
     */
    public static String errorCode = "";
    public static String errorInfo = "";

    /**
     * These update details are set only when the server's newversioncode is above the installed
     * version code.
     */
    public static int newVersionCode = 0;
    public static boolean necessary = false;
    public static String downloadUrl = "";
    public static String md5Checksum = "";
    public static String updateIntro = "";

    // 更新及停止action
    public static String updateAction = "goldenfishgame.updatedownload.action";
    public static String stopAction = "goldenfishgame.stopservice.action";

    public static void checkUpdate()
    {
        // The query carries the channel ID, MAC address, version name, version code and network
        // type for the server to decide on.
        String urlStr = "http://update.example/Common_AutoUpdate/checkUpdate/appid=YOUR_APP_ID&path="
                + NativeWrapper.getChannalIDString()
                + "&mac="
                + AppUtil.getMacAddress()
                + "&appversion="
                + AppUtil.getVersionName()
                + "&versionnow="
                + AppUtil.getVersionCode()
                + "&nt="
                + AppUtil.getNetworkType()
                + "&cc=CN";
        if (isUpdateEnabled() && AppUtil.isNetworkAvailable() && urlStr != null)
        {
            DownloadProcessBar downloadProcessBar = (DownloadProcessBar)AppUtil.getActivity().findViewById(
                    R.id.downloadProcessBar);
            // A visible progress bar means a download is running, so no new check is started.
            if (downloadProcessBar.getVisibility() != View.VISIBLE)
            {
                // The HTTP request runs on its own thread so the UI thread is not blocked.
                new Thread(new UpdateCheckTask(urlStr)).start();
            }
        }
    }


    public static void installApk(Context context, String apkPath)
    {
        if (isUpdateEnabled())
        {
            File backedFile = new File(apkPath);
            // A missing file means nothing happens, and any exception from startActivity is
            // printed and dropped.
            if (backedFile.exists())
            {
                try
                {
                    Intent testIntent = new Intent();
                    // NEW_TASK is needed because context may be a non-Activity context.
                    testIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    testIntent.setAction(android.content.Intent.ACTION_VIEW);
                    Uri uri = Uri.fromFile(backedFile);
                    testIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                    context.startActivity(testIntent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }


    public static void startDownload(String apkURL)
    {
        // UpdateDownloadService only starts a download for this action, and it reads the URL from
        // the "apkURL" extra.
        Intent intent = new Intent(updateAction);
        intent.setClass(AppUtil.getActivity(), UpdateDownloadService.class);
        intent.putExtra("apkURL", apkURL);
        AppUtil.getActivity().startService(intent);
    }


    public static void showUpdateDialog()
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(AppUtil.getActivity());
        dialog.setTitle(R.string.autoUpdateDialogTittle);
        dialog.setMessage(R.string.autoUpdateDialogMsg);
        dialog.setPositiveButton(R.string.autoUpdateDialogConfirm, new DownloadClickListener());
        dialog.setNegativeButton(R.string.autoUpdateDialogCancel, new ForcedUpdateExitListener());
        // The back key is consumed, so the dialog can only be closed with its two buttons.
        dialog.setOnKeyListener(new IgnoreBackKeyListener());
        dialog.create().show();
    }

    private static boolean isUpdateEnabled()
    { // 从native代码中读回更新配置
        // Every update step above is gated by this native flag, and a false value is logged.
        boolean enabled = NativeWrapper.nativeAutoUpdateEnabled();
        if (!enabled)
        {
            AppUtil.log("AutoUpdater", "nativeEnabled return false!");
        }
        return enabled;
    }
}
