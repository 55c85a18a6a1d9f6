/*
 * Wallet balance, icon address and name, parsed by fastjson.
 */
package com.albetix.phone.bean

import com.alibaba.fastjson.annotation.JSONField

data class WalletInfo(
    //余额
    @JSONField(name = "balance")
    var balance: Int,
    //图标地址
    @JSONField(name = "icon")
    val icon: String,
    //钱包名
    @JSONField(name = "name")
    val walletName: String,
    val extra: String? = null
)
