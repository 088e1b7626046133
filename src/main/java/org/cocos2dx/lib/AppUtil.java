/*
 * Static holder for the running activity, its GL view and a main-looper handler, plus the game's
 * SharedPreferences store and lookups of device and app facts. setActivity must run before the
 * settings getters and setters, which dereference the store, and before the lookups that use the
 * activity. initHandler must run before flushData or saveToPhoto post anything, and
 * flushUserDefaultsOnUiThread needs it as well. Background saves raise the public saving flag
 * before their task is posted.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * The running activity, its GL view and UI-thread handler, the game's settings store and the
 * facts about this device and app that the engine and the other Java parts ask for.
 */
public final class AppUtil {
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String SETTINGS_NAME = "Cocos2dxPrefsFile";
    private static final String BULLETIN_DATE_KEY = "lastBulletinDate";

    private static Activity activity = null;
    private static Cocos2dxGLSurfaceView glSurfaceView = null;
    private static Handler handler = null;
    /**
     * Null until setActivity is given a non-null activity; every get and set of the store below
     * dereferences it.
     */
    private static SharedPreferences settings = null;

    /** Whether the once-after-start work of this process is done. */
    public static boolean startupDone = false;
    /** Set while a save runs in the background; its task clears it. */
    public static boolean saving = false;

    public static void setActivity(Activity current, Cocos2dxGLSurfaceView view) {
        activity = current;
        glSurfaceView = view;
        if (current != null) {
            // Taken from the application context; a later setActivity(null) keeps the store from
            // before.
            settings = current.getApplicationContext().getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
        }
    }

    public static void initHandler() {
        // Bound to the main looper, so tasks posted through it run on the UI thread whichever
        // thread posts them.
        handler = new Handler(Looper.getMainLooper());
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Context getContext() {
        // The activity itself serves as the context, so this is null before setActivity.
        return activity;
    }

    public static Cocos2dxGLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    // ==== settings store

    public static boolean getBoolean(String key, boolean defaultValue) {
        return settings.getBoolean(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        // apply queues the disk write and returns at once.
        settings.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return settings.getInt(key, defaultValue);
    }

    public static void setInt(String key, int value) {
        settings.edit().putInt(key, value).apply();
    }

    public static float getFloat(String key, float defaultValue) {
        return settings.getFloat(key, defaultValue);
    }

    public static void setFloat(String key, float value) {
        settings.edit().putFloat(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return settings.getString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        settings.edit().putString(key, value).apply();
    }

    /** Saves the settings in the background (UserDefaultsSaveTask clears saving when done). */
    public static void flushData() {
        // Without initHandler nothing is posted and saving keeps its old value.
        if (handler != null) {
            saving = true;
            handler.post(new UserDefaultsSaveRunner());
        }
    }

    /** Writes the settings to disk on the UI thread (UserDefaultsFlushRunner). */
    public static void flushUserDefaultsOnUiThread() {
        handler.post(new UserDefaultsFlushRunner());
    }

    /** Writes the settings to disk before it returns. */
    public static void flushUserDefaults() {
        // Before setActivity gives a store there is nothing to write, and the call does nothing.
        if (settings != null) {
            settings.edit().commit();
        }
    }

    // ==== app and device facts

    private static PackageInfo getPackageInfo() {
        try {
            // A null activity also throws inside the try, so callers get null instead of an
            // exception.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        // Missing package info reads as an empty name here and as code 0 in getVersionCode.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppId() {
        return APP_ID;
    }

    public static String getUid() {
        // Needs setActivity first; unlike the lookups below it has no try.
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMacAddress() {
        try {
            WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static TelephonyManager getTelephony() {
        return (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getImsi() {
        try {
            // Any failure, such as a missing permission, comes back as null;
            // EgamePayAdapter.canPay treats null as unable to pay.
            return getTelephony().getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getPhoneNumber() {
        try {
            return getTelephony().getLine1Number();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static NetworkInfo getActiveNetwork() {
        if (activity == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetwork();
        // A network that exists but is not connected counts as unavailable.
        return info != null && info.isConnected();
    }

    /** The active network's ConnectivityManager type (1 is Wi-Fi), or -1 without one. */
    public static int getNetworkType() {
        NetworkInfo info = getActiveNetwork();
        return info == null ? -1 : info.getType();
    }

    /** Whether an upgrade from the given version name runs the first-run step: the name went up. */
    public static boolean needsFirstRun(String oldVersionName) {
        // Every part of both names must parse as an integer, or parseInt throws.
        String[] oldParts = oldVersionName.split("\\.");
        String[] newParts = getVersionName().split("\\.");
        for (int i = 0; i < Math.max(oldParts.length, newParts.length); i++) {
            int oldPart = i < oldParts.length ? Integer.parseInt(oldParts[i].trim()) : 0;
            int newPart = i < newParts.length ? Integer.parseInt(newParts[i].trim()) : 0;
            if (oldPart != newPart) {
                // The first differing part decides, compared as numbers: going from 1.2.9 to 1.10
                // compares 2 with 10 and returns true, where a string compare would order them the
                // other way.
                return newPart > oldPart;
            }
        }
        // Names that are equal, or equal once missing parts count as 0 (as with 1.2 and 1.2.0),
        // need no first run.
        return false;
    }

    // ==== checksums

    private static String toHex(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff makes a negative byte such as -1 print as ff, and %02x keeps the
            // leading zero, so each byte is exactly two digits.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String md5(String text) {
        try {
            // Hashes the UTF-8 bytes; any failure, a null text included, gives an empty string.
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getFileMd5(File file) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            InputStream is = new FileInputStream(file);
            // Reads 8 KB at a time, so a large file need not fit in memory.
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            is.close();
            return toHex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // ==== screens the engine opens

    /** The daily bulletin is due once a day: true, and remembered, the first time each day. */
    public static boolean shouldShowBulletin() {
        // The dates are compared only for equality, so any change of date, forward or back, makes
        // the bulletin due again.
        String today = DataStat.getCurrentDate();
        if (today.equals(getString(BULLETIN_DATE_KEY, ""))) {
            return false;
        }
        // Stored before returning true, so a second call the same day returns false whether or not
        // the bulletin was shown.
        setString(BULLETIN_DATE_KEY, today);
        return true;
    }

    public static void openWeb(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void saveToPhoto(String imagePath) {
        if (handler != null) {
            // Raised before posting, so the flag is already set when the posted task starts.
            saving = true;
            handler.post(new SaveToPhotoRunner(imagePath));
        }
    }

    // ==== SMS blacklist

    /** The SMS blacklist matters only while the engine sells through SMS payments. */
    public static boolean isBlacklistEnabled() {
        return IAPWrapper.isIAPEnabled();
    }

    /** Whether a blacklist entry names this device's model. */
    public static boolean matchesBlacklistEntry(String entry) {
        // The entry is trimmed and compared without case against the model alone or against
        // manufacturer-model. With manufacturer Maker and model X1, both " x1 " and "maker-X1"
        // match, while a blank entry never does.
        String name = entry.trim();
        return name.length() > 0
                && (name.equalsIgnoreCase(Build.MODEL) || name.equalsIgnoreCase(Build.MANUFACTURER + "-" + Build.MODEL));
    }
}
