package org.cocos2dx.lib;

import org.json.JSONObject;

/**
 * Posts the key on its own thread; any failure, including no network, passes the key to DataStat
 * under "confirmKey".
 */
final class CheckedKeyUploadThread extends Thread {
    private final String key;

    CheckedKeyUploadThread(String value) {
        key = value;
    }        

    @Override
    public final void run() {
        boolean uploaded = false;

        try {
            // Without a network the post is skipped, so uploaded stays false and the key is handed
            // back.
            if (AppUtil.isNetworkAvailable()) {
                String response = HttpUtil.httpPost("https://stats.example/?p/doput", key);
                if (response != null && new JSONObject(response).getString("status").equals("ok"))
                    uploaded = true;
            }
        } catch(Exception exception) {
            exception.printStackTrace();
        }

        // Upload failed or was skipped: hand the key back to DataStat
        if (!uploaded)
            DataStat.recordIapPreference("confirmKey", key);
    }
}
