/*
 * Tests the update check made at start (op=v2update) and the lower-level AutoUpdater API. Offers
 * name a version code, a channel path and an apk URL. A newer code shows the new-version dialog,
 * and accepting it enqueues a DownloadManager request. The completion broadcast then posts a
 * notification and a pre-install dialog whose confirm starts the package installer. downloading is
 * static, so setUp clears it for each test.
 */
package org.cocos2dx.GoldenFishGame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;

import host.GameHost;
import host.StubServer;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;
import libgame.ShadowNativeWrapper;
import org.cocos2dx.lib.AutoUpdateListener;
import org.cocos2dx.lib.AutoUpdater;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

public class StartUpdateTest extends GameHost {
    /**
     * Created as a field so the proxy is set before each test's startGame.
     */
    private final StubServer server = new StubServer();
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    /**
     * Exists only to declare the Exception that StubServer's constructor can throw during field
     * initialisation.
     */
    public StartUpdateTest() throws Exception {
    }

    @Before
    public void setUp() {
        FishingJoyAutoUpdateNotifier.downloading = false;
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static String offer(int code, String path, String apk) {
        return "{\"status\":\"ok\",\"data\":{\"version\":\"" + code + ".0\",\"versioncode\":\"" + code
                + "\",\"url\":\"http://dl.example/" + apk + "\",\"path\":\"" + path + "\"}}";
    }

    /**
     * Waits for any alert, then requires its title to be the given string resource.
     */
    private AlertDialog dialog(int title) {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(title), shadowOf(dialog).getTitle());
        return dialog;
    }

    @Test
    public void newVersionAtStartDownloadsThroughDownloadManagerAndInstalls() throws Exception {
        server.answer("op=v2update", 200, offer(2, "001001", "b1.apk"));
        startGame();
        dialog(R.string.strNewVersionMessage).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowDownloadManager dm = shadowOf(game.getSystemService(DownloadManager.class));
        // The id stored by the notifier finds the request it enqueued.
        ShadowDownloadManager.ShadowRequest request = shadowOf(dm.getRequest(FishingJoyAutoUpdateNotifier.downloadId));
        assertEquals("http://dl.example/b1.apk", request.getUri().toString());
        File apk = new File(request.getDestination().getPath());
        // Robolectric's DownloadManager downloads nothing, so the test writes the file and marks
        // the request successful before broadcasting completion.
        Files.write(apk.toPath(), "apk".getBytes());
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        game.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idle();
        NotificationManager nm = game.getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(nm).getNotification(31415926));
        dialog(R.string.strPreInstallMessage).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent install = app.getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void oldVersionOffersNothingAndAFailedDownloadShowsUpdateFailed() throws Exception {
        server.answer("op=v2update", 200, offer(1, "001001", "b2.apk"));
        startGame();
        // Version code 1 offers nothing; latestVersion becoming "1.0" shows that the check has
        // finished.
        await(() -> "1.0".equals(AutoUpdater.latestVersion));
        // The stub has no answer for b2.apk, so the download fails. The failure dialog being the
        // only dialog shown proves the check offered none.
        AutoUpdater.downloadApk(new File(game.getCacheDir(), "b2.apk"));
        dialog(R.string.strUpdateFailedMessage);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("return error code:1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void checkAndDownloadEndInTheirCodes() throws Exception {
        // Turning this flag off for the start keeps the startup check away, so only the test's own
        // checks reach the listener.
        ShadowNativeWrapper.flags.put("nativeAutoUpdateEnabled", false);
        startGame();
        ShadowNativeWrapper.flags.clear();
        // A Vector because the listener is called from background threads while the test thread
        // reads it.
        List<String> codes = new Vector<>();
        AutoUpdater.setListener(new AutoUpdateListener() {
            public void onCheckResult(int code) {
                codes.add("check " + code);
            }

            public void onDownloadResult(int code) {
                codes.add("download " + code);
            }
        });
        // c1 offers a newer version for channel 002002, c2 is broken JSON, c3 is an HTTP 500 and
        // c4 reports failure.
        server.answer("/c1", 200, offer(2, "002002", "c.apk"));
        server.answer("/c2", 200, "{");
        server.answer("/c3", 500, "");
        server.answer("/c4", 200, "{\"status\":\"fail\"}");
        server.answer("/c.apk", 200, "apk");
        for (int i = 1; i <= 4; i++) {
            AutoUpdater.checkVersion("http://stat.example/c" + i);
            int n = i;
            await(() -> codes.size() == n);
        }
        // Each check waits for its result before the next starts, so codes come in order: c1 gives
        // 3, c2 gives 2, c3 gives 1, c4 gives -1.
        assertEquals("[check 3, check 2, check 1, check -1]", codes.toString());
        codes.clear();
        // Sets the URL directly; a successful download reports 0 and leaves the served body "apk"
        // in the file.
        AutoUpdater.downloadUrl = "http://dl.example/c.apk";
        File apk = new File(game.getCacheDir(), "c.apk");
        AutoUpdater.downloadApk(apk);
        await(() -> codes.size() == 1);
        assertEquals("download 0", codes.get(0));
        assertEquals("apk", new String(Files.readAllBytes(apk.toPath())));
    }
}
