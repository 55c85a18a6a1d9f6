package com.albetix.phone.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of User.searchMedia (Gson): the short videos, skits, movies and live rooms found.
 */
public class SearchResult {
    @SerializedName("short_videos")
    public List<SearchShortVideoBean> shortVideos;
    @SerializedName("skits")
    public List<SearchSkitBean> skitList;
    @SerializedName("movies")
    public List<SearchLongVideoBean> movieList;
    @SerializedName("lives")
    public List<SearchLiveBean> lives;
}
