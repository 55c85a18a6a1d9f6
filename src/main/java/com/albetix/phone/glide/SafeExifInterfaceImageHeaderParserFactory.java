/*
 * Swaps Glide's ExifInterfaceImageHeaderParser in a parser list for a stub that never reads image
 * data. The stub reports every image type as UNKNOWN and every orientation as 1. MyGlideModule
 * calls replaceExifInterfaceParser while registering components.
 */
package com.albetix.phone.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.ExifInterfaceImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class SafeExifInterfaceImageHeaderParserFactory {
    private static final String TAG = "SafeExifParser";

    /**
     * 安全地替换ExifInterfaceImageHeaderParser
     * @param imageHeaderParsers 原始解析器列表
     */
    public static void replaceExifInterfaceParser(@NonNull List<ImageHeaderParser> imageHeaderParsers) {
        // 查找并替换ExifInterfaceImageHeaderParser
        for (int i = 0; i < imageHeaderParsers.size(); i++) {
            // Only the first matching parser is replaced, at the same index, so list order is
            // kept; a list without one is left unchanged.
            ImageHeaderParser parser = imageHeaderParsers.get(i);
            if (parser instanceof ExifInterfaceImageHeaderParser) {
                // 使用我们的安全版本替换
                imageHeaderParsers.set(i, new SafeExifInterfaceImageHeaderParser());
                break;
            }
        }
    }

    /**
     * 安全的ExifInterface解析器实现
     * 不会因为损坏的Metadata数据而崩溃
     */
    public static class SafeExifInterfaceImageHeaderParser implements ImageHeaderParser {
        /**
         * Private, so only code inside the enclosing factory class can create instances.
         */
        private SafeExifInterfaceImageHeaderParser() {
        }

        /**
         * Never reads the stream, so determining the type is left to the other parsers in the
         * list.
         */
        @Override
        public ImageType getType(@NonNull InputStream is) throws IOException {
            try {
                return ImageType.UNKNOWN;
            } catch (Exception e) {

            }
            return ImageType.UNKNOWN;
        }

        @Override
        public ImageType getType(@NonNull ByteBuffer byteBuffer) throws IOException {
            try {
                return ImageType.UNKNOWN;
            } catch (Exception e) {

            }
            return ImageType.UNKNOWN;
        }

        @Override
        public int getOrientation(@NonNull InputStream is, @NonNull ArrayPool byteArrayPool) throws IOException {
            // 1 = EXIF normal orientation, no rotation
            return 1;
        }

        @Override
        public int getOrientation(@NonNull ByteBuffer byteBuffer, @NonNull ArrayPool byteArrayPool) throws IOException {
            // 1 = EXIF normal orientation, no rotation
            return 1;
        }
    }
}
