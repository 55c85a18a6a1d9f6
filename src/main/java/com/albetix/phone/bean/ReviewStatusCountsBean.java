package com.albetix.phone.bean;

/**
 * How many of the user's own videos are in each review state (review_status_counts of the
 * creator video list). The list screens pass it on to their listener but read no count from it.
 */
public class ReviewStatusCountsBean {
}
