/*
 * Keeps each media upload as the JSON text of its UploadMedia in one SQLite table, one row per
 * file path, with the completed flag also held in its own column so unfinished uploads are found
 * without parsing every row. insertUploadMedia writes or replaces a row, the two readers parse the
 * JSON back into UploadMedia, and deleteUploadRecordByFileName removes a row.
 */
package com.demo.upload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite table of the media uploads, one row per file path.
 */
public class UploadMediaDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "upload_media.db";
    private static final String TABLE = "upload_media";

    public UploadMediaDbHelper(Context context) {
        // Version 1; raising it runs onUpgrade, which drops every stored upload before recreating
        // the table.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // file_name as primary key is what lets CONFLICT_REPLACE in insertUploadMedia keep one row
        // per path.
        db.execSQL("CREATE TABLE " + TABLE + " (file_name TEXT PRIMARY KEY, completed INTEGER NOT NULL DEFAULT 0, data TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Saves the upload under its media path, replacing an earlier row of that file. */
    public void insertUploadMedia(UploadMedia media) {
        ContentValues values = new ContentValues();
        values.put("file_name", media.media_path);
        // Written together with data on every save so the completed column never disagrees with
        // the JSON copy.
        values.put("completed", media.completed ? 1 : 0);
        values.put("data", JSON.toJSONString(media));
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<UploadMedia> getIncompleteUploads() {
        List<UploadMedia> list = new ArrayList<>();
        // Only the data column is read; each row is parsed back into a new UploadMedia.
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"data"}, "completed = ?", new String[]{"0"}, null, null, null)) {
            while (c.moveToNext()) {
                list.add(JSON.parseObject(c.getString(0), UploadMedia.class));
            }
        }
        return list;
    }

    /** The upload of this file; a new one for it when none is stored. */
    public UploadMedia getUploadByFileName(String fileName) {
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"data"}, "file_name = ?", new String[]{fileName}, null, null, null)) {
            if (c.moveToFirst()) {
                return JSON.parseObject(c.getString(0), UploadMedia.class);
            }
        }
        // This new object is not stored until it is passed to insertUploadMedia.
        UploadMedia media = new UploadMedia();
        media.media_path = fileName;
        return media;
    }

    public int deleteUploadRecordByFileName(String fileName) {
        // Returns the number of rows deleted: 0 when no row has that path, otherwise 1, since the
        // path is the key.
        return getWritableDatabase().delete(TABLE, "file_name = ?", new String[]{fileName});
    }
}
