/*
 * Adds no behaviour to AppCompatTextView. Its three constructors pass their arguments straight
 * through, so the view can be built in code or inflated from XML, with or without a style
 * attribute.
 */
package com.albetix.phone.music;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The lyric line of the live room's music view (view_live_music).
 */
public class LrcTextView extends AppCompatTextView {

    public LrcTextView(Context context) {
        super(context);
    }

    public LrcTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LrcTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
