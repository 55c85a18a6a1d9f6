package com.albetix.phone.shadows;

import android.content.res.AssetFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * GifDrawable(Resources, id) still builds a GifInfoHandle before ShadowGifDrawable takes over; its
 * static block loads the native library the JVM can't load. Here it loads nothing, reads no file
 * and stands for a 1x1 image.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) {
    }

    /** A 1x1 image: GifDrawable makes its frame buffer from these. */
    @Implementation
    protected int getWidth() {
        return 1;
    }

    @Implementation
    protected int getHeight() {
        return 1;
    }
}
