package com.albetix.phone.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.albetix.phone.MyApplicationAssistant;

/**
 * The database of video play records: one table "video" that VideoDbManager reads and writes.
 */
public class VideoDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "video.db";
    private static final int DB_VERSION = 1;

    public VideoDbHelper() {
        super(MyApplicationAssistant.sInstance, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order matters: VideoDbManager inserts rows by position.
        db.execSQL("CREATE TABLE IF NOT EXISTS video (id TEXT, video_name TEXT, play_progress TEXT, skit_id TEXT, "
                + "all_progress TEXT, update_time TEXT, type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS video");
        onCreate(db);
    }
}
