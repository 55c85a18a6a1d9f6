package com.albetix.phone.home

import android.content.Context

import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.albetix.phone.AppConfig
import com.albetix.phone.MyApplicationAssistant
import com.albetix.phone.R
import com.albetix.phone.bean.Button
import com.albetix.phone.bean.MainPageConfigBean
import com.albetix.phone.bean.Normal
import com.albetix.phone.utils.SpUtil

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class MainActivityViewModel : ViewModel() {
    private val TAG = "MainActivityViewModel"
    private var mConfig: MainPageConfigBean? = null
    private val viewModelScope = MainScope()


    fun init(context: Context, callback: ICallback) {
        var configBean = AppConfig.getInstance()
            .getMainPageConfigBean(MyApplicationAssistant.sInstance.applicationContext)

        // The config sources are tried in order: AppConfig, then SharedPreferences, then the
        // bundled raw resource.
        if (null == configBean) {
            configBean = getConfigFromSp()
        }

        if (null == configBean) {
            configBean = getConfigFromAssets(context)
        }

        // If every source returns null, the callback is never invoked.
        if (configBean != null) {
            mConfig = configBean
            callback.onLoadSuccess(configBean)
        }

        getConfigFromServer()
    }

    private fun getConfigFromSp(): MainPageConfigBean? {
        val configStr = SpUtil.getInstance().getStringValue(AppConfig.HomeConfigKey)

        if (configStr.isNullOrEmpty()) {
            return null
        }

        // A malformed stored string makes Gson throw here, and the exception leaves init uncaught.
        return Gson().fromJson(configStr, MainPageConfigBean::class.java)
    }


    private fun getConfigFromServer() {

    }

    /**
     * 从raw资源读取本地Json数据
     */
    private fun getConfigFromAssets(context: Context): MainPageConfigBean? {
        // Any failure to read or parse the raw resource, including a missing resource, is turned
        // into null.
        return try {
            val stream = context.resources.openRawResource(R.raw.home_config)
            val configStr = String(stream.use { it.readBytes() })
            Gson().fromJson(configStr, MainPageConfigBean::class.java)
        } catch (ex: Throwable) {
            (null)
        }
    }


    fun getGameTabIndex():Int{
        // The index counts only the selectable tabs (navs in MainPageHolderNav), as the tab bar
        // does: null entries and buttons such as start-live are skipped. The result is -1 when
        // there is no game tab or no config has been loaded.
        mConfig?.mainPage?.tabbar?.tabbar_buttons?.filter { MainPageHolderNav.contains(it?.nav) }?.forEachIndexed { index: Int, normal: Normal? ->
            if (normal?.nav=="nav://gamepage") return index
        }
        return -1
    }

    fun getMiddleTabIndex(tabNav:String?):Int{
        if (!MainPageHolderNav.contains(tabNav)) return -1
        // Middle tabs are numbered after the main buttons' pages. For example, with 4 main buttons
        // and middle buttons [liveshow, longvideo], longvideo gets index 5. Null entries and
        // buttons without a page (navs not in MainPageHolderNav, such as start-live) take no index.
        var tabindex=mConfig?.mainPage?.tabbar?.tabbar_buttons?.count { MainPageHolderNav.contains(it?.nav) }?: 0
        mConfig?.mainPage?.tabbar?.middle?.buttons?.forEachIndexed { index: Int, button: Button ->
            if (button.nav==tabNav) return tabindex
            if (MainPageHolderNav.contains(button.nav)) tabindex++
        }
        return -1
    }


    interface ICallback {
        fun onLoadSuccess(bean: MainPageConfigBean)
    }

    public override fun onCleared() {
        super.onCleared()
        // This cancels every coroutine started on this MainScope when the ViewModel is cleared.
        viewModelScope.cancel()
    }

}
