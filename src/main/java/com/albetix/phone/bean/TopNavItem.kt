/*
 * Serializable pairing of a mutable title with a read-only nav and TopNavTab list, filled by Gson.
 */
package com.albetix.phone.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TopNavItem(
    @SerializedName("title")
    var title: String, @SerializedName("nav")
    val nav: String, @SerializedName("tags")
    val tags: List<TopNavTab>
) : Serializable
