/*
 * Holds one navigation button's icons, target, title and text colours, read by Gson from
 * snake_case JSON keys.
 */
package com.albetix.phone.bean

import com.google.gson.annotations.SerializedName

data class Button(

    @SerializedName("icon_normal")
    var iconNormal: String?,

    @SerializedName("icon_selected")
    var iconSelected: String?,

    @SerializedName("nav")
    var nav: String?,

    @SerializedName("text_color_normal")
    var textColorNormal: String?,

    @SerializedName("text_color_selected")
    var textColorSelected: String?,

    @SerializedName("title")
    var title: String?
) {
    /**
     * Declared outside the constructor, so excluded from the data class equals, hashCode, copy and
     * toString; both start null.
     */
    var localResNormal:Int?=null
    var localResSelect:Int?=null
}
