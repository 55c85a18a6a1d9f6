package com.albetix.phone.music.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.albetix.phone.MyApplicationAssistant;

/**
 * The anchor's downloaded-music database: one table music(id, name, artist), in that column order
 * (MusicDbManager inserts by position).
 */
public class MusicDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "live_music.db";
    private static final int VERSION = 1;

    public MusicDbHelper() {
        super(MyApplicationAssistant.sInstance, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS music (id TEXT PRIMARY KEY, name TEXT, artist TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS music");
        onCreate(db);
    }
}
