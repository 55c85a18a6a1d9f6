/*
 * Spaces the items of a RecyclerView: each item gets space pixels below it, and the item at
 * adapter position 0 also gets space above.
 */
package com.albetix.phone.views;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space (in px) below every item and above the first one.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = space;
        // A view with no adapter position (-1, e.g. while it is being removed) gets no top gap.
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? space : 0;
    }
}
