/*
 * Gson-mapped root of the main page config, with null-safe shortcuts into its nested data.
 */
package com.albetix.phone.bean

import com.google.gson.annotations.SerializedName

data class MainPageConfigBean(
    @SerializedName("MainPage")
    var mainPage: MainPage?
) {

    fun getFloatBean():List<ShakingFloatingButton>?{
        return mainPage?.shakingFloatingButton
    }

    fun getMiddleBean():Middle?{
        // Null when mainPage or its tabbar is missing.
        return mainPage?.tabbar?.middle
    }
}
