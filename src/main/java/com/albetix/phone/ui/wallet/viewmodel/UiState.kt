/*
 * Sealed state type with an initial case and a case carrying a title.
 */
package com.albetix.phone.ui.wallet.viewmodel

sealed class UiState {
    object Init : UiState()
    data class WalletTitleInfo(val title: String) : UiState()
}
