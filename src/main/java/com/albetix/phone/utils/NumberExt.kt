/*
 * Converts counts to and from short strings with a metric suffix, one of the letters in SUFFIX,
 * one per power of 1000.
 */
package com.albetix.phone.utils

import kotlin.math.pow

const val SUFFIX = "kMGTPE"

fun getFormatedNumber(count: Long): String {
    if (count < 1000) return "" + count
    // Power of 1000 below count, e.g. 1,500,000 gives 2.06 and so 2, formatted as 1.5 with suffix
    // M.
    val exp = (Math.log(count.toDouble()) / Math.log(1000.0)).toInt()
    return String.format("%.1f %c", count / 1000.0.pow(exp.toDouble()), SUFFIX[exp - 1])
}

fun parseFormattedNumber(formattedNumber: String):Long{
    if (formattedNumber.isBlank() ||formattedNumber.isEmpty()) return 0L
    val last = formattedNumber.last()
    if (!SUFFIX.contains(last)) {
        // 尝试直接转换为 Long
        return formattedNumber.toLongOrNull() ?: 0L
    }
    // Suffix position plus one is the power, e.g. "2k" gives 2 * 1000 = 2000.
    val exp = SUFFIX.indexOf(last) + 1
    val base = 1000.0.pow(exp.toDouble())
    val value = formattedNumber.dropLast(1).toDoubleOrNull() ?: 0.0
    return (value * base).toLong()
}
