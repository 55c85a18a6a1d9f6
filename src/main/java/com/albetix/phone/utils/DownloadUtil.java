/*
 * Streams an HTTP response into a ".part" file beside the target and renames it to fileName only
 * after the stream is closed. OkHttp runs both callbacks on its own worker thread, so every report
 * to the caller is posted through MAIN. A connect failure, a non-2xx status, a missing body, a
 * write error and a failed rename all end in onError. On the error paths inside onResponse the
 * partial file is deleted first.
 */
package com.albetix.phone.utils;

import android.os.Handler;
import android.os.Looper;

import com.albetix.phone.http.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL into fileDir/fileName through the app's OkHttp client. Progress (0..100) and
 * the result are reported on the main thread; the file appears only once it is complete.
 */
public class DownloadUtil {
    /**
     * Handler on the main looper, used to move every callback off OkHttp's worker thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** tag is set on the request, so the call can be found and cancelled by it. */
    public void download(String tag, File fileDir, String fileName, String url, Callback callback) {
        Request request = new Request.Builder().url(url).tag(tag).build();
        HttpClient.getInstance().getOkHttpClient3().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(fileDir, fileName);
                File part = new File(fileDir, fileName + ".part");
                // try-with-resources closes the body on every path, including the HTTP error
                // thrown just below.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length; then progress is -1 for
                    // each chunk, and since -1 is not greater than last (-1), no onProgress is
                    // posted.
                    long total = body.contentLength();
                    long done = 0;
                    int last = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            // Example: done 4096 of total 8192 gives 4096 * 100 / 8192 = 50;
                            // multiplying as long keeps large files from overflowing.
                            int progress = total > 0 ? (int) (done * 100 / total) : -1;
                            // Posts only when the percentage grows, so many 8 KB chunks inside one
                            // percent produce a single onProgress.
                            if (progress > last) {
                                last = progress;
                                MAIN.post(() -> callback.onProgress(progress));
                            }
                        }
                    }
                    // The inner try has already closed the output, so the file is complete when it
                    // gets its final name.
                    if (!part.renameTo(file)) {
                        throw new IOException("cannot rename " + part);
                    }
                    MAIN.post(() -> callback.onSuccess(file));
                } catch (Exception e) {
                    // Removes the partial file; the target file is not touched on this path.
                    part.delete();
                    MAIN.post(() -> callback.onError(e));
                }
            }
        });
    }

    public interface Callback {
        void onSuccess(File file);

        void onProgress(int progress);

        void onError(Throwable e);
    }
}
