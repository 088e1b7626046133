/*
 * Turns download broadcasts into messages sent to FishingJoyWrapper.sdkHelper, one message per
 * broadcast received. The message's what tells start, progress or error, and a progress message
 * also carries the size and maxSize counts.
 */
package org.cocos2dx.GoldenFishGame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

/**
 * 接收下载开始、进度和错误的广播，交给 DownloadHandler 在 UI 线程上呈现
 */
public class AutoUpdateReceiver extends BroadcastReceiver
{
    // 下载开始、进度及错误action
    public static String downloadStartAction = "goldenfishgame.downloadstart.action";
    public static String downloadProgressAction = "goldenfishgame.downloadprogress.action";
    public static String downloadErrorAction = "goldenfishgame.downloaderror.action";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // The message starts as the error case, so any action other than start or progress, the
        // error action included, is sent with what -1.
        Message msg = FishingJoyWrapper.sdkHelper.obtainMessage(-1); // 下载错误
        if (downloadStartAction.equals(action))
        {
            msg.what = 3011;
        }
        else if (downloadProgressAction.equals(action))
        {
            msg.what = 3012;
            Bundle data = new Bundle();
            // Missing extras read as 0, so a progress broadcast without them reports 0 of 0.
            data.putInt("size", intent.getIntExtra("size", 0));
            data.putInt("maxSize", intent.getIntExtra("maxSize", 0));
            msg.setData(data);
        }
        FishingJoyWrapper.sdkHelper.sendMessage(msg);
    }
}
