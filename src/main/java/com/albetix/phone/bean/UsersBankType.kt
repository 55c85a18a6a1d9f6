/*
 * A bank type option parsed with Gson, where every field may be null.
 */
package com.albetix.phone.bean

import com.google.gson.annotations.SerializedName

data class UsersBankType(
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("num")
    val num: String?,
    @SerializedName("title")
    val title: String?
){
    /**
     * Declared in the body, so it stays out of equals, hashCode, copy and toString.
     */
    var isSelect = false
}
