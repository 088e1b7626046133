/*
 * Checks what the first start of FishingJoy sets up. AppUtil points at the activity and its GL
 * surface view, the image cache directory exists, and the SMS and update receivers are registered.
 * LastStartOption stores the version and channel. It also checks that starting after a different
 * stored version empties the image cache and calls nativeOnAppFirstRunTime, while restarting the
 * same activity does not call it again.
 */
package org.cocos2dx.GoldenFishGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import host.GameHost;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import libgame.ShadowNativeWrapper;
import mm.sms.purchasesdk.sms.SMSReceiver;
import org.cocos2dx.lib.AppUtil;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

public class StartTest extends GameHost {
    @Test
    public void firstStartShowsTheGameAndTellsTheEngine() {
        startGame();
        assertSame(game, AppUtil.getActivity());
        assertSame(game.findViewById(R.id.game_gl_surfaceview), AppUtil.getGLSurfaceView());
        assertTrue(new File(game.getCacheDir(), "CCTempImageCache").isDirectory());
        List<Class<?>> receivers = new ArrayList<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            receivers.add(wrapper.getBroadcastReceiver().getClass());
        }
        assertTrue(receivers.contains(SMSReceiver.class));
        assertTrue(receivers.contains(AutoUpdateReceiver.class));
        SharedPreferences last = game.getSharedPreferences("LastStartOption", Context.MODE_PRIVATE);
        assertEquals("1.0-1", last.getString("version", ""));
        assertEquals("001001", last.getString("channel", ""));
        assertTrue(ShadowNativeWrapper.calls.contains("nativeOnAppFirstRunTime()"));
    }

    @Test
    public void upgradeClearsTheCachesAndSameVersionDoesNot() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A stored version different from the current "1.0-1" is treated as an upgrade.
        app.getSharedPreferences("LastStartOption", Context.MODE_PRIVATE).edit()
                .putString("version", "0.9-0").putString("channel", "001001").commit();
        File cached = new File(app.getCacheDir(), "CCTempImageCache/fish.png");
        cached.getParentFile().mkdirs();
        // The cached file must exist before the start, so its absence afterwards shows that the
        // start removed it.
        assertTrue(cached.createNewFile());
        startGame();
        assertFalse(cached.exists());
        assertTrue(ShadowNativeWrapper.calls.contains("nativeOnAppFirstRunTime()"));

        ShadowNativeWrapper.calls.clear();
        // The activity goes through stop and restart without being created again, and no first-run
        // call follows.
        controller.pause().stop().restart().start().resume();
        idle();
        assertFalse(ShadowNativeWrapper.calls.contains("nativeOnAppFirstRunTime()"));
    }
}
