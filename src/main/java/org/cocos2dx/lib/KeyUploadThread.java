/*
 * Posts one key to a stats endpoint on a background thread, and hands the key back to DataStat
 * under "confirmKey" when the post fails.
 */
package org.cocos2dx.lib;

import org.json.JSONObject;

final class KeyUploadThread extends Thread {
    private final String key;

    KeyUploadThread(String value) {
        key = value;
    }        

    @Override
    public final void run() {
        boolean uploaded = false;

        try {
            String response = HttpUtil.httpPost("https://stats.example/?p/doput", key);
            // Only a JSON reply whose status is exactly "ok" counts as uploaded; a reply without a
            // status throws and is caught.
            if (response != null && new JSONObject(response).getString("status").equals("ok"))
                uploaded = true;
        } catch(Exception exception) {
            exception.printStackTrace();
        }

        // Upload failed: hand the key back to DataStat
        if (!uploaded) {
            DataStat.recordIapPreference("confirmKey", key);
        }
    } 
}
