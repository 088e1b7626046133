/*
 * Fetches a URL with HttpURLConnection and returns just the first line of the response body, or
 * null when an IOException occurs, including for a malformed URL. The connection is disconnected
 * in finally whenever one was opened.
 */
package org.cocos2dx.lib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UrlFetcher {
    
    public static String readLineFromUrl(String url) {
        String line = "";
        HttpURLConnection connection = null;
        try {
            URL url1 = new URL(url);
            connection = (HttpURLConnection) url1.openConnection();
            // Allows at most 15 s to connect and 30 s of waiting on each read before an
            // IOException.
            connection.setConnectTimeout(15 * 1000);
            connection.setReadTimeout(30 * 1000);
            line = connection.getResponseMessage();
            connection.connect();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // readLine also returns null when the body is empty, so a null result does not always
            // mean an error.
            line = reader.readLine();
            reader.close();
        } catch (IOException e) {
            line = null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return line;
    }

}
