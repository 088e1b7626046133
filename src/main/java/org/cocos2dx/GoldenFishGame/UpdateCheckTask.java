/*
 * Runs on the worker thread started by AutoUpdater.checkUpdate. It fetches the check URL, parses
 * the JSON reply and writes the results into AutoUpdater's static fields. When status is "ok" and
 * newversioncode is above the installed version, it stores the forced flag, URL, MD5 and intro,
 * posts UpdateDialogTask to the main handler, and derives apkPath. Any other status stores the
 * server's errcode and errinfo instead.
 */
package org.cocos2dx.GoldenFishGame;

import android.net.Uri;
import android.util.Log;

import java.io.File;

import org.cocos2dx.androidUtils.DownloadManager2;
import org.cocos2dx.lib.HttpUtil;
import org.cocos2dx.lib.AppUtil;
import org.json.JSONException;
import org.json.JSONObject;

final class UpdateCheckTask implements Runnable
{

    private final String requestUrl;

    UpdateCheckTask(String path)
    {
        requestUrl = path;
    }

    @Override
    public final void run()
    {
        String result;
        try
        {
            // 这个过程可能很耗时，在子线程中进行
            result = HttpUtil.httpGet(requestUrl);
        }
        catch (Exception e)
        {
            e.printStackTrace();

            // An empty string makes the JSONObject constructor throw JSONException, which is
            // caught below, so a network failure ends the check quietly.
            result = "";
        }

        try
        {
            JSONObject json = new JSONObject(result);

            String status = json.getString("status");
            if (status.equals("ok"))
            {
                String val = "";
                AutoUpdater.newVersionCode = json.getInt("newversioncode");
                // Example: installed 12, server 13 means an update. Installed 13, server 13 means
                // nothing is stored.
                if (AppUtil.getVersionCode() < AutoUpdater.newVersionCode)
                { // 需要进行更新

                    val = json.getString("isNecessary");
                    // Only the exact string "1" marks the update as forced.
                    AutoUpdater.necessary = val.equals("1");

                    val = json.getString("url");
                    AutoUpdater.downloadUrl = val;

                    val = json.getString("md5");
                    AutoUpdater.md5Checksum = val;
                    val = json.getString("updateintro");
                    AutoUpdater.updateIntro = val;
                    AppUtil.getHandler().post(new UpdateDialogTask(this));// 弹出更新窗口
                    // Example: a URL ending in /game.apk gives downloadDir/game.apk.
                    AutoUpdater.apkPath = DownloadManager2.downloadDir + File.separator
                            + Uri.parse(AutoUpdater.downloadUrl).getLastPathSegment();
                    Log.e("apkSavePath", AutoUpdater.apkPath);
                }
            }
            else
            {
                String errcode = json.getString("errcode");
                AutoUpdater.errorCode = errcode;
                String errInfo = json.getString("errinfo");
                AutoUpdater.errorInfo = errInfo;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
