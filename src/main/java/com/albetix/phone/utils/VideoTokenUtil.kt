package com.albetix.phone.utils

import com.albetix.phone.http.HttpUtil
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Gets the upload tokens of a video post.
 */
object VideoTokenUtil {

    /**
     * The ShortVideo.getUploadToken answer for the post with this cover: the info list as text
     * ("[{...}]"), or the error message.
     */
    suspend fun getVideoToken(coverAid: String?): String = suspendCancellableCoroutine { continuation ->
        HttpUtil.getUploadToken(coverAid, null, VideoTokenCallback(continuation))
    }
}
