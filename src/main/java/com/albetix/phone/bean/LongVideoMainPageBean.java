/*
 * Holds the parsed main page of the long-video section: a list of top categories and a list of
 * movie groups per subcategory. Gson fills them from the JSON keys cate_list and sub_cate_movies,
 * and either list stays null when its key is absent.
 */
package com.albetix.phone.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LongVideoMainPageBean {
    @SerializedName("cate_list")
    private List<TopCateBean> cateList;
    @SerializedName("sub_cate_movies")
    private List<SubCateMoviesBean> subCateMovies;

    public List<TopCateBean> getCateList() {
        return cateList;
    }


    public List<SubCateMoviesBean> getSubCateMovies() {
        return subCateMovies;
    }

    public void setCateList(List<TopCateBean> cateList) {
        this.cateList = cateList;
    }

    public void setSubCateMovies(List<SubCateMoviesBean> subCateMovies) {
        this.subCateMovies = subCateMovies;
    }

}
