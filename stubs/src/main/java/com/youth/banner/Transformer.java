// Stand-in for Banner 1.4 (com.youth.banner): the page animations a Banner can use.
package com.youth.banner;

import androidx.viewpager.widget.ViewPager.PageTransformer;

import com.youth.banner.transformer.DefaultTransformer;

public class Transformer {
    public static Class<? extends PageTransformer> Default = DefaultTransformer.class;
}
