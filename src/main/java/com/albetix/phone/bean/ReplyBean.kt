/*
 * Carries one reply to a comment as fastjson maps it, with its author, like state and count,
 * parent and video ids, and a nested replied-to user.
 */
package com.albetix.phone.bean

import com.alibaba.fastjson.annotation.JSONField
import kotlin.jvm.JvmField

data class ReplyBean(
    @JSONField(name = "comment") @JvmField var content: String? = null,
    @JSONField(name = "create_time") @JvmField var createTime: String? = null,
    @JSONField(name = "id") @JvmField var id: String? = null,
    @JSONField(name = "is_like") @JvmField var isLike: Boolean = false,
    @JSONField(name = "like_count") @JvmField var likeCount: Int = 0,
    @JSONField(name = "parent_id") @JvmField var parentId: String? = null,
    @JSONField(name = "to_user") @JvmField var replyUser: ReplyUser? = null,
    @JSONField(name = "uid") @JvmField var uid: String? = null,
    @JSONField(name = "username") @JvmField var username: String? = null,
    @JSONField(name = "avatar") @JvmField var avatar: String? = null,
    @JSONField(name = "video_id") @JvmField var videoId: String? = null,
    @JSONField(name = "deleted") @JvmField val deleted: String? = null,
)
