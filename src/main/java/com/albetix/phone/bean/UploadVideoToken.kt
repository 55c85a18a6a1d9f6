/*
 * Video upload credentials parsed by fastjson: a token, a video id, an upload type and the upload
 * server domain.
 */
package com.albetix.phone.bean

import com.alibaba.fastjson.annotation.JSONField

data class UploadVideoToken(
    @JSONField(name = "token")
    @JvmField
    var token: String,
    @JSONField(name = "video_aid")
    @JvmField
    var videoAid: String,
    //上传类型
    @JSONField(name = "type")
    @JvmField
    var type: String,
    //域名
    @JSONField(name = "upload_server")
    @JvmField
    var upload_server: String
)
