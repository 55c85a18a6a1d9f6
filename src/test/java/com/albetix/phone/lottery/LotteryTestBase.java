package com.albetix.phone.lottery;

import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.AppConfig;
import com.albetix.phone.AppTestBase;
import com.albetix.phone.R;
import com.albetix.phone.activity.CenterLotteryActivity1;
import com.albetix.phone.activity.GameClassListActivity;
import com.albetix.phone.activity.LiveAudienceActivity;

/** Lottery tests: the user logs in by phone (AppTestBase.loginByPhone), then opens a game screen by taps from the main screen. */
public abstract class LotteryTestBase extends AppTestBase {

    /** The logged-in user's id. */
    protected String uid() {
        return AppConfig.getInstance().getUid();
    }

    /** The main screen's "Live" tab, its "Games" page, then the named game entry (Home.getConfig ad_list "game"). */
    protected void tapLiveGame(String name) {
        clickText(main.findViewById(R.id.tab_group), "Live");
        View page = main.findViewById(R.id.mainRecyclerView);
        while (!(page instanceof ViewPager)) page = (View) page.getParent();
        clickText(((View) page.getParent()).findViewById(R.id.indicator), "Games");
        ViewGroup games = main.findViewById(R.id.gameRecyclerView);
        View[] icon = new View[1];
        waitUntil(() -> (icon[0] = icon(games, name)) != null, 10000);
        tap(icon[0]);
    }

    /** The icon (which takes the tap) of the game entry named so: the nearest gameImage around its name. */
    private static View icon(View v, String name) {
        if (v instanceof TextView && name.equals(((TextView) v).getText().toString())) {
            for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
                if (p.findViewById(R.id.gameImage) != null) return p.findViewById(R.id.gameImage);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = icon(((ViewGroup) v).getChildAt(i), name);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The main screen's "Games" tab (the lobby), then the named entry. */
    protected void tapLobby(String entry) {
        clickText(main.findViewById(R.id.tab_group), "Games");
        View lobby = main.findViewById(R.id.recyclerContent);
        waitUntil(() -> !texts(lobby).isEmpty(), 10000);
        advance(500);                                                  // the lobby laid out
        lobby.scrollBy(0, -10000);                                     // a flick back to its top
        waitUntil(() -> {                                              // its list scrolled by a finger until the entry shows
            if (texts(lobby).contains(entry)) return true;
            lobby.scrollBy(0, 50);
            ((View) lobby.getParent().getParent()).scrollBy(0, 50);   // and the Games page around it
            throw new AssertionError("no " + entry + " in " + texts(lobby));
        }, 10000);
        clickText(lobby, entry);
    }

    /** The lobby's entry that opens a game list ("All lottery", a platform). */
    protected GameClassListActivity gameList(String entry) {
        tapLobby(entry);
        GameClassListActivity list = follow(GameClassListActivity.class, 5000);
        waitUntil(() -> ((android.view.ViewGroup) list.findViewById(R.id.recyclerView)).getChildCount() > 0, 8000);
        return list;
    }

    /** Scrolls the game list, as a finger would, until the named game shows. */
    protected void scrollToGame(View list, String name) {
        waitUntil(() -> {
            if (texts(list).contains(name)) return true;
            list.scrollBy(0, 200);
            return false;
        }, 5000);
    }

    /** The room's game button, then the named game in the list; returns the panel the app shows under the tag. */
    protected DialogFragment openGame(LiveAudienceActivity room, String name, String tag) {
        long free = System.currentTimeMillis() + 850;                  // past the room's shared 800 ms double-tap guard
        waitUntil(() -> System.currentTimeMillis() > free && onScreen(room.findViewById(R.id.game_center)) != null, 8000);   // shown once the room is entered
        tap(room.findViewById(R.id.game_center));
        waitUntil(() -> room.getSupportFragmentManager().findFragmentByTag("LotteryFragment") != null
                && ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("LotteryFragment")).getDialog() != null, 5000);
        RecyclerView rv = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("LotteryFragment"))
                .getDialog().findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0
                && answered("Lottery.getLotteryList"), 8000);   // a list shown from the last open is built again when the reload answers
        View[] item = new View[1];
        waitUntil(() -> {                                              // the list scrolled by a finger until the game shows
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (texts(rv.getChildAt(i)).contains(name)) item[0] = rv.getChildAt(i);
            }
            if (item[0] == null) rv.scrollBy(0, 100);
            return item[0] != null && texts(rv).contains(name);
        }, 5000);
        tap(scrolledTo(item[0]));
        waitUntil(() -> room.getSupportFragmentManager().findFragmentByTag(tag) instanceof DialogFragment
                && ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null, 5000);
        return (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The texts the panel shows while a finger scrolls its ScrollView from top to bottom. */
    protected java.util.List<String> scrolledTexts(View root) {
        java.util.List<String> all = new java.util.ArrayList<>(texts(root));
        View scroll = scrollOf(root);
        if (scroll == null) return all;
        View content = ((ViewGroup) scroll).getChildAt(0);
        for (int y = 0; y < content.getHeight(); y += Math.max(1, scroll.getHeight() / 2)) {
            scroll.scrollTo(0, y);
            all.addAll(texts(root));
        }
        scroll.scrollTo(0, 0);
        return all;
    }

    /** Scrolls the panel's ScrollView, as a finger would, until the words show; then taps them. */
    protected void clickScrolled(View root, String words) {
        View scroll = scrollOf(root);
        for (int y = 0; scroll != null && !texts(root).contains(words) && y < ((ViewGroup) scroll).getChildAt(0).getHeight(); y += 100) {
            scroll.scrollTo(0, y);
        }
        clickText(root, words);
    }

    /** The outermost scrolling view (ScrollView or NestedScrollView) of the screen. */
    private static View scrollOf(View root) {
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>(java.util.List.of(root));
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof android.widget.ScrollView || v instanceof androidx.core.widget.NestedScrollView) return v;
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) queue.add(((ViewGroup) v).getChildAt(i));
        }
        return null;
    }

    /** Opens the Fast 3 (Sic Bo) table from the live tab's game page in a fresh round, and waits until betting is open. */
    protected CenterLotteryActivity1 openTable() {
        server.newRound("26");
        tapLiveGame("Fast 3");
        CenterLotteryActivity1 a = follow(CenterLotteryActivity1.class, 10000);
        waitUntil(() -> a.getData() != null, 10000);
        waitUntil(() -> a.gameStatus == CenterLotteryActivity1.GAMESTATUS_PLAYING, 15000);
        return a;
    }
}
