// Stand-in for FlowHelper (com.zhengsr.tablib): tabs of a tab strip.
package com.zhengsr.tablib.view.adapter;

import java.util.List;

public abstract class TabFlowAdapter<T> extends BaseFlowAdapter<T> {
    public TabFlowAdapter(int layoutId, List<T> data) {
        super(layoutId, data);
    }
}
