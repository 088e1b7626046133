package org.cocos2dx.lib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

final class DownloadConfigTask implements Runnable {
    private final String url;

    DownloadConfigTask(String url) {
        this.url = url;
    }

    /**
     * Runs on the UI thread; the download runs on a new thread.
     */
    @Override
    public final void run() {
        // The network cannot be used on the UI thread, so the download gets its own thread.
        new Thread() {
            @Override
            public void run() {
                download();
            }
        }.start();
    }

    /**
     * Saves the file under the cache folder and hands its path to the GL thread; a failed download
     * is only logged.
     */
    private void download() {
        try {
            URL source = new URL(url);
            // The file is named by the URL path's last segment, so path "/a/cfg.dat" saves
            // "cfg.dat" and overwrites any earlier file of that name. The CCTempImageCache folder
            // must already exist.
            File file = new File(AppUtil.getActivity().getCacheDir() + "/CCTempImageCache",
                    new File(source.getPath()).getName());
            InputStream is = source.openStream();
            FileOutputStream os = new FileOutputStream(file);
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            os.close();
            is.close();
            Cocos2dxGLSurfaceView view = AppUtil.getGLSurfaceView();
            if (view != null) {
                // Without a GL view the file is saved but never parsed.
                view.queueEvent(new GameConfigParseRunnable(this, file.getPath()));
            }
        } catch (IOException e) {
            AppUtil.log("DownloadConfigTask", e.toString());
        }
    }
}
