/*
 * Background job that creates the shared downloader, broadcasts the file size as a start event,
 * and then runs the download with the service as the listener. Any exception is reported as an
 * error broadcast.
 */
package org.cocos2dx.androidUtils;

import android.content.Context;
import android.content.Intent;

import com.android.network.FileDownloader;

import java.io.File;

import org.cocos2dx.GoldenFishGame.AutoUpdateReceiver;
import org.cocos2dx.GoldenFishGame.UpdateDownloadService;

final class DownloadTask implements Runnable
{
	private final Context context;
	private final String url;
	private final File destFile;

	DownloadTask(final Context context, final String url, final File destFile)
	{
		this.context = context;
		this.url = url;
		this.destFile = destFile;
	}

	public final void run()
	{
		try
		{
			// The instance is published through the shared static so that
			// DownloadManager2.cancelDownload can stop it.
			DownloadManager2.downloader = new FileDownloader(context, url, destFile, 4);

			Intent intent = new Intent(AutoUpdateReceiver.downloadStartAction);
			int fileSize = DownloadManager2.downloader.getFileSize();
			intent.putExtra("maxSize", fileSize);
			context.sendBroadcast(intent);
			((UpdateDownloadService) context).setApkFileSize(fileSize);
			DownloadManager2.downloader.download((UpdateDownloadService) context);
		}
		catch (final Exception e)
		{
			Intent intent = new Intent(AutoUpdateReceiver.downloadErrorAction);
			context.sendBroadcast(intent);
			e.printStackTrace();
		}
	}
}
