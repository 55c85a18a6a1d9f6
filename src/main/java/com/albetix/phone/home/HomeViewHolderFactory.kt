/*
 * Builds the bottom tab bar buttons and the page holders behind them from a MainPageConfigBean.
 * Tab buttons come from the config's main tabbar buttons, with one middle button placed in the
 * centre when exactly one is configured. Before any view is built, the config beans are changed in
 * place: they get local icon resources and, for some navs, localized titles. Building holders also
 * writes each page's position into static TABID fields on MainActivity. Holders are listed with
 * the main buttons' pages first and the middle buttons' pages after them.
 */
package com.albetix.phone.home

import android.content.Context
import android.view.ViewGroup

import com.albetix.phone.R
import com.albetix.phone.activity.MainActivity
import com.albetix.phone.bean.Button
import com.albetix.phone.bean.MainPageConfigBean
import com.albetix.phone.bean.Middle
import com.albetix.phone.bean.Normal
import com.albetix.phone.bean.TopNavItem
import com.albetix.phone.custom.TabButtonV2
import com.albetix.phone.fragment.VideoMainFragment
import com.albetix.phone.views.AbsMainViewHolder
import com.albetix.phone.views.LongVideoViewPagerHolder
import com.albetix.phone.views.MainGameViewHolder
import com.albetix.phone.views.MainHomeChargeViewHolder
import com.albetix.phone.views.MainHomeLiveViewHolder
import com.albetix.phone.views.MainHomeViewHolder
import com.albetix.phone.views.MainMeViewHolder
import com.albetix.phone.views.ShortVideoViewHolder
import com.albetix.phone.views.ShortVideoViewPagerHolder

/**
 * Returns the main buttons in config order, with null entries dropped and at most one middle
 * button added. An absent tabbar gives an empty list.
 */
fun createTabByConfig(configBean: MainPageConfigBean, context: Context): MutableList<TabButtonV2> {
    //主Tab
    val tabButtons =
        configBean.mainPage?.tabbar?.tabbar_buttons?.filterNotNull()?.map { normal: Normal ->
            addDefLocalIcon(normal, context)
            getMainTabButton(normal, context)
        }?.toMutableList() ?: mutableListOf()

    //中间按钮
    configBean.getMiddleBean()?.buttons?.takeIf { it.size == 1 }?.let {
        initMainButtonByConfig(configBean.getMiddleBean()!!, context)?.map { button: Button ->
            TabButtonV2(context).apply {
                setTabData(
                    button.title,
                    button.iconNormal,
                    button.iconSelected,
                    button.textColorSelected,
                    button.textColorNormal,
                    button.localResNormal,
                    button.localResSelect,
                    button.nav
                )

            }

        }?.firstOrNull()?.let {
            // The middle button is inserted at index size/2. With 4 main buttons it lands at index
            // 2, the third of five. With 5 main buttons it also lands at index 2, leaving two
            // buttons before it and three after.
            tabButtons.add(tabButtons.size / 2, it)
        }
    }
    tabButtons.forEach { b: TabButtonV2 ->
        b.setCanSelect(MainPageHolderNav.contains(b.nav))
    }

    // The first button is checked. If there are no main buttons, the inserted middle button is
    // checked, even when it cannot be selected.
    tabButtons.firstOrNull()?.setChecked(true)

    return tabButtons
}


fun getMainTabBgUrl(configBean: MainPageConfigBean): String? {
    return configBean.mainPage?.tabbar?.bgNormal
}

/**
 * Fills in local icons on the Middle's own Button objects and returns that same list, or null when
 * buttons is null. startlive, liveshow and treasure_chest also get localized titles. longvideo and
 * shortVideo keep their configured titles, and other navs are left as they are.
 */
fun initMainButtonByConfig(middleBean: Middle, context: Context): List<Button>? {
    val buttonList = middleBean.buttons
    buttonList?.forEach { button ->
        when (button.nav) {
            "nav://startlive" -> {
                // startlive uses one resource for both the normal and the selected state.
                val resId = R.mipmap.main_bottom_openlive
                button.localResSelect = resId
                button.localResNormal = resId
                button.title = context.getString(R.string.activity_main_start_broadcast)
            }

            "nav://liveshow" -> {

                button.localResSelect = R.mipmap.main_bottom_openlive
                button.localResNormal = R.mipmap.main_bottom_openlive
                button.title = context.getString(R.string.live)
            }

            "nav://treasure_chest" -> {
                button.localResSelect = R.mipmap.main_bottom_baoxian
                button.localResNormal = R.mipmap.main_bottom_baoxian
                button.title = context.getString(R.string.baoxiang)
            }

            "nav://longvideo" -> {
                button.localResSelect = R.mipmap.main_bottomtab_play_sel
                button.localResNormal = R.mipmap.main_bottomtab_play_normal
            }

            "nav://shortVideo" -> {
                button.localResSelect = R.mipmap.main_bottomtab_home_sel
                button.localResNormal = R.mipmap.main_bottomtab_home_normal
            }
        }
    }
    return buttonList
}

/**
 * Copies the Normal's fields into a new TabButtonV2. When it is called from createTabByConfig,
 * addDefLocalIcon has already set the localRes values.
 */
private fun getMainTabButton(normal: Normal, context: Context): TabButtonV2 {
    return TabButtonV2(context).apply {
        setTabData(
            normal.title,
            normal.icon_normal,
            normal.icon_selected,
            normal.text_color_selected,
            normal.text_color_normal,
            normal.localResNormal,
            normal.localResSelect,
            normal.nav
        )
    }
}

/**
 * The returned list is never null. Main holders come first, in button order, skipping any nav for
 * which getMainViewHolder gives null. Holders for middle buttons follow, read directly from
 * tabbar.middle whatever their count.
 */
fun getMainViewHolderListByConfig(
    configBean: MainPageConfigBean,
    context: Context,
    viewGroup: ViewGroup
): List<AbsMainViewHolder>? {
    val holderList: MutableList<AbsMainViewHolder> = mutableListOf()
    //主页面holder
    configBean.mainPage?.tabbar?.tabbar_buttons?.filterNotNull()
        ?.mapIndexed { index: Int, normal: Normal ->
            getMainViewHolder(normal, context, viewGroup, configBean, index)
        }?.filterNotNull()?.let {
            holderList.addAll(it)
        }
    //中间button列表holder
    configBean.mainPage?.tabbar?.middle?.let { middle: Middle ->
        middle.buttons?.map { button: Button ->
            when (button.nav) {
                "nav://shortVideo" -> {
                    // Only shortVideo, liveshow and longvideo middle buttons get holders. Any
                    // other nav maps to null and is dropped.
                    ShortVideoViewHolder(context, viewGroup, null, "", -1, null)
                }

                "nav://liveshow" -> {
                    MainHomeLiveViewHolder(context, viewGroup)
                }

                "nav://longvideo" -> {
                    LongVideoViewPagerHolder(context, viewGroup, null)
                }

                else -> {
                    null
                }
            }
        }?.filterNotNull()?.let {
            holderList.addAll(it)
        }
    }
    return holderList
}

fun getMainViewHolder(
    normal: Normal,
    context: Context,
    viewGroup: ViewGroup,
    configBean: MainPageConfigBean,
    position: Int
): AbsMainViewHolder? {
    // Picks a holder by nav and stores position in the matching MainActivity TABID field.
    // personalPage stores no position, and an unknown nav returns null.
    return when (normal.nav) {
        "nav://homepage" -> {
            MainActivity.TABID_VIDEO = position
            val holder: AbsMainViewHolder = VideoMainFragment(context, viewGroup)
            configBean.mainPage?.topNavs
            holder
        }


        "nav://shortVideo" -> {
            MainActivity.TABID_SHORTVIDEO = position
            ShortVideoViewPagerHolder(
                context,
                viewGroup,
                TopNavItem(normal.title, normal.nav!!, normal.tags)
            )
        }

        "nav://gamepage" -> {
            MainActivity.TABID_GAME = position
            MainGameViewHolder(context, viewGroup)
        }
        //个人中心
        "nav://personalPage" -> {
            MainMeViewHolder(context, viewGroup)
        }

        "nav://liveshow" -> {
            MainActivity.TABID_LIVE = position
            // A liveshow main button gets a MainHomeViewHolder, while a liveshow middle button
            // gets a MainHomeLiveViewHolder in getMainViewHolderListByConfig.
            MainHomeViewHolder(context, viewGroup)
        }

        "nav://chargepage" -> {
            MainActivity.TABID_CHARGE = position
            MainHomeChargeViewHolder(context, viewGroup)

        }

        else -> null
    }
}

/**
 * Sets the checked and unchecked local icons for each known nav. Navs not listed keep their
 * existing values, and only startlive has its title replaced with a localized string.
 */
private fun addDefLocalIcon(normal: Normal, context: Context) {
    when (normal.nav) {
        "nav://homepage" -> {
            normal.localResSelect = R.mipmap.ic_tab_home_check
            normal.localResNormal = R.mipmap.ic_tab_home
            normal.title = normal.title
        }

        "nav://gamepage" -> {
            normal.localResSelect = R.mipmap.ic_tab_game_check
            normal.localResNormal = R.mipmap.ic_tab_game
            normal.title = normal.title
        }

        "nav://shortVideo" -> {
            normal.localResSelect = R.mipmap.ic_tab_shortvideo_check
            normal.localResNormal = R.mipmap.ic_tab_shortvideo
            normal.title = normal.title
        }

        "nav://startlive" -> {
            val resId = R.mipmap.main_bottom_openlive
            normal.localResSelect = resId
            normal.localResNormal = resId
            normal.title = context.getString(R.string.activity_main_start_broadcast)
        }

        "nav://personalPage" -> {
            normal.localResSelect = R.mipmap.ic_tab_me_check
            normal.localResNormal = R.mipmap.ic_tab_me
            normal.title = normal.title
        }

        "nav://liveshow" -> {
            normal.localResSelect = R.mipmap.ic_tab_live_check
            normal.localResNormal = R.mipmap.ic_tab_live
            normal.title = normal.title
        }


        "nav://chargepage" -> {
            normal.localResSelect = R.mipmap.ic_tab_wallet_check
            normal.localResNormal = R.mipmap.ic_tab_wallet
            normal.title = normal.title
        }
    }
}
