// Stand-in for SmoothRefreshLayout's decorations (me.dkzwm.widget.decoration): a divider under each item of a
// vertical list, inset by the start/end margins.
package me.dkzwm.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.dkzwm.widget.decoration.divider.ColorDivider;

public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    private final ColorDivider mDivider;
    private final int mMarginStart;
    private final int mMarginEnd;
    private final boolean mDrawInsideEachOfItem;
    private final Rect mRect = new Rect();

    private LinearItemDecoration(Builder builder) {
        mDivider = builder.divider;
        mMarginStart = builder.marginStart;
        mMarginEnd = builder.marginEnd;
        mDrawInsideEachOfItem = builder.drawInsideEachOfItem;
    }

    private boolean hasDivider(RecyclerView parent, View view) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return mDivider != null && position != RecyclerView.NO_POSITION
                && (mDrawInsideEachOfItem || adapter == null || position < adapter.getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(parent, view) ? mDivider.getDividerSize() : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) continue;
            int top = child.getBottom() + (int) child.getTranslationY();
            mRect.set(parent.getPaddingLeft() + mMarginStart, top,
                    parent.getWidth() - parent.getPaddingRight() - mMarginEnd, top + mDivider.getDividerSize());
            mDivider.draw(c, mRect);
        }
    }

    public static class Builder {
        private ColorDivider divider;
        private int marginStart;
        private int marginEnd;
        private boolean drawInsideEachOfItem;

        public Builder(Context context) {
        }

        public Builder divider(ColorDivider divider) {
            this.divider = divider;
            return this;
        }

        public Builder marginStart(int marginStart) {
            this.marginStart = marginStart;
            return this;
        }

        public Builder marginEnd(int marginEnd) {
            this.marginEnd = marginEnd;
            return this;
        }

        public Builder drawInsideEachOfItem(boolean drawInsideEachOfItem) {
            this.drawInsideEachOfItem = drawInsideEachOfItem;
            return this;
        }

        public LinearItemDecoration build() {
            return new LinearItemDecoration(this);
        }
    }
}
