package com.albetix.phone.loader;

import android.content.Context;
import android.widget.ImageView;

import com.albetix.phone.glide.ImgLoader;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader: shows each banner entry (URL, file or resource) through ImgLoader.
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImgLoader.displayOBJ(path, imageView);
    }
}
