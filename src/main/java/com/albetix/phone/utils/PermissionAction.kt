/*
 * Gives each pick action its own Int request code for matching a result to its request.
 */
package com.albetix.phone.utils

enum class PermissionAction(val request_code:Int) {

    //选择视频
    SELECT_VIDEO(0x5521),

    //选择图片
    SELECT_IMAGE(0x5522),;

}
