/*
 * Groups a series entry, its episode list and a ticket count into one holder made up only of plain
 * field accessors. The four-argument constructor copies skit_info, skit_list and skit_ticket_count
 * from its arguments without copying the list. The no-argument constructor leaves the references
 * null and the count at 0.
 */
package com.albetix.phone.bean;

import java.util.List;

public class VideoItemBean {
    private Boolean skit_list_info;
    private VideoBean skit_info;
    private List<VideoBean> skit_list;

    private int skit_ticket_count;


    public VideoItemBean() {
    }

    public VideoItemBean(VideoBean skit_info, List<VideoBean> skit_list,VideoBean nextBean, int skit_ticket_count) {
        this.skit_info = skit_info;
        this.skit_list = skit_list;

        this.skit_ticket_count = skit_ticket_count;
    }

    public VideoBean getSkit_info() {
        return skit_info;
    }

    public List<VideoBean> getSkit_list() {
        return skit_list;
    }

    public int getSkit_ticket_count() {
        return skit_ticket_count;
    }

    public void setSkit_info(VideoBean skit_info) {
        this.skit_info = skit_info;
    }

    public void setSkit_list(List<VideoBean> skit_list) {
        this.skit_list = skit_list;
    }

    public void setSkit_ticket_count(int skit_ticket_count) {
        this.skit_ticket_count = skit_ticket_count;
    }
}
