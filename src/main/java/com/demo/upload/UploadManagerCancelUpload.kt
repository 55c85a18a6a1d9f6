/*
 * Cancelling an upload here only pauses it through the engine.
 */
package com.demo.upload

import com.demo.upload.UploadManager.IUploadEngine

/**
 * cancelUpload 取消正在上传的文件
 */
internal suspend fun IUploadEngine<*,*>.cancelUpload(filePath:String){
    pause(filePath)
}
