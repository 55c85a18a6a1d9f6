/*
 * Configures the app's Glide instance: the memory cache and bitmap pool sizes, the thread pools
 * for disk-cache and source work, and RGB_565 as the default decode format. It also sends GlideUrl
 * loads through the app's OkHttp client, adds a loader for MyDptFile models, and hands Glide's
 * header parser list to SafeExifInterfaceImageHeaderParserFactory so the EXIF parser can be
 * swapped.
 */
package com.albetix.phone.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.albetix.phone.http.HttpClient;

import java.io.InputStream;
import java.util.List;

@GlideModule
public class MyGlideModule extends AppGlideModule{
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Source threads are never fewer than 20. With 8 processors, max(20, 9) gives 20; with 32,
        // it gives 33.
        int core = Math.max(20, Runtime.getRuntime().availableProcessors()+1);
        // At most 1024 * 1024 * 130 = 136,314,880 bytes (130 MiB) each for the memory cache and the bitmap
        // pool, and no more than Glide's heap-based sizes, before ImgLoader's LOW multiplier is applied.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        // The disk-cache executor gets a fixed 20 threads, and both pools use the thread name
        // Glide-Source. RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel.
        builder.setMemoryCache(new LruResourceCache(Math.min(1024 * 1024 * 130, calculator.getMemoryCacheSize())))//调整内存缓存大小
           .setBitmapPool(new LruBitmapPool(Math.min(1024 * 1024 * 130, calculator.getBitmapPoolSize())))//调整内存缓存大小
             .setDiskCacheExecutor(
                GlideExecutor.newSourceExecutor(20, "Glide-Source", GlideExecutor.UncaughtThrowableStrategy.DEFAULT)
            )
                .setSourceExecutor(
                        GlideExecutor.newSourceExecutor(core, "Glide-Source", GlideExecutor.UncaughtThrowableStrategy.DEFAULT)
                )
           .setDefaultRequestOptions(
                    new RequestOptions()
                            .format(DecodeFormat.PREFER_RGB_565));      //设置图片格式的默认选项
    }
    @Override
    public boolean isManifestParsingEnabled() {
        // Turns off Glide's older manifest-declared modules, so only annotated modules such as
        // this one apply.
        return false;
    }
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
        // replace drops Glide's default GlideUrl loaders, so URL loads use the OkHttp client from
        // HttpClient.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(HttpClient.getInstance().getOkHttpClient3()));
        // append places the MyDptFile loader after any loaders already registered for that model.
        registry.append( MyDptFile.class, InputStream.class, new DptModelLoader.DptLoaderFactory());
        // Any failure while swapping the parser is swallowed, so Glide setup continues.
        try {
            List<ImageHeaderParser>  imageHeaderParsers = registry.getImageHeaderParsers();
            if (imageHeaderParsers != null && !imageHeaderParsers.isEmpty()) {
                SafeExifInterfaceImageHeaderParserFactory.replaceExifInterfaceParser(imageHeaderParsers);
            }
        } catch (Exception e) {

        }
    }
}
