/*
 * Keeps a per-video play record in a SQLite table named video, keyed by id and type, through a
 * single lazily created instance that owns one VideoDbHelper. Each database method opens the
 * writable database, runs its statements and closes it when done, so no connection is held between
 * calls. save and saveVideoSkit_id check for an existing row and then either update it or insert a
 * new one, while selectById and selectByType map rows back into VideoBean objects.
 * synchronizedSaveAndSelectById routes a save or a lookup through one lock on the instance.
 */
package com.albetix.phone.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.albetix.phone.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放记录db.
 */
public class VideoDbManager {
    /**
     * Created once in the private constructor; every call reopens its database through it.
     */
    private VideoDbHelper mDbHelper;
    /**
     * volatile so the double-checked lock in getInstace publishes a fully constructed instance to
     * other threads.
     */
    private static volatile VideoDbManager sInstace;

    private VideoDbManager() {
        mDbHelper = new VideoDbHelper();
    }

    public static VideoDbManager getInstace() {
        // The first check skips locking once the instance exists; the second, under the class
        // lock, stops two threads that both saw null from each building one.
        if (sInstace == null) {
            synchronized (VideoDbManager.class) {
                if (sInstace == null) {
                    sInstace = new VideoDbManager();
                }
            }
        }
        return sInstace;
    }

    /**
     * 删除记录.
     */
    public void delete(String id) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        if (db.isOpen()) {
            try {
                String sql = "DELETE FROM video WHERE id=?";
                // Deletes rows with this id for every type; a null id goes through String.valueOf
                // and is bound as the text null.
                db.execSQL(sql, new Object[]{String.valueOf(id)});
            } finally {
                db.close();
            }
        }
    }

    /**
     * 保存视频播放记录.
     * 
     * @param bean 视频bean.
     * @param type 视频类型.
     */
    public void save(VideoBean bean,String type) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        if (db.isOpen()) {
            boolean hasData = false;
            String queryExistsSql = "SELECT * FROM video WHERE id=? AND type=?";
            // Only whether any row matches matters, since the loop exits at the first row; a null
            // type passes through String.valueOf and so matches rows whose type is the text null.
            Cursor cursor = db.rawQuery(queryExistsSql, new String[]{String.valueOf(bean.getId()), String.valueOf(type)});
            while (cursor.moveToNext()) {
                hasData = true;
                break;
            }
            cursor.close();
            if (hasData) {
                String sql = "UPDATE video SET video_name=?,play_progress=?,skit_id=?,all_progress=?,update_time=? WHERE id=? AND type=?";
                SQLiteStatement sqLiteStatement = db.compileStatement(sql);
                // setTransactionSuccessful is reached only if binding and executeUpdateDelete do
                // not throw, so otherwise endTransaction rolls the write back.
                db.beginTransaction();
                try {
                    sqLiteStatement.bindString(1, bean.getName());
                    sqLiteStatement.bindString(2, bean.getProgress());
                    sqLiteStatement.bindString(3, bean.getSkit_id());
                    sqLiteStatement.bindString(4, bean.getP_progress());
                    // The update time is stored as the decimal text of epoch milliseconds, which
                    // the select methods parse back with Long.parseLong.
                    sqLiteStatement.bindString(5, String.valueOf(System.currentTimeMillis()));
                    sqLiteStatement.bindString(6, bean.getId());
                    sqLiteStatement.bindString(7,type);
                    sqLiteStatement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    db.close();
                }
            } else {
                // With no column list, the seven values bind by position in the order id,
                // video_name, play_progress, skit_id, all_progress, update_time, type, which the
                // table's columns must follow.
                String sql = "INSERT INTO video VALUES(?, ?, ?, ?, ?, ?, ?)";
                SQLiteStatement sqLiteStatement = db.compileStatement(sql);
                db.beginTransaction();
                try {
                    sqLiteStatement.bindString(1, bean.getId());
                    sqLiteStatement.bindString(2, bean.getName());
                    sqLiteStatement.bindString(3, bean.getProgress());
                    sqLiteStatement.bindString(4, bean.getSkit_id());
                    sqLiteStatement.bindString(5, bean.getP_progress());
                    sqLiteStatement.bindString(6, String.valueOf(System.currentTimeMillis()));
                    sqLiteStatement.bindString(7,type);
                    sqLiteStatement.executeInsert();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    db.close();
                }
            }
        }
    }

    /**
     * 跟新短视频id.
     */
    public void saveVideoSkit_id(VideoBean bean) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        if (db.isOpen()) {
            boolean hasData = false;
            // The existence check matches the bean's skit id, through String.valueOf, against the
            // id column, with no type condition.
            String queryExistsSql = "SELECT * FROM video WHERE id=?";
            Cursor cursor = db.rawQuery(queryExistsSql, new String[]{String.valueOf(bean.getSkit_id())});
            while (cursor.moveToNext()) {
                hasData = true;
                break;
            }
            cursor.close();
            // type is the text 0 for both the update match and any new row.
            final String type = "0";
            if (hasData) {
                String sql = "UPDATE video SET video_name=?,play_progress=?,skit_id=?,all_progress=?,update_time=? WHERE id=? AND type=?";
                SQLiteStatement sqLiteStatement = db.compileStatement(sql);
                db.beginTransaction();
                try {
                    sqLiteStatement.bindString(1, bean.getName());
                    sqLiteStatement.bindString(2, bean.getProgress());
                    // In this update the skit_id column is set from getId and the row is matched
                    // by id against getSkit_id.
                    sqLiteStatement.bindString(3, bean.getId());
                    sqLiteStatement.bindString(4, bean.getP_progress());
                    sqLiteStatement.bindString(5, String.valueOf(System.currentTimeMillis()));
                    sqLiteStatement.bindString(6, bean.getSkit_id());
                    sqLiteStatement.bindString(7,type);
                    sqLiteStatement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    db.close();
                }
            } else {
                String sql = "INSERT INTO video VALUES(?, ?, ?, ?, ?, ?, ?)";
                SQLiteStatement sqLiteStatement = db.compileStatement(sql);
                db.beginTransaction();
                try {
                    sqLiteStatement.bindString(1, bean.getId());
                    sqLiteStatement.bindString(2, bean.getName());
                    sqLiteStatement.bindString(3, bean.getProgress());
                    sqLiteStatement.bindString(4, bean.getSkit_id());
                    sqLiteStatement.bindString(5, bean.getP_progress());
                    sqLiteStatement.bindString(6, String.valueOf(System.currentTimeMillis()));
                    sqLiteStatement.bindString(7,type);
                    sqLiteStatement.executeInsert();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    db.close();
                }
            }
        }
    }

    /**
     * 根据视频id和视频类型获取视频播放记录.
     * 
     * @param bean 视频bean.
     * @param type 视频类型.
     * @return 视频播放记录.
     */
    public VideoBean selectById(VideoBean bean,String type) {
        VideoBean storedBean = null;
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                String id = bean.getId();
                String sql = "SELECT * FROM video WHERE id=? AND type=?";
                cursor = db.rawQuery(sql, new String[]{String.valueOf(id), String.valueOf(type)});
                // If several rows match, each overwrites storedBean, so the last row read is
                // returned; with none, the result stays null.
                while (cursor.moveToNext()) {
                    storedBean = new VideoBean();
                    storedBean.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                    storedBean.setName(cursor.getString(cursor.getColumnIndexOrThrow("video_name")));
                    storedBean.setProgress(cursor.getString(cursor.getColumnIndexOrThrow("play_progress")));
                    storedBean.setSkit_id(cursor.getString(cursor.getColumnIndexOrThrow("skit_id")));
                    storedBean.setP_progress(cursor.getString(cursor.getColumnIndexOrThrow("all_progress")));
                    // An empty update_time leaves locate_update_time unset; otherwise the text
                    // must parse as a long, for example the text 5000 becomes 5000L.
                    if (!cursor.getString(cursor.getColumnIndexOrThrow("update_time")).isEmpty()) {
                        storedBean.setLocate_update_time(Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("update_time"))));
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                // The finally block closes the cursor and the database even if a column lookup or
                // parse throws.
                db.close();
            }
        }
        return storedBean;
    }

    /**
     * 根据视频类型获取视频播放记录.
     * 
     * @param type 视频类型.
     */
    public List<VideoBean> selectByType(String type) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // When the database is not open, null is returned instead of an empty list, so callers
        // must handle both.
        if (db.isOpen()) {
            Cursor cursor = null;
            // An open database with no matching rows yields this list empty.
            List<VideoBean> videoBeans = new ArrayList<>();
            try {
                String sql = "SELECT * FROM video WHERE type=?";
                cursor = db.rawQuery(sql, new String[]{String.valueOf(type)});
                while (cursor.moveToNext()) {
                    VideoBean storedBean = new VideoBean();
                    storedBean.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                    storedBean.setName(cursor.getString(cursor.getColumnIndexOrThrow("video_name")));
                    storedBean.setProgress(cursor.getString(cursor.getColumnIndexOrThrow("play_progress")));
                    storedBean.setSkit_id(cursor.getString(cursor.getColumnIndexOrThrow("skit_id")));
                    storedBean.setP_progress(cursor.getString(cursor.getColumnIndexOrThrow("all_progress")));
                    // Same update_time rule as selectById: empty text leaves the field unset.
                    if (!cursor.getString(cursor.getColumnIndexOrThrow("update_time")).isEmpty()) {
                        storedBean.setLocate_update_time(Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("update_time"))));
                    }
                    videoBeans.add(storedBean);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
            return videoBeans;
        }
        return null;
    }

    /**
     * 保存或获取视频播放记录，同步执行.
     */
    public synchronized VideoBean synchronizedSaveAndSelectById(VideoBean bean, String type, int opera) {
        // opera 0 saves and returns null; any other value, such as 1 or -1, performs the lookup
        // and returns its record or null.
        if (opera != 0) {
            return selectById(bean,type);
        } else {
            save(bean, type);
        }
        return null;
    }
}
