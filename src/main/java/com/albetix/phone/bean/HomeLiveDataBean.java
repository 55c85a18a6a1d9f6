package com.albetix.phone.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the home live list: header, banners, game entry, region filter (country), system
 * message, recommendation, title or a live room.
 */
public class HomeLiveDataBean {
    private Type type;
    private String title;
    private Boolean more;
    private AdConfigBean recommend;
    private LiveBean live;
    private ArrayList<AdBean> bannerImages;
    private ArrayList<CountryDataBean> countryDataBeans;
    private CountryDataBean countryDataBeansSelected;

    /** What the row shows. */
    public enum Type {
        TypeHeader, TypeBanner, TypeBannerSmall, TypeGame, TypeCountry, TypeSystemMsg, TypeRecommend,
        TypeTitle, TypeLive
    }

    /** Keeps its own copy of the banners, so the caller's list can change afterwards. */
    public void setBannerImages(List<AdBean> bannerImages) {
        this.bannerImages = bannerImages == null ? null : new ArrayList<>(bannerImages);
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getMore() {
        return more;
    }

    public AdConfigBean getRecommend() {
        return recommend;
    }

    public LiveBean getLive() {
        return live;
    }

    public void setLive(LiveBean live) {
        this.live = live;
    }

    public ArrayList<AdBean> getBannerImages() {
        return bannerImages;
    }

    public ArrayList<CountryDataBean> getCountryDataBeans() {
        return countryDataBeans;
    }

    public void setCountryDataBeans(ArrayList<CountryDataBean> countryDataBeans) {
        this.countryDataBeans = countryDataBeans;
    }

    public CountryDataBean getCountryDataBeansSelected() {
        return countryDataBeansSelected;
    }

    public void setCountryDataBeansSelected(CountryDataBean countryDataBeansSelected) {
        this.countryDataBeansSelected = countryDataBeansSelected;
    }
}
