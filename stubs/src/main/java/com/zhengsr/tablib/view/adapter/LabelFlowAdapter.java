// Stand-in for FlowHelper (com.zhengsr.tablib): labels that can be selected.
package com.zhengsr.tablib.view.adapter;

import android.view.View;

import java.util.List;

public abstract class LabelFlowAdapter<T> extends BaseFlowAdapter<T> {
    public LabelFlowAdapter(int layoutId, List<T> data) {
        super(layoutId, data);
    }

    /** Told when a label becomes selected or not. */
    public void onItemSelectState(View view, boolean selected) {
    }
}
