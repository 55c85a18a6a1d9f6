/*
 * Resolves a GIF by name to a local file and passes it to the callback, or passes null on failure.
 * For urls that ImgLoader.isAESFile accepts, it first looks for the plain file in the GIF_PATH
 * directory. Next it tries an encrypted copy in the DptDownload.DPT_CACHE_DIR folder under the
 * external cache directory, and last it downloads into that folder. An encrypted copy is decrypted
 * toward the GIF_PATH file before being reported. Other urls are looked up in GIF_PATH and
 * otherwise downloaded there with DownloadUtil. The callback may run before getFile returns or
 * later from a download callback.
 */
package com.albetix.phone.utils;

import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.glide.CXAESUtil;
import com.albetix.phone.glide.DptDownload;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.interfaces.CommonCallback;

import java.io.File;
import java.io.IOException;

public class GifCacheUtil {
    public static void getFile(final String name, String url, final CommonCallback<File> commonCallback) {
        // Without a callback there is nowhere to deliver a result, so nothing is looked up or
        // downloaded.
        if (commonCallback == null) return;
        if (ImgLoader.isAESFile(url)) {
            String path = MyApplicationAssistant.sInstance.getExternalCacheDir().getAbsolutePath();
            final File oldAesPath = new File(path + File.separator + DptDownload.DPT_CACHE_DIR);
            if (!oldAesPath.exists()) {
                // mkdir creates only the last path level, so the external cache directory itself
                // has to exist already.
                oldAesPath.mkdir();
            }
            try {
                File cacheGifDir = new File(AppConfig.getInstance().GIF_PATH());
                if (!cacheGifDir.exists()) {
                    cacheGifDir.mkdirs();
                }
                final File sourceFile = new File(cacheGifDir, name);
                // An existing file with this name is reused without looking at the url, so two
                // urls given the same name share one file.
                if (sourceFile.exists()) {
                    commonCallback.callback(sourceFile);
                    return;
                }
                // The encrypted file name is derived from the url, so the same url maps to the
                // same cached encrypted file on later calls.
                final String oldAesFileName = CXAESUtil.encryptFileName(ImgLoader.AES_KEY, url);
                File aesFileOld = new File(oldAesPath, oldAesFileName);
                if (aesFileOld.exists()) {
                    File aesFile = CXAESUtil.decryptFile(aesFileOld, sourceFile.getAbsolutePath(), ImgLoader.AES_KEY);
                    commonCallback.callback(aesFile);
                    return;
                }
                DptDownload.okHttpDownloadFile(url, oldAesPath.getAbsolutePath(), oldAesFileName, new DptDownload.CallBackDownloadFile() {
                    @Override
                    public void onDownloadOk(String filePath) {
                        // The downloaded encrypted file is decrypted with sourceFile's path as the
                        // target, and whatever decryptFile returns is passed on.
                        File aesFile = CXAESUtil.decryptFile(new File(filePath), sourceFile.getAbsolutePath(), ImgLoader.AES_KEY);
                        commonCallback.callback(aesFile);
                    }

                    @Override
                    public void onFailure(IOException e) {
                        commonCallback.callback(null);
                    }
                });
            } catch (Exception e) {
                // Any exception thrown during the synchronous setup, lookup or decryption is
                // reported as a null file.
                commonCallback.callback(null);
            }
        } else {
            File cacheGifDir = new File(AppConfig.getInstance().GIF_PATH());
            if (!cacheGifDir.exists()) {
                cacheGifDir.mkdirs();
            }
            File file = new File(cacheGifDir, name);
            if (file.exists()) {
                commonCallback.callback(file);
            } else {
                // Progress updates are ignored; only success or error reach the callback.
                new DownloadUtil().download("downloadGif", cacheGifDir, name, url, new DownloadUtil.Callback() {
                    @Override
                    public void onSuccess(File file) {
                        commonCallback.callback(file);
                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        commonCallback.callback(null);
                    }
                });
            }
        }
    }
}
