// Stand-in for the Android Support Library class that SmartRefreshLayout 2.0.6 (built before AndroidX) names: the AndroidX class under the old name.
package android.support.annotation;

public @interface ColorInt {

}
