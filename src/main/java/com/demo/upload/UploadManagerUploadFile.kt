package com.demo.upload

import com.demo.upload.UploadManager.IUploadEngine
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * uploadFile 通过上传引擎上传文件（不重试失败的分片）
 *
 * @param engine 上传引擎
 * @param filePath 待上传文件路径
 * @param uploadUrl 上传地址
 * @param uploadToken 上传凭证
 * @param _uploadEvents 上传事件流，用于发送上传结果事件
 */
internal suspend fun uploadFile(
    engine: IUploadEngine<*,*>,
    filePath: String,
    uploadUrl: String,
    uploadToken: Any? = null,
    _uploadEvents: MutableSharedFlow<IUploadEvent>
){
    // The final false keeps failed chunks from being retried; retryFailedChunks handles that
    // separately.
    engine.uploadFile(filePath, uploadUrl, uploadToken, _uploadEvents, false)
}
