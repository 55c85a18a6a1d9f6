/*
 * Stores and reads music entries (id, name, artist) in a SQLite table named music, through one
 * shared manager. Callers get the instance, then call save to insert or update a row by id, delete
 * to remove one, or queryList to read every row back as beans. Each method opens the database from
 * the helper and closes it before returning, so no connection is held between calls.
 */
package com.albetix.phone.music.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.albetix.phone.music.LiveMusicBean;

import java.util.ArrayList;
import java.util.List;

public class MusicDbManager {
    /**
     * Created lazily by getInstace, which takes a class-level lock so that two threads do not both
     * build an instance.
     */
    private static MusicDbManager sInstace;
    private MusicDbHelper mDbHelper;

    private MusicDbManager() {
        mDbHelper = new MusicDbHelper();
    }

    /**
     * Checks the field once without the lock for the common case, then again inside the lock so a
     * thread that was waiting does not build a second instance.
     */
    public static MusicDbManager getInstace() {
        if (sInstace == null) {
            synchronized (MusicDbManager.class) {
                if (sInstace == null) {
                    sInstace = new MusicDbManager();
                }
            }
        }
        return sInstace;
    }


    public void save(LiveMusicBean liveMusicBean) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        if (!db.isOpen()) {
            return;
        }
        // Looks up the id first so that save works as an upsert: an existing row gets its name and
        // artist replaced, otherwise a new row is inserted.
        Cursor cursor = db.rawQuery("SELECT * FROM music WHERE id=?", new String[]{liveMusicBean.getId()});
        boolean exist = cursor.moveToNext();
        cursor.close();
        if (exist) {
            String sql = "UPDATE music SET name=?,artist=? WHERE id=?";
            SQLiteStatement stmt = db.compileStatement(sql);
            db.beginTransaction();
            try {
                stmt.bindString(1, liveMusicBean.getName());
                stmt.bindString(2, liveMusicBean.getArtist());
                stmt.bindString(3, liveMusicBean.getId());
                stmt.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                stmt.close();
                db.endTransaction();
                // Closing in the finally block releases the database even if the update throws.
                db.close();
            }
        } else {
            // Values bind by position, so the table's columns are expected in the order id, name,
            // artist.
            String sql = "INSERT INTO music VALUES(?, ?, ?)";
            SQLiteStatement stmt = db.compileStatement(sql);
            db.beginTransaction();
            try {
                stmt.bindString(1, liveMusicBean.getId());
                stmt.bindString(2, liveMusicBean.getName());
                stmt.bindString(3, liveMusicBean.getArtist());
                stmt.executeInsert();
                db.setTransactionSuccessful();
            } finally {
                stmt.close();
                db.endTransaction();
                db.close();
            }
        }
    }

    public void delete(String id) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        if (!db.isOpen()) {
            return;
        }
        String sql = "DELETE FROM music WHERE id=?";
        try {
            db.execSQL(sql, new Object[]{id});
        } finally {
            db.close();
        }
    }

    public List<LiveMusicBean> queryList() {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        if (!db.isOpen()) {
            // Returns null when the database could not be opened, but an empty list when the table
            // simply has no rows.
            return null;
        }
        List<LiveMusicBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM music";
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                LiveMusicBean liveMusicBean = new LiveMusicBean();
                liveMusicBean.setId(cursor.getString(cursor.getColumnIndex("id")));
                liveMusicBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                liveMusicBean.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
                // Every row read back gets progress 100, whatever else was stored for it.
                liveMusicBean.setProgress(100);
                list.add(liveMusicBean);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return list;
    }
}
