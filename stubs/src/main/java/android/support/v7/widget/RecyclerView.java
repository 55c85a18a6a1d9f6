// Stand-in for the Android Support Library class that SmartRefreshLayout 2.0.6 (built before AndroidX) names: the AndroidX class under the old name.
package android.support.v7.widget;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(android.content.Context context) {
        super(context);
    }
}
