package com.albetix.phone.bean;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A bet area of a lottery screen and the background it had when added, restored after the win
 * blink.
 */
public class ViewBgBean {
    private View view;
    private Drawable bg;

    public ViewBgBean(View view) {
        this.view = view;
        this.bg = view.getBackground();
    }

    public View getView() {
        return view;
    }

    public Drawable getBg() {
        return bg;
    }
}
