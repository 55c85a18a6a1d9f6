/*
 * Gives every item the same margin on all four sides, half of each requested gap, so two
 * neighbours together show one full gap. getItemOffsets reserves that space, and onDraw fills it
 * around each visible child with the stored paint.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between list or grid items: horizontalDp between neighbours on a row and verticalDp
 * between rows (half on each side of an item), painted in the given colour unless it is
 * transparent.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHalfH;
    private final int mHalfV;
    private final Paint mPaint = new Paint();

    public ItemDecoration(Context context, int color, float horizontalDp, float verticalDp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: horizontalDp 10 at density 3 is 30 px, so 15 px per side; 5 dp at density 1.5
        // is 7.5 px, halved to 3.75 and rounded to 4, giving an 8 px gap.
        mHalfH = Math.round(horizontalDp * density / 2);
        mHalfV = Math.round(verticalDp * density / 2);
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Items on the outer edges get the half gap too, so the whole list also has a half-gap
        // border.
        outRect.set(mHalfH, mHalfV, mHalfH, mHalfV);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (Color.alpha(mPaint.getColor()) == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The top and bottom strips span the side margins as well, so the corners are covered;
            // the side strips then cover only the child's own height.
            c.drawRect(child.getLeft() - mHalfH, child.getTop() - mHalfV, child.getRight() + mHalfH, child.getTop(), mPaint);
            c.drawRect(child.getLeft() - mHalfH, child.getBottom(), child.getRight() + mHalfH, child.getBottom() + mHalfV, mPaint);
            c.drawRect(child.getLeft() - mHalfH, child.getTop(), child.getLeft(), child.getBottom(), mPaint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mHalfH, child.getBottom(), mPaint);
        }
    }
}
