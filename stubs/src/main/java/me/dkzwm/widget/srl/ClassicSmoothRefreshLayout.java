// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl): the layout with the classic header and footer.
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;

public class ClassicSmoothRefreshLayout extends SmoothRefreshLayout {
    public ClassicSmoothRefreshLayout(Context context) {
        super(context);
    }

    public ClassicSmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
