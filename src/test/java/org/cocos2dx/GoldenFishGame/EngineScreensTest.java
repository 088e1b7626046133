/*
 * Drives the engine-facing NativeWrapper entry points on a started FishingJoy. Each test checks
 * both what appears on screen (dialogs, the bulletin page, the marquee, the loading fish, toasts,
 * notifications) and which engine callbacks ShadowNativeWrapper recorded. engineFresh runs after
 * GameHost's reset, starts the game and empties the shared calls list, so calls made at startup
 * never count. Most steps call idle so that work posted to the main looper has run before the
 * assertions.
 */
package org.cocos2dx.GoldenFishGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import host.GameHost;
import java.util.Collections;
import java.util.List;
import libgame.ShadowNativeWrapper;
import org.cocos2dx.androidUtils.BulletinWebView;
import org.cocos2dx.androidUtils.MarqueeTextView;
import org.cocos2dx.lib.AppUtil;
import org.cocos2dx.lib.NativeWrapper;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class EngineScreensTest extends GameHost {
    /**
     * The same list object as ShadowNativeWrapper.calls, so clearing or removing here changes the
     * shared record.
     */
    private final List<String> calls = ShadowNativeWrapper.calls;

    @Before
    public void engineFresh() {
        startGame();
        calls.clear();
    }

    /**
     * Idles first so that a dialog posted to the main looper has been shown. If nothing new was
     * shown, the result is whichever AlertDialog Robolectric saw last.
     */
    private AlertDialog shownAlert() {
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private BulletinWebView page() {
        return (BulletinWebView) game.findViewById(R.id.bulletinWebView);
    }

    /**
     * Opens the redeem dialog, types the code into its EditText view and presses the given button,
     * then runs the resulting UI work.
     */
    private void redeem(String code, int button) {
        NativeWrapper.showRedeemView();
        AlertDialog dialog = shownAlert();
        ((EditText) shadowOf(dialog).getView()).setText(code);
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void alertViewReportsTheClickedButtonWithItsSerial() {
        // Round index selects both the button and the expected button index: negative gives 0,
        // positive 1, neutral 2. The serial 7 + index must come back unchanged. The fourth label,
        // "Never", gets no button that is clicked.
        int[] buttons = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL};
        for (int index = 0; index < buttons.length; index++) {
            NativeWrapper.showAlertView(7 + index, "Gift", "Take it?", new String[] {"No", "Yes", "Later", "Never"});
            AlertDialog dialog = shownAlert();
            assertTrue(dialog.isShowing());
            assertEquals("Take it?", shadowOf(dialog).getMessage());
            dialog.getButton(buttons[index]).performClick();
            idle();
            // For example the first round shows serial 7 and clicks the negative button, so the
            // only recorded call is nativeClickedButtonAtIndex(7, 0).
            assertEquals("[nativeClickedButtonAtIndex(" + (7 + index) + ", " + index + ")]", calls.toString());
            calls.clear();
        }
    }

    @Test
    public void inputDialogHandsTheTrimmedText() {
        NativeWrapper.showInputDialog("Name", "");
        AlertDialog dialog = shownAlert();
        ((EditText) shadowOf(dialog).getView()).setText("  Ann  ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(calls.contains("nativeInputDialogConfirmed(Ann)"));
    }

    @Test
    public void redeemCodeGoesToTheEngineAndEmptyOrCancelFails() {
        redeem("ABC123", DialogInterface.BUTTON_POSITIVE);
        // A non-empty confirm gives exactly one call. The empty confirm and the cancel below each
        // add nativeRedeemFailed(), which makes three calls in all.
        assertEquals("[nativeTransmitRedeemCode(ABC123)]", calls.toString());
        redeem("", DialogInterface.BUTTON_POSITIVE);
        redeem("XYZ", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, Collections.frequency(calls, "nativeRedeemFailed()"));
        assertEquals(3, calls.size());
    }

    /**
     * One show and hide round. It shows serial 1, checks the page is visible, loaded and sized 360
     * by 360, and checks that the game was paused. It then runs the given hide and expects the
     * page gone and the game resumed.
     */
    private void showsPausedAndHides(Runnable hide) {
        NativeWrapper.showBulletinWebView(1, "http://news.example/a");
        idle();
        assertEquals(View.VISIBLE, page().getVisibility());
        assertEquals("http://news.example/a", shadowOf(page()).getLastLoadedUrl());
        assertEquals(360, page().getLayoutParams().width);
        assertEquals(360, page().getLayoutParams().height);
        // centred: its top left, where the cancel button sits, is on the screen when the page fits it
        View screen = game.findViewById(android.R.id.content);
        assertTrue(page().getMeasuredWidth() <= screen.getWidth() && page().getMeasuredHeight() <= screen.getHeight());
        // remove returns true only if the call was recorded, and it drops the call so the next
        // round can look for it again.
        assertTrue(calls.remove("nativeSetGameScenePause(true)"));
        hide.run();
        idle();
        assertEquals(View.GONE, page().getVisibility());
        assertTrue(calls.remove("nativeSetGameScenePause(false)"));
        page().clearHistory();
    }

    @Test
    public void bulletinPageShowsPausedAndHidesResumed() {
        // The three rounds hide the page with the back key, the cancel button and the engine call.
        // Hiding again while already hidden must tell the engine nothing.
        showsPausedAndHides(() -> page().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        showsPausedAndHides(() -> game.findViewById(R.id.bulletinWebViewCancelButton).performClick());
        showsPausedAndHides(NativeWrapper::hideBulletinWebView);
        NativeWrapper.hideBulletinWebView();
        assertTrue(calls.isEmpty());
    }

    @Test
    public void dueBulletinShowsOnceADay() {
        // Serial 2 is shown and hidden once; showing the same serial and URL again right away
        // leaves the page gone and sends no pause call.
        NativeWrapper.showBulletinWebView(2, "http://news.example/daily");
        idle();
        assertEquals(View.VISIBLE, page().getVisibility());
        NativeWrapper.hideBulletinWebView();
        idle();
        calls.clear();
        NativeWrapper.showBulletinWebView(2, "http://news.example/daily");
        idle();
        assertEquals(View.GONE, page().getVisibility());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void marqueeScrollsHidesAndOpensItsLink() {
        MarqueeTextView marquee = (MarqueeTextView) game.findViewById(R.id.BulletinLayout);
        Canvas canvas = new Canvas();
        // Drawing before any bulletin still records a text event with a paint as event 0, so the
        // bulletin's text is event 1.
        marquee.onDraw(canvas);
        assertNotNull(shadowOf(canvas).getDrawnTextEvent(0).paint);
        NativeWrapper.showBulletin("Double gold today", "http://news.example/gold", 3, 20f, 255, 200, 0);
        idle();
        assertEquals(View.VISIBLE, marquee.getVisibility());
        marquee.onDraw(canvas);
        assertEquals("Double gold today", shadowOf(canvas).getDrawnTextEvent(1).text);
        // The text is drawn with its baseline at text size plus top padding, within 0.01.
        assertEquals(marquee.getTextSize() + marquee.getPaddingTop(), shadowOf(canvas).getDrawnTextEvent(1).y, 0.01f);
        assertTrue(marquee.scrolling);
        // A touch on the scrolling marquee loads its link in the bulletin page.
        marquee.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
        assertEquals("http://news.example/gold", shadowOf(page()).getLastLoadedUrl());
        NativeWrapper.hideBulletin();
        idle();
        assertEquals(View.GONE, marquee.getVisibility());
    }

    @Test
    public void loadingAnimationShowsTheFishAndHides() {
        View layout = game.findViewById(R.id.LoadingLayout);
        ImageView fish = (ImageView) game.findViewById(R.id.Fish);
        NativeWrapper.showLoadingAnimation();
        idle();
        assertEquals(View.VISIBLE, layout.getVisibility());
        // Showing starts both the frame animation and a view animation on the fish; hiding removes
        // the view animation.
        assertTrue(((AnimationDrawable) fish.getDrawable()).isRunning());
        assertTrue(fish.getAnimation() != null);
        NativeWrapper.hideLoadingAnimation();
        idle();
        assertEquals(View.GONE, layout.getVisibility());
        assertNull(fish.getAnimation());
    }

    @Test
    public void waitingDialogShowsAndGoes() {
        NativeWrapper.showWaitingDialog();
        idle();
        // The waiting dialog is an activity-managed dialog with id 0; after removal Robolectric no
        // longer has a dialog for that id.
        assertTrue(shadowOf(game).getDialogById(0).isShowing());
        NativeWrapper.removeWaitingDialog();
        idle();
        assertNull(shadowOf(game).getDialogById(0));
    }

    @Test
    public void toastsShowTheTextAndTheNetworkNotice() {
        NativeWrapper.showToast("Level up");
        idle();
        assertEquals("Level up", ShadowToast.getTextOfLatestToast());
        NativeWrapper.networkUnAvailableNotify();
        idle();
        assertEquals(game.getString(R.string.strNetworkUnReachable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitDialogConfirmEndsTheGameAndCancelCloses() {
        // Cancel closes the dialog without finishing the activity; confirm calls exitGame and
        // finishes it.
        NativeWrapper.showGameLayerExitConfirm();
        AlertDialog dialog = shownAlert();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
        NativeWrapper.showGameLayerExitConfirm();
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(calls.contains("exitGame()"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void queryExitAsksTheEngineAndForcedExitEnds() {
        // queryExitGame only asks the engine, so nativeExitGame() is the one recorded call.
        // forceExitGame takes effect without idle: it calls exitGame, finishes the activity and
        // clears AppUtil's activity.
        NativeWrapper.queryExitGame();
        idle();
        assertEquals("[nativeExitGame()]", calls.toString());
        NativeWrapper.forceExitGame();
        assertTrue(calls.contains("exitGame()"));
        assertTrue(game.isFinishing());
        assertNull(AppUtil.getActivity());
    }

    @Test
    public void notificationAlarmsPostTheMatchingTextAndCancel() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
        NotificationManager nm = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = null;
        // Each round fires the scheduled alarm at once and reads the posted notification. Both
        // rounds use the same id, and the flag picks which text the ticker shows.
        for (boolean only : new boolean[] {true, false}) {
            NativeWrapper.pushNotification(only, 60);
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            idle();
            n = shadowOf(nm).getNotification(98663128);
            assertEquals(game.getString(only ? R.string.strReplayAlarm : R.string.strReplayAlarmWithCoins), n.tickerText);
        }
        // The notification's content intent opens the app with ACTION_MAIN.
        assertEquals(Intent.ACTION_MAIN, shadowOf(n.contentIntent).getSavedIntent().getAction());
        NativeWrapper.pushNotification(true, 60);
        NativeWrapper.pushNotification(false, 90);
        // Two pushes with different delays leave two alarms scheduled, and cancelNotification
        // removes both.
        assertEquals(2, alarms.getScheduledAlarms().size());
        NativeWrapper.cancelNotification();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
