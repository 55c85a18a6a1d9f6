/*
 * Holds four config values: the allowed login types, the live share link, the game shield switch
 * and the extension pages. Each field has a setter, but only the first three can be read back.
 */
package com.albetix.phone.bean;

import java.util.List;

/**
 * The app config of Home.getConfig: login types, share link, the game shield switch and the
 * extension pages.
 */
public class ConfigBean {
    private List<String> loginTypes;
    private String liveWxShareUrl;
    private boolean openSkyShield;
    private List<ExtensionPageBean> extensionPage;

    public List<String> getLoginTypes() {
        return loginTypes;
    }

    public void setLoginTypes(List<String> loginTypes) {
        this.loginTypes = loginTypes;
    }

    public String getLiveWxShareUrl() {
        return liveWxShareUrl;
    }

    public void setLiveWxShareUrl(String liveWxShareUrl) {
        this.liveWxShareUrl = liveWxShareUrl;
    }

    /**
     * The boolean is exposed through a get-style getter and is false until setOpenSkyShield is
     * called.
     */
    public boolean getOpenSkyShield() {
        return openSkyShield;
    }

    public void setOpenSkyShield(boolean openSkyShield) {
        this.openSkyShield = openSkyShield;
    }

    /**
     * extensionPage has a setter but no getter, so it can be filled but not read through this
     * class.
     */
    public void setExtensionPage(List<ExtensionPageBean> extensionPage) {
        this.extensionPage = extensionPage;
    }
}
