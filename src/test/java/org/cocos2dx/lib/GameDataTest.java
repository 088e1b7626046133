/*
 * Runs GameDatabase through NativeWrapper: SQL executed at once or posted to a handler, typed row
 * reads from four tables, error logging, and game-config downloads whose results reach native
 * callbacks recorded in ShadowNativeWrapper.calls. setUp clears the static GameDatabase instance
 * by reflection so that each test opens a new database, then starts a StubServer and the game.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.GameHost;
import host.StubServer;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Hashtable;
import libgame.ShadowNativeWrapper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class GameDataTest extends GameHost {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Field instance = GameDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = new StubServer();
        startGame();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void engineSqlRunsNowOrThroughTheHandlerAndReadsBackEachTable() {
        // With false the statement runs at once, and with true it is posted, so the count is 1
        // until idle() runs the looper and 2 afterwards.
        NativeWrapper.execSQL("INSERT INTO ZDRRECORD VALUES (1, 2, 3, 4, 5, 6, 7, 8, 'a')", false);
        NativeWrapper.execSQL("INSERT INTO ZDRRECORD VALUES (2, 2, 3, 4, 5, 6, 7, 9, 'b')", true);
        assertEquals(1, NativeWrapper.execSQLToGetCount("SELECT COUNT(*) FROM ZDRRECORD"));
        idle();
        assertEquals(2, NativeWrapper.execSQLToGetCount("SELECT COUNT(*) FROM ZDRRECORD"));
        // Rows come back as hashtables keyed by column name; this query selects the second row,
        // whose ZSIGN is "b".
        assertEquals("b", NativeWrapper.querySQLToGetDRRecords("SELECT * FROM ZDRRECORD WHERE ZID = 9").get(0).get("ZSIGN"));

        NativeWrapper.execSQL("INSERT INTO ZDRRECORDDETAIL VALUES (1, 2, 3, 4, 5, 6, 7, 8)", false);
        NativeWrapper.execSQL("INSERT INTO ZPLAYERENTITY VALUES (1, 2, 3, 4, 5, 6, 7, 8, 9, 10,"
                + " 'in', 'out', 1.5, 'u1', 'Ann', CAST('fish' AS BLOB), x'02', NULL, x'04')", false);
        NativeWrapper.execSQL("INSERT INTO ZDRFREEWEAPON VALUES (1, 2, 3, 4, 5, 6, 'w')", false);
        // ZRELATIONSHIP is read as the last inserted value, 8.
        assertEquals(8, NativeWrapper.querySQLToGetDRRecordDetails("SELECT * FROM ZDRRECORDDETAIL").get(0).get("ZRELATIONSHIP"));
        Hashtable<String, Object> player = NativeWrapper.querySQLToGetPlayerEntities("SELECT * FROM ZPLAYERENTITY").get(0);
        // Column types are converted on read: ZTOTALGAMETIME is a Float of 1.5, the blob made from
        // 'fish' comes back as the string "fish", and ZBOATITEMDATA is an empty string rather than
        // null.
        assertEquals(1.5f, player.get("ZTOTALGAMETIME"));
        assertEquals("Ann", player.get("ZNAME"));
        assertEquals("fish", player.get("ZCATCHINFO"));
        assertEquals("", player.get("ZBOATITEMDATA"));
        assertEquals("w", NativeWrapper.querySQLToGetDRFreeWeapons("SELECT * FROM ZDRFREEWEAPON").get(0).get("ZSIGN"));
    }

    @Test
    public void badSqlIsReportedFalse() {
        NativeWrapper.execSQL("INSERT INTO NOSUCHTABLE VALUES (1)", false);
        // A failing statement is logged once under FishGameDBManager and does not throw.
        assertEquals(1, ShadowLog.getLogsForTag("FishGameDBManager").size());
    }

    @Test
    public void downloadedConfigPathGoesToTheEngine() throws Exception {
        server.answer("/cfg/game.json", 200, "{\"fish\":3}");
        // The body is saved under the cache directory and that path is passed to
        // nativeParseGameConfigPath; the regex takes the path out of the recorded "name(arg)"
        // string.
        NativeWrapper.downloadGameConfig("http://config.example/cfg/game.json");
        idle();
        await(() -> ShadowNativeWrapper.calls.toString().contains("nativeParseGameConfigPath"));
        String call = ShadowNativeWrapper.calls.stream().filter(c -> c.startsWith("nativeParse")).findFirst().get();
        File file = new File(call.replaceAll(".*\\((.*)\\)", "$1"));
        assertTrue(file.getPath().startsWith(game.getCacheDir().getPath()));
        assertEquals("{\"fish\":3}", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    @Test
    public void failedDownloadTellsTheEngineNothing() throws Exception {
        // This URL has no answer on the stub; the sleep and second idle leave time for any late
        // callback before the assertion.
        NativeWrapper.downloadGameConfig("http://config.example/cfg/missing.json");
        idle();
        await(() -> server.requestTo("missing.json") != null);
        Thread.sleep(300);
        idle();
        assertFalse(ShadowNativeWrapper.calls.toString().contains("nativeParseGameConfigPath"));
    }

    @Test
    public void gameConfigReadGoesToTheEngine() {
        // Only the first line of the reply, "5f2b", reaches nativeDecryptGameConfigInfo, and a URL
        // with no answer passes null.
        server.answer("/cfg/key", 200, "5f2b\nrest");
        NativeWrapper.getGameConfig("http://config.example/cfg/key");
        idle();
        await(() -> ShadowNativeWrapper.calls.contains("nativeDecryptGameConfigInfo(5f2b)"));
        NativeWrapper.getGameConfig("http://config.example/cfg/none");
        idle();
        await(() -> ShadowNativeWrapper.calls.contains("nativeDecryptGameConfigInfo(null)"));
    }
}
