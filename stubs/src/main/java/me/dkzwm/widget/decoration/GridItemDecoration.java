// Stand-in for SmoothRefreshLayout's decorations (me.dkzwm.widget.decoration): row and column dividers between the
// cells of a GridLayoutManager.
package me.dkzwm.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.dkzwm.widget.decoration.divider.ColorDivider;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final ColorDivider mRowDivider;
    private final ColorDivider mColumnDivider;
    private final Rect mRect = new Rect();

    private GridItemDecoration(Builder builder) {
        mRowDivider = builder.rowDivider;
        mColumnDivider = builder.columnDivider;
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        int spans = spanCount(parent);
        int column = position % spans;
        int col = mColumnDivider == null ? 0 : mColumnDivider.getDividerSize();
        int row = mRowDivider == null ? 0 : mRowDivider.getDividerSize();
        // Shares each column gap between its two neighbours so the cells keep one width.
        outRect.left = column * col / spans;
        outRect.right = col - (column + 1) * col / spans;
        outRect.top = position >= spans ? row : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mColumnDivider != null && child.getRight() < parent.getWidth() - parent.getPaddingRight()) {
                mRect.set(child.getRight(), child.getTop(), child.getRight() + mColumnDivider.getDividerSize(), child.getBottom());
                mColumnDivider.draw(c, mRect);
            }
            if (mRowDivider != null && parent.getChildAdapterPosition(child) >= spanCount(parent)) {
                mRect.set(child.getLeft(), child.getTop() - mRowDivider.getDividerSize(), child.getRight(), child.getTop());
                mRowDivider.draw(c, mRect);
            }
        }
    }

    public static class Builder {
        private ColorDivider rowDivider;
        private ColorDivider columnDivider;
        private boolean drawInsideEachOfItem;

        public Builder(Context context) {
        }

        public Builder rowDivider(ColorDivider divider) {
            rowDivider = divider;
            return this;
        }

        public Builder columnDivider(ColorDivider divider) {
            columnDivider = divider;
            return this;
        }

        public Builder drawInsideEachOfItem(boolean drawInsideEachOfItem) {
            this.drawInsideEachOfItem = drawInsideEachOfItem;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
