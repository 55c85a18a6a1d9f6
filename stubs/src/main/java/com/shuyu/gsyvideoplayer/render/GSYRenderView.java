// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the surface the video is drawn on.
package com.shuyu.gsyvideoplayer.render;

import android.graphics.Bitmap;
import android.view.TextureView;

public class GSYRenderView {
    private final TextureView textureView;

    public GSYRenderView(TextureView textureView) {
        this.textureView = textureView;
    }

    /** The current frame, or null while nothing is drawn. */
    public Bitmap initCover() {
        return textureView.isAvailable() ? textureView.getBitmap() : null;
    }
}
