package com.albetix.phone.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Image file size reduction.
 */
public class BitmapUtil {

    /**
     * The image re-encoded as JPEG at falling quality (and, if needed, half size steps) until it
     * is at most maxMB megabytes; the file itself when it already is, or can't be decoded.
     */
    public static File compressImageToSize(File file, int maxMB) {
        long maxBytes = maxMB * 1024L * 1024L;
        if (file == null || file.length() <= maxBytes) {
            return file;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return file;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        while (true) {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= maxBytes || bitmap.getWidth() < 64) {
                break;
            }
            if (quality > 30) {
                quality -= 20;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            }
        }
        File result = new File(file.getParentFile(), "compressed_" + file.getName());
        try (FileOutputStream fos = new FileOutputStream(result)) {
            out.writeTo(fos);
            return result;
        } catch (Exception e) {
            return file;
        }
    }
}
