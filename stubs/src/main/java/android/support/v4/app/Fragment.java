// Stand-in for the Android Support Library class that SmartRefreshLayout 2.0.6 (built before AndroidX) names: the AndroidX class under the old name.
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
