/*
 * Runs one blocking OkHttp call per file on the given executor and turns its outcome into
 * IUploadEvents. The running map, used as the lock for itself and calls, holds each file's flag
 * beside its live Call, so pause can cancel a request mid-transfer. A first failure is kept in
 * failed with its address and token. retryFailedChunks uploads each kept file once more, and a
 * second failure is reported as final.
 */
package com.demo.upload

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.asCoroutineDispatcher
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.concurrent.ExecutorService

/**
 * Uploads a file as a multipart POST (fields "token" and "file") to the upload address. The
 * answer's "url" (or "key") names the stored file.
 */
class OkHttpUploadEngine(
    private val client: OkHttpClient,
    private val executor: ExecutorService = OkHttpExecutorServiceFactory(),
    private val running: HashMap<String, Boolean> = OkHttpFileStatusMapFactory()
) : UploadManager.IUploadEngine<ExecutorService, HashMap<String, Boolean>> {

    private val calls = HashMap<String, Call>()
    /**
     * Maps a file path to the (upload address, token) of an upload whose first try failed.
     */
    private val failed = HashMap<String, Pair<String, Any?>>()

    override suspend fun uploadFile(
        filePath: String,
        uploadUrl: String,
        uploadToken: Any?,
        events: MutableSharedFlow<IUploadEvent>,
        retry: Boolean
    ) {
        val file = File(filePath)
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("token", uploadToken?.toString() ?: "")
            .addFormDataPart("file", file.name, file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
            .build()
        val call = client.newCall(Request.Builder().url(uploadUrl).post(body).build())
        // Registered before the request runs, so pause can reach the call.
        synchronized(running) { running[filePath] = true; calls[filePath] = call }
        events.emit(IUploadEvent.of(filePath, UploadStatus.Uploading(0)))
        val outcome = runCatching {
            // runInterruptible runs the blocking execute on the executor's threads, and cancelling
            // the coroutine interrupts that thread.
            runInterruptible(executor.asCoroutineDispatcher()) {
                call.execute().use { response ->
                    val text = response.body?.string() ?: ""
                    // The body is read first. A non-2xx code becomes an IOException and goes to
                    // the failure branches.
                    if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code}")
                    val json = com.alibaba.fastjson.JSON.parseObject(text)
                    // The stored name is "url", else "key", else an empty string.
                    json?.getString("url") ?: json?.getString("key") ?: ""
                }
            }
        }
        // Both maps are cleared before any rethrow or event, on every path.
        synchronized(running) { running.remove(filePath); calls.remove(filePath) }
        // runCatching also catches coroutine cancellation; that case cancels the call and rethrows
        // without emitting a status.
        outcome.exceptionOrNull()?.let { if (it is CancellationException) { call.cancel(); throw it } }
        outcome.onSuccess { url ->
            failed.remove(filePath)
            events.emit(IUploadEvent.of(filePath, UploadStatus.Uploading(100)))
            events.emit(IUploadEvent.of(filePath, UploadStatus.Success(file.name, url)))
        }.onFailure { e ->
            when {
                // pause cancels the call, so execute fails. That case reports ErrorRetry with -2
                // and is not kept for retry.
                call.isCanceled() -> events.emit(IUploadEvent.of(filePath, UploadStatus.ErrorRetry("cancelled", -2)))
                retry -> {
                    // A failed retry is dropped from failed and reported as a final Error.
                    failed.remove(filePath)
                    events.emit(IUploadEvent.of(filePath, UploadStatus.Error(e.message ?: "upload failed", -1)))
                }
                else -> {
                    // On a first failure, the file is kept for retryFailedChunks.
                    failed[filePath] = uploadUrl to uploadToken
                    events.emit(IUploadEvent.of(filePath, UploadStatus.ErrorRetry(e.message ?: "upload failed", -1)))
                }
            }
        }
    }

    override suspend fun retryFailedChunks(events: MutableSharedFlow<IUploadEvent>) {
        // Iterates over a copy because uploadFile removes entries from failed. Files are retried
        // one after another, since each call suspends until done.
        for ((path, target) in HashMap(failed)) {
            uploadFile(path, target.first, target.second, events, true)
        }
    }

    override suspend fun pause(filePath: String) {
        synchronized(running) {
            running[filePath] = false
            calls[filePath]?.cancel()
        }
    }
}
