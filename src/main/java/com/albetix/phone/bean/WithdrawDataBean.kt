package com.albetix.phone.bean

import com.google.gson.annotations.SerializedName

/**
 * 提现界面BEAN
 */
data class WithdrawDataBean(
    /**
     * 账号余额
     */
    @SerializedName("balance")
    val balance: Double,
    /**
     * 余额（换算成对应货币值）
     */
    @SerializedName("coin")
    val coin: String?,
    /**
     * 最大可提现额度
     */
    @SerializedName("maxWithdraw")
    val maxWithdraw: Int?,
    /**
     * 最小可提现额度
     */
    @SerializedName("minWithdraw")
    val minWithdraw: Int?,
    /**
     * 所需流水
     */
    @SerializedName("needFlow")
    val needFlow: Double,
    /**
     * 余额（换算成对应货币值）
     */
    @SerializedName("new_coin")
    val newCoin: String?,
    /**
     * 不可提现金额
     */
    @SerializedName("noWithdrawAmount")
    val noWithdrawAmount: Double,
    /**
     * 提现类别列表
     */
    @SerializedName("support_withdraw_type")
    val supportWithdrawType: List<SupportWithdrawType>?,
    /**
     * 提示
     */
    @SerializedName("tip")
    val tip: String?,
    /**
     * 提现快捷金额列表
     */
    @SerializedName("withdraw_config")
    val withdrawConfig: List<WithdrawConfig>?
)
