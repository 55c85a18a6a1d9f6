/*
 * Mutable holder that pairs an image File with a placeholder, given either as a resource id or as
 * a Drawable, plus an optional Context. MyGlideModule registers this class as a Glide model, which
 * DptModelLoader's factory turns into an InputStream.
 */
package com.albetix.phone.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;

public class MyDptFile {
    private File file;
    private int placeholder;
    private Context context;
    private Drawable placeholderDrawable;

    /**
     * Leaves placeholderDrawable and context null.
     */
    public MyDptFile(File file, int placeholder) {
        this.file = file;
        this.placeholder = placeholder;
    }

    /**
     * Leaves placeholderDrawable null.
     */
    public MyDptFile(File file, int placeholder, Context context) {
        this.file = file;
        this.placeholder = placeholder;
        this.context = context;
    }

    /**
     * Leaves placeholder at 0 and context null.
     */
    public MyDptFile(File file, Drawable placeholderDrawable) {
        this.file = file;
        this.placeholderDrawable = placeholderDrawable;
    }

    /**
     * Leaves placeholder at 0.
     */
    public MyDptFile(File file, Drawable placeholderDrawable, Context context) {
        this.file = file;
        this.placeholderDrawable = placeholderDrawable;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public File getFile() {
        return file;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
    }

    public void setPlaceholderDrawable(Drawable placeholderDrawable) {
        this.placeholderDrawable = placeholderDrawable;
    }
}
