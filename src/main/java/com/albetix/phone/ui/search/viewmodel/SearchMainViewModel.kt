/*
 * Holds the search screen's three lists: saved search history, guessed-like terms and hot search
 * entries. Each lives in a MutableStateFlow and is exposed read-only and as LiveData. Each fet*
 * method starts an IO coroutine in viewModelScope. History is read from SpUtil directly, while the
 * other two requests go through HttpUtil with callbacks that receive this view model.
 */
package com.albetix.phone.ui.search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.albetix.phone.bean.HotSearchBean
import com.albetix.phone.http.HttpUtil
import com.albetix.phone.utils.SpUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SearchMainViewModel : ViewModel() {
    /**
     * Starts empty, so observers see an empty history until fetSearchHistoryList assigns a value.
     */
    private val _searchHistory = MutableStateFlow<List<String>>(arrayListOf())
    val searchHistoryflow = _searchHistory.asStateFlow()
    val searchHistory = searchHistoryflow.asLiveData()

    /**
     * Internal rather than private, so code outside this class in the same module can assign it.
     */
    internal val _gussLike = MutableStateFlow<List<String>>(arrayListOf())
    val gussLike = _gussLike.asStateFlow().asLiveData()

    internal val _hotsearch = MutableStateFlow<List<HotSearchBean>>(arrayListOf())
    val hotsearch = _hotsearch.asStateFlow().asLiveData()

    fun fetGussLike() {
        viewModelScope.launch(Dispatchers.IO) {
            HttpUtil.guessUserLike(GussLikeCallback(this@SearchMainViewModel))
        }
    }

    fun fetHotSearch() {
        viewModelScope.launch(Dispatchers.IO) {
            HttpUtil.getHotSearchKey(HotSearchKeyCallback(this@SearchMainViewModel))
        }
    }

    fun fetSearchHistoryList() {
        viewModelScope.launch(Dispatchers.IO) {
            // Reads the list stored under the "search_history" key.
            val searchStrings = SpUtil.getInstance().getStrArr("search_history")
            // StateFlow skips the update when the new list equals the current one, so reloading
            // unchanged history does not notify observers.
            _searchHistory.value = searchStrings.toMutableList()
        }
    }
}
