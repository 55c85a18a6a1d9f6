/*
 * Event pairing one VideoMainRecommendBean with a list of them. The constructor stores both
 * references as given, with no copying or null checks, so later changes to the passed list show
 * through getList.
 */
package com.albetix.phone.bean;

import java.util.List;

public class MainVideoEvent {
    private VideoMainRecommendBean bean;

    private List<VideoMainRecommendBean> list;

    public MainVideoEvent(VideoMainRecommendBean bean, List<VideoMainRecommendBean> list) {
        this.bean = bean;
        this.list = list;
    }

    public VideoMainRecommendBean getBean() {
        return this.bean;
    }

    public List<VideoMainRecommendBean> getList() {
        return this.list;
    }

    public void setBean(VideoMainRecommendBean bean) {
        this.bean = bean;
    }

    public void setList(List<VideoMainRecommendBean> list) {
        this.list = list;
    }
}
