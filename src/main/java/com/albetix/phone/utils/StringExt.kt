/*
 * String helpers for display: URL decoding, URL-plus-HTML-entity decoding chosen by Android
 * version, a ".png" name built from a URI's last path segment, and rate-adjusted amount
 * formatting. The decoders return the input unchanged when they catch an exception.
 */
package com.albetix.phone.utils

import android.net.Uri
import android.os.Build
import android.text.Html
import org.apache.commons.text.StringEscapeUtils
import java.io.UnsupportedEncodingException
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URLDecoder

fun String.decodeUTF8Url(): String {
    return try {
        URLDecoder.decode(this, "UTF-8")
    } catch (e: UnsupportedEncodingException) {
        this // 如果解码失败，则返回原始字符串
    }
}

fun String.decodeUTF8HTMLUrl(): String {
    return try {
        // On API 23 and below the string is URL-decoded first and its entities resolved after;
        // newer versions unescape HTML4 entities first, then URL-decode.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            // 先对原始字符串进行URL解码，再解析其中的HTML实体。
            val urlDecodedString = URLDecoder.decode(this, "UTF-8")
            val htmlDecodedString = Html.fromHtml(urlDecodedString).toString()
            // References that fromHtml leaves as text are resolved afterwards, so "&#x41;" becomes
            // "A".
            htmlDecodedString
                .replace(Regex("&#x([0-9a-fA-F]+);")) { matchResult ->
                    matchResult.groupValues[1].toInt(16).toChar().toString()
                }
                .replace(Regex("&#([0-9]+);")) { matchResult ->
                    matchResult.groupValues[1].toInt().toChar().toString()
                }
                .replace("&amp;", "&")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&nbsp;", " ")
        }else{
            URLDecoder.decode(StringEscapeUtils.unescapeHtml4(this), "UTF-8")
        }

    } catch (e: Exception) {
        this // 如果解码失败，则返回原始字符串
    }
}

fun String.FileNameWithExtension(): String? {
    if (isEmpty()) {
        return null
    }

    val uri = Uri.parse(this)
    var filename = uri.lastPathSegment

    if (filename.isNullOrEmpty()) {
        return null
    }

    // Only the last dot counts, so "a/photo.tar.jpg" yields "photo.tar.png"; a name without a dot
    // just gains ".png".
    val lastDotIndex = filename.lastIndexOf('.')
    if (lastDotIndex >= 0) {
        filename = filename.substring(0, lastDotIndex)
    }

    val extension = ".png"

    return "$filename$extension"
}

fun String.convertAndFormatCurrency(rateValue: BigDecimal): String {
   return BigDecimal(this)
       .multiply(rateValue)
       .setScale(3, RoundingMode.HALF_UP)
       .let { amount ->
           if ( rateValue > BigDecimal.ONE) {
               BigDecimal(this).divide(rateValue, 3, RoundingMode.HALF_UP)
           }else{
               amount
           }
       }
       .stripTrailingZeros().toPlainString()
}
