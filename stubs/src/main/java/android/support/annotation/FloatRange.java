// Stand-in for the Android Support Library class that SmartRefreshLayout 2.0.6 (built before AndroidX) names: the AndroidX class under the old name.
package android.support.annotation;

public @interface FloatRange {
    double from() default Double.NEGATIVE_INFINITY;
    double to() default Double.POSITIVE_INFINITY;
}
