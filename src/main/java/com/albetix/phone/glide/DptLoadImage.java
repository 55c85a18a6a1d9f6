/*
 * Resolves an image URL to a file in a fixed folder under the app's external cache, named from the
 * URL through CXAESUtil.encryptFileName, and shows it with Glide. When that file already holds
 * more than one byte it is loaded directly. Otherwise a fallback is shown while DptDownload
 * fetches the file, and the completion callback switches to the UI thread to load the result
 * wrapped in MyDptFile. The ImageView overloads bind the image themselves, the callback overloads
 * hand an unstarted Glide request to the caller, and loadStable tags the view with the expected
 * path so that a recycled view ignores stale downloads. Every entry point first skips an Activity
 * context that is finishing or destroyed, and errors fall back to the given resource or drawable
 * through showErrorImage.
 */
package com.albetix.phone.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.albetix.phone.R;

import java.io.File;
import java.io.IOException;

/**
 * 复杂图片加载
 * 防止频繁加载 下载
 */
public class DptLoadImage {


    /**
     * 复杂
     */
    public static RequestManager load(RequestManager sManager, String url, final ImageView imageView, int resId) {
        // A null view stops the call at once. The same manager is returned on every path, so calls
        // can be chained.
        if (imageView == null) return sManager;
        Context context = imageView.getContext();
        if (context != null) {
            // A finishing or destroyed Activity stops the request before any file or network work
            // starts.
            if (!isContextValid(context)) return sManager;
            try {
            // This runs inside the try, so a failure to resolve the external cache directory
            // shows the error image.
            String cachePath = context.getExternalCacheDir().getAbsolutePath();
            // The cache folder is the external cache dir plus DptDownload.DPT_CACHE_DIR. mkdir
            // creates only that last level and its result is not checked, so a failure shows up
            // later when the file is read or written.
            final File dptCache = new File(cachePath + File.separator + DptDownload.DPT_CACHE_DIR);
            if (!dptCache.exists()) dptCache.mkdir();
                // Under the fixed key the same URL always maps to the same file name, so a later
                // call for this URL finds the earlier download.
                final String cacheFileName = CXAESUtil.encryptFileName(ImgLoader.AES_KEY, url);
                File file = new File(dptCache, cacheFileName);
                // A file of 0 or 1 bytes counts as missing. For example, a length of 1 fails the
                // check and starts a fresh download instead of a decode.
                if (file.exists() && file.length() > 1L) {
                    // On a cache hit the timeout is 10 * 1000 = 10,000 ms, and both memory and
                    // disk caching stay enabled.
                    sManager
                            .load(file)//展示库存的文件
                            .timeout(10 * 1000)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .priority(Priority.IMMEDIATE)
                            .skipMemoryCache(false)
                            .error(resId)
                            .into(imageView);
                } else {
                    // The fallback is shown at once, so the view does not keep a previous image
                    // while the download runs. The view is touched on the caller's thread here, so
                    // the caller must be on the UI thread.
                    imageView.setImageResource(resId);
                    // The download writes into the cache folder under the derived name, so the
                    // next call for this URL takes the cached branch.
                    DptDownload.okHttpDownloadFile(url, dptCache.getAbsolutePath(), cacheFileName, new DptDownload.CallBackDownloadFile() {
                        @Override
                        public void onDownloadOk(String filePath) {
                            // The Glide request is posted back to the UI thread because the
                            // download callback's thread is not assumed.
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The downloaded file is wrapped in MyDptFile together with
                                    // the fallback and the view's context. It gets a timeout of
                                    // 100 * 1000 = 100,000 ms, ten times the cached branch.
                                    sManager.load(new MyDptFile(new File(filePath), resId, imageView.getContext()))
                                            .timeout(100 * 1000)
                                            .priority(Priority.IMMEDIATE)
                                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                            .error(resId)
                                            .into(imageView);
                                }
                            });
                        }

                        @Override
                        public void onFailure(IOException e) {
                            // No switch to the UI thread is needed here because showErrorImage
                            // posts to the view itself.
                            showErrorImage(imageView, resId);
                        }
                    });
                }
            } catch (Exception e) {
                // An exception from resolving the folder, deriving the name or starting the
                // request shows the fallback instead of reaching the caller.
                showErrorImage(imageView, resId);
            }
        }
        return sManager;
    }

    /**
     * 复杂
     */
    public static RequestManager load(RequestManager sManager, String url, final ImageView imageView, Drawable resDrawable) {
        if (imageView == null) return sManager;
        Context context = imageView.getContext();
        if (context != null) {
            if (!isContextValid(context)) return sManager;
            try {
            String cachePath = context.getExternalCacheDir().getAbsolutePath();
            final File dptCache = new File(cachePath + File.separator + DptDownload.DPT_CACHE_DIR);
            if (!dptCache.exists()) dptCache.mkdir();
                final String cacheFileName = CXAESUtil.encryptFileName(ImgLoader.AES_KEY, url);
                File file = new File(dptCache, cacheFileName);
                if (file.exists() && file.length() > 1L) {
                    // placeholder(resDrawable) keeps the fallback visible while the cached file
                    // decodes, which the resource-id overload does not do.
                    sManager
                            .load(file)//展示库存的文件
                            .timeout(10 * 1000)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .priority(Priority.IMMEDIATE)
                            .skipMemoryCache(false)
                            .placeholder(resDrawable)
                            .error(resDrawable)
                            .into(imageView);
                } else {
                    // Unlike the resource-id overload, the fallback is set through
                    // ThreadUtils.runOnUiThread, so this step does not depend on the caller's
                    // thread.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageDrawable(resDrawable);
                        }
                    });
                    DptDownload.okHttpDownloadFile(url, dptCache.getAbsolutePath(), cacheFileName, new DptDownload.CallBackDownloadFile() {
                        @Override
                        public void onDownloadOk(String filePath) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The same drawable instance is passed to MyDptFile, to
                                    // placeholder and to error.
                                    sManager.load(new MyDptFile(new File(filePath), resDrawable, imageView.getContext()))
                                            .timeout(100 * 1000)
                                            .priority(Priority.IMMEDIATE)
                                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                            .placeholder(resDrawable)
                                            .error(resDrawable)
                                            .into(imageView);
                                }
                            });
                        }

                        @Override
                        public void onFailure(IOException e) {
                            showErrorImage(imageView, resDrawable);
                        }
                    });
                }
            } catch (Exception e) {
                // Exceptions fall back to the drawable, as the download failure path does.
                showErrorImage(imageView, resDrawable);
            }
        }
        return sManager;
    }


    /**
     * 下载,设置监听
     *
     * @param url
     * @param context
     */
    public static void load(RequestManager sManager, String url, final Context context, final ImgLoader.OnLoadCallback onLoadCallback) {
        // Without both a context and a callback nothing happens, and the callback is never
        // invoked.
        if (context != null && onLoadCallback != null) {
            if (!isContextValid(context)) return;
            // Unlike the ImageView overloads, the cache folder is resolved before the try, so an
            // exception from getExternalCacheDir reaches the caller.
            String cachePath = context.getExternalCacheDir().getAbsolutePath();
            final File dptCache = new File(cachePath + File.separator + DptDownload.DPT_CACHE_DIR);
            if (!dptCache.exists()) dptCache.mkdir();
            try {
                // An exception from deriving the name or starting the download is swallowed by the
                // empty catch, and the callback is then never called.
                final String cacheFileName = CXAESUtil.encryptFileName(ImgLoader.AES_KEY, url);
                File file = new File(dptCache, cacheFileName);
                if (file.exists() && file.length() > 1L) {
                    // On a cache hit the callback runs on the caller's thread and receives an
                    // unstarted request builder. Nothing loads until the caller gives it a target.
                    onLoadCallback.onRequestBuilderCallback(sManager
                            .load(file)
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));
                } else {
                    DptDownload.okHttpDownloadFile(url, dptCache.getAbsolutePath(), cacheFileName, new DptDownload.CallBackDownloadFile() {
                        @Override
                        public void onDownloadOk(String filePath) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // After a download the builder is delivered on the UI thread.
                                    // MyDptFile gets a null fallback because this overload has no
                                    // placeholder.
                                    onLoadCallback.onRequestBuilderCallback(sManager.load(new MyDptFile(new File(filePath), null, context))
                                            .priority(Priority.IMMEDIATE)
                                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));
                                }
                            });
                        }

                        @Override
                        public void onFailure(IOException e) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A download failure is reported as a null builder, so callers
                                    // must handle null.
                                    onLoadCallback.onRequestBuilderCallback(null);
                                }
                            });
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 下载,设置监听
     *
     * @param url
     * @param context
     */
    public static void asBitmapload(RequestManager sManager, String url, final Context context, final ImgLoader.OnLoadCallback onLoadCallback) {
        // The flow matches the callback overload of load, except that every builder is created
        // through asBitmap(), so the callback receives bitmap requests.
        if (context != null && onLoadCallback != null) {
            if (!isContextValid(context)) return;
            String cachePath = context.getExternalCacheDir().getAbsolutePath();
            final File dptCache = new File(cachePath + File.separator + DptDownload.DPT_CACHE_DIR);
            if (!dptCache.exists()) dptCache.mkdir();
            try {
                final String cacheFileName = CXAESUtil.encryptFileName(ImgLoader.AES_KEY, url);
                File file = new File(dptCache, cacheFileName);
                if (file.exists() && file.length() > 1L) {
                    onLoadCallback.onRequestBuilderCallback(sManager.asBitmap()
                            .load(file)
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));
                } else {
                    DptDownload.okHttpDownloadFile(url, dptCache.getAbsolutePath(), cacheFileName, new DptDownload.CallBackDownloadFile() {
                        @Override
                        public void onDownloadOk(String filePath) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onLoadCallback.onRequestBuilderCallback(sManager.asBitmap()
                                            .priority(Priority.IMMEDIATE)
                                            .load(new MyDptFile(new File(filePath), null, context))
                                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));
                                }
                            });
                        }

                        // On download failure the callback receives null, as in load with a
                        // callback.
                        @Override
                        public void onFailure(IOException e) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onLoadCallback.onRequestBuilderCallback(null);
                                }
                            });
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * 清空dpt cache
     *
     * @param context
     */
    public static void clearCache(Context context) {
        // The method deletes each direct child of the cache folder and then the folder.
        // File.delete removes only files and empty folders, so the folder goes only once all its
        // children are gone.
        String cachePath = context.getExternalCacheDir().getAbsolutePath();
        final File dptCache = new File(cachePath + File.separator + DptDownload.DPT_CACHE_DIR);
        if (dptCache.exists()) {
            File[] files = dptCache.listFiles();
            // listFiles returns null when the folder cannot be listed, and this check covers that
            // case.
            if (files != null) for (File f : files) f.delete();
            dptCache.delete();
        }

        // getEptCachePath yields the same folder, so this second delete only acts if the first one
        // left the folder in place.
        File glidePath = getEptCachePath(context);
        if (glidePath.exists()) glidePath.delete();
    }

    /**
     * 获取ept cache路径
     *
     * @param context
     */
    public static File getEptCachePath(Context context) {
        // Unlike getImgFile, this does not create the folder, so clearCache can test whether it
        // exists without creating it.
        String cachePath = context.getExternalCacheDir().getAbsolutePath();
        final File dptCache = new File(cachePath + File.separator + DptDownload.DPT_CACHE_DIR);
        return dptCache;
    }


    /**
     * 稳定加载,通过tag校验避免view复用时图片错位
     *
     * @param sManager
     * @param url
     * @param imageView
     * @param resId
     * @return
     */
    public static RequestManager loadStable(RequestManager sManager, String url, final ImageView imageView, int resId) {
        if (imageView == null) return sManager;
        Context context = imageView.getContext();
        if (context != null) {
            if (!isContextValid(context)) return sManager;
            try {
            // getImgFile resolves and creates the same folder that the load overloads use.
            final File dptCache = getImgFile(context);
                final String cacheFileName = CXAESUtil.encryptFileName(ImgLoader.AES_KEY, url);
                final File file = new File(dptCache, cacheFileName);
                // The expected cache path is stored on the view under R.id.row_index_key before
                // any loading. A later call for a recycled view overwrites it, and download
                // callbacks from earlier calls then stop matching.
                final int tagKey = R.id.row_index_key;
                imageView.setTag(tagKey, file.getAbsolutePath());

                if (file.exists() && file.length() > 1L) {
                    sManager
                            .load(file)//展示库存的文件
                            .timeout(10 * 1000)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .priority(Priority.IMMEDIATE)
                            .skipMemoryCache(false)
                            .error(resId)
                            .into(imageView);
                } else {
                    imageView.setImageResource(resId);
                    DptDownload.okHttpDownloadFile(url, dptCache.getAbsolutePath(), cacheFileName, new DptDownload.CallBackDownloadFile() {
                        @Override
                        public void onDownloadOk(final String filePath) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only a view still tagged for this file gets the image. For
                                    // example, a tag of /cache/dpt/abc matches only a reported
                                    // filePath of /cache/dpt/abc.mi; see isViewTagMatched.
                                    if (isViewTagMatched(imageView, tagKey, filePath)) {
                                        sManager.load(new MyDptFile(new File(filePath), resId, imageView.getContext()))
                                                .timeout(100 * 1000)
                                                .skipMemoryCache(false)
                                                .priority(Priority.IMMEDIATE)
                                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                                .error(resId)
                                                .into(imageView);
                                        imageView.setTag(null);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(IOException e) {
                            // The failure check compares the plain path with the tag, without the
                            // .mi suffix that the success check adds. There is no UI-thread switch
                            // here because showErrorImage posts to the view.
                            if (file.getAbsolutePath().equals(imageView.getTag(tagKey)))
                                showErrorImage(imageView, resId);
                        }
                    });
                }
            } catch (Exception e) {
                showErrorImage(imageView, resId);
            }
        }
        return sManager;
    }

    /**
     * 稳定加载,通过tag校验避免view复用时图片错位
     *
     * @param sManager
     * @param url
     * @param imageView
     * @param resDrawable
     * @return
     */
    public static RequestManager loadStable(RequestManager sManager, String url, final ImageView imageView, Drawable resDrawable) {
        if (imageView == null) return sManager;
        Context context = imageView.getContext();
        if (context != null) {
            if (!isContextValid(context)) return sManager;
            try {
            final File dptCache = getImgFile(context);
                final String cacheFileName = CXAESUtil.encryptFileName(ImgLoader.AES_KEY, url);
                final File file = new File(dptCache, cacheFileName);
                final int tagKey = R.id.row_index_key;
                imageView.setTag(tagKey, file.getAbsolutePath());

                if (file.exists() && file.length() > 1L) {
                    sManager
                            .load(file)//展示库存的文件
                            .timeout(10 * 1000)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .priority(Priority.IMMEDIATE)
                            .skipMemoryCache(false)
                            .error(resDrawable)
                            .into(imageView);
                } else {
                    // The view is set directly, so, as with the resource-id variant, this overload
                    // must be called on the UI thread.
                    imageView.setImageDrawable(resDrawable);
                    DptDownload.okHttpDownloadFile(url, dptCache.getAbsolutePath(), cacheFileName, new DptDownload.CallBackDownloadFile() {
                        @Override
                        public void onDownloadOk(final String filePath) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // This is the same stale-view guard as in the resource-id
                                    // variant. Only a tag matching filePath minus .mi lets the
                                    // image through.
                                    if (isViewTagMatched(imageView, tagKey, filePath)) {
                                        sManager.load(new MyDptFile(new File(filePath), resDrawable, imageView.getContext()))
                                                .timeout(100 * 1000)
                                                .skipMemoryCache(false)
                                                .priority(Priority.IMMEDIATE)
                                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                                .error(resDrawable)
                                                .into(imageView);
                                        imageView.setTag(null);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(IOException e) {
                            if (file.getAbsolutePath().equals(imageView.getTag(tagKey)))
                                showErrorImage(imageView, resDrawable);
                        }
                    });
                }
            } catch (Exception e) {
                showErrorImage(imageView, resDrawable);
            }
        }
        return sManager;
    }

    /**
     * 获取图片文件夹
     *
     * @param context
     * @return
     */
    public static File getImgFile(Context context) {
        // The folder is resolved and created, and the File is returned whether or not mkdir
        // succeeded. getExternalCacheDir can return null, in which case this line throws.
        String cachePath = context.getExternalCacheDir().getAbsolutePath();
        final File dptCache = new File(cachePath + File.separator + DptDownload.DPT_CACHE_DIR);
        if (!dptCache.exists()) dptCache.mkdir();
        return dptCache;
    }

    /**
     * 判断view是否过时
     *
     * @param imageView
     * @param tagKey
     * @param filePath
     * @return
     */
    private static boolean isViewTagMatched(ImageView imageView, int tagKey, String filePath) {
        if (imageView == null) return false;
        // The cast expects the tag under this key to be a String, which loadStable provides.
        String tag = (String) imageView.getTag(tagKey);
        // .mi is appended to the stored path before the comparison. With no tag, the concatenation
        // gives the text null.mi, so currentTag is never null.
        String currentTag = tag + ".mi";
        boolean result = currentTag != null && filePath.equals(currentTag);
        return result;
    }

    /**
     * 显示错误图片
     *
     * @param imageView
     * @param resId
     */
    private static void showErrorImage(final ImageView imageView, final int resId) {
        if (imageView == null) return;
        // Posting to the view runs the load on the UI thread no matter which thread calls this,
        // and defers it until the view's queue runs.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (imageView.getContext() != null) {
                        // The context is checked again when the posted task runs, because the
                        // Activity may have finished in the meantime.
                        if (!isContextValid(imageView.getContext())) return;
                        // This uses a new Glide.with on the view's context rather than the
                        // caller's RequestManager, and loads the resource id as the image itself.
                        Glide.with(imageView.getContext())
                                .load(resId)
                                .priority(Priority.IMMEDIATE)
                                .into(imageView);
                    }

                } catch (Exception e) {
                    // The exception is swallowed, so the view keeps whatever it showed before.
                    e.getMessage();
                }
            }
        });

    }

    /**
     * 显示错误图片
     *
     * @param imageView
     * @param resDrawable
     */
    private static void showErrorImage(final ImageView imageView, final Drawable resDrawable) {
        if (imageView == null) return;
        // The posting and checks match the resource-id version, with the drawable loaded as the
        // image.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (imageView.getContext() != null) {
                        if (!isContextValid(imageView.getContext())) return;
                        Glide.with(imageView.getContext())
                                .load(resDrawable)
                                .priority(Priority.IMMEDIATE)
                                .into(imageView);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

    }

    /**
     * A null context is invalid. Only Activity instances are checked further, so any other context
     * counts as valid, including a wrapper around an Activity.
     */
    private static boolean isContextValid(Context context) {
        if (context == null)
            return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Both checks are needed: isFinishing rejects an Activity that is closing, and
            // isDestroyed rejects one that has already closed.
            return !(activity.isFinishing() || activity.isDestroyed());
        }
        return true;
    }


}
