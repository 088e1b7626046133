/*
 * Tests the in-game update flow started by NativeWrapper.checkVersion. A StubServer answers the
 * checkUpdate request. AutoUpdater records the offered apk path and shows an offer dialog.
 * Accepting the offer either installs an apk already saved at that path or starts
 * UpdateDownloadService to fetch it. setUp creates the server before startGame so the game's
 * requests go through its proxy, and it empties apkPath so offer can wait for the new path.
 */
package org.cocos2dx.GoldenFishGame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import host.GameHost;
import host.StubServer;
import java.io.File;
import java.nio.file.Files;
import libgame.ShadowNativeWrapper;
import org.cocos2dx.lib.NativeWrapper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

public class InGameUpdateTest extends GameHost {
    private StubServer server;
    /**
     * The application shadow records started services and activities, which the tests take one by
     * one with getNext.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        startGame();
        AutoUpdater.apkPath = "";
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Builds an answer offering version code 2 with the given necessary flag, apk URL and md5. It
     * then waits until apkPath ends with the apk name and a dialog has been shown.
     */
    private AlertDialog offer(String apk, String necessary, String md5) {
        server.answer("checkUpdate", 200, "{\"status\":\"ok\",\"newversioncode\":2,\"isNecessary\":\"" + necessary
                + "\",\"url\":\"http://dl.example/" + apk + "\",\"md5\":\"" + md5 + "\",\"updateintro\":\"new\"}");
        NativeWrapper.checkVersion();
        await(() -> AutoUpdater.apkPath.endsWith(apk) && ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * startService is only recorded by Robolectric, so the test builds the service from the
     * recorded intent and runs its start command itself.
     */
    private void runService() {
        idle();
        Intent start = app.getNextStartedService();
        Robolectric.buildService(UpdateDownloadService.class, start).create().startCommand(0, 1);
    }

    @Test
    public void newerVersionDownloadsThroughServiceAndInstalls() throws Exception {
        // A 50000-byte body; the installed file's length of 50000 shows that the whole body was
        // written.
        server.answer("/a1.apk", 200, "x".repeat(50000));
        offer("a1.apk", "0", "").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runService();
        await(() -> app.peekNextStartedActivity() != null);
        Intent install = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(50000, new File(install.getData().getPath()).length());
        ProgressBar bar = game.findViewById(R.id.downloadProcessBar);
        // After the download the bar reads 100 and is hidden, and the download notification 3010
        // has been posted.
        assertEquals(100, bar.getProgress());
        assertEquals(View.GONE, bar.getVisibility());
        NotificationManager nm = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(3010));
    }

    @Test
    public void savedApkInstallsOnlyWhenItsMd5Matches() throws Exception {
        // The first click installs the saved file and starts no download. After the file's content
        // changes, the same click starts no install and starts the service with the apk URL
        // instead.
        AlertDialog dialog = offer("a2.apk", "0", "44b7d352026ef7177875a6cb619d638f");
        File saved = new File(AutoUpdater.apkPath);
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), "apk".getBytes());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(saved.getPath(), app.getNextStartedActivity().getData().getPath());
        assertNull(app.getNextStartedService());

        Files.write(saved.toPath(), "apk2".getBytes());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(app.getNextStartedActivity());
        assertEquals("http://dl.example/a2.apk", app.getNextStartedService().getStringExtra("apkURL"));
    }

    @Test
    public void cancelOfNecessaryUpdateDownloadsAndExits() {
        // With isNecessary "1", cancelling still starts the download and asks the engine to exit.
        offer("a3.apk", "1", "").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("http://dl.example/a3.apk", app.getNextStartedService().getStringExtra("apkURL"));
        assertTrue(ShadowNativeWrapper.calls.contains("nativeExitGame()"));
    }

    @Test
    public void errorAnswerIsKeptAndNoOfferForOldOrBrokenAnswers() throws Exception {
        // Catches exceptions thrown on background threads, so a crash while handling a bad answer
        // fails the test at the end.
        Throwable[] crash = {null};
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
        int asked = 0;
        // Three answers: version code 1, broken JSON, and an HTTP 500 (marked by null) with an
        // empty body.
        for (String answer : new String[] {"{\"status\":\"ok\",\"newversioncode\":1}", "{", null}) {
            server.answer("checkUpdate", answer == null ? 500 : 200, answer == null ? "" : answer);
            NativeWrapper.checkVersion();
            // A fresh final copy for the lambda; the wait ends when the server has received that
            // many checks.
            int checks = ++asked;
            await(() -> checksAsked() == checks);
        }
        // An error status stores errcode and errinfo, and none of the four answers shows an offer
        // dialog.
        server.answer("checkUpdate", 200, "{\"status\":\"no\",\"errcode\":\"7\",\"errinfo\":\"down\"}");
        NativeWrapper.checkVersion();
        await(() -> AutoUpdater.errorCode.equals("7"));
        assertEquals("down", AutoUpdater.errorInfo);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(crash[0]);
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    private long checksAsked() {
        // Locks on the server because its handler threads add to requests under the same lock.
        synchronized (server) {
            return server.requests.stream().filter(request -> request.contains("checkUpdate")).count();
        }
    }

    @Test
    public void stopInANewProcessCancelsTheDownloadNotification() {
        NotificationManager nm = game.getSystemService(NotificationManager.class);
        nm.notify(3010, new Notification());
        // Clearing the static manager acts like a new process; the stop intent must still cancel
        // notification 3010.
        UpdateDownloadService.notificationManager = null;
        Robolectric.buildService(UpdateDownloadService.class, new Intent(AutoUpdater.stopAction)).create().startCommand(0, 1).destroy();
        assertNull(shadowOf(nm).getNotification(3010));
    }

    @Test
    public void failedDownloadShowsTheDownloadError() {
        // No answer is set for a5.apk, so the stub returns 404 and the downloadError toast
        // appears.
        offer("a5.apk", "0", "").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runService();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(game.getString(R.string.downloadError), ShadowToast.getTextOfLatestToast());
    }
}
