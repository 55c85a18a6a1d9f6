package com.albetix.phone.event;

/**
 * Asks the video main page to refresh its recommend page.
 */
public class VideoMainRecommendRefreshEvent {
}
