package com.demo.upload

/**
 * What an upload engine reports about one file: its new upload status.
 */
interface IUploadEvent {
    val filePath: String
    val status: UploadStatus

    companion object {
        fun of(filePath: String, status: UploadStatus): IUploadEvent = object : IUploadEvent {
            override val filePath = filePath
            override val status = status
        }
    }
}
