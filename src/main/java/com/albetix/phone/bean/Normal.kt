/*
 * Normal tab entry read from config, plus optional local image resource ids.
 */
package com.albetix.phone.bean

data class Normal(
    var icon_normal: String?,
    var icon_selected: String?,
    var nav: String?,
    val tags: List<TopNavTab>,
    var text_color_normal: String?,
    var text_color_selected: String?,
    var title: String
){
    /**
     * Neither is part of the constructor, so both stay null until set after parsing.
     */
    var localResSelect:Int?=null//本地图片 默认为空
    var localResNormal:Int?=null//本地图片 默认为空
}
