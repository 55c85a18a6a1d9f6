/*
 * Measures and clears the app's cache storage. getCacheSize walks the internal and external cache
 * directories recursively, sums their bytes and formats the total with a KB, MB, GB or TB unit.
 * clearImageAllCache clears Glide's disk cache, then its memory cache, then ImgLoader's cache,
 * running each Glide call on the thread Glide requires. deleteFolderFile removes a directory tree
 * depth first, and callers reach these methods through one lazily created instance from
 * getInstance.
 */
package com.albetix.phone.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.glide.ImgLoader;

import java.io.File;
import java.math.BigDecimal;

/**
 * 清理各类缓存的工具类
 */
public class GlideCatchUtil {
    private static GlideCatchUtil instance;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isClearning = false;

    /**
     * Recurses into subdirectories and adds up file lengths. Any exception, such as listFiles
     * returning null for an unreadable path, ends the walk and returns the total counted so far.
     */
    private long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
        }
        return size;
    }


    //格式化单位
    private static String getFormatSize(double size) {
        // Anything under 1024 bytes is shown as "0.00MB". Otherwise the first unit whose value
        // stays below 1024 is used, so 1536 bytes gives "1.50KB" and 5242880 gives "5.00MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0.00MB";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString rounds the shortest decimal form of the double rather
            // than its full binary expansion.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }


    //--------------------单列模式
    //获取单列
    public static GlideCatchUtil getInstance() {
        // Created on the first call and reused afterwards; no locking is used.
        if (instance == null) {
            instance = new GlideCatchUtil();
        }
        return instance;
    }

    //清除图片的三级缓存
    public void clearImageAllCache(Context context) {
        // Runs disk, then memory, then the ImgLoader cache. When called on the main thread, the
        // disk clear may still be running on its own thread after this returns.
        clearImageDiskCache();
        clearImageMemoryCache();
        ImgLoader.clearCache(context);
    }

    //清除图片的磁盘缓存
    public void clearImageDiskCache() {
        try {
            // Glide's clearDiskCache must run off the main thread. On the main thread a new thread
            // is started for it, and on any other thread it runs inline.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(MyApplicationAssistant.sInstance).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(MyApplicationAssistant.sInstance.getApplicationContext()).clearDiskCache();
            }
        } catch (Exception e) {
        }
    }

    //清除图片的内存缓存
    public void clearImageMemoryCache() {
        try {
            // Glide's clearMemory must run on the main thread, so calls from other threads do
            // nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程中执行
                Glide.get(MyApplicationAssistant.sInstance.getApplicationContext()).clearMemory();
            }
        } catch (Exception e) {
        }
    }


    /**
     * 递归删除 文件/文件夹
     * @param filePath
     */
    public void deleteFolderFile(String filePath, boolean deleteThisPath) {
        // Null or empty paths are ignored. Children are always deleted with deleteThisPath true,
        // so passing false empties a directory but keeps the directory itself.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 处理目录
                    File files[] = file.listFiles();
                    for (File file1 : files) {
                        deleteFolderFile(file1.getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {// 如果是文件，删除
                        file.delete();
                    } else {// 目录
                        // A directory is removed only when nothing is left in it, so a child that
                        // failed to delete keeps its parent directories in place.
                        if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    //获取缓存大小
    public String getCacheSize(Context context) {
        try {
            // Both directories come from the application instance, and any exception, such as a
            // missing external cache directory, gives an empty string.
            return getFormatSize(getFolderSize(new File(MyApplicationAssistant.sInstance.getCacheDir() + "/"))
                    + getFolderSize(new File(MyApplicationAssistant.sInstance.getExternalCacheDir().getAbsolutePath())));
        } catch (Exception e) {
            return "";
        }
    }

}
