/*
 * Supplies Glide with image bytes for MyDptFile models, choosing per file between a plain read,
 * decryption and a placeholder. buildLoadData wraps each model in a DPtDataFetcher. Its loadData
 * sniffs the first 8 bytes of the file and remembers the verdict per absolute path in the static
 * memoryCache, which all fetchers share and which no shown code clears. Recognised GIF, PNG, JPEG
 * or RIFF files are streamed straight from disk, while UNKNOWN files go to a new thread that
 * decrypts them. A missing file or a failed read or decryption goes to handlePlaceholder, which
 * renders the model's placeholder on the main thread into a PNG stream; cleanup closes the stream
 * the fetcher kept.
 */
package com.albetix.phone.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.albetix.phone.MyApplicationAssistant;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DptModelLoader implements ModelLoader<MyDptFile, InputStream> {
    private static final String TAG = "mylog_DptModelLoader";
    // 文件路径 -> 图片格式 的内存缓存
    private static final Map<String, String> memoryCache = Collections.synchronizedMap(new HashMap<>());
    /**
     * Turns each byte into two uppercase hex digits, so 8 header bytes give a 16-character string;
     * a negative byte such as -1 prints as FF, not as a sign-extended int.
     */
    private static  String bytesToHex(byte[] bytes) {
        StringBuilder string = new StringBuilder();
        for (byte b : bytes) {
            string.append(String.format("%02X", b));
        }
        return string.toString();
    }
    /**
     * Used by loadData and loadEncryptedData; try-with-resources closes the stream on every exit,
     * including the thrown IOException.
     */
    public static String getImageFormat(File file) throws IOException {
        // 读取文件的前几个字节
        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] buffer = new byte[8]; // GIF文件头部分通常为6个字节，PNG为8个字节，JPEG为3个字节，WEBP为12个字节
            // A file shorter than 8 bytes makes read return fewer bytes (or -1 when empty) and so
            // throws, even when its first three bytes would match JPEG; both callers turn that
            // exception into the placeholder.
            if (fis.read(buffer) != 8) {
                throw new IOException("Failed to read image header");
            }
            // 根据文件头判断类型
            String header =  bytesToHex(buffer);
            if (header.startsWith("47494638")) { // GIF 文件头固定为 GIF89a 或 GIF87a
                return "GIF";
            } else  if (header.startsWith("89504E47")) { // PNG 文件头固定为 89 50 4E 47 0D 0A 1A 0A
                return "PNG";
            } else if (header.startsWith("FFD8FF")) { // JPEG 文件头固定为 FF D8 FF
                return "JPEG";
            } else if (header.startsWith("52494646")) { // WEBP 文件头固定为 "RIFF"
                return "WEBP";
            } else {
                return "UNKNOWN";
            }
        }
    }


    /**
     * Stream-based variant with an extra condition on the RIFF branch; it consumes the 8 bytes it
     * reads from the given stream.
     */
    private String getImageFormat(InputStream inputStream) throws IOException {
        // 读取文件的前几个字节
        byte[] buffer = new byte[8]; // GIF 文件头部分通常为 6 个字节，PNG 为 8 个字节，JPEG 为 3 个字节，WEBP 为 12 个字节

        // 尝试读取 8 个字节
        int bytesRead = inputStream.read(buffer);
        if (bytesRead != 8) {
            throw new IOException("Failed to read image header");
        }

        // 将字节数组转换为十六进制字符串
        String header = bytesToHex(buffer);
        // 根据文件头判断图片类型
        if (header.startsWith("47494638")) { // GIF 文件头固定为 GIF89a 或 GIF87a
            return "GIF";
        } else if (header.startsWith("89504E47")) { // PNG 文件头固定为 89 50 4E 47 0D 0A 1A 0A
            return "PNG";
        } else if (header.startsWith("FFD8FF")) { // JPEG 文件头固定为 FF D8 FF
            return "JPEG";
        } else if (header.startsWith("52494646") && header.substring(8, 12).equals("57454250")) {
            // WEBP 文件头通常为 "RIFF" 后面跟着 4 个字节的长度和 "WEBP"
            return "WEBP";
        } else {
            return "UNKNOWN";
        }
    }


    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull MyDptFile myDptFile, int width, int height, @NonNull Options options) {
        // The cache key is the model object itself, so Glide's caching of the result follows
        // MyDptFile's equals and hashCode; width, height and options are not used.
        return new LoadData<InputStream>(new ObjectKey(myDptFile), new DPtDataFetcher(myDptFile));
    }

    /**
     * Accepts every MyDptFile without inspecting it; a null model or file is dealt with later in
     * loadData.
     */
    @Override
    public boolean handles(@NonNull MyDptFile myDptFile) {
        return true;
    }

    /**
     * One fetcher per load; it holds the model and the stream it opened so cleanup can close it.
     */
    public static class DPtDataFetcher implements DataFetcher<InputStream> {
        private MyDptFile file;
        /**
         * Volatile because the decryption thread writes it while cleanup may run on another
         * thread.
         */
        private volatile InputStream stream;

        public DPtDataFetcher(MyDptFile myDptFile) {
            file = myDptFile;
        }

        /**
         * Sizes are clamped to at least 1 because drawables without an intrinsic size report -1
         * and createBitmap rejects sizes below 1; a ColorDrawable thus becomes a 1x1 bitmap.
         */
        private static Bitmap toBitmap(Drawable drawable) {
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                    Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }

        private void handlePlaceholder(@NonNull DataCallback<? super InputStream> callback) {
            // Glide's into must run on the main thread, and this method is reached from loadData's
            // calling thread and from the decryption thread, so off-main calls re-post themselves
            // and return at once.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(() -> handlePlaceholder(callback));
                return;
            }
            // The model's own context is preferred; the application-wide instance covers models
            // built without one.
            Context context;
            if (file.getContext() != null) {
                context = file.getContext();
            } else {
                context = MyApplicationAssistant.sInstance;
            }
            // A drawable placeholder wins over a resource id; an id of 0 means none, and with
            // neither the load fails at once.
            if (file.getPlaceholderDrawable() != null) {
                //占位图片
                Glide.with(context).load(file.getPlaceholderDrawable()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        callback.onLoadFailed(new IOException("Failed to load placeholder image"));
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                        // A non-bitmap placeholder is drawn into a bitmap first.
                        // It is re-encoded as PNG so the callback gets a stream like a real file;
                        // the quality argument has no effect on PNG.
                        Bitmap bitmap = toBitmap(resource);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(baos.toByteArray());
                        callback.onDataReady(inputStream);
                    }
                });
            } else if (file.getPlaceholder() != 0) {
                // Same PNG re-encoding as the drawable branch, fed by the resource id instead.
                Glide.with(context).load(file.getPlaceholder()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        callback.onLoadFailed(new IOException("Failed to load placeholder image"));
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                        Bitmap bitmap = toBitmap(resource);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(baos.toByteArray());
                        callback.onDataReady(inputStream);
                    }
                });
            } else {
                callback.onLoadFailed(new IOException("No placeholder available"));
            }
        }

        /**
         * Runs on its own thread. A null stream from the decryptor and any exception both lead to
         * the placeholder; if that call itself throws, the error goes to the callback so the
         * failure is still reported.
         */
        private void loadEncryptedData(String path, DataCallback callback) {
            try {
                InputStream inputStream = CXAESUtil.decryptFileToInputStream(file.getFile(), ImgLoader.AES_KEY);
                if (inputStream != null) {

                    // The format stored for path is sniffed from the file on disk, not from the
                    // decrypted stream.
                    String imageFormat = getImageFormat(file.getFile());
                    memoryCache.put(path, imageFormat);
                    // Kept so cleanup can close the decrypted stream once Glide is done with it.
                    stream = inputStream;
                    callback.onDataReady(inputStream);
                } else {

                    handlePlaceholder(callback);
                }
            } catch (Exception e) {
                try {
                    handlePlaceholder(callback);
                } catch (Exception e1) {
                    callback.onLoadFailed(e1);
                }
            }
        }


        /**
         * Runs on whatever thread Glide calls it on; only the UNKNOWN branch leaves that thread,
         * starting one new thread per load.
         */
        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            // 检查file和文件是否存在
            if (file == null || file.getFile() == null) {
                // 如果文件不存在，使用占位图片
                handlePlaceholder(callback);
                return;
            }
            // 获取文件路径
            String path = file.getFile().getAbsolutePath();
            // 尝试从内存缓存中获取格式
            String cachedFormat = memoryCache.get(path);

            // 如果内存缓存中没有格式，读取文件并判断格式
            if (cachedFormat == null) {

                // An unreadable or too-short file falls back to the placeholder.
                try {
                    cachedFormat = getImageFormat(file.getFile());
                } catch (IOException e) {
                    handlePlaceholder(callback);
                    return;
                }
                // 将格式信息存入内存缓存
                memoryCache.put(path, cachedFormat);

            }
            // UNKNOWN covers every header not matched, so a plain image in any other format is
            // also sent to decryption; a cached entry lets repeat loads of a path skip the header
            // read.
            if (cachedFormat.equals("UNKNOWN")) {
                // 如果是密文，开启新线程进行解密
                new Thread(() -> loadEncryptedData(path, callback)).start();
            } else {
                try {
                    // 如果不是密文，直接加载文件内容
                    stream = new FileInputStream(file.getFile());
                    // The stream was stored just before, so cleanup can close it after Glide has
                    // decoded it.
                    callback.onDataReady(stream);

                } catch (FileNotFoundException e) {
                    // 如果文件不存在，使用占位图
                    handlePlaceholder(callback);
                }
            }

        }

        @Override
        public void cleanup() {
            // Copies the field to a local before clearing it, and ignores close errors since the
            // load is over; placeholder streams are never stored in the field.
            InputStream s = stream;
            stream = null;
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }

        @Override
        public void cancel() {
        }

        @Override
        public @NonNull Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public @NonNull DataSource getDataSource() {
            // Every load, whether decrypted, read from disk or a placeholder, is reported to Glide
            // as memory-cache data.
            return DataSource.MEMORY_CACHE;
        }
    }

    /**
     * build ignores multiFactory and returns a new DptModelLoader, which holds no instance state;
     * teardown has nothing to release.
     */
    public static class DptLoaderFactory implements ModelLoaderFactory<MyDptFile, InputStream> {

        @Override
        public @NonNull ModelLoader<MyDptFile, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new DptModelLoader();
        }

        @Override
        public void teardown() {

        }
    }
}
