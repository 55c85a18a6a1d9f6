/*
 * Pairs a sub-category, read by Gson from the "sub_cate" key, with the list of movies under it.
 */
package com.albetix.phone.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubCateMoviesBean {
    @SerializedName(value = "sub_cate")
    private TopCateBean subCate;

    /**
     * Bound by Gson from the "movies" key, matching the field name.
     */
    private List<MovieBean> movies;

    public List<MovieBean> getMovies() {
        return movies;
    }

    public TopCateBean getSubCate() {
        return subCate;
    }

    public void setMovies(List<MovieBean> movies) {
        this.movies = movies;
    }

    public void setSubCate(TopCateBean subCate) {
        this.subCate = subCate;
    }
}
