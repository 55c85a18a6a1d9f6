// Stand-in for the zhpan indicator (com.zhpan.indicator): what an indicator draws (pages, current page, sizes, colors).
package com.zhpan.indicator.option;

public class IndicatorOptions {
    private int orientation;
    private int indicatorStyle;
    private int slideMode;
    private int pageSize;
    private int currentPosition;
    private float slideProgress;
    private int normalSliderColor = 0x88FFFFFF;
    private int checkedSliderColor = 0xFFFFFFFF;
    private float normalSliderWidth;
    private float checkedSliderWidth;
    private float sliderGap;
    private float sliderHeight;

    public int getOrientation() { return orientation; }
    /**
     * The orientation is stored only; the drawer in these stubs always lays sliders out left to
     * right, while the library can also draw them vertically.
     */
    public void setOrientation(int orientation) { this.orientation = orientation; }
    public int getIndicatorStyle() { return indicatorStyle; }
    public void setIndicatorStyle(int indicatorStyle) { this.indicatorStyle = indicatorStyle; }
    public void setSlideMode(int slideMode) { this.slideMode = slideMode; }
    public int getPageSize() { return pageSize; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    public int getCurrentPosition() { return currentPosition; }
    public void setCurrentPosition(int currentPosition) { this.currentPosition = currentPosition; }
    public void setSlideProgress(float slideProgress) { this.slideProgress = slideProgress; }
    public int getNormalSliderColor() { return normalSliderColor; }
    public int getCheckedSliderColor() { return checkedSliderColor; }

    public void setSliderColor(int normalColor, int checkedColor) {
        normalSliderColor = normalColor;
        checkedSliderColor = checkedColor;
    }

    public float getNormalSliderWidth() { return normalSliderWidth; }
    public float getCheckedSliderWidth() { return checkedSliderWidth; }

    public void setSliderWidth(float normalWidth, float checkedWidth) {
        normalSliderWidth = normalWidth;
        checkedSliderWidth = checkedWidth;
    }

    public float getSliderGap() { return sliderGap; }
    public void setSliderGap(float sliderGap) { this.sliderGap = sliderGap; }
    public float getSliderHeight() { return sliderHeight > 0 ? sliderHeight : normalSliderWidth / 2; }
    public void setSliderHeight(float sliderHeight) { this.sliderHeight = sliderHeight; }
}
