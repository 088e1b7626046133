package org.cocos2dx.lib;

import org.json.JSONObject;

/**
 * Same as CheckedKeyUploadThread but posts without first checking the network.
 */
final class KeyUploadThread extends Thread {
    private final String key;

    KeyUploadThread(String value) {
        key = value;
    }        

    @Override
    public final void run() {
        boolean flag = false;

        try {
            String s = HttpUtil.httpPost("https://stats.example/?p/doput", key);
            // Only a non-null reply whose JSON "status" is exactly "ok" counts as success; bad
            // JSON throws and counts as failure.
            if (s != null && new JSONObject(s).getString("status").equals("ok"))
                flag = true;
        } catch(Exception exception1) {
            exception1.printStackTrace();
        }

        // Upload failed: hand the key back to DataStat
        if (!flag) {
            DataStat.recordIapPreference("confirmKey", key);
        }
    } 
}
