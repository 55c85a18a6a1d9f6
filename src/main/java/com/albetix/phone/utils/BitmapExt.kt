package com.albetix.phone.utils

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/**
 * Writes the bitmap as PNG to path and returns the file, or null when it could not be written.
 */
fun Bitmap.saveToCache(path: String): File? {
    return try {
        val file = File(path)
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        file
    } catch (e: Exception) {
        null
    }
}
