/*
 * Starts a file download on a background thread into a fixed folder on the SD card, and keeps the
 * active downloader so it can be stopped.
 */
package org.cocos2dx.androidUtils;

import android.content.Context;

import com.android.network.FileDownloader;

import java.io.File;

public final class DownloadManager2
{
	public static final String downloadDir = FileUtil.getSdCardPath() + "/GoldenFishGame";
	/**
	 * volatile because DownloadTask sets it on its own thread while cancelDownload reads it from
	 * another; it stays null until a download thread creates it.
	 */
	static volatile FileDownloader downloader = null;

	public static void cancelDownload()
	{
		if (downloader != null)
		{
			downloader.stopDownload();
		}
	}

	public static void startDownload(final Context context, final String url)
	{
		// A null or empty url makes this a no-op; the folder is created first so DownloadTask has
		// a place to write.
		if (url != null && !url.equals(""))
		{
			final File fileSaveDir = new File(downloadDir);
			if (!fileSaveDir.exists())
			{
				fileSaveDir.mkdirs();
			}

			new Thread(new DownloadTask(context, url, fileSaveDir)).start();
		}
	}
}
