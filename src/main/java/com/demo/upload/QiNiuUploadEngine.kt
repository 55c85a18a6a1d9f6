/*
 * Hands each file to the Qiniu UploadManager and suspends until its completion callback, reporting
 * progress, success and failure as IUploadEvents. The running map, guarded by its own lock, is the
 * SDK's cancellation signal: an upload stops once its entry is no longer true, which both pause
 * and coroutine cancellation cause. Failures follow a once-retry rule through the failed map: the
 * first is kept, and a failed retry is final.
 */
package com.demo.upload

import com.albetix.phone.MyApplicationAssistant
import com.qiniu.android.storage.KeyGenerator
import com.qiniu.android.storage.Recorder
import com.qiniu.android.storage.UploadOptions
import com.qiniu.android.storage.persistent.FileRecorder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import kotlin.coroutines.resume

/**
 * Uploads through the Qiniu SDK. Uploaded chunks are recorded, so a failed upload resumes where
 * it stopped when retried.
 */
class QiNiuUploadEngine(
    private val client: com.qiniu.android.storage.UploadManager = QiNiuUploadManagerFactory(),
    private val running: HashMap<String, Boolean> = QiNiuFileStatusMapFactory()
) : UploadManager.IUploadEngine<com.qiniu.android.storage.UploadManager, HashMap<String, Boolean>> {

    companion object {
        /** Records the uploaded chunks of each file. */
        val recorder: Recorder by lazy {
            // Lazy, so the cache directory is resolved only on first use.
            FileRecorder(File(MyApplicationAssistant.sInstance.cacheDir, "qiniu").absolutePath)
        }

        /** Key of a file's record: the upload key and the file's path. */
        val keyGenerator = KeyGenerator { key, file -> "${key}_${file.absolutePath}" }
    }

    /** Failed uploads: file path to (upload address, token). */
    private val failed = HashMap<String, Pair<String, Any?>>()

    override suspend fun uploadFile(
        filePath: String,
        uploadUrl: String,
        uploadToken: Any?,
        events: MutableSharedFlow<IUploadEvent>,
        retry: Boolean
    ) {
        synchronized(running) { running[filePath] = true }
        events.emit(IUploadEvent.of(filePath, UploadStatus.Uploading(0)))
        // The SDK calls the second handler to check for cancellation. A false entry from pause, or
        // a removed entry, makes it stop. percent is a fraction, so 0.42 reports Uploading(42).
        // tryEmit does not suspend, so a progress value is dropped if the flow cannot take it at
        // once.
        val result = suspendCancellableCoroutine { cont ->
            val options = UploadOptions(null, null, false,
                { _, percent -> events.tryEmit(IUploadEvent.of(filePath, UploadStatus.Uploading((percent * 100).toInt()))) },
                { synchronized(running) { running[filePath] != true } })
            // Removing the entry on cancellation turns the SDK's cancellation check true.
            cont.invokeOnCancellation { synchronized(running) { running.remove(filePath) } }
            // The continuation resumes only while it is still active, so a callback after
            // cancellation is ignored.
            client.put(filePath, null, uploadToken?.toString(), { key, info, response ->
                if (cont.isActive) cont.resume(Triple(key, info, response))
            }, options)
        }
        synchronized(running) { running.remove(filePath) }
        val (key, info, response) = result
        when {
            info.isOK -> {
                failed.remove(filePath)
                // The key comes from the response JSON, else from the callback key, else it is
                // empty.
                val fileKey = response?.optString("key") ?: key ?: ""
                // Trailing slashes are trimmed so exactly one joins base and key. For example,
                // "cdn/" and "a.mp4" give "cdn/a.mp4".
                events.emit(IUploadEvent.of(filePath, UploadStatus.Success(fileKey, uploadUrl.trimEnd('/') + "/" + fileKey)))
            }
            // Paused or cancelled uploads report -2 and are not kept for retry.
            info.isCancelled -> events.emit(IUploadEvent.of(filePath, UploadStatus.ErrorRetry(info.error ?: "cancelled", -2)))
            retry -> {
                failed.remove(filePath)
                // A failed retry is dropped and reported as a final Error with the SDK status
                // code.
                events.emit(IUploadEvent.of(filePath, UploadStatus.Error(info.error ?: "upload failed", info.statusCode)))
            }
            else -> {
                // On a first failure, the file is kept for retryFailedChunks.
                failed[filePath] = uploadUrl to uploadToken
                events.emit(IUploadEvent.of(filePath, UploadStatus.ErrorRetry(info.error ?: "upload failed", info.statusCode)))
            }
        }
    }

    override suspend fun retryFailedChunks(events: MutableSharedFlow<IUploadEvent>) {
        // Iterates over a copy because uploadFile removes entries from failed; retries run one
        // after another.
        for ((path, target) in HashMap(failed)) {
            uploadFile(path, target.first, target.second, events, true)
        }
    }

    override suspend fun pause(filePath: String) {
        // Only an upload in progress is flagged; the SDK then stops at its next check of the
        // signal.
        synchronized(running) { if (running.containsKey(filePath)) running[filePath] = false }
    }
}
