/*
 * Gson fills a background string, a Middle and a list of Normal items, each nullable.
 */
package com.albetix.phone.bean

import com.google.gson.annotations.SerializedName

data class Tabbar(
    @SerializedName("bg_normal")
    var bgNormal: String?,
    @SerializedName("middle")
    var middle: Middle?,
    @SerializedName("tabbar_buttons")
    var tabbar_buttons: List<Normal>?
)
