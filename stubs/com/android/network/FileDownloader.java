// Stand-in for an outside downloader library: fetches a URL over HTTP into a folder, under the URL's
// last path segment. The file size is asked at construction; download() reports the bytes received so
// far as they arrive and may be stopped. The context and thread count are accepted but unused: one
// connection does the whole download.
package com.android.network;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
    private final String url;
    private final File saveFile;
    private final int fileSize;
    private volatile boolean stopped = false;

    public FileDownloader(Context context, String url, File saveDir, int threadNum) throws IOException {
        this.url = url;
        this.saveFile = new File(saveDir, Uri.parse(url).getLastPathSegment());
        HttpURLConnection conn = open();
        try {
            fileSize = conn.getContentLength();
        } finally {
            conn.disconnect();
        }
        if (fileSize <= 0) {
            throw new IOException("unknown size of " + url);
        }
    }

    public int getFileSize() {
        return fileSize;
    }

    public void download(DownloadProgressListener listener) throws IOException {
        stopped = false;
        HttpURLConnection conn = open();
        try {
            InputStream is = conn.getInputStream();
            FileOutputStream os = new FileOutputStream(saveFile);
            try {
                byte[] buf = new byte[8192];
                int size = 0;
                int n;
                while (!stopped && (n = is.read(buf)) > 0) {
                    os.write(buf, 0, n);
                    size += n;
                    listener.onDownloadSize(size);
                }
            } finally {
                os.close();
                is.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    public void stopDownload() {
        stopped = true;
    }

    private HttpURLConnection open() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        int code = conn.getResponseCode();
        if (code / 100 != 2) {
            conn.disconnect();
            throw new IOException(url + " answered " + code);
        }
        return conn;
    }
}
