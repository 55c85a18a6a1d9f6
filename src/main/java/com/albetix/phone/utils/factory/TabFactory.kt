/*
 * Maps a top navigation item's nav prefix to a search type id and a tab label.
 */
package com.albetix.phone.utils.factory

import com.albetix.phone.bean.TopNavItem

/**
 * Unmatched prefixes fall back to 0, the same id as recommend.
 */
fun TopNavItem.getSearchTypeId() = when {
    nav.startsWith("nav://recommend") -> 0
    nav.startsWith("nav://shortVideo") -> 2
    nav.startsWith("nav://skit") -> 1
    nav.startsWith("nav://longvideo") -> 3
    else -> 0
}

fun TopNavItem.getSearchTypeTabName() = when {
    nav.startsWith("nav://recommend") -> "全部"
    else -> title
}
