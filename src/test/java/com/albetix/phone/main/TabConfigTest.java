/*
 * Builds bottom-tab configs as JSON strings, parses them with Gson into MainPageConfigBean, and
 * checks both the tab views HomeViewHolderFactoryKt.createTabByConfig makes and the indices
 * MainActivityViewModel works out. tab() makes one button object and config() wraps middle buttons
 * and tab-bar buttons in the MainPage structure; FOUR is a four-tab row reused across tests. The
 * view-model tests first clear AppConfig's home config, then store the JSON in SpUtil under
 * AppConfig.HomeConfigKey, then call init, which passes the parsed bean to the callback given.
 */
package com.albetix.phone.main;

import com.albetix.phone.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.MainPageConfigBean;
import com.albetix.phone.custom.TabButtonV2;
import com.albetix.phone.home.HomeViewHolderFactoryKt;
import com.albetix.phone.home.MainActivityViewModel;
import com.albetix.phone.utils.SpUtil;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Rules: the bottom tabs built from the page config (HomeViewHolderFactory, MainActivityViewModel). */
public class TabConfigTest extends AppTestBase {

    /**
     * Every tab gets empty icons, no tags and the same two colours, so a text colour tells a
     * checked tab (#FF3B6B) from an unchecked one (#999999).
     */
    private static String tab(String nav, String title) {
        return "{\"nav\":\"" + nav + "\",\"title\":\"" + title + "\",\"icon_normal\":\"\",\"icon_selected\":\"\","
                + "\"text_color_normal\":\"#999999\",\"text_color_selected\":\"#FF3B6B\",\"tags\":[]}";
    }

    /**
     * Middle buttons go in tabbar.middle.buttons and the rest in tabbar_buttons, joined with
     * commas; top_navs stays empty and bg_normal is fixed to bg.png, which getMainTabBgUrl is
     * later checked against.
     */
    private static String config(String middle, String... tabs) {
        return "{\"MainPage\":{\"tabbar\":{\"bg_normal\":\"bg.png\",\"middle\":{\"buttons\":[" + middle + "]},"
                + "\"tabbar_buttons\":[" + String.join(",", tabs) + "]},\"top_navs\":[]}}";
    }

    /**
     * Home, Games, Wallet, Me in this order, so Games sits at index 1 wherever this row is used.
     */
    private static final String[] FOUR = {tab("nav://homepage", "Home"), tab("nav://gamepage", "Games"),
            tab("nav://chargepage", "Wallet"), tab("nav://personalPage", "Me")};

    /**
     * Collects each tab's nav in list order, so whole lists can be compared to check the
     * placement.
     */
    private static List<String> navs(List<TabButtonV2> tabs) {
        List<String> out = new ArrayList<>();
        for (TabButtonV2 t : tabs) out.add(t.getNav());
        return out;
    }

    @Test
    public void singleMiddleButtonGoesToTheCentreAndOnlyPagedNavsAreSelectable() {
        MainPageConfigBean cfg = new Gson().fromJson(config(tab("nav://startlive", ""), FOUR),
                MainPageConfigBean.class);
        // With one middle button the result has five tabs, and the middle one lands between the
        // second and the third tab-bar buttons, index 2.
        List<TabButtonV2> tabs = HomeViewHolderFactoryKt.createTabByConfig(cfg, app());
        // The tabs are attached and laid out before their text colours are read.
        show(tabs);
        assertEquals(List.of("nav://homepage", "nav://gamepage", "nav://startlive", "nav://chargepage", "nav://personalPage"),
                navs(tabs));
        assertFalse(tabs.get(2).isCanSelect());            // start live opens a screen, not a page
        assertTrue(tabs.get(0).isCanSelect() && tabs.get(4).isCanSelect());
        assertTrue(texts(tabs.get(2)).contains(app().getString(R.string.activity_main_start_broadcast)));
        TextView first = (TextView) findText(tabs.get(0), "Home");
        assertEquals(Color.parseColor("#FF3B6B"), first.getCurrentTextColor());  // the first tab starts checked
        assertEquals(Color.parseColor("#999999"), ((TextView) findText(tabs.get(1), "Games")).getCurrentTextColor());
        assertEquals("bg.png", HomeViewHolderFactoryKt.getMainTabBgUrl(cfg));

        // two middle buttons stay out of the tab row (MainBottomView takes them)
        cfg = new Gson().fromJson(config(tab("nav://liveshow", "") + "," + tab("nav://longvideo", ""), tab("nav://homepage", "Home")),
                MainPageConfigBean.class);
        assertEquals(List.of("nav://homepage"), navs(HomeViewHolderFactoryKt.createTabByConfig(cfg, app())));
        // A bean built with null gives an empty list rather than throwing.
        assertTrue(HomeViewHolderFactoryKt.createTabByConfig(new MainPageConfigBean(null), app()).isEmpty());
    }

    @Test
    public void viewModelReadsTheStoredConfigAndNumbersMiddlePagesAfterTheTabs() {
        // The in-memory config is cleared so that init reads the string stored just below rather
        // than one left by an earlier test.
        AppConfig.getInstance().setHomeConfig(null);
        SpUtil.getInstance().setStringValue(AppConfig.HomeConfigKey,
                config(tab("nav://liveshow", "") + "," + tab("nav://longvideo", ""), FOUR));
        MainActivityViewModel vm = new MainActivityViewModel();
        List<MainPageConfigBean> got = new ArrayList<>();
        vm.init(app(), got::add);
        // got.get(0) is the bean init handed to the callback; its four tab-bar buttons are those
        // of FOUR.
        assertEquals(4, got.get(0).getMainPage().getTabbar().getTabbar_buttons().size());
        // Games is the second entry of FOUR, so its tab index is 1.
        assertEquals(1, vm.getGameTabIndex());
        // Middle pages are numbered after the four tab pages: liveshow is the fifth page, index 4,
        // and longvideo index 5.
        assertEquals(4, vm.getMiddleTabIndex("nav://liveshow"));
        assertEquals(5, vm.getMiddleTabIndex("nav://longvideo"));
        assertEquals(-1, vm.getMiddleTabIndex("nav://startlive"));   // no page holder for it

        // nothing stored: the bundled config (res/raw/home_config.json) is used
        SpUtil.getInstance().removeValue(AppConfig.HomeConfigKey);
        // A new view model, so no index from the stored config carries over into the
        // bundled-config checks.
        vm = new MainActivityViewModel();
        got.clear();
        vm.init(app(), got::add);
        assertEquals("nav://homepage", got.get(0).getMainPage().getTabbar().getTabbar_buttons().get(0).getNav());
        // In the bundled config the games tab is the fourth selectable tab, giving index 3.
        assertEquals(3, vm.getGameTabIndex());
        assertEquals("nav://startlive", got.get(0).getMiddleBean().getButtons().get(0).getNav());
    }

    @Test
    public void startLiveAmongTheButtonsTakesNoTabOrPageIndex() {
        AppConfig.getInstance().setHomeConfig(null);
        // startlive appears both as a middle button and as a tab-bar button; the assertions below
        // show neither counts, leaving Home, Games, Me as tabs and liveshow as the next page.
        SpUtil.getInstance().setStringValue(AppConfig.HomeConfigKey,
                config(tab("nav://startlive", "") + "," + tab("nav://liveshow", ""), tab("nav://homepage", "Home"),
                        tab("nav://startlive", ""), tab("nav://gamepage", "Games"), tab("nav://personalPage", "Me")));
        MainActivityViewModel vm = new MainActivityViewModel();
        vm.init(app(), bean -> { });
        assertEquals(1, vm.getGameTabIndex());                     // selectable tabs: Home, Games, Me
        assertEquals(3, vm.getMiddleTabIndex("nav://liveshow"));   // pages: Home, Games, Me, then the live page
    }

    /** Puts the tabs in a row on a screen, as the main screen's tab bar does. */
    private void show(List<TabButtonV2> tabs) {
        // A bare activity built by Robolectric hosts the row; each tab gets width 0, height
        // wrap_content (-2) and weight 1, so the tabs share the row's width equally.
        android.app.Activity a = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.widget.LinearLayout row = new android.widget.LinearLayout(a);
        for (TabButtonV2 t : tabs) row.addView(t, new android.widget.LinearLayout.LayoutParams(0, -2, 1));
        a.setContentView(row);
        advance(100);
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly; null when no
     * view matches.
     */
    private static android.view.View findText(android.view.View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
