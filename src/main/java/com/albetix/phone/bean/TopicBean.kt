/*
 * A topic parsed from JSON by fastjson, with a local selection flag.
 */
package com.albetix.phone.bean

import com.alibaba.fastjson.annotation.JSONField

data class TopicBean(
    @JSONField(name = "id")
    @JvmField
    val id: String?,
    @JSONField(name = "name")
    @JvmField
    val name: String,
    var selected:Boolean = false
) {
    fun getName(): String = name

    fun isSelected(): Boolean = selected
}
