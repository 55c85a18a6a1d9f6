/*
 * Hands failed-chunk retries to the engine, which reports its results on the given event flow.
 */
package com.demo.upload

import com.demo.upload.UploadManager.IUploadEngine
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 重试之前失败的分片，由上传引擎处理
 */
internal suspend fun retryFailedChunks(
    engine: IUploadEngine<*,*>,
    _uploadEvents: MutableSharedFlow<IUploadEvent>
){
    engine.retryFailedChunks(_uploadEvents)
}
