// The host the game runs in: Robolectric starts FishingJoyApplication and FishingJoy as Android
// would, on a device with a network and mounted storage.
package host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import libgame.ShadowNativeWrapper;
import org.cocos2dx.GoldenFishGame.FishingJoy;
import org.cocos2dx.lib.AppUtil;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {
    protected ActivityController<FishingJoy> controller;
    protected FishingJoy game;

    /**
     * Robolectric does not run the engine stand-in's resetter: each test starts from its defaults,
     * and as a fresh process, which does the once-after-start work.
     */
    @Before
    public void resetEngine() {
        ShadowNativeWrapper.reset();
        AppUtil.startupDone = false;
    }

    public static void deviceOnline(boolean online) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online is a connected Wi-Fi network; offline leaves no active network at all.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // Storage is mounted in both cases, so only the network differs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Starts the game (create, start, resume) on a device with a network and storage. */
    protected FishingJoy startGame() {
        deviceOnline(true);
        // setup runs create, start, resume and makes the activity visible before the queued work
        // is run.
        controller = Robolectric.buildActivity(FishingJoy.class).setup();
        game = controller.get();
        idle();
        return game;
    }

    public static void idle() {
        // Runs every task due on the main looper, including ones those tasks post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the UI thread until the condition holds (background threads finish their work). */
    public static void await(BooleanSupplier condition) {
        // Gives up after ten seconds with "timed out". The condition is checked every 20 ms, with
        // queued UI work run between checks so posted results can arrive.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
    }
}
