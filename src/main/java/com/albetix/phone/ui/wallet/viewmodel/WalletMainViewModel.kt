/*
 * Loads wallet data by launching IO coroutines in viewModelScope that call HttpUtil with callback
 * objects. Wallet state lives in an internal MutableStateFlow of WalletUiState, starting at Init
 * and exposed to the UI as LiveData.
 */
package com.albetix.phone.ui.wallet.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.albetix.phone.http.HttpUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class WalletMainViewModel : ViewModel() {
    /**
     * Internal so code in the same module, such as the callbacks, can assign it.
     */
    internal val _uiState = MutableStateFlow<WalletUiState>(WalletUiState.Init)
    val uiState = _uiState.asStateFlow().asLiveData()

    /**
     * 获取钱包相关信息
     */
    fun fetchWalletInfos() {
        viewModelScope.launch(Dispatchers.IO) {
            HttpUtil.fetchWalletTypes(WalletTypesCallback(this@WalletMainViewModel))
        }
    }

    /**
     * 获取VIP支付相关信息
     */
    fun fetchVIPPAYInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            // This callback receives no reference to this view model.
            HttpUtil.getVIPPAYInfo(VipPayInfoCallback())
        }
    }

    //暂为空实现
    fun forwardToVIpPay() {
        viewModelScope.launch(Dispatchers.IO) {
        }
    }
}
