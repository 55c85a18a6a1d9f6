package com.albetix.phone.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The home layout of the main page config: the top navigation, the tab bar and the floating
 * buttons.
 */
public class MainPage {
    @SerializedName("top_navs")
    private List<TopNavItem> topNavs;
    @SerializedName("tabbar")
    private Tabbar tabbar;
    @SerializedName("shaking_floating_button")
    private List<ShakingFloatingButton> shakingFloatingButton;

    public List<TopNavItem> getTopNavs() {
        return topNavs;
    }

    public Tabbar getTabbar() {
        return tabbar;
    }

    public List<ShakingFloatingButton> getShakingFloatingButton() {
        return shakingFloatingButton;
    }
}
