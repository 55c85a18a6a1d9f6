/*
 * Fades ViewPager2 pages by their distance from center: alpha is 1 at position 0, falls linearly
 * to MINALPHA (0.2) at ±1, and stays 0.2 beyond that.
 */
package com.albetix.phone.views;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class AlphaTransformer implements ViewPager2.PageTransformer {
    private float MINALPHA = 0.2f;


    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(MINALPHA);
        } else if (position < 0) {
            //从最左边到正中间，左边是MINALPHA，中间是1
            //先取出 MINALPHA 和 1 的差值
            float factor = 1 - MINALPHA;
            //当前位置在(0,1)区间中的比例
            float value = (position - (-1f)) / 1f;
            //乘以差值
            float add = value * factor;
            //再加上MINALPHA得到透明度
            float alpha = add + MINALPHA;
            // Example: position -0.5 gives value 0.5, add 0.4, alpha 0.6.
            page.setAlpha(alpha);
        } else {
            float factor = 1 - MINALPHA;
            float value = (position - 0) / 1f;
            float minus = (1 - value);
            float add = minus * factor;
            // Mirror of the left side: position 0.25 gives minus 0.75, so alpha is 0.2 + 0.6 =
            // 0.8.
            page.setAlpha(add + MINALPHA);
        }
    }
}
