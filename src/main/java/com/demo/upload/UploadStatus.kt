/*
 * Models an upload's states: idle, preparing, progress, success carrying a URL, and errors with a
 * code, with ErrorRetry kept separate from Error.
 */
package com.demo.upload

/**
 * 上传状态
 */
sealed class UploadStatus {
    object Idle : UploadStatus()
    data class Prepare(val message: String) : UploadStatus()
    data class Uploading(val progress: Int) : UploadStatus()
    data class Success(val message: String, val url: String) : UploadStatus()
    data class Error(val message: String, val code: Int) : UploadStatus()
    data class ErrorRetry(val message: String, val code: Int) : UploadStatus()
}
