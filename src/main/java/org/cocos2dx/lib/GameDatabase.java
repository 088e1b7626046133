/*
 * Keeps one writable SQLite connection for the native game and runs raw SQL on it. getInstance
 * opens the connection lazily through DatabaseHelper, using AppUtil's activity. execute runs
 * statements, and each query method walks a cursor and copies every row into a Hashtable under
 * fixed column names. Columns are read by position, so each SELECT must return its columns in
 * exactly that order. close releases the connection and clears the singleton, after which
 * getInstance opens a new one.
 */
package org.cocos2dx.lib;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 调用Android的SQLite数据库
 */
public final class GameDatabase {

    private static GameDatabase instance = null;

    private DatabaseHelper dbHelper = null;

    private SQLiteDatabase database = null;

    /**
     * The writable handle is opened once here and reused by every later call until close, so
     * AppUtil.getActivity() only matters on the first call, or on the first call after a close.
     */
    public static GameDatabase getInstance() {
        if (GameDatabase.instance == null) {
            GameDatabase.instance = new GameDatabase();
            GameDatabase.instance.dbHelper = new DatabaseHelper(AppUtil
                    .getActivity());
            GameDatabase.instance.database = GameDatabase.instance.dbHelper
                    .getWritableDatabase();
        }

        return GameDatabase.instance;
    }

    /**
     * SQLiteDatabase.execSQL takes a single statement that returns no rows; a rejected statement
     * is logged and turned into false, while exceptions other than SQLException still propagate.
     */
    public boolean execute(String sql) {
        boolean bRet = true;
        try {
            this.database.execSQL(sql);
        } catch (SQLException ex) {
            AppUtil.log("FishGameDBManager", ex.toString());
            bRet = false;
        }

        return bRet;
    }

    /**
     * 此函数用于创建数据库Cursor进行查询 执行完后一定要close Cursor.
     */
    public ArrayList<Hashtable<String, Object>> queryDrRecords(String sql) {
        ArrayList<Hashtable<String, Object>> records = new ArrayList<Hashtable<String, Object>>();

        // No bind arguments are passed, so any values must already be written into the SQL text.
        Cursor cursor = database.rawQuery(sql, null);
        // Columns are read by index, not by name: getInt(3) is stored as ZCHESTCOUNT whatever
        // column sits at index 3, so a reordered SELECT mislabels values without any error.
        while (cursor.moveToNext()) {
            Hashtable<String, Object> record = new Hashtable<String, Object>();
            record.put("Z_PK", Integer.valueOf(cursor.getInt(0)));
            record.put("Z_ENT", Integer.valueOf(cursor.getInt(1)));
            record.put("Z_OPT", Integer.valueOf(cursor.getInt(2)));
            record.put("ZCHESTCOUNT", Integer.valueOf(cursor.getInt(3)));
            record.put("ZCHESTOPENEDCOUNT", Integer.valueOf(cursor.getInt(4)));
            record.put("ZCONTINUES", Integer.valueOf(cursor.getInt(5)));
            // Only ZDATE is read with getLong in this row, keeping its full 64-bit value as a
            // Long.
            record.put("ZDATE", Long.valueOf(cursor.getLong(6)));
            record.put("ZID", Integer.valueOf(cursor.getInt(7)));
            // Hashtable rejects null values, so if the cursor returns null for a NULL ZSIGN, put
            // throws NullPointerException; the blob columns in queryPlayerEntities go through
            // blobText to avoid that.
            record.put("ZSIGN", cursor.getString(8));

            records.add(record);
        }
        cursor.close();

        return records;
    }

    /**
     * 此函数用于创建数据库Cursor进行查询 执行完后一定要close Cursor.
     */
    public ArrayList<Hashtable<String, Object>> queryDrRecordDetails(String sql) {
        ArrayList<Hashtable<String, Object>> recordDetails = new ArrayList<Hashtable<String, Object>>();

        Cursor cursor = this.database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            Hashtable<String, Object> recordDetail = new Hashtable<String, Object>();
            recordDetail.put("Z_PK", Integer.valueOf(cursor.getInt(0)));
            recordDetail.put("Z_ENT", Integer.valueOf(cursor.getInt(1)));
            recordDetail.put("Z_OPT", Integer.valueOf(cursor.getInt(2)));
            recordDetail.put("ZCOUNT", Integer.valueOf(cursor.getInt(3)));
            recordDetail.put("ZDRRECORDID", Integer.valueOf(cursor.getInt(4)));
            recordDetail.put("ZID", Integer.valueOf(cursor.getInt(5)));
            recordDetail.put("ZITEM", Integer.valueOf(cursor.getInt(6)));
            recordDetail.put("ZRELATIONSHIP", Integer.valueOf(cursor.getInt(7)));

            recordDetails.add(recordDetail);
        }
        cursor.close();

        return recordDetails;
    }

    public ArrayList<Hashtable<String, Object>> queryPlayerEntities(String sql) {
        ArrayList<Hashtable<String, Object>> entities = new ArrayList<Hashtable<String, Object>>();

        Cursor cursor = this.database.rawQuery(sql, null);
        // Nineteen columns are read by position; each trailing number counts from 1, one more than
        // the cursor index on its line.
        while (cursor.moveToNext()) {
            Hashtable<String, Object> entity = new Hashtable<String, Object>();
            entity.put("Z_PK", Integer.valueOf(cursor.getInt(0))); // 1
            entity.put("Z_ENT", Integer.valueOf(cursor.getInt(1))); // 2
            entity.put("Z_OPT", Integer.valueOf(cursor.getInt(2))); // 3
            entity.put("ZGAINMONEYEX", Integer.valueOf(cursor.getInt(3))); // 4
            entity.put("ZGAMECOUNT", Integer.valueOf(cursor.getInt(4))); // 5
            entity.put("ZNORMALGAIN", Integer.valueOf(cursor.getInt(5))); // 6
            entity.put("ZPLAYERMONEY", Integer.valueOf(cursor.getInt(6))); // 7
            entity.put("ZSIGNNUM", Long.valueOf(cursor.getLong(7))); // 8
            entity.put("ZTOTALCONSUME", Integer.valueOf(cursor.getInt(8))); // 9
            entity.put("ZTOTALGAIN", Integer.valueOf(cursor.getInt(9))); // 10
            entity.put("ZLASTLOGIN", cursor.getString(10));// 11
            entity.put("ZLASTLOGOUT", cursor.getString(11));// 12
            // ZSIGNNUM comes back as a Long and ZTOTALGAMETIME as a Float, so callers must unwrap
            // those boxed types rather than Integer.
            entity.put("ZTOTALGAMETIME", Float.valueOf(cursor.getFloat(12))); // 13
            entity.put("ZUSERID", cursor.getString(13));// 14
            entity.put("ZNAME", cursor.getString(14));// 15
            entity.put("ZCATCHINFO", blobText(cursor.getBlob(15))); // 16
            entity.put("ZACHIEVEMENTDATA", blobText(cursor.getBlob(16))); // 17
            entity.put("ZBOATITEMDATA", blobText(cursor.getBlob(17))); // 18
            entity.put("ZSHOPITEMDATA", blobText(cursor.getBlob(18))); // 19

            entities.add(entity);
        }
        cursor.close();

        return entities;
    }

    /** A blob's bytes as text, "" for NULL (a Hashtable holds no null). */
    private static String blobText(byte[] blob) {
        // new String(byte[]) decodes with the platform default charset, so the stored bytes must
        // be text in that charset to read back unchanged.
        return blob == null ? "" : new String(blob);
    }

    public ArrayList<Hashtable<String, Object>> queryFreeWeapons(String sql) {
        ArrayList<Hashtable<String, Object>> freeWeapons = new ArrayList<Hashtable<String, Object>>();

        Cursor cursor = this.database.rawQuery(sql, null);
        // Seven columns are read by position; ZGAINDATE is read as an int here, while ZDATE in
        // queryDrRecords is read as a long.
        while (cursor.moveToNext()) {
            Hashtable<String, Object> freeWeapon = new Hashtable<String, Object>();
            freeWeapon.put("Z_PK", Integer.valueOf(cursor.getInt(0))); // 1
            freeWeapon.put("Z_ENT", Integer.valueOf(cursor.getInt(1))); // 2
            freeWeapon.put("Z_OPT", Integer.valueOf(cursor.getInt(2))); // 3
            freeWeapon.put("ZCANNONNUM", Integer.valueOf(cursor.getInt(3)));
            freeWeapon.put("ZGAINDATE", Integer.valueOf(cursor.getInt(4)));
            freeWeapon.put("ZWEAPONID", Integer.valueOf(cursor.getInt(5)));
            freeWeapon.put("ZSIGN", cursor.getString(6));

            freeWeapons.add(freeWeapon);
        }
        cursor.close();

        return freeWeapons;
    }

    /**
     * Only column 0 of the first row is read, e.g. a SELECT COUNT(*) returning 12 gives 12; a
     * query with no rows leaves the result at 0.
     */
    public int queryCount(String sql) {
        int count = 0;

        Cursor cursor = this.database.rawQuery(sql, null);
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();

        return count;
    }

    /**
     * Guarded by dbHelper, so a second close does nothing; the database handle is closed before
     * the helper that opened it.
     */
    public void close() {
        if (this.dbHelper != null) {
            this.database.close();
            dbHelper.close();
            this.dbHelper = null;
            // Clearing the singleton makes the next getInstance build a fresh helper and
            // connection instead of returning this closed object.
            GameDatabase.instance = null;
        }
    }
}
