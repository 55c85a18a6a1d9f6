package com.albetix.phone.views;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Page transition for the live room's button banner: the page moving out to the left shrinks
 * (down to half size) and lags behind, as if sinking into the background, while the next page
 * slides in over it at full size.
 */
public class ForegroundToBackgroundTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        float width = page.getWidth();
        float scale = position > 0 ? 1f : Math.max(0.5f, Math.abs(1f + position));
        page.setPivotX(width * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Cancels most of the pager's own offset for the outgoing page, so it stays behind.
        page.setTranslationX(position > 0 ? 0f : -width * position * 0.75f);
    }
}
