// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl): an OnRefreshListener that ignores both events.
package me.dkzwm.widget.srl;

public class RefreshingListenerAdapter implements SmoothRefreshLayout.OnRefreshListener {
    @Override
    public void onRefreshing() {
    }

    @Override
    public void onLoadingMore() {
    }
}
