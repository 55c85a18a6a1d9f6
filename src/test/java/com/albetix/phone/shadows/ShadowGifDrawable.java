/*
 * Stands in for GifDrawable under Robolectric so that code building GIF drawables, from a resource
 * id or from a GifInfoHandle, runs without decoding. Both constructors leave the drawable empty,
 * it reports a 1x1 transparent size and draws nothing, and start, stop and isRunning share one
 * flag, so callers see the last animation call they made echoed back.
 */
package com.albetix.phone.shadows;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.PixelFormat;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import pl.droidsonroids.gif.GifDrawable;

/**
 * GifDrawable decodes through a native library that the JVM can't load: under Robolectric it is an
 * empty drawable that doesn't animate.
 */
@Implements(GifDrawable.class)
public class ShadowGifDrawable {
    /**
     * Set only by start and stop; nothing animates, so it only records the last call for
     * isRunning.
     */
    private boolean running;

    @Implementation
    protected void __constructor__(@ClassName("pl.droidsonroids.gif.GifInfoHandle") Object handle, GifDrawable old, ScheduledThreadPoolExecutor executor, boolean onDraw) {
    }

    @Implementation
    protected void __constructor__(Resources res, int id) {
    }

    @Implementation
    protected int getIntrinsicWidth() {
        return 1;
    }

    @Implementation
    protected int getIntrinsicHeight() {
        return 1;
    }

    @Implementation
    protected void draw(Canvas canvas) {
    }

    @Implementation
    protected int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Implementation
    protected void start() {
        running = true;
    }

    @Implementation
    protected void stop() {
        running = false;
    }

    @Implementation
    protected boolean isRunning() {
        return running;
    }

    @Implementation
    protected void onBoundsChange(android.graphics.Rect bounds) {
    }

    @Implementation
    protected void recycle() {
    }

    /**
     * Reports true for every argument, since there is no frame state to restart or pause.
     */
    @Implementation
    protected boolean setVisible(boolean visible, boolean restart) {
        return true;
    }

    @Implementation
    protected void setLoopCount(int loopCount) {
    }
}
