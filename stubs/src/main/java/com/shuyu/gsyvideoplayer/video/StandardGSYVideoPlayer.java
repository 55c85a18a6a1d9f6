// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the standard player; subclasses give its layout and manager.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public abstract class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {
    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** As the library's: the title given to setUp shows in the layout's "title" text, if it has one. */
    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        boolean set = super.setUp(url, cacheWithPlay, title);
        View text = findViewById(getResources().getIdentifier("title", "id", getContext().getPackageName()));
        if (text instanceof TextView) ((TextView) text).setText(title);
        return set;
    }
}
