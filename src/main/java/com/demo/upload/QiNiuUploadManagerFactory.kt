/*
 * Builds a new Qiniu UploadManager on each call, with timeouts of 10 and 60, wired to
 * QiNiuUploadEngine's shared recorder and key generator.
 */
package com.demo.upload

import com.qiniu.android.storage.Configuration

object QiNiuUploadManagerFactory : () -> com.qiniu.android.storage.UploadManager {
    override fun invoke(): com.qiniu.android.storage.UploadManager {
        val configBuilder = Configuration.Builder().connectTimeout(10).responseTimeout(60)
        return com.qiniu.android.storage.UploadManager(
            configBuilder.recorder(
                QiNiuUploadEngine.recorder,
                QiNiuUploadEngine.keyGenerator,
            ).build()
        )
    }
}
