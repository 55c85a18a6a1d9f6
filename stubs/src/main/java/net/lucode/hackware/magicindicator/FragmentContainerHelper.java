// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): drives indicators without a ViewPager,
// animating the move from the old page to the selected one.
package net.lucode.hackware.magicindicator;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentContainerHelper {
    private final List<MagicIndicator> mMagicIndicators = new ArrayList<>();
    private ValueAnimator mScrollAnimator;
    private int mLastSelectedIndex;
    private int mDuration = 150;
    private Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

    public FragmentContainerHelper() {
    }

    public FragmentContainerHelper(MagicIndicator... magicIndicators) {
        mMagicIndicators.addAll(Arrays.asList(magicIndicators));
    }

    public void handlePageSelected(int selectedIndex) {
        handlePageSelected(selectedIndex, true);
    }

    public void handlePageSelected(int selectedIndex, boolean smooth) {
        if (mLastSelectedIndex == selectedIndex) return;
        if (mScrollAnimator != null && mScrollAnimator.isRunning()) mScrollAnimator.end();
        for (MagicIndicator m : mMagicIndicators) {
            m.onPageScrollStateChanged(smooth ? 2 : 0);
            m.onPageSelected(selectedIndex);
        }
        if (smooth) {
            final int from = mLastSelectedIndex;
            mScrollAnimator = ValueAnimator.ofFloat(from, selectedIndex);
            mScrollAnimator.setDuration(mDuration);
            mScrollAnimator.setInterpolator(mInterpolator);
            mScrollAnimator.addUpdateListener(a -> {
                float value = (float) a.getAnimatedValue();
                int position = (int) value;
                for (MagicIndicator m : mMagicIndicators) m.onPageScrolled(position, value - position, 0);
            });
            mScrollAnimator.start();
        } else {
            for (MagicIndicator m : mMagicIndicators) m.onPageScrolled(selectedIndex, 0, 0);
        }
        // Idle is sent right after start, while the animation still runs; the library sends it
        // only when the animator ends.
        for (MagicIndicator m : mMagicIndicators) m.onPageScrollStateChanged(0);
        mLastSelectedIndex = selectedIndex;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator != null ? interpolator : new AccelerateDecelerateInterpolator();
    }
}
