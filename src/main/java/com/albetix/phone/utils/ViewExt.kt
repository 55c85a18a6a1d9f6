/*
 * Shorthand for loading an image URL into an ImageView through ImgLoader, passing the default icon
 * resource as the third argument.
 */
package com.albetix.phone.utils

import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.albetix.phone.R
import com.albetix.phone.glide.ImgLoader

fun ImageView.loadImage(
    url: String,
    builder: RequestBuilder<*>.() -> Unit = {}
) {
    ImgLoader.display(
        url,
        this,
        R.mipmap.icon_default
    )
}
