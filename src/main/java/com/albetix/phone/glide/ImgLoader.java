/*
 * Static helpers that load images through Glide into ImageViews, or into Bitmap and Drawable
 * callbacks. Most display methods first return early when the view's context is a destroyed
 * Activity, then set Glide's memory category to LOW. They then split on isAESFile: URLs whose path
 * ends in .aes go through DptLoadImage, either directly or by having it hand back a RequestBuilder
 * through OnLoadCallback, and all other sources use a plain Glide request. The String overloads
 * also tag the view under R.id.row_index_key with a cache path derived from
 * CXAESUtil.encryptFileName and AES_KEY, and they swallow exceptions from those steps.
 */
package com.albetix.phone.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImgLoader {

    /**
     * Public and non-final, so its value at call time is what reaches CXAESUtil.encryptFileName
     * when each String display or displayBlur call builds the row_index_key tag path.
     */
    public static String AES_KEY = "YOUR_AES_KEY_16B";
    private static BlurTransformation sBlurTransformation = new BlurTransformation(10, 3);
    static {
        // Runs once, when the class is first loaded, on the application instance, so the LOW
        // category applies before any display call. It relies on MyApplicationAssistant.sInstance
        // being assigned by then.
        Glide.get(MyApplicationAssistant.sInstance).setMemoryCategory(MemoryCategory.LOW);
    }
    /**
     * Blur radius that displayBlur passes to each new BlurTransformation in both of its paths. It
     * is read when each request is built, so a change affects only later requests.
     */
    static int blurvalue = 20;
    /**
     * Delegates entirely to DptLoadImage; Glide's own caches are cleared by clearCacheAll instead.
     */
    public static void clearCache(Context context) {
        DptLoadImage.clearCache(context);
    }

    public static void clearCacheAll(Context context) {
        // Clears Glide's in-memory caches only, not its disk cache; Glide requires this call on
        // the main thread.
        Glide.get(context).clearMemory();
    }

    /**
     * Same as the Context overload, using the view's context.
     */
    public static void clearCacheAll(View view) {
        Glide.get(view.getContext()).clearMemory();
    }

    /**
     * Cancels any Glide request bound to the view, deferred through View.post. Any exception, here
     * or inside the posted task, is swallowed.
     */
    public static void clearCacheWith(View context) {
        if (context == null) {
            return;
        }
        try {
            // Skips posting at all when the Activity is already gone.
            if (context.getContext() instanceof Activity) {
                if (((Activity) context.getContext()).isDestroyed()) {
                    return;
                }
            }
            // The task runs later on the view's message queue, so the Activity may be destroyed by
            // then; run() repeats the check before calling Glide.with, which is not meant for a
            // destroyed Activity.
            context.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if ((context.getContext() != null && context.getContext() instanceof Activity) && ((Activity) context.getContext()).isDestroyed()) {
                            return;
                        }
                        Glide.with(context.getContext()).clear(context);
                    } catch (Exception e1) {

                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Cancels the view's request, then sets a null drawable and invalidates, so no earlier image
     * stays on screen. A null view or a destroyed Activity leaves everything untouched.
     */
    public static void clearImageView(ImageView view) {
        if (view == null) {
            return;
        }
        if (view.getContext() instanceof Activity) {
            if (((Activity) view.getContext()).isDestroyed()) {
                return;
            }
        }
        Glide.with(view.getContext()).clear(view);
        view.setImageDrawable(null);
        view.invalidate();
    }

    /**
     * Loads a drawable resource id with no placeholder or cache options of its own.
     */
    public static void display(int id, ImageView imageView) {
        if (imageView.getContext() instanceof Activity) {
            if (((Activity) imageView.getContext()).isDestroyed()) {
                return;
            }
        }
        Glide.get(imageView.getContext()).setMemoryCategory(MemoryCategory.LOW);
        Glide.with(imageView).load(id).into(imageView);
    }

    public static void display(Uri uri, ImageView imageView) {
        if (imageView.getContext() instanceof Activity) {
            if (((Activity) imageView.getContext()).isDestroyed()) {
                return;
            }
        }
        Glide.get(imageView.getContext()).setMemoryCategory(MemoryCategory.LOW);
        // DiskCacheStrategy.ALL keeps both the source data and the transformed result on disk;
        // image_placehold shows while loading.
        Glide.with(imageView).load(uri).placeholder(R.mipmap.image_placehold).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(imageView);
    }

    public static void display(File file, ImageView imageView) {
        if (imageView.getContext() instanceof Activity) {
            if (((Activity) imageView.getContext()).isDestroyed()) {
                return;
            }
        }
        // A null or missing file shows icon_default at once and starts no request.
        if (file != null && file.exists()) {
            Glide.get(imageView.getContext()).setMemoryCategory(MemoryCategory.LOW);
            Glide.with(imageView).load(file).into(imageView);
        } else {
            imageView.setImageResource(R.mipmap.icon_default);
        }
    }


    public static void display(String url, ImageView imageView, int res) {
        if (imageView == null) {
            return;
        }
        if (imageView.getContext() instanceof Activity) {
            if (((Activity) imageView.getContext()).isDestroyed()) {
                return;
            }
        }
        // A null or empty url loads res itself and skips both the tag and the memory-category
        // call.
        if (TextUtils.isEmpty(url)) {
            Glide.with(imageView).load(res).into(imageView);
            return;
        }
        try {
            // The tag is the absolute path of a file in the DptLoadImage.getImgFile directory,
            // named by encrypting the url. If any step throws, no new tag is set, and a tag from
            // an earlier call on the same view stays in place.
            String fileName = CXAESUtil.encryptFileName(AES_KEY, url);
            File imgFile = new File(DptLoadImage.getImgFile(imageView.getContext()), fileName);
            imageView.setTag(R.id.row_index_key, imgFile.getAbsolutePath());
        } catch (Exception e) {

        }

        Glide.get(imageView.getContext()).setMemoryCategory(MemoryCategory.LOW);
        if (TextUtils.isEmpty(url)) {
            Glide.with(imageView).load(res).into(imageView);
        } else {
            try {
                if (isAESFile(url)) {
                    DptLoadImage.loadStable(Glide.with(imageView), url, imageView, res);
                } else {
                    // Plain request: 10,000 ms timeout, IMMEDIATE priority, AUTOMATIC disk
                    // caching, and the memory cache left on.
                    Glide.with(imageView)
                      .load(url)
                      .timeout(10000)
                      .priority(Priority.IMMEDIATE)
                      .placeholder(res)
                      .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                      .skipMemoryCache(false)
                      .listener(new RequestListener<Drawable>() {
                          // Both listener methods return false, so Glide still delivers the image
                          // or the error drawable to the view as usual.
                          @Override
                          public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                              return false;
                          }

                          @Override
                          public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                              return false;
                          }
                      })
                      .error(res)
                      .into(imageView);
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * Same flow as the int overload, except that the placeholder and error image are a Drawable
     * and disk caching is ALL. An empty url is not checked before tagging: encryptFileName
     * receives it, and anything it throws is swallowed before the load step below handles the
     * empty case.
     */
    public static void display(String url, ImageView imageView, Drawable res) {
        if (imageView == null) {
            return;
        }
        if (imageView.getContext() instanceof Activity) {
            if (((Activity) imageView.getContext()).isDestroyed()) {
                return;
            }
        }
        try {
            String fileName = CXAESUtil.encryptFileName(AES_KEY, url);
            File imgFile = new File(DptLoadImage.getImgFile(imageView.getContext()), fileName);
            imageView.setTag(R.id.row_index_key, imgFile.getAbsolutePath());
        } catch (Exception e) {

        }

        Glide.get(imageView.getContext()).setMemoryCategory(MemoryCategory.LOW);
        if (TextUtils.isEmpty(url)) {
            // A null or empty url shows the given Drawable itself.
            Glide.with(imageView).load(res).into(imageView);
        } else {
            try {
                if (isAESFile(url)) {
                    DptLoadImage.loadStable(Glide.with(imageView), url, imageView, res);
                } else {
                    Glide.with(imageView)
                      .load(url)
                      .timeout(10000)
                      .priority(Priority.IMMEDIATE)
                      .placeholder(res)
                      .diskCacheStrategy(DiskCacheStrategy.ALL)
                      .skipMemoryCache(false)
                      .listener(new RequestListener<Drawable>() {
                          @Override
                          public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                              return false;
                          }

                          @Override
                          public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                              return false;
                          }
                      })
                      .error(res)
                      .into(imageView);
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * Filled by displayDrawable: callback receives the loaded Drawable, and displayFail receives a
     * fixed failure message.
     */
    public interface DrawableCallback {
        void callback(Drawable drawable);

        void displayFail(String msg);
    }

    /**
     * Uses the avatar placeholder as both the loading image and the error image.
     */
    public static void displayAvatar(String url, ImageView img) {
        display(url, img, R.mipmap.icon_avatar_placeholder);
    }

    /**
     * Delivers a Bitmap for url through bitmapCallback. Only callback is ever called here, never
     * displayFail. An empty url yields icon_default, decoded synchronously on the calling thread,
     * before the destroyed check runs.
     */
    public static void displayBitmap(Context context, String url, BitmapCallback bitmapCallback) {
        if (TextUtils.isEmpty(url)) {
            if (bitmapCallback != null) {
                Bitmap defBitmap = BitmapFactory.decodeResource(MyApplicationAssistant.sInstance.getResources(), R.mipmap.icon_default);
                bitmapCallback.callback(defBitmap);
            }
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        Glide.get(context).setMemoryCategory(MemoryCategory.LOW);
        if (isAESFile(url)) {
            // DptLoadImage builds the request and passes it back here; if it passes null, the load
            // ends without any call to bitmapCallback.
            DptLoadImage.asBitmapload(Glide.with(context), url, context, new OnLoadCallback() {
                @Override
                public void onRequestBuilderCallback(RequestBuilder requestBuilder) {
                    if (requestBuilder == null) {
                        return;
                    }
                    requestBuilder.into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (bitmapCallback != null) {
                               bitmapCallback.callback(resource);
                            }
                        }
                    });
                }
            });
        } else {
            // If this request fails, icon_default is decoded and passed through the same callback
            // used for success, so the caller receives a Bitmap either way.
            Glide.with(context)
                    .asBitmap()
                    .priority(Priority.IMMEDIATE)
                    .load(url)
                    .placeholder(R.mipmap.icon_default)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            if (bitmapCallback != null) {
                                Bitmap defBitmap = BitmapFactory.decodeResource(MyApplicationAssistant.sInstance.getResources(), R.mipmap.icon_default);
                                bitmapCallback.callback(defBitmap);
                            }
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (bitmapCallback != null) {
                                bitmapCallback.callback(resource);
                            }
                        }
                    });
        }
    }

    /**
     * Used by displayBitmap, which calls only callback.
     */
    public interface BitmapCallback {
        void callback(Bitmap bitmap);

        void displayFail(String msg);
    }

    /**
     * Loads url with a blur of radius blurvalue. thumbnail(0.3f) first shows a copy loaded at 30%
     * of the target size. An empty url shows defaultRes without blur.
     */
    public static void displayBlur(String url, final ImageView imageView, int defaultRes) {
        if (imageView == null) {
            return;
        }
        if (imageView.getContext() instanceof Activity) {
            if (((Activity) imageView.getContext()).isDestroyed()) {
                return;
            }
        }
        if (TextUtils.isEmpty(url)) {
            Glide.with(imageView).load(defaultRes).into(imageView);
            return;
        }
        try {
            String fileName = CXAESUtil.encryptFileName(AES_KEY, url);
            File imgFile = new File(DptLoadImage.getImgFile(imageView.getContext()), fileName);
            imageView.setTag(R.id.row_index_key, imgFile.getAbsolutePath());
        } catch (Exception e) {

        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.get(imageView.getContext()).setMemoryCategory(MemoryCategory.LOW);
        if (isAESFile(url)) {
            // The builder from DptLoadImage.load is raw, so its option methods return the erased
            // base options type; the cast back to RequestBuilder restores listener and into. No
            // placeholder is set on this path, and a null builder leaves the view unchanged.
            DptLoadImage.load(Glide.with(imageView), url, imageView.getContext(), new OnLoadCallback() {
                @Override
                public void onRequestBuilderCallback(RequestBuilder requestBuilder) {
                    if (requestBuilder == null) {
                        return;
                    }
                    ((RequestBuilder) requestBuilder.
                            thumbnail(0.3f)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .skipMemoryCache(false)
                            .transform(new BlurTransformation(blurvalue)))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(imageView);
                }
            });
        } else {
            // The non-AES blur request waits up to 100,000 ms, ten times the timeout used by
            // display, and caches on disk with ALL.
            Glide.with(imageView)
                    .load(url)
                    .timeout(100000)
                    .transform(new BlurTransformation(blurvalue))
                    .priority(Priority.IMMEDIATE)
                    .placeholder(defaultRes)
                    .thumbnail(0.3f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    /**
     * Lets DptLoadImage pass a prepared RequestBuilder, or null, back to the caller, which then
     * adds its own options and target.
     */
    public interface OnLoadCallback {
        void onRequestBuilderCallback(RequestBuilder requestBuilder);
    }

    /**
     * Delivers a Drawable through callback. displayFail gets a fixed message when url is empty,
     * when DptLoadImage supplies no builder, or when Glide reports a failure. A destroyed Activity
     * returns before either method can be called.
     */
    public static void displayDrawable(Context context, String url, final DrawableCallback callback) {
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.displayFail("显示图片失败!");
            }
            return;
        }
        Glide.get(context).setMemoryCategory(MemoryCategory.LOW);
        if (isAESFile(url)) {
            DptLoadImage.load(Glide.with(context), url, context, new OnLoadCallback() {
                @Override
                public void onRequestBuilderCallback(RequestBuilder requestBuilder) {
                    if (requestBuilder == null) {
                        if (callback != null) {
                            callback.displayFail("显示图片失败!");
                        }
                        return;
                    }
                    ((RequestBuilder) requestBuilder
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target2, boolean isFirstResource) {
                                    if (callback != null) {
                                        callback.displayFail("显示图片失败!");
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target2, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    if (callback != null) {
                                        callback.callback(resource);
                                    }
                                }
                            });
                }
            });
        } else {
            // Non-AES path: 100,000 ms timeout and ALL disk caching. The listener reports the
            // failure and returns false, so Glide still finishes the request normally.
            Glide.with(context)
                    .load(url)
                    .timeout(100000)
                    .priority(Priority.IMMEDIATE)
                    .placeholder(R.mipmap.icon_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (callback != null) {
                                callback.displayFail("显示图片失败!");
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (callback != null) {
                                callback.callback(resource);
                            }
                        }
                    });
        }
    }

    /**
     * A null url shows image_placehold directly. An empty string goes to display, which loads the
     * placeholder through Glide. Anything display throws is caught and also falls back to
     * image_placehold.
     */
    public static void displayMediaImg(String mImgUrl, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (imageView.getContext() instanceof Activity) {
            if (((Activity) imageView.getContext()).isDestroyed()) {
                return;
            }
        }
        if (mImgUrl == null) {
            imageView.setImageResource(R.mipmap.image_placehold);
            return;
        }
        try {
            display(mImgUrl, imageView, R.mipmap.image_placehold);
        } catch (Exception e) {
            try {
                imageView.setImageResource(R.mipmap.image_placehold);
            } catch (Exception e1) {
            }
        }
    }

    /**
     * 显示图片
     *
     * @param obj
     * @param imageView
     */
    public static void displayOBJ(Object obj, ImageView imageView) {
        // Dispatches on runtime type: File, String (with the ic_default_banner placeholder), Uri
        // and Integer go to their overloads. Any other model, including null, is passed to Glide
        // as it is.
        if (imageView.getContext() instanceof Activity) {
            if (((Activity) imageView.getContext()).isDestroyed()) {
                return;
            }
        }
        if (obj instanceof File) {
            display((File) obj, imageView);
        } else if (obj instanceof String) {
            display((String) obj, imageView, R.mipmap.ic_default_banner);
        } else if (obj instanceof Uri) {
            display((Uri) obj, imageView);
        } else if (obj instanceof Integer) {
            // Unboxed so that the resource-id overload is called.
            display((Integer) obj, imageView);
        } else {
            Glide.with(imageView)
                    .load(obj)
                    .placeholder(R.mipmap.ic_default_banner)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .skipMemoryCache(false)
                    .into(imageView);
        }
    }

    public static boolean isAESFile(String url) {
        try {
            URL urlpth = new URL(url);
            String urlPath = urlpth.getPath();
            if (urlPath.toLowerCase().endsWith(".aes")) {
                return true;
            }
        } catch (MalformedURLException e) {
            return false;
        }
        return false;
    }

}
