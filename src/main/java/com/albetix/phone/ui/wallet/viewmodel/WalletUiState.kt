/*
 * Wallet screen state: Init is the starting value, and Info carries a WalletInfo list.
 */
package com.albetix.phone.ui.wallet.viewmodel

import com.albetix.phone.bean.WalletInfo

sealed class WalletUiState {
    object Init : WalletUiState()
    data class Info(val walletInfoList: List<WalletInfo>) : WalletUiState()
}
