/*
 * Downloads a URL over HTTP into a destination file on a background thread and reports the outcome
 * to AutoUpdater.listener.onDownloadResult as a code. The step counter records how far the work
 * got, so that a failure can be mapped to a code. The codes are 0 for success, 1 for an HTTP
 * status of 400 or higher, 4 when opening the output file fails and 5 when copying fails. A bad
 * URL, a null stream or any earlier failure gives -1. The finally block clears
 * AutoUpdater.downloading on every path, including the early return.
 */
package org.cocos2dx.lib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ApkDownloadThread extends Thread {
	private final String url;
	private final File file;

	ApkDownloadThread(String url, File destFile) {
		this.url = url;
		this.file = destFile;
	}

	@Override
	public final void run() {
		HttpURLConnection conn = null;
		FileOutputStream fileOutputStream = null;
		int step = 0;
		try {
			step = 1;
			URL httpaddr;
			try {
				httpaddr = new URL(url);
			} catch (Exception e) {
				step = 0;
				AutoUpdater.logAutoUpdate("Step:" + step);
				AutoUpdater.listener.onDownloadResult(-1);
				return;
			}
			try {
				conn = (HttpURLConnection) httpaddr.openConnection();
				conn.connect();
				if (conn.getResponseCode() >= 400) {
					AutoUpdater.logAutoUpdate("\ufffd\ufffd\ufffd\u04f3\ufffd\u02b1(" + url + ")");
					AutoUpdater.listener.onDownloadResult(1);
				} else {
					step = 2;
					InputStream is = conn.getInputStream();
					if (is != null) {
						step = 3;
						fileOutputStream = new FileOutputStream(file);
						byte[] buf = new byte[1024];
						step = 4;
						int ch = -1;
						int cnt = 0;
						// Copies the body in chunks of up to 1024 bytes until read returns 0 or
						// -1; cnt is the running total logged after each chunk. With full reads, a
						// 2500-byte body logs 1024, 2048, 2500.
						while ((ch = is.read(buf)) > 0) {
							fileOutputStream.write(buf, 0, ch);
							cnt += ch;
							AutoUpdater.logAutoUpdate("download data Bytes:" + cnt);
						}
						AutoUpdater.logAutoUpdate("downlaod complete!");
						fileOutputStream.close();
						is.close();
						AutoUpdater.listener.onDownloadResult(0);
					} else {
						AutoUpdater.logAutoUpdate("conn.getInputStream \u02a7\ufffd\ufffd");
						AutoUpdater.listener.onDownloadResult(-1);
					}
				}
			} catch (Exception e) {
				AutoUpdater.logAutoUpdate("Step:" + step);
				switch (step) {
					case 3:
						AutoUpdater.listener.onDownloadResult(4);
						break;
					case 4:
						AutoUpdater.listener.onDownloadResult(5);
						break;
					default:
						AutoUpdater.listener.onDownloadResult(-1);
				}
			}
		} finally {
			// Cleared before the cleanup so that isDownloading() reports false even if closing or
			// disconnecting throws.
			AutoUpdater.downloading = false;
			try {
				if (fileOutputStream != null)
					fileOutputStream.close();
			} catch (Exception e) {
			}
			if (conn != null)
				conn.disconnect();
		}
	}
}
