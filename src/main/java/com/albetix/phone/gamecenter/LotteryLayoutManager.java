/*
 * Grid layout manager that gives each lottery option a width taken from the option's own type, so
 * different kinds of options can share one grid.
 */
package com.albetix.phone.gamecenter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import com.albetix.phone.bean.LotteryOptionBean;

import java.util.List;

public class LotteryLayoutManager extends GridLayoutManager {

    private List<LotteryOptionBean> mList;

    public LotteryLayoutManager(Context context) {
        // Without an explicit span count the grid is split into 420 spans, and each item's
        // spanSize is counted against that total.
        super(context, 420);
        init();
    }

    public LotteryLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        init();
    }

    public LotteryLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        init();
    }

    public LotteryLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Before setList is called, or for a null entry, items take the NONE type's span
                // size; once set, the list must hold an entry for every adapter position.
                if (mList != null) {
                    LotteryOptionBean bean = mList.get(position);
                    if (bean != null) {
                        return bean.type.spanSize;
                    }
                }
                return ItemTypesInfo.NONE.spanSize;
            }
        });
    }

    public void setList(List<LotteryOptionBean> list) {
        mList = list;
    }
}
