/*
 * Checks BlacklistManager through NativeWrapper: matching the SMS blacklist against Build.MODEL,
 * setting or clearing the user limit from the server's checkIsLimit answer, and the native flag
 * that governs MoreGame_show. BlacklistManager keeps its check states in two static fields, so
 * forget sets both back to 0 by reflection before each query that the tests need evaluated afresh.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import host.GameHost;
import host.StubServer;
import libgame.ShadowNativeWrapper;
import org.cocos2dx.listener.DefaultRegistryListener;
import org.cocos2dx.listener.ListenerRegistry;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class BlacklistTest extends GameHost {
    private static void forget() {
        try {
            for (String state : new String[] {"blacklistCheckState", "userBlacklistState"}) {
                java.lang.reflect.Field field = BlacklistManager.class.getDeclaredField(state);
                field.setAccessible(true);
                field.set(null, 0);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Used as an await condition, so the state is reset on every poll and the result follows the
     * latest server answer.
     */
    private static boolean limited() {
        forget();
        return BlacklistManager.isUserLimited();
    }

    @Test
    public void smsBlacklistMatchesThisDevice() {
        forget();
        startGame();
        // The list is separated by semicolons and matches only when one entry equals Build.MODEL;
        // a list without it, or an empty string, gives false.
        assertTrue(NativeWrapper.isSmsMaybeBlocked("Nexus;" + Build.MODEL + ";Mi"));
        forget();
        assertFalse(NativeWrapper.isSmsMaybeBlocked("Nexus;Mi"));
        forget();
        assertFalse(NativeWrapper.isSmsMaybeBlocked(""));
    }

    @Test
    public void deviceReportAnswerAddsOrRemovesThisUser() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
        StubServer server = new StubServer();
        // An info value of 1 marks this user as limited, and the check request carries the
        // device's IMSI.
        server.answer("checkIsLimit", 200, "{\"status\":\"ok\",\"info\":1}");
        AppUtil.startupDone = false;
        startGame();
        await(BlacklistTest::limited);
        assertTrue(server.requestTo("checkIsLimit").contains("imsi=460001234567890"));

        // Answering 0 and reporting again clears the limit.
        server.answer("checkIsLimit", 200, "{\"status\":\"ok\",\"info\":0}");
        BlacklistManager.reportDevice();
        await(() -> !limited());
        server.stop();
    }

    @Test
    public void moreGamesRunToTheStandInWhenEnabled() {
        startGame();
        // Only the first call, made while the flag is on, logs under MoreGameManager; after the
        // flag is turned off the second call logs nothing, so one entry remains.
        NativeWrapper.MoreGame_show();
        ShadowNativeWrapper.flags.put("nativeMoreGameEnabled", false);
        NativeWrapper.MoreGame_show();
        assertEquals(1, ShadowLog.getLogsForTag("MoreGameManager").size());
    }
}
