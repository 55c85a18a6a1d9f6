package com.albetix.phone.ui.search.viewmodel

import com.google.gson.Gson
import com.albetix.phone.bean.HotSearchBean
import com.albetix.phone.http.HttpCallback

/**
 * Hot search keywords: each info entry is one {key, value, icon} object, hottest first.
 */
class HotSearchKeyCallback(private val vm: SearchMainViewModel) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        if (code == 0 && info != null) {
            vm._hotsearch.value = info.map { Gson().fromJson(it, HotSearchBean::class.java) } // fastjson cannot build this Kotlin class without kotlin-reflect
        }
    }
}
