// Stand-in for the Android Support Library class that SmartRefreshLayout 2.0.6 (built before AndroidX) names: the AndroidX class under the old name.
package android.support.design.widget;

public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    public AppBarLayout(android.content.Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        super.addOnOffsetChangedListener(listener);
    }

    public interface OnOffsetChangedListener extends com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener {
    }
}
