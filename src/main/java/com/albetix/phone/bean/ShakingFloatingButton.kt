/*
 * Holds normal and selected icon and text color strings, plus title and nav, filled by Gson from
 * matching JSON keys; every field is nullable.
 */
package com.albetix.phone.bean

import com.google.gson.annotations.SerializedName

data class ShakingFloatingButton(
    @SerializedName("icon_normal")
    var icon_normal: String?,
    @SerializedName("icon_selected")
    var icon_selected: String?,
    @SerializedName("nav")
    var nav: String?,
    @SerializedName("text_color_normal")
    var text_color_normal: String?,
    @SerializedName("text_color_selected")
    var text_color_selected: String?,
    @SerializedName("title")
    var title: String?
)
