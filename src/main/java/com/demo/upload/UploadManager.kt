package com.demo.upload

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import java.util.concurrent.ConcurrentHashMap

/**
 * Uploads media files through an upload engine chosen by the upload token's type: "qiniu" goes
 * through the Qiniu SDK, any other type is a multipart POST to the upload address. Every status
 * change is published on uploadEvents.
 */
object UploadManager {

    /**
     * An uploader. C is the client doing the transfers, M the map of the files' states.
     */
    interface IUploadEngine<C, M> {
        /** Uploads the file and reports its progress and result on events; retry marks a repeated attempt. */
        suspend fun uploadFile(
            filePath: String,
            uploadUrl: String,
            uploadToken: Any?,
            events: MutableSharedFlow<IUploadEvent>,
            retry: Boolean
        )

        /** Uploads again the files whose upload failed. */
        suspend fun retryFailedChunks(events: MutableSharedFlow<IUploadEvent>)

        /** Stops the upload of the file. */
        suspend fun pause(filePath: String)
    }

    private const val TYPE_QINIU = "qiniu"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val _uploadEvents = MutableSharedFlow<IUploadEvent>(extraBufferCapacity = 64)

    /** Code of the last failed upload, null after a success. */
    var uploadStatusCode: Int? = null
        private set

    val uploadEvents: Flow<UploadStatus> = _uploadEvents
        .onEach { event ->
            when (val status = event.status) {
                is UploadStatus.Error -> uploadStatusCode = status.code
                is UploadStatus.ErrorRetry -> uploadStatusCode = status.code
                is UploadStatus.Success -> uploadStatusCode = null
                else -> {}
            }
        }
        .map { it.status }

    private var okHttpClient: OkHttpClient? = null
    private var engine: IUploadEngine<*, *>? = null
    private val engines = ConcurrentHashMap<Boolean, IUploadEngine<*, *>>()
    private val fileEngines = ConcurrentHashMap<String, IUploadEngine<*, *>>()

    /** Sets the HTTP client of the non-Qiniu uploads. */
    fun init(client: OkHttpClient) {
        okHttpClient = client
    }

    private fun engineFor(type: String): IUploadEngine<*, *> {
        val qiniu = type == TYPE_QINIU
        return engines.getOrPut(qiniu) { if (qiniu) QiNiuUploadEngine() else OkHttpUploadEngine(okHttpClient ?: OkHttpClient()) }
            .also { engine = it }
    }

    suspend fun uploadFile(filePath: String, uploadUrl: String, uploadToken: String, type: String) {
        val current = engineFor(type)
        fileEngines[filePath] = current
        com.demo.upload.uploadFile(current, filePath, uploadUrl, uploadToken, _uploadEvents)
    }

    suspend fun retryFailedChunks() {
        engines.values.forEach { com.demo.upload.retryFailedChunks(it, _uploadEvents) }
    }

    fun cancelUpload(filePath: String) {
        val current = fileEngines[filePath] ?: engine ?: return
        scope.launch { current.cancelUpload(filePath) }
    }
}
