/*
 * Server reply for a cover upload, holding the target URL and cover id, mapped by fastjson.
 */
package com.albetix.phone.bean

import com.alibaba.fastjson.annotation.JSONField

data class UploadCoverToken(
    @JSONField(name = "url")
    @JvmField
    var url: String,
    //封面上传用
    @JSONField(name = "cover_aid")
    @JvmField
    var coverAid: String
)
