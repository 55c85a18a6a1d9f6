/*
 * Holds the avatar, uid and username of the user that a ReplyBean answers; any field may be null.
 */
package com.albetix.phone.bean

import com.alibaba.fastjson.annotation.JSONField
import kotlin.jvm.JvmField

data class ReplyUser(
    @JSONField(name = "avatar") @JvmField var avatar: String? = null,
    @JSONField(name = "uid") @JvmField var uid: String? = null,
    @JSONField(name = "username") @JvmField var username: String? = null,
)
