package com.albetix.phone.ui.wallet.viewmodel

import com.alibaba.fastjson.JSON
import com.albetix.phone.bean.WalletInfo
import com.albetix.phone.http.HttpCallback
import com.hjq.toast.ToastUtils

/**
 * The user's wallets: each info entry is one {name, icon, balance} wallet; they become the
 * model's Info state.
 */
class WalletTypesCallback(private val vm: WalletMainViewModel) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        if (code == 0 && info != null) {
            vm._uiState.value = WalletUiState.Info(info.map { JSON.parseObject(it, WalletInfo::class.java) })
        } else {
            ToastUtils.show(msg)
        }
    }
}
