/*
 * Checks the game's statistics reporting against a StubServer: install, update and session
 * uploads, the per-day session record kept in the sessionsInfo preferences, FlurryAgent event
 * forwarding, HailstoneAnalytics record caching, and the feedback and redeem calls. Each test
 * answers chosen URL fragments on the stub, starts the game through GameHost, then polls with
 * await until preferences or recorded requests show that the background work has finished. setUp
 * clears AppUtil.startupDone and the static FlurryAgent event list and session, because these
 * outlive a single test.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import com.flurry.android.FlurryAgent;
import com.jalvatia.hailstone.HSInstance;
import host.GameHost;
import host.StubServer;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import libgame.ShadowNativeWrapper;
import org.cocos2dx.GoldenFishGame.FishingJoy;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AnalyticsTest extends GameHost {
    /**
     * Success body for the stub; the code under test looks for status "ok", and another status
     * such as "busy" counts as not done.
     */
    private static final String OK = "{\"status\":\"ok\"}";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // startupDone is static, so without this reset startGame would skip the startup reporting
        // that these tests watch.
        AppUtil.startupDone = false;
        FlurryAgent.events.clear();
        FlurryAgent.session = null;
        server = new StubServer();
    }

    @After
    public void tearDown() throws Exception {
        // Each test builds its own StubServer, so this one must be stopped before the next test
        // starts another.
        server.stop();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /**
     * Today's entry in sessionsInfo has the form "time&sessions&seconds", as the stored
     * "10:00:00&3&120" shows when it is uploaded with snum 3 and stime 120; it is empty if no
     * session was recorded today.
     */
    private static String today() {
        return prefs("sessionsInfo").getString(DataStat.getCurrentDate(), "");
    }

    @Test
    public void newUserReportsInstallOnceAndEachStartCountsASession() throws Exception {
        // Only install is answered: on a first start isNewUser flips to false and a
        // ChannelDownloads event is logged, and the session count starts at 1 with 0 seconds.
        server.answer("op=install", 200, OK);
        startGame();
        await(() -> !prefs("StatPreference").getBoolean("isNewUser", true) && !FlurryAgent.events.isEmpty());
        assertTrue(today().endsWith("&1&0"));

        // The second start runs the startup path again, but isNewUser is now false, so only a
        // session request goes out and the day's count becomes 2.
        AppUtil.startupDone = false;
        startGame();
        await(() -> server.requestTo("op=session") != null);
        // The pause leaves time for a stray second install request to arrive before the install
        // requests are counted.
        Thread.sleep(300);
        assertEquals(1, server.requests.stream().filter(r -> r.contains("op=install")).count());
        assertEquals("[ChannelDownloads{ChannelID=001001}]", FlurryAgent.events.toString());
        assertTrue(today().endsWith("&2&0"));

        // Advancing the main looper by 60 seconds and then forcing an exit adds the elapsed time
        // to today's record, giving "&2&60".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        NativeWrapper.forceExitGame();
        assertTrue(today().endsWith("&2&60"));
    }

    @Test
    public void higherVersionAndStoredSessionsGoUpAndAreCleared() {
        // A stored VersionCode of 0, below the app's 1, makes startup report an update instead of
        // an install; once the upload succeeds it stores 1.
        prefs("StatPreference").edit().putBoolean("isNewUser", false).putInt("VersionCode", 0).commit();
        // A record from an earlier day, which startup should upload and then remove.
        prefs("sessionsInfo").edit().putString("2020-01-01", "10:00:00&3&120").commit();
        server.answer("op=update", 200, OK);
        server.answer("op=session", 200, OK);
        startGame();
        await(() -> prefs("StatPreference").getInt("VersionCode", 0) == 1 && !prefs("sessionsInfo").contains("2020-01-01")
                && !today().isEmpty());
        // The data parameter is cut from the logged session request and URL-decoded; each stored
        // day becomes one JSON object whose ostime joins the date key with the stored time.
        String sessions = Uri.decode(server.requestTo("op=session").replaceAll(".*&data=(\\S*).*", "$1"));
        assertEquals("[{\"ostime\":\"2020-01-01 10:00:00\",\"stime\":120,\"snum\":3}]", sessions);
        // Only today's freshly written entry is left after the old day is cleared.
        assertEquals(1, prefs("sessionsInfo").getAll().size());
        assertNull(server.requestTo("op=install"));
    }

    @Test
    public void offlineStartSendsNothing() {
        // With the device offline, no request is made and isNewUser stays true, but the session is
        // still counted locally.
        deviceOnline(false);
        controller = Robolectric.buildActivity(FishingJoy.class).setup();
        idle();
        assertTrue(server.requests.isEmpty());
        assertTrue(prefs("StatPreference").getBoolean("isNewUser", true));
        assertTrue(today().endsWith("&1&0"));
    }

    @Test
    public void flurryFollowsTheEngineFlag() {
        // Setting isNewUserFlu to false keeps the ChannelDownloads event out, so the event list
        // holds only what this test logs.
        prefs("StatPreference").edit().putBoolean("isNewUserFlu", false).commit();
        startGame();
        assertSame(game, FlurryAgent.session);
        Hashtable<String, String> params = new Hashtable<>();
        params.put("fish", "shark");
        NativeWrapper.logEvent("Catch");
        NativeWrapper.logEvent("Buy", params);
        idle();
        // Pausing and stopping the activity ends the Flurry session that started with the game.
        controller.pause().stop();
        assertNull(FlurryAgent.session);
        assertEquals("[Catch, Buy{fish=shark}]", FlurryAgent.events.toString());

        // With nativeFlurryEnabled off, the restart opens no session and the two new logEvent
        // calls add nothing, so the count stays at 2.
        ShadowNativeWrapper.flags.put("nativeFlurryEnabled", false);
        controller.restart().start();
        NativeWrapper.logEvent("Catch");
        NativeWrapper.logEvent("Buy", params);
        idle();
        assertNull(FlurryAgent.session);
        assertEquals(2, FlurryAgent.events.size());
    }

    @Test
    public void hailstoneRecordsAreCachedUploadedAndClearedOnOk() throws Exception {
        // HailstoneAnalytics keeps a static instance; clearing it by reflection makes
        // HailStoneInit build a new one and send InitGame again.
        Field instance = HailstoneAnalytics.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // A "busy" reply is not ok, so records stay cached and each upload carries the earlier
        // ones, which is why the CustomEvent request still contains InitGame.
        server.answer("/sdk", 200, "{\"status\":\"busy\"}");
        startGame();
        NativeWrapper.HailStoneInit();
        await(() -> server.requestTo("InitGame") != null);
        NativeWrapper.HailStoneCustomEvent("shop", "buy", "net", "3", "gold");
        await(() -> server.requestTo("CustomEvent") != null);
        // The argument order differs from the field order: ("shop", "buy", "net", "3", "gold")
        // gives account=shop, roleid=net, rolename=buy and description=gold.
        assertTrue(server.requestTo("CustomEvent").matches(".*InitGame.*account%3Dshop%3Aroleid%3Dnet%3Arolename%3Dbuy.*description%3Dgold.*"));
        HSInstance.createRole("shop", "Knight", "42", "fish");
        await(() -> server.requestTo("CreateRole") != null);
        // createRole("shop", "Knight", "42", "fish") maps the third argument to roleid and the
        // second to rolename.
        assertTrue(server.requestTo("CreateRole").contains("roleid%3D42%3Arolename%3DKnight"));

        // Once the server answers ok, the upload that carries the cached InitGame and the new sell
        // event empties "records" in HSCachePreference.
        server.answer("/sdk", 200, OK);
        NativeWrapper.HailStoneCustomEvent("shop", "sell", "net", "1", "gold");
        await(() -> prefs("HSCachePreference").getString("records", "x").isEmpty());
        assertTrue(server.requestTo("sell").contains("InitGame"));
    }

    @Test
    public void feedbackAndRedeemSendWhatTheyAreGivenAndAnswer() {
        server.answer("/feedback", 200, OK);
        server.answer("/redeem", 200, "{\"status\":\"ok\",\"info\":\"gold_100\"}");
        startGame();
        NativeWrapper.HailStoneInit();
        List<String> answers = Collections.synchronizedList(new ArrayList<>());
        HSInstance.userFeedback("Bug", "fish stuck", ok -> answers.add("feedback " + ok));
        HSInstance.redeemWithCode("AB-1", (ok, info) -> answers.add("redeem " + ok + " " + info));
        await(() -> answers.size() == 2);
        assertTrue(answers.contains("feedback true") && answers.contains("redeem true gold_100"));
        // Feedback goes as a form body whose space is encoded as "+", and redeem sends only the
        // code.
        assertTrue(server.requestTo("/feedback").endsWith("title=Bug&content=fish+stuck"));
        assertTrue(server.requestTo("/redeem").endsWith("code=AB-1"));

        // A 500 reply makes the feedback callback report false.
        server.answer("/feedback", 500, "");
        HSInstance.userFeedback("Bug", "again", ok -> answers.add("feedback " + ok));
        await(() -> answers.size() == 3);
        assertEquals("feedback false", answers.get(2));
    }
}
