package com.demo.upload

import android.content.Context

/**
 * Store of the uploads of media files, kept across restarts so unfinished uploads can resume.
 */
interface IMediaDataRepo {
    /** Uploads not finished yet. */
    suspend fun getInCompleteMediaData(): List<UploadMedia>

    /** The upload of this file. */
    suspend fun getMediaData(fileId: String): UploadMedia

    /** Saves an upload, replacing the one of the same file. */
    suspend fun saveMediaData(mediaData: UploadMedia)

    /** Deletes the upload of this file; returns the number of rows deleted. */
    suspend fun deleteMediaData(fileId: String): Int

    companion object {
        @Volatile
        private var instance: IMediaDataRepo? = null

        fun get(context: Context): IMediaDataRepo =
            instance ?: synchronized(this) { instance ?: MediaDataRepoImpl(context).also { instance = it } }
    }
}
