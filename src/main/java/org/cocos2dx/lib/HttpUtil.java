/*
 * Both requests open a connection with the same connect and read timeouts, read the whole body and
 * disconnect in finally, even when writing or reading throws.
 */
package org.cocos2dx.lib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP requests to the game's servers: the answer's body as a String. A connection that
 * fails, or an error status (HttpURLConnection.getInputStream throws for it), throws an IOException.
 */
public final class HttpUtil {
    /**
     * Milliseconds, so 15 seconds, used both for connecting and for each read.
     */
    private static final int TIMEOUT = 15 * 1000;

    public static String httpGet(String url) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            return readBody(conn);
        } finally {
            conn.disconnect();
        }
    }

    public static String httpPost(String url, String data) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            // setDoOutput must come before getOutputStream, which throws otherwise.
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = conn.getOutputStream();
            // The data is sent as given, so callers URL-encode their values first, as HSFeedback
            // and HSDataCache do.
            os.write(data.getBytes("UTF-8"));
            os.close();
            return readBody(conn);
        } finally {
            conn.disconnect();
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    private static String readBody(HttpURLConnection conn) throws IOException {
        InputStream is = conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Loops until read returns -1, appending each chunk so a long body is kept whole.
        while ((n = is.read(buf)) > 0) {
            body.write(buf, 0, n);
        }
        is.close();
        // Decoded as UTF-8 whatever charset the server declares.
        return body.toString("UTF-8");
    }
}
