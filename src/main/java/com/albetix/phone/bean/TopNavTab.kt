package com.albetix.phone.bean

import android.text.TextUtils

import java.io.Serializable

data class TopNavTab(
    val tag_name: String = "",
    val tag_type: String = "",
    val tag_url: String = "",
    val url: String = ""
) : Serializable {
    // Falls back to tag_url when url is empty.
    fun getUrlSt(): String {
        // Null also counts as empty, so a url the JSON sets to null still falls back.
        if (TextUtils.isEmpty(url)) {
            return tag_url
        }
        return url
    }
}
