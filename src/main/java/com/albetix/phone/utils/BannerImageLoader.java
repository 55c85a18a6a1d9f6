/*
 * Supplies the banner with rounded image views and loads each picture through the app's image
 * loader. A touch listener on each view keeps the parent from taking the gesture until the finger
 * moves past the system touch slop. A release that stayed inside the slop is treated as a click.
 */
package com.albetix.phone.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.albetix.phone.custom.RoundImageView;
import com.albetix.phone.glide.ImgLoader;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    @Override
    public ImageView createImageView(Context context) {
        RoundImageView imageView = new RoundImageView(context);
        imageView.setOnTouchListener(new View.OnTouchListener() {
            private final int TOUCH_SLOP = ViewConfiguration.get(context).getScaledTouchSlop();
            private float downX;
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        // Returning true for the down event keeps the later move and up events
                        // coming to this listener.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Once either axis passes the slop the parent may intercept again and take
                        // over a swipe.
                        if (Math.abs(event.getRawX() - downX) > TOUCH_SLOP || Math.abs(event.getRawY() - downY) > TOUCH_SLOP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        float upX = event.getRawX();
                        float upY = event.getRawY();
                        // Example with a slop of 16: a finger that goes down at x 100 and up at x
                        // 110 has moved 10 px, under 16, so this counts as a click. A move of
                        // exactly 16 neither releases the parent nor clicks.
                        if (Math.abs(upX - downX) < TOUCH_SLOP
                                && Math.abs(upY - downY) < TOUCH_SLOP) {
                            v.performClick();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        return imageView;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImgLoader.displayOBJ(path, imageView);
    }
}
