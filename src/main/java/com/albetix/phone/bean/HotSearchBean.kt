/*
 * Holds one hot-search entry's icon, key and numeric value, read by fastjson.
 */
package com.albetix.phone.bean

import com.alibaba.fastjson.annotation.JSONField

import kotlin.jvm.JvmField

/**
 * A missing value falls back to 0.
 */
data class HotSearchBean(
    @JSONField(name = "icon") @JvmField var icon:String?=null,
    @JSONField(name = "key") @JvmField var key:String?=null,
    @JSONField(name = "value") @JvmField var value:Long=0
)
