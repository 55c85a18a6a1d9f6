/*
 * Downloads an encrypted file over HTTP and stores up to three files in fileDir. fileName.ysy
 * holds the body while it is written, fileName.mi appears once the body is complete, and fileName
 * itself is the decrypted copy made by CXAESUtil.decryptFile with ImgLoader.AES_KEY. Results go to
 * a CallBackDownloadFile, which OkHttp invokes on its own background thread rather than the
 * caller's.
 */
package com.albetix.phone.glide;

import com.albetix.phone.http.HttpClient;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import org.jetbrains.annotations.NotNull;

public class DptDownload {
    public final static String DPT_CACHE_DIR = "dptCache";
    private static OkHttpClient okHttpClient;

    /**
     * The client is fetched once under the class lock and then reused, so all downloads share it.
     */
    private static OkHttpClient getOkHttpClient() {
        synchronized (DptDownload.class) {
            if (okHttpClient == null) {
                okHttpClient = HttpClient.getInstance().getOkHttpClient3();
            }
            return okHttpClient;
        }
    }

    public interface CallBackDownloadFile {
        void onFailure(IOException e);
        void onDownloadOk(String localPath);
    }


    public static void okHttpDownloadFile(String url, final String fileDir, final String fileName, final CallBackDownloadFile callBackDownloadFile) {
        // Passes url as both uuid and url.
        okHttpDownloadFile(url, url, fileDir, fileName, callBackDownloadFile);
    }

    public static void okHttpDownloadFile(String uuid, String url, final String fileDir, final String fileName, final CallBackDownloadFile callBackDownloadFile) {
        final File cacheFile = new File(fileDir, fileName + ".ysy");
        final File downloadedFile = new File(fileDir, fileName + ".mi");
        // Creates the .ysy file before the request is sent; if creation fails, the error is
        // ignored.
        if (!cacheFile.exists()) {
            try {
                cacheFile.createNewFile();
            } catch (IOException ignored) {
            }
        }
        Request request = new Request.Builder().url(url).build();
        Call call = DptDownload.getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                try {
                    cacheFile.delete();
                    downloadedFile.delete();
                    File privateFile = new File(fileDir, fileName);
                    privateFile.delete();
                } catch (Exception ex) {
                } finally {
                    // A cancelled call still has its files removed, but the callback is not told.
                    if (!call.isCanceled()) {
                        callBackDownloadFile.onFailure(e);
                    }
                }
            }
            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                BufferedSink sink = null;
                try {
                    // Early returns still release the response in the finally block below.
                    if (!response.isSuccessful()) {
                        callBackDownloadFile.onFailure(new IOException("Unexpected response code: " + response.code()));
                        return;
                    }
                    // 检查响应体是否为空
                    if (response.body() == null) {
                        callBackDownloadFile.onFailure(new IOException("Response body is null"));
                        return;
                    }
                    // 使用Okio的buffer方式处理文件写入，提高性能
                    sink = Okio.buffer(Okio.sink(cacheFile));
                    // 将整个响应体复制到文件中，而不是一次次读取和写入
                    sink.writeAll(response.body().source());
                    sink.flush();
                    // Renaming only after the flush means a .mi file holds the complete body.
                    cacheFile.renameTo(downloadedFile);

                    File privateFile = new File(fileDir, fileName);
                    // decryptFile handles its own I/O errors and returns null, so only its
                    // unchecked exceptions reach the catch below.
                    CXAESUtil.decryptFile(downloadedFile, privateFile.getAbsolutePath(), ImgLoader.AES_KEY);
                    // The reported path is the still-encrypted .mi file; the decrypted copy is at
                    // fileDir/fileName.
                    callBackDownloadFile.onDownloadOk(downloadedFile.getAbsolutePath());
                } catch (Exception e) {
                    // Any exception here, from writing, renaming or decrypting, is wrapped so the
                    // callback only ever receives an IOException.
                    callBackDownloadFile.onFailure(new IOException("处理响应时出错: " + e.getMessage(), e));
                } finally {
                    if (sink != null) {
                        try {
                            sink.close();
                        } catch (IOException ignored) {}
                    }
                    try {
                        if (response.body() != null) {
                            response.body().close();
                        }
                    } catch (Exception ignored) {
                    }
                    // Runs on every path, including the early returns, so the response is always
                    // released.
                    response.close();
                }
            }
        });
    }
}
