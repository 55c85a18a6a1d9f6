/*
 * Gson fills seven read-only nullable Strings from JSON keys, renaming plat_ids and type_id to
 * camelCase; id, num and status stay text, not numbers.
 */
package com.albetix.phone.bean

import com.google.gson.annotations.SerializedName

data class SupportWithdrawType(
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("num")
    val num: String?,
    @SerializedName("plat_ids")
    val platIds: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("type_id")
    val typeId: String?
)
