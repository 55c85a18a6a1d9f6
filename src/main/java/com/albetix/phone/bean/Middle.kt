/*
 * Gson-mapped middle tab bar entry, with helpers that check how many buttons it holds.
 */
package com.albetix.phone.bean

import com.google.gson.annotations.SerializedName

data class Middle(
    @SerializedName("buttons")
    var buttons: List<Button>?,
    @SerializedName("icon_bg")
    var iconBg: String?,
    @SerializedName("icon_normal")
    var iconNormal: String?,
    @SerializedName("icon_show")
    var iconShow: String?,
    @SerializedName("title")
    var title: String?
) {
    /**
     * False for both a null and an empty list.
     */
    fun hasMiddleButton(): Boolean {
        return !buttons.isNullOrEmpty()
    }

    fun hasMulButton(): Boolean {
        // True only with two or more buttons.
        return buttons !=null && buttons!!.size>1
    }
}
