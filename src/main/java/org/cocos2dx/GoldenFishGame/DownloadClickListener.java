/*
 * Positive button of the update dialog. It reuses an earlier APK at AutoUpdater.apkPath when one
 * exists and its MD5 matches the server checksum, and otherwise downloads AutoUpdater.downloadUrl
 * again.
 */
package org.cocos2dx.GoldenFishGame;

import android.content.DialogInterface;

import java.io.File;

import org.cocos2dx.lib.AppUtil;

final class DownloadClickListener implements DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {

        File backedFile = new File(AutoUpdater.apkPath);
        // Short-circuit evaluation computes the MD5 only when the file exists.
        if (!backedFile.exists() || !AppUtil.getFileMd5(backedFile).equals(AutoUpdater.md5Checksum))
        { // 没有备份，或者备份不可用，需重新下载
            AutoUpdater.startDownload(AutoUpdater.downloadUrl);
        }
        else
        { // 否则调用原生安装Intent安装备份的合法apk
            AutoUpdater.installApk(AppUtil.getActivity(), AutoUpdater.apkPath);
        }

    }

}
