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
        boolean flag = false;

        try {
            // Without a network the post is skipped, so flag stays false and the key is handed
            // back.
            if (AppUtil.isNetworkAvailable()) {
                String s = HttpUtil.httpPost("https://stats.example/?p/doput", key);
                if (s != null && new JSONObject(s).getString("status").equals("ok"))
                    flag = true;
            }
        } catch(Exception exception) {
            exception.printStackTrace();
        }

        // Upload failed or was skipped: hand the key back to DataStat
        if (!flag)
            DataStat.recordIapPreference("confirmKey", key);
    }
}
