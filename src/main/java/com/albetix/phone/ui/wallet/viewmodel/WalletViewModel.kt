/*
 * Asks the server for base info on the IO dispatcher and, once the callback fires, scans the user
 * item list held in AppConfig for the wallet entry, publishing its name as a WalletTitleInfo
 * state. The callback's bean argument is not read; the title comes only from the AppConfig list.
 * Observers see the state through LiveData, which starts at UiState.Init.
 */
package com.albetix.phone.ui.wallet.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.albetix.phone.AppConfig
import com.albetix.phone.bean.UserBean
import com.albetix.phone.http.HttpUtil
import com.albetix.phone.interfaces.CommonCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 钱包模块 ViewModel
 */
class WalletViewModel : ViewModel() {

    // 钱包数据
    private val _uiState = MutableStateFlow<UiState>(UiState.Init)
    /**
     * Backed by a StateFlow, so an assignment equal to the current value is not emitted again, and
     * the LiveData only delivers while it has an active observer.
     */
    val uiState: LiveData<UiState> = _uiState.asStateFlow().asLiveData()

    /** 获取钱包相关数据 */
    fun fetchWalletTitleInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            HttpUtil.getBaseInfo(object : CommonCallback<UserBean>() {
                override fun callback(bean: UserBean?) {
                    // A null list leaves the state unchanged; if several items match by id 15 or
                    // the wallet scheme, each one overwrites the state and the last match wins.
                    AppConfig.getInstance().getUserItemList()?.forEach { item ->
                        if (item.getId() == 15 || item.scheme == "wallet://") {
                            _uiState.value = UiState.WalletTitleInfo(item.getName())
                        }
                    }

                }
            })
        }
    }

}
