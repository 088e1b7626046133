// Stand-in for an outside downloader library's progress callback: told the bytes received so far.
package com.android.network;

public interface DownloadProgressListener {
    void onDownloadSize(int size);
}
