// Stand-in for FlowHelper (com.zhengsr.tablib): items of a flow layout, each inflated from one layout and bound by
// bindView; clicks come back through onItemClick.
package com.zhengsr.tablib.view.adapter;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFlowAdapter<T> {
    private final int mLayoutId;
    private final List<T> mDatas;

    public BaseFlowAdapter(int layoutId, List<T> data) {
        mLayoutId = layoutId;
        mDatas = data == null ? new ArrayList<>() : data;
    }

    public abstract void bindView(View view, T data, int position);

    public void onItemClick(View view, T data, int position) {
    }

    /** Puts text into the TextView with viewId inside an item's view. */
    public void setText(View view, int viewId, String text) {
        View child = view.findViewById(viewId);
        if (child instanceof TextView) ((TextView) child).setText(text);
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public int getItemCount() {
        return mDatas.size();
    }

    public T getData(int position) {
        return mDatas.get(position);
    }
}
