/*
 * Models one comment read by fastjson, with its like state, author, parent links and nested
 * replies.
 */
package com.albetix.phone.bean

import com.alibaba.fastjson.annotation.JSONField

import kotlin.jvm.JvmField

/**
 * Defaults fill missing keys: content gets a fixed placeholder text, id gets "-1", isLike false
 * and likeCount 0. userAvatar reads "avatar" through its constructor parameter and also accepts
 * "user_avatar" on the field, while userName accepts "user_name" or "username".
 */
data class CommentData(
    @JSONField(name = "comment") @JvmField var content: String? = "已經刪除",
    @JSONField(name = "create_time") @JvmField var createTime: String? = null,
    @JSONField(name = "id") var id: String? = "-1",
    @param:JSONField(name = "avatar") @field:JSONField(alternateNames = ["user_avatar","avatar"]) @JvmField var userAvatar: String? = null,
    /** 是否喜歡 */
    @JSONField(name = "is_like") @JvmField var isLike:Boolean=false,
    @JSONField(name = "like_count") @JvmField var likeCount: Int = 0,
    @JSONField(name = "parent_id") @JvmField var parentId: String? = null,
    @JSONField(name = "replies") @JvmField var replyList: MutableList<ReplyBean>? = null,
    @JSONField(name = "top_parent_id") var topParentId: String? = null,
    @JSONField(name = "uid") var uid: String? = null,
    @field:JSONField(alternateNames = ["user_name","username"]) @JvmField var userName: String? = null,
    @JSONField(name = "video_id") @JvmField var videoId: String? = null,
    @JSONField(name = "deleted") @JvmField val deleted:String?=null
)
