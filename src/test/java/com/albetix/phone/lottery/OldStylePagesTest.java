package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.activity.GameClassListActivity;
import com.albetix.phone.gamecenter.GameCenterOldStyleActivity;
import com.albetix.phone.utils.WordUtil;

import org.junit.Test;

/** J32: each game of the lobby's "All lottery" list, switched to its old-style page, shows its last result, options with odds and chips, and takes a test-paid bet. */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)   // real text measures: a cut word shows
public class OldStylePagesTest extends LotteryTestBase {

    @Test
    public void eachOldStylePageShowsItsOptionsAndTakesABet() {
        String[][] games = {{"Fast 3", "26"}, {"Lucky 3", "27"}, {"Speed 5", "11"}, {"SSC 1 min", "6"}, {"Baccarat", "28"}, {"Three Cards", "29"},
                {"Wheel", "30"}, {"Dragon Tiger", "31"}, {"Niu Niu", "10"}, {"PK10 1 min", "9"}, {"Mark Six", "7"}, {"Mark Six fast", "8"}, {"Mark Six 1 min", "32"}};
        loginByPhone("5550901");
        server.setBalance(uid(), 100000);
        GameClassListActivity list = gameList("All lottery");
        View rv = list.findViewById(R.id.recyclerView);
        StringBuilder failed = new StringBuilder();
        for (String[] g : games) {
            server.newRound(g[1]);
            rv.scrollBy(0, -10000);
            scrollToGame(rv, g[0]);
            int[] frames = {0};   // the list's tap opens the game's table, or the old page itself (Mark Six, Mark Six 1 min)
            waitUntil(() -> {
                if (frames[0]++ % 50 == 0) clickText(rv, g[0]);
                return org.robolectric.Shadows.shadowOf(app()).peekNextStartedActivity() != null;
            }, 8000);
            Activity t = follow(Activity.class, 8000);
            GameCenterOldStyleActivity a = t instanceof GameCenterOldStyleActivity ? (GameCenterOldStyleActivity) t : null;
            if (a == null) {                                                 // the table's switch to the old style
                tap(scrolledTo(t.findViewById(R.id.openNewgame)));
                a = follow(GameCenterOldStyleActivity.class, 5000);
            }
            GameCenterOldStyleActivity page = a;
            try {
                ViewGroup panel = page.findViewById(R.id.flContentContainer);
                View[] option = new View[1];
                waitUntil(() -> (option[0] = option(panel)) != null, 10000);
                RecyclerView chips = page.findViewById(R.id.recyclerViewChip);
                ViewGroup niu = page.findViewById(R.id.flLastResult), last = niu.getChildCount() > 0 ? niu : page.findViewById(R.id.rvLastResult);
                waitUntil(() -> chips.getChildCount() > 0 && last.getChildCount() > 0, 10000);
                onScreen(chips.getChildAt(0));
                onScreen(last.getChildAt(0));
                assertEquals("views squeezed or cut off in the last result", 0, cut(last.getChildAt(0)));   // each ball, card, die and word of it shows whole
                tap(option[0]);
                bet(page);
                org.robolectric.shadows.ShadowToast.reset();
            } catch (AssertionError e) {
                failed.append(g[0]).append(": ").append(e.getMessage()).append(' ').append(texts(page.getWindow().getDecorView())).append('\n');
            }
            page.finish();
            if (t != page) t.finish();
        }
        assertEquals("", failed.toString());
    }

    /** Speed 5: "Big" on the Sum way, then Dragon selected and unselected on the Dragon/Tiger way; the bet button stays on and bets Big. */
    @Test
    public void selectionOnAnotherWayKeepsBetButtonOn() {
        loginByPhone("5550902");
        server.setBalance(uid(), 1000);                                   // test-paid
        server.newRound("11");
        View rv = gameList("All lottery").findViewById(R.id.recyclerView);
        scrollToGame(rv, "Speed 5");
        Activity t = tapUntil(() -> clickText(rv, "Speed 5"), com.albetix.phone.activity.CenterLotteryActivitySSC.class, 8000);
        tap(scrolledTo(t.findViewById(R.id.openNewgame)));                 // the table's switch to the old style
        GameCenterOldStyleActivity page = follow(GameCenterOldStyleActivity.class, 5000);
        ViewGroup panel = page.findViewById(R.id.flContentContainer);
        waitUntil(() -> texts(panel).contains("大"), 10000);
        clickText(panel, "大");                                            // Big, on the Sum way shown first
        clickText(panel, "猜龙虎");                                        // the left tab of the Dragon/Tiger way
        waitUntil(() -> texts(panel).contains("龙"), 5000);
        clickText(panel, "龙");                                            // Dragon
        clickText(panel, "龙");                                            // unselected again: Big is still chosen
        bet(page);
        java.util.List<com.alibaba.fastjson.JSONObject> bets = server.received("Lottery.Betting");
        assertEquals("[\"总和_大\"]", bets.get(bets.size() - 1).getString("way"));
    }

    /** A page left and closed takes no more of the lobby's draws: a draw of its game afterwards reloads nothing of it. */
    @Test
    public void closedPageReloadsNothingOnADraw() {
        loginByPhone("5550903");
        server.newRound("11");
        View rv = gameList("All lottery").findViewById(R.id.recyclerView);
        scrollToGame(rv, "Speed 5");
        Activity t = tapUntil(() -> clickText(rv, "Speed 5"), com.albetix.phone.activity.CenterLotteryActivitySSC.class, 8000);
        tap(scrolledTo(t.findViewById(R.id.openNewgame)));                 // the table's switch to the old style
        GameCenterOldStyleActivity page = follow(GameCenterOldStyleActivity.class, 5000);
        waitUntil(() -> option(page.findViewById(R.id.flContentContainer)) != null, 10000);
        pause(2000);                                                       // its lobby socket joined
        page.finish();
        rv.scrollBy(0, -10000);
        scrollToGame(rv, "Fast 3");                                        // another game: the left page is closed as it opens
        tapUntil(() -> clickText(rv, "Fast 3"), com.albetix.phone.activity.CenterLotteryActivity1.class, 8000);
        java.util.function.Supplier<Long> reloads = () -> server.received("Lottery.getHomeBetViewInfo").stream()
                .filter(r -> "11".equals(r.getString("lottery_type"))).count();
        long before = reloads.get();
        server.drawNow("11");
        pause(3000);
        assertEquals("reloads of the closed page's game", before, (long) reloads.get());
    }

    /** The page's bet button, then the confirm sheet's button; waits until the bet is placed. */
    private void bet(GameCenterOldStyleActivity page) {
        tap(page.findViewById(R.id.btnMyBet));
        Fragment sheet = page.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> sheet.getChildFragmentManager().findFragmentByTag("BettingConfirm") instanceof DialogFragment
                && ((DialogFragment) sheet.getChildFragmentManager().findFragmentByTag("BettingConfirm")).getDialog() != null, 5000);
        tap(((DialogFragment) sheet.getChildFragmentManager().findFragmentByTag("BettingConfirm")).getDialog().findViewById(R.id.btn_confirm));
        waitUntil(() -> WordUtil.getString(R.string.BetSuccessAlert).equals(toast()), 5000);
    }

    /** How many shown views inside v have no size or are (partly) cut off by a parent or the window. */
    private static int cut(View v) {
        if (!v.isShown()) return 0;
        int n = 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) n += cut(((ViewGroup) v).getChildAt(i));
        android.graphics.Rect r = new android.graphics.Rect();
        return v instanceof ViewGroup ? n : v.getGlobalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight() ? 0 : 1;
    }

    /** The first option row on screen (its tag is its position) showing a name and its odds. */
    private static View option(View v) {
        if (v.getTag() instanceof Integer && v.hasOnClickListeners() && v.isShown() && v.getHeight() > 0
                && texts(v).size() > 1 && texts(v).stream().anyMatch(s -> s.matches("\\d+(\\.\\d+)?"))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = option(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }
}
