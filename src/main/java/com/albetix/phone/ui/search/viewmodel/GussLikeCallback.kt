package com.albetix.phone.ui.search.viewmodel

import com.alibaba.fastjson.JSON
import com.albetix.phone.http.HttpCallback

/**
 * "Guess you like" keywords: each info entry is one {key} object; the keys replace the model's list.
 */
class GussLikeCallback(private val vm: SearchMainViewModel) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        if (code == 0 && info != null) {
            vm._gussLike.value = info.map { JSON.parseObject(it).getString("key") }
        }
    }
}
