/*
 * Holds one withdrawal category parsed from JSON by Gson, plus the mutable fields usersBankTypes
 * and isSelect that sit outside the constructor, so equals, hashCode and copy ignore them.
 */
package com.albetix.phone.bean

import com.google.gson.annotations.SerializedName

/**
 * 提现大类
 */
data class WithdrawalBigType(
    /**
     * 图标
     */
    @SerializedName("icon")
    val icon: String?,
    /**
     * 选中图标
     */
    @SerializedName("icon_selected")
    val iconSelected: String?,
    /**
     * 唯一标记
     */
    @SerializedName("id")
    val id: String?,
    /**
     * 数值
     */
    @SerializedName("num")
    val num: String?,
    /**
     * 大类名称
     */
    @SerializedName("title")
    val title: String?
){
    /**
     * 小类
     */
    var usersBankTypes: List<UsersBankType>? =null

    /**
     * Starts false and can be changed in place, since being outside the constructor it is never
     * compared or copied.
     */
    var isSelect:Boolean = false
}
