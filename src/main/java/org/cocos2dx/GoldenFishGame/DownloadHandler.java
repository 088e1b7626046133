/*
 * Handler that turns messages from the download code into UI changes on the looper thread it was
 * created on. It shows or removes dialog 0, shows toasts, and drives the DownloadProcessBar.
 * Progress messages carry "size", a percentage, and "maxSize" in their Bundle. When progress
 * reaches the bar's maximum, the handler hides the bar and installs the APK at
 * AutoUpdater.apkPath.
 */
package org.cocos2dx.GoldenFishGame;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.cocos2dx.androidUtils.DownloadProcessBar;
import org.cocos2dx.lib.AppUtil;

/**
 * 下载的 UIHandler，用于在 UI 线程上呈现下载进度和错误信息
 */
public final class DownloadHandler extends Handler
{

    final FishingJoyWrapper wrapper;
    DownloadProcessBar progressBar;

    public DownloadHandler(FishingJoyWrapper wrapper)
    {
        super();

        this.wrapper = wrapper;
        // The bar is looked up once, so the wrapper's content view must already contain it.
        progressBar = (DownloadProcessBar)wrapper.findViewById(R.id.downloadProcessBar);
    }

    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            case 1010:
                wrapper.showDialog(0);
                break;
            case 1011:
                wrapper.removeDialog(0);
                break;
            /*
             * -1：下载错误 4：Toast 3011：开始下载 3012：更新进度
             */
            case -1:
                Toast.makeText(wrapper, wrapper.getText(R.string.downloadError), Toast.LENGTH_SHORT).show();
                break;
            case 4:
                // msg.obj must be a String or the cast throws.
                Toast.makeText(wrapper, (String)msg.obj, 2000).show();
                break;
            case 3011:
                progressBar.setVisibility(View.VISIBLE);
                // The start message fixes the scale at 0 to 100 to match the percentage sent by
                // UpdateDownloadService.
                progressBar.setMax(100);
                break;
            case 3012:
                // "size" is a percentage and "maxSize" is the byte length, so only "size" drives
                // the bar.
                int size = msg.getData().getInt("size");
                int maxSize = msg.getData().getInt("maxSize");
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(size);
                Log.e("rate " + size, progressBar.getProgress() + "  " + progressBar.getMax());
                // With max 100, a size of 100 equals the max, which leads to the toast, hiding the
                // bar and the install. A size of 99 only moves the bar.
                if (progressBar.getProgress() == progressBar.getMax())
                { // 下载完成
                    Toast.makeText(wrapper, wrapper.getText(R.string.downloadFinishText), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    Log.e("ins", "2");
                    AutoUpdater.installApk(AppUtil.getActivity(), AutoUpdater.apkPath);
                }
                break;
        }

    }
}
