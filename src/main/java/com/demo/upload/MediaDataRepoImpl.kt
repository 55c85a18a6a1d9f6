/*
 * Stores and reads upload records by moving every UploadMediaDbHelper call onto Dispatchers.IO, so
 * these suspend methods can be called from any coroutine context without blocking it. The helper
 * is created on first use from the application context and then shared by all four methods.
 */
package com.demo.upload

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaDataRepoImpl(private val context: Context) : IMediaDataRepo {
    //引擎内部的数据库不需要导出给外部使用
    private val dbHelper: UploadMediaDbHelper by lazy { UploadMediaDbHelper(context.applicationContext) }

    override suspend fun getInCompleteMediaData(): List<UploadMedia> {
        return withContext(Dispatchers.IO) {
            return@withContext dbHelper.getIncompleteUploads()
        }
    }

    override suspend fun getMediaData(fileId: String): UploadMedia {
        return withContext(Dispatchers.IO) {
            return@withContext dbHelper.getUploadByFileName(fileId)
        }
    }

    /**
     * The helper's result is discarded, so callers get no confirmation of the insert.
     */
    override suspend fun saveMediaData(mediaData: UploadMedia){
        withContext(Dispatchers.IO) {
            return@withContext dbHelper.insertUploadMedia(mediaData)
        }
    }

    override suspend fun deleteMediaData(fileId: String): Int {
        return withContext(Dispatchers.IO) {
            return@withContext dbHelper.deleteUploadRecordByFileName(fileId)
        }
    }
}
