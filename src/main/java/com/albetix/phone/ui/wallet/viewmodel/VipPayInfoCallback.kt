package com.albetix.phone.ui.wallet.viewmodel

import com.albetix.phone.http.HttpCallback
import com.hjq.toast.ToastUtils

/**
 * VIP-pay login check of the wallet page. No model is handed to it, so a success changes nothing
 * on screen; a refusal is shown to the user.
 */
class VipPayInfoCallback : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        if (code != 0) {
            ToastUtils.show(msg)
        }
    }
}
