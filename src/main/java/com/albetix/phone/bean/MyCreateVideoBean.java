/*
 * Groups a creator's video list with an income figure and review-status counts from one response.
 * The getters return what was parsed: null for absent objects and lists, and 0.0 for absent
 * income.
 */
package com.albetix.phone.bean;

import java.util.List;

public class MyCreateVideoBean {
    /**
     * Kept as a double, so an amount such as 12.5 keeps its fraction when parsed.
     */
    private double income;
    private ReviewStatusCountsBean review_status_counts;
    private List<VideoBean> video_list;

    public double getIncome() {
        return income;
    }

    public ReviewStatusCountsBean getReview_status_counts() {
        return review_status_counts;
    }

    public List<VideoBean> getVideo_list() {
        return video_list;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public void setReview_status_counts(ReviewStatusCountsBean review_status_counts) {
        this.review_status_counts = review_status_counts;
    }

    public void setVideo_list(List<VideoBean> video_list) {
        this.video_list = video_list;
    }
}
