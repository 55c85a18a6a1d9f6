/*
 * Builds one child view per adapter item and keeps the selection as a list of child indices.
 * toggle and setSelects change that list, and refreshSelection pushes it to each child's selected
 * state and to the adapter. onMeasure and onLayout place children left to right and start a new
 * line by the same wrap rule, so the measured height matches the layout.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhengsr.tablib.view.adapter.LabelFlowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels that wrap onto as many lines as needed. Items come from a LabelFlowAdapter; tapping one
 * selects it (up to maxSelectCount at once; with 1 a tap moves the selection) and reports it to
 * the adapter's onItemClick and onItemSelectState.
 */
public class MyLabelFlowLayout extends ViewGroup {

    private LabelFlowAdapter mAdapter;
    private int mMaxSelectCount = 1;
    /**
     * Positions are kept in the order they were selected; getSelectedIndex reports the first.
     */
    private final List<Integer> mSelected = new ArrayList<>();

    public MyLabelFlowLayout(Context context) {
        super(context);
    }

    public MyLabelFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(LabelFlowAdapter adapter) {
        mAdapter = adapter;
        mSelected.clear();
        // Old children and the old selection go before rebinding; no item starts selected, and
        // onItemSelectState is not called until a selection changes.
        removeAllViews();
        List datas = adapter.getDatas();
        if (datas == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < datas.size(); i++) {
            View view = inflater.inflate(adapter.getLayoutId(), this, false);
            final int position = i;
            final Object item = datas.get(i);
            adapter.bindView(view, item, i);
            view.setOnClickListener(v -> {
                // The selection is updated, and onItemSelectState called, before onItemClick, so
                // the click handler already sees the new state.
                toggle(position);
                mAdapter.onItemClick(v, item, position);
            });
            addView(view);
        }
    }

    public void setMaxSelectCount(int maxSelectCount) {
        mMaxSelectCount = maxSelectCount;
    }

    public void setSelects(int... positions) {
        mSelected.clear();
        for (int position : positions) {
            // Out-of-range positions are skipped and the count is capped at max(1,
            // mMaxSelectCount); with a limit of 2, setSelects(0, 3, 5) keeps [0, 3].
            if (position >= 0 && position < getChildCount() && mSelected.size() < Math.max(1, mMaxSelectCount)) {
                mSelected.add(position);
            }
        }
        refreshSelection();
    }

    /**
     * Makes position the only selected label.
     */
    public void setSelect(int position) {
        setSelects(position);
    }

    /**
     * The first selected label, or -1.
     */
    public int getSelectedIndex() {
        return mSelected.isEmpty() ? -1 : mSelected.get(0);
    }

    private void toggle(int position) {
        // With a limit of 1, a tap on the selected label keeps it selected; with a larger limit,
        // the tap deselects it.
        if (mSelected.contains(position)) {
            if (mMaxSelectCount != 1) {
                // Removes by value; remove(int) would remove by index instead.
                mSelected.remove(Integer.valueOf(position));
            }
        } else {
            if (mMaxSelectCount == 1) {
                mSelected.clear();
            }
            // A limit of 0 or less means no cap on this path; once the cap is reached, taps on new
            // labels are ignored.
            if (mMaxSelectCount <= 0 || mSelected.size() < mMaxSelectCount) {
                mSelected.add(position);
            }
        }
        refreshSelection();
    }

    private void refreshSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean selected = mSelected.contains(i);
            child.setSelected(selected);
            if (mAdapter != null) {
                mAdapter.onItemSelectState(child, selected);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Measured with no used space, so each child may be as wide as the whole parent spec.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test puts a child wider than the space on a line of its own,
            // instead of leaving an empty line before it.
            if (lineWidth + w > maxWidth && lineWidth > 0) {
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
            widest = Math.max(widest, lineWidth);
        }
        // The loop never closes the last line, so its height is added here.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same wrap test as onMeasure, in coordinates relative to this view.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x + w > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * onMeasure and onLayout cast each child's params to MarginLayoutParams; these overrides make
     * sure every child gets that type.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
