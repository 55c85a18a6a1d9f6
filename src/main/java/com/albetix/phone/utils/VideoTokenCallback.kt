/*
 * Bridges an HttpCallback to a suspended coroutine; both callbacks resume it with a string, so
 * tokens, server messages and failure text share one result type.
 */
package com.albetix.phone.utils

import com.albetix.phone.http.HttpCallback
import kotlinx.coroutines.CancellableContinuation
import java.util.Arrays
import kotlin.coroutines.resume

class VideoTokenCallback(private val continuation: CancellableContinuation<String>) : HttpCallback() {
    override fun onError() {
        super.onError()
        continuation.resume("Get token fail")
    }

    override fun onSuccess(code: Int, msg: String, info: Array<String>) {
        if (code == 0) {
            // A code of 0 counts as success, and the info array is rendered in the form "[a, b]".
            continuation.resume(Arrays.toString(info))
        } else {
            continuation.resume(msg)
        }
    }
}
