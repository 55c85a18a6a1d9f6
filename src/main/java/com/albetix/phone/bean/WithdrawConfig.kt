/*
 * Withdrawal settings from Gson: the available UsersBankType list and a WithdrawalBigType, both
 * nullable.
 */
package com.albetix.phone.bean

import com.google.gson.annotations.SerializedName

data class WithdrawConfig(
    @SerializedName("users_bank_types")
    val usersBankTypes: List<UsersBankType>?,
    @SerializedName("withdrawal_big_type")
    val withdrawalBigType: WithdrawalBigType?
)
