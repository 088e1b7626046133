/*
 * Checks the device and storage services the engine reaches through NativeWrapper: key-value
 * settings and their background flush to Cocos2dxPrefsFile.xml, startup before the GL view exists,
 * device and package facts, opening a browser, saving an image to the MediaStore gallery, and
 * files under external storage. Robolectric shadows supply the model, ANDROID_ID, subscriber ID,
 * line number, Wi-Fi MAC and package signature, and each test compares what NativeWrapper returns
 * with them.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import host.GameHost;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Base64;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

public class AppUtilTest extends GameHost {
    /**
     * Base64 of a DER certificate that deviceAndAppFacts installs as the package signature; the
     * expected getApkSignature result is derived from these bytes.
     */
    private static final String CERT = "MIIBbzCCARmgAwIBAgIUFRaqyALoVxJGV52OtlKDKOXLseswDQYJKoZIhvcNAQELBQAwDDEKMAgGA1UEAwwBZjAeFw0yNjEyMTIwOTAzNDBaFw0zNjEyMDkwOTAzNDBaMAwxCjAIBgNVBAMMAWYwXDANBgkqhkiG9w0BAQEFAANLADBIAkEArDHaBN07nUfkwadmXvR35LldJztLJaRwTnyxa3/dvQK7IsFSpOMFkd60D821zVqpqOmuDUhkCbsShzkQHzRXQwIDAQABo1MwUTAdBgNVHQ4EFgQUqHTYTQyIWzbM792xpfRYLB5ZxEAwHwYDVR0jBBgwFoAUqHTYTQyIWzbM792xpfRYLB5ZxEAwDwYDVR0TAQH/BAUwAwEB/zANBgkqhkiG9w0BAQsFAANBAGDMyIKPynJDQNNF0a1T8w5BkmOSlhFaSVWOKENBbwDxh90ry8XHEeSZGuf9WNbfrfy9ae2dJo2UCJ8oOk4ezXk=";

    @Test
    public void settingsReadBackAndReachDiskOnFlush() throws Exception {
        startGame();
        // Each getter returns the caller's default until its key has been set.
        assertFalse(NativeWrapper.getBooleanForKey("music", false));
        assertEquals(7, NativeWrapper.getIntegerForKey("gold", 7));
        assertEquals(0.25f, NativeWrapper.getFloatForKey("volume", 0.25f), 0);
        assertEquals("none", NativeWrapper.getStringForKey("name", "none"));
        NativeWrapper.setBooleanForKey("music", true);
        NativeWrapper.setIntegerForKey("gold", 250);
        NativeWrapper.setFloatForKey("volume", 0.5f);
        NativeWrapper.setStringForKey("name", "fish");
        assertTrue(NativeWrapper.getBooleanForKey("music", false));
        assertEquals(250, NativeWrapper.getIntegerForKey("gold", 7));
        assertEquals(0.5f, NativeWrapper.getFloatForKey("volume", 0), 0);
        assertEquals("fish", NativeWrapper.getStringForKey("name", "none"));

        // dataFlush writes on a background path: AppUtil.saving is true right after the call and
        // clears when the write has finished, and only then is the file read.
        NativeWrapper.dataFlush();
        assertTrue(AppUtil.saving);
        await(() -> !AppUtil.saving);
        String disk = new String(Files.readAllBytes(new File(game.getDataDir(), "shared_prefs/Cocos2dxPrefsFile.xml").toPath()));
        // The flushed values are expected in the standard SharedPreferences XML form.
        assertTrue(disk, disk.contains("<int name=\"gold\" value=\"250\" />") && disk.contains(">fish</string>"));
    }

    @Test
    public void createKnowsTheActivityBeforeTheGlViewExists() {
        // With the stored activity cleared, startup must still find the activity itself, which
        // writing VersionCode 1 into StatPreference proves.
        AppUtil.setActivity(null, null);
        startGame();
        assertEquals(1, game.getSharedPreferences("StatPreference", 0).getInt("VersionCode", -1));
    }

    @Test
    public void deviceAndAppFacts() {
        startGame();
        ShadowBuild.setModel("FJ-9");
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSubscriberId("460011234567890");
        shadowOf(phone).setLine1Number("13800000000");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("0a:1b:2c:3d:4e:5f");
        shadowOf((WifiManager) game.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).signatures =
                new Signature[] {new Signature(Base64.getDecoder().decode(CERT))};

        assertEquals("1.0", NativeWrapper.getVersionName());
        assertEquals(1, NativeWrapper.getVersionCode());
        assertEquals("a1b2c3", NativeWrapper.getUID());
        assertEquals("0a:1b:2c:3d:4e:5f", NativeWrapper.getMacAddress());
        assertEquals("460011234567890", NativeWrapper.getIMSI());
        assertEquals("13800000000", NativeWrapper.getPhoneNum());
        assertEquals("FJ-9", NativeWrapper.getDeviceModel());
        // Channel ID "001001" matches the ChannelID of the ChannelDownloads event in the analytics
        // tests.
        assertEquals("001001", NativeWrapper.getChannalIDString());
        assertEquals(640, NativeWrapper.getWidth());
        assertEquals(360, NativeWrapper.getHeight());
        // The panel size is computed from the display metrics and checked to within 0.001 inch.
        assertEquals(4.589f, NativeWrapper.getPanelSizeInInch(), 0.001f);
        // The expected signature string corresponds to CERT, set above as the only package
        // signature.
        assertEquals("30f0ed16fa89e524cf6245eed25b561f", NativeWrapper.getApkSignature());
        assertTrue(NativeWrapper.networkAvailable());
        deviceOnline(false);
        assertFalse(NativeWrapper.networkAvailable());
    }

    @Test
    public void openWebOpensThePageInTheBrowser() {
        startGame();
        NativeWrapper.openWeb("http://fish.example/news");
        Intent browser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://fish.example/news", browser.getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveToPhotoPutsTheImageInTheGallery() throws Exception {
        startGame();
        File shot = new File(game.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowContentResolver resolver = shadowOf(game.getContentResolver());
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // The insert is expected to return the ".../1" row URI, so registering a stream on it
        // captures the image bytes written into the gallery.
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), image);
        NativeWrapper.saveToPhoto(shot.getPath());
        assertTrue(AppUtil.saving);
        await(() -> !AppUtil.saving);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        Bitmap saved = BitmapFactory.decodeByteArray(image.toByteArray(), 0, image.size());
        assertEquals(2, saved.getWidth());
        assertEquals(2, saved.getHeight());
        // No delete means the inserted gallery row was kept after the write.
        assertTrue(resolver.getDeletedUris().isEmpty());
    }

    @Test
    public void filesOnExternalStorage() {
        startGame();
        // Paths are relative to the external storage directory.
        assertFalse(NativeWrapper.checkFileExist("fish/cfg/a.txt"));
        NativeWrapper.createFolder("fish", "cfg");
        assertTrue(new File(Environment.getExternalStorageDirectory(), "fish/cfg").isDirectory());
        NativeWrapper.write("fish/cfg/a.txt", "gold=250");
        assertTrue(NativeWrapper.checkFileExist("fish/cfg/a.txt"));
        assertEquals("gold=250", NativeWrapper.read("fish/cfg/a.txt"));

        // With storage reported removed, read yields null, while checkFileExist answers true even
        // for a name that was never written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertNull(NativeWrapper.read("fish/cfg/a.txt"));
        assertTrue(NativeWrapper.checkFileExist("fish/cfg/b.txt"));
    }
}
