/*
 * Opens the game's SQLite database at schema version 1 and creates its four tables the first time.
 * Each table has an integer primary key Z_PK plus Z_ENT and Z_OPT columns, followed by its own
 * columns: records with their details, the player entity with money, counts, login and logout
 * times and data blobs, and free weapons.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 游戏数据库: 表和列与GameDatabase读取的一致
 */
final class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "FishGame.db";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which does nothing, so tables already
     * created keep their columns.
     */
    private static final int DB_VERSION = 1;

    DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Runs only when FishGame.db does not exist yet, so changing these statements leaves databases
     * already created untouched.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ZDRRECORD (Z_PK INTEGER PRIMARY KEY, Z_ENT INTEGER, Z_OPT INTEGER,"
                + " ZCHESTCOUNT INTEGER, ZCHESTOPENEDCOUNT INTEGER, ZCONTINUES INTEGER, ZDATE INTEGER,"
                + " ZID INTEGER, ZSIGN VARCHAR)");
        db.execSQL("CREATE TABLE ZDRRECORDDETAIL (Z_PK INTEGER PRIMARY KEY, Z_ENT INTEGER, Z_OPT INTEGER,"
                + " ZCOUNT INTEGER, ZDRRECORDID INTEGER, ZID INTEGER, ZITEM INTEGER, ZRELATIONSHIP INTEGER)");
        db.execSQL("CREATE TABLE ZPLAYERENTITY (Z_PK INTEGER PRIMARY KEY, Z_ENT INTEGER, Z_OPT INTEGER,"
                + " ZGAINMONEYEX INTEGER, ZGAMECOUNT INTEGER, ZNORMALGAIN INTEGER, ZPLAYERMONEY INTEGER,"
                + " ZSIGNNUM INTEGER, ZTOTALCONSUME INTEGER, ZTOTALGAIN INTEGER, ZLASTLOGIN VARCHAR,"
                + " ZLASTLOGOUT VARCHAR, ZTOTALGAMETIME FLOAT, ZUSERID VARCHAR, ZNAME VARCHAR,"
                + " ZCATCHINFO BLOB, ZACHIEVEMENTDATA BLOB, ZBOATITEMDATA BLOB, ZSHOPITEMDATA BLOB)");
        db.execSQL("CREATE TABLE ZDRFREEWEAPON (Z_PK INTEGER PRIMARY KEY, Z_ENT INTEGER, Z_OPT INTEGER,"
                + " ZCANNONNUM INTEGER, ZGAINDATE INTEGER, ZWEAPONID INTEGER, ZSIGN VARCHAR)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
