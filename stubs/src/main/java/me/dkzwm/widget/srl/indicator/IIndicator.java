// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl): how far the content is pulled.
package me.dkzwm.widget.srl.indicator;

public interface IIndicator {
    /** Offset of the content in px: positive pulled down (header), negative pulled up (footer). */
    int getCurrentPos();

    int getHeaderHeight();

    int getFooterHeight();
}
