/*
 * Nav routes, created lazily on first use, whose tab buttons may be selected; other navs' buttons
 * cannot.
 */
package com.albetix.phone.home

val MainPageHolderNav by lazy {
    arrayListOf(
        "nav://homepage",
        "nav://gamepage",
        "nav://chargepage",
        "nav://personalPage",
        "nav://shortVideo",
        "nav://shortSkit",
        "nav://longvideo",
        "nav://liveshow"
    )
}
