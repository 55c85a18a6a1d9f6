// Stand-in for SVGAPlayer (com.opensource.svgaplayer): an ImageView that keeps its animation state; no SVGA file
// is decoded here.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {
    private boolean isAnimating;
    private int loops;
    private boolean clearsAfterStop = true;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        // This stub only sets the flag even with nothing loaded, while the library starts nothing
        // until a video is set.
        isAnimating = true;
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        isAnimating = false;
        if (clear) setImageDrawable(null);
    }

    public boolean isAnimating() {
        return isAnimating;
    }
}
