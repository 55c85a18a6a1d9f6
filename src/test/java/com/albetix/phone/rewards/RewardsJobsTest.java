package com.albetix.phone.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.activity.PatternLockActivity;
import com.albetix.phone.activity.BindPhoneNumberActivity;
import com.albetix.phone.activity.KingSalaryDialog;
import com.albetix.phone.activity.RebateDialog;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.activity.LuckyDrawDialog;
import com.albetix.phone.activity.LuckyDrawRecordDialog;
import com.albetix.phone.activity.LuckyDrawRulesDialog;
import com.albetix.phone.activity.LuckyDrawWinningDialog;
import com.albetix.phone.activity.MissionListDialog;
import com.albetix.phone.activity.RewardResultDialog;
import com.albetix.phone.activity.RewardsCenterListActivity;
import com.albetix.phone.dialog.LiveTaskDialogFragment;
import com.albetix.phone.lottery.AnotherPhone;
import com.albetix.phone.money.MoneyTestBase;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.wheel.view.WheelSurfView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** J45-J47: sign-in and the rewards centre, tasks, the lucky wheel. */
public class RewardsJobsTest extends MoneyTestBase {

    private RewardsCenterListActivity openCentre() {
        RewardsCenterListActivity c = open("Rewards centre", RewardsCenterListActivity.class);
        RecyclerView rows = c.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5
                && rows.findViewHolderForAdapterPosition(0) != null, 10000);
        return c;
    }

    private void tapRow(RewardsCenterListActivity c, int row) {
        tap(scrolledTo(row(c, row).findViewById(R.id.btnGo)));
    }

    /** The row, scrolled into the list; a row whose button is off (in progress) opens its cell_jump from a tap on itself. */
    private View row(RewardsCenterListActivity c, int row) {
        RecyclerView rows = c.findViewById(R.id.recyclerView);
        rows.scrollToPosition(row);
        waitUntil(() -> rows.findViewHolderForAdapterPosition(row) != null, 10000);
        return rows.findViewHolderForAdapterPosition(row).itemView;
    }

    /** J45: check-in needs a bound phone, then claims today once with the result page; rebate and salary, unearned, show their rates and levels; a top-up raises the level. */
    @Test
    public void rewardsCentreClaims() {
        login();
        server.user(uid).getJSONArray("_signins").clear();
        RewardsCenterListActivity c = openCentre();
        assertEquals(1, Collections.frequency(texts(((RecyclerView) c.findViewById(R.id.recyclerView)).getChildAt(0)), "Daily check-in"));
        tapRow(c, 0);
        BindPhoneNumberActivity bind = follow(BindPhoneNumberActivity.class, 10000);
        assertEquals("Please bind your phone number first", toast());
        String phone = "5550500" + uid;
        ((EditText) bind.findViewById(R.id.tv_phone)).setText(phone);
        tap(bind.findViewById(R.id.tv_send_verify));
        waitUntil(() -> server.codeFor(phone) != null, 10000);
        ((EditText) bind.findViewById(R.id.tv_code_verify)).setText(server.codeFor(phone));
        tap(bind.findViewById(R.id.tv_verify));
        waitUntil(() -> phone.equals(server.user(uid).getString("mobile")), 10000);
        bind.finish();

        pause(900);
        tapRow(c, 0);
        RewardResultDialog result = follow(RewardResultDialog.class, 10000);
        assertEquals("Daily check-in", text(result.findViewById(R.id.tvName)));
        assertEquals(1, server.user(uid).getJSONArray("_signins").size());
        result.finish();
        RecyclerView rows = c.findViewById(R.id.recyclerView);                     // the claimed row's button looks off, the others on
        waitUntil(() -> rows.findViewHolderForAdapterPosition(0) != null && rows.findViewHolderForAdapterPosition(1) != null
                && !rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnGo).isEnabled(), 10000);
        TextView done = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnGo), open = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnGo);
        assertNotEquals(onScreen(done).getCurrentTextColor(), onScreen(open).getCurrentTextColor());
        assertEquals(Arrays.asList("Claimed", "Go"), Arrays.asList(text(done), text(open)));   // the words follow the state

        // No bets yet: rebate and salary are still in progress, and their rows open the rates and the levels.
        pause(900);
        tap(scrolledTo(row(c, 2)));
        RebateDialog rebate = dialog(c, RebateDialog.class);
        RecyclerView rates = rebate.getDialog().findViewById(R.id.recyclerView);
        waitUntil(() -> texts(scrolledTo(rates)).containsAll(Arrays.asList("Lottery", "0.5%", "0.6%")), 10000);   // the table's row, levels 1 and 2
        rebate.dismiss();
        pause(900);
        tap(scrolledTo(row(c, 3)));
        KingSalaryDialog king = dialog(c, KingSalaryDialog.class);
        waitUntil(() -> WordUtil.getString(R.string.VIPVC_Charge_UpKingLeve, "$100.00", "1").equals(text(king.getDialog().findViewById(R.id.tvUpKingLevel))), 10000);
        king.dismiss();

        // The levels follow top-ups, as the table says: $100.00 test-paid reaches level 1.
        server.setBalance(uid, 1000);
        pause(900);
        tap(scrolledTo(row(c, 3)));
        KingSalaryDialog again = dialog(c, KingSalaryDialog.class);
        waitUntil(() -> WordUtil.getString(R.string.VIPVC_Charge_UpKingLeve, "$900.00", "2").equals(text(again.getDialog().findViewById(R.id.tvUpKingLevel))), 10000);
        assertEquals("V1", text(again.getDialog().findViewById(R.id.tvLevelNow)));
    }

    /** The rebate is worked out in coins: $500 of settled bets at level 1's 0.5 % pay $2.50, not $2.00. */
    @Test
    public void rebateIsPaidToTheCent() {
        loginByPhone("5550603");
        server.setBalance(uid, 5000);                                              // $500.00 test-paid: VIP level 1
        server.newRound("26");
        AnotherPhone.call(server.host(), "Lottery.Betting", "uid", uid, "token", server.user(uid).getString("token"),
                "lottery_type", "26", "money", "[250,250]", "way", "[\"总和_大\",\"总和_小\"]", "optionName", "猜大小");
        server.drawNow("26");
        long before = server.balance(uid);
        RewardsCenterListActivity c = openCentre();
        tapRow(c, 2);
        RewardResultDialog result = follow(RewardResultDialog.class, 10000);
        assertEquals("$2.50", text(result.findViewById(R.id.tvRewardCoin)));
        assertEquals(before + 25, server.balance(uid));
    }

    /** J46: in the task list a finished task is claimed once; an unfinished one offers no claim. */
    @Test
    public void finishedTaskIsClaimed() {
        loginByPhone("5550601");
        RewardsCenterListActivity c = openCentre();
        tapRow(c, 0);
        follow(RewardResultDialog.class, 10000).finish();

        pause(900);
        tapRow(c, 1);
        MissionListDialog tasks = dialog(c, MissionListDialog.class);
        RecyclerView list = tasks.getDialog().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10000);
        list.scrollToPosition(1);
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null, 10000);
        View unfinished = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnGo);
        assertFalse(unfinished.isEnabled());
        list.scrollToPosition(0);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 10000);
        assertEquals("Claim", text(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnGo)));
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnGo));
        RewardResultDialog result = follow(RewardResultDialog.class, 10000);
        assertEquals("Sign in today", text(result.findViewById(R.id.tvName)));
        assertEquals("[\"1\"]", server.user(uid).getJSONArray("_tasks").toJSONString());
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && !list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnGo).isEnabled(), 10000);
        TextView claimed = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnGo);
        assertEquals("Claimed", text(claimed));
        assertEquals(1, Collections.frequency(texts(list.findViewHolderForAdapterPosition(0).itemView), text(claimed)));   // one button, no second "Go"
        assertNotEquals(claimed.getTextColors().getDefaultColor(), claimed.getCurrentTextColor());        // and it looks off
    }

    /** J46: a task finished since the last start (today's check-in) is claimed from the start-up task sheet, which says so. */
    @Test
    public void startUpSheetClaimsAFinishedTask() {
        loginByPhone("5550603");
        RewardsCenterListActivity c = openCentre();
        tapRow(c, 0);                                            // today's check-in finishes "Sign in today"
        follow(RewardResultDialog.class, 10000).finish();
        c.finish();
        logOut(main);

        loginByPhone("5550603");                                  // the next start: the notices, then the task sheet
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("HomeNoticesDialogFragment") != null, 10000);
        tap(((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("HomeNoticesDialogFragment")).getDialog().findViewById(R.id.iv_close));
        View[] sheet = new View[1];
        waitUntil(() -> {
            DialogFragment tasks = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("TaskDialogFragment");
            return tasks != null && tasks.getDialog() != null && texts(sheet[0] = tasks.getDialog().getWindow().getDecorView())
                    .containsAll(Arrays.asList("Sign in today", WordUtil.getString(R.string.got)));
        }, 10000);
        pause(900);
        clickText(sheet[0], WordUtil.getString(R.string.got));
        waitUntil(() -> server.user(uid).getJSONArray("_tasks").contains("1"), 10000);
        waitUntil(() -> "Claimed".equals(toast()), 5000);        // the server's word, once its answer is back, not "Could not claim the reward"
        waitUntil(() -> texts(sheet[0]).contains(WordUtil.getString(R.string.already_finished)), 10000);
    }

    /** J46: live tasks: following an anchor finishes "Follow an anchor" (1/1), claimed once from its button; the comment task stays 0/1. */
    @Test
    public void liveTaskClaimedAfterFollowing() {
        loginByPhone("5550602");
        meTab();   // its menu loads while the main screen is in front
        android.content.Intent offer = shadowOf(app()).peekNextStartedActivity();   // the first visit's lock offer: skipped, as the room returns to the Me tab
        if (offer != null && PatternLockActivity.class.getName().equals(offer.getComponent().getClassName())) {
            tap(follow(PatternLockActivity.class, 10000).findViewById(R.id.tvAction));
        }
        LiveAudienceActivity room = openRoom("Anna");
        waitUntil(() -> onScreen(room.findViewById(R.id.btn_follow)) != null, 10000);
        tap(room.findViewById(R.id.btn_follow));
        waitUntil(() -> server.user(uid).getJSONArray("_follows").contains("101"), 10000);
        room.finish();
        LiveTaskDialogFragment tasks = openDialog("Live tasks", LiveTaskDialogFragment.class);
        RecyclerView list = tasks.getDialog().findViewById(R.id.recyclerView);
        waitUntil(() -> texts(list).containsAll(Arrays.asList("Comment on a video", "0/1", "Follow an anchor", "1/1")), 10000);
        View followed = list.findViewHolderForAdapterPosition(1).itemView;
        assertFalse(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvSubmit).isEnabled());
        clickText(followed, WordUtil.getString(R.string.got));
        waitUntil(() -> "Claimed".equals(toast()), 10000);
        assertEquals("[\"2\"]", server.user(uid).getJSONArray("_liveTasks").toJSONString());
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null && !list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvSubmit).isEnabled(), 10000);
    }

    /** J47: each spin lands the pan on the server's prize (slot i at i*360/n turns by (n-i)*360/n), the prize shows; no draws left is refused; records and rules open, the records' rows and the rules page's text on screen. */
    @Test
    public void luckyWheelLandsOnTheServersPrize() throws Exception {
        loginByPhone("5550701");
        LuckyDrawDialog draw = openDialog("Lucky wheel", LuckyDrawDialog.class);
        ViewGroup wheelBox = draw.getDialog().findViewById(R.id.loWheel);
        waitUntil(() -> wheelBox.getChildCount() > 0, 10000);
        WheelSurfView wheel = (WheelSurfView) wheelBox.getChildAt(0);
        TextView times = draw.getDialog().findViewById(R.id.tvTimes);
        JSONArray prizes = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8))
                .getJSONObject("luckydraw").getJSONArray("reward");
        int left = Integer.parseInt(text(times));
        for (int n = 0; n < left; n++) {
            int before = server.received("Live.doLuckydraw").size();
            tap(wheel.getChildAt(2));
            waitUntil(() -> server.received("Live.doLuckydraw").size() > before, 10000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            LuckyDrawWinningDialog won = follow(LuckyDrawWinningDialog.class, 10000);
            JSONArray raffles = server.user(uid).getJSONArray("_raffles");
            JSONObject prize = raffles.getJSONObject(raffles.size() - 1).getJSONObject("prize");
            int i = indexOf(prizes, prize.getString("id"));
            float turned = wheel.getmWheelSurfPanView().getRotation() % 360;
            assertEquals(((prizes.size() - i) % prizes.size()) * 360f / prizes.size(), turned, 0.5f);
            assertEquals(prize.getString("item_name"), text(won.findViewById(R.id.tvName)));
            won.finish();
        }
        assertEquals("0", text(times));
        tap(wheel.getChildAt(2));
        waitUntil(() -> "No draws left today".equals(toast()), 10000);
        int refused = server.received("Live.doLuckydraw").size();
        tap(wheel.getChildAt(2));                                   // after a refusal the wheel still answers a tap
        waitUntil(() -> server.received("Live.doLuckydraw").size() > refused, 10000);

        draw.dismiss();
        LuckyDrawDialog again = openDialog("Lucky wheel", LuckyDrawDialog.class);
        TextView timesLeft = again.getDialog().findViewById(R.id.tvTimes);
        ViewGroup box = again.getDialog().findViewById(R.id.loWheel);
        waitUntil(() -> "0".equals(text(timesLeft)) && box.getChildCount() > 0, 10000);
        tap(((ViewGroup) box.getChildAt(0)).getChildAt(2));
        assertEquals(WordUtil.getString(R.string.luckydraw_times) + " 0", toast());
        draw = again;

        tap(draw.getDialog().findViewById(R.id.tvRecord));
        LuckyDrawRecordDialog records = dialog(main, LuckyDrawRecordDialog.class);
        RecyclerView rows = records.getDialog().findViewById(R.id.recyclerView);   // the first page's records show in the sheet
        waitUntil(() -> rows.getChildCount() > 0, 10000);
        onScreen(rows.getChildAt(0));
        tap(draw.getDialog().findViewById(R.id.tvRules));
        LuckyDrawRulesDialog rules = dialog(main, LuckyDrawRulesDialog.class);
        android.webkit.WebView page = rules.getDialog().findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Three free draws every day."));
        // The rules show under the title: the sheet gives the page a height. (Robolectric's WebView takes no frame, its
        // setFrame goes to a provider that does nothing, so its measure tells the height the sheet lays out for it.)
        advance(100);
        View sheet = rules.getDialog().findViewById(R.id.loRootRadiusCardView);
        assertTrue(page.isShown() && page.getMeasuredHeight() > 0 && page.getMeasuredWidth() > 0);
        assertTrue(onScreen(sheet).getHeight() >= onScreen(rules.getDialog().findViewById(R.id.tvTitle)).getBottom() + page.getMeasuredHeight());
    }

    private static int indexOf(JSONArray prizes, String id) {
        for (int i = 0; i < prizes.size(); i++) if (prizes.getJSONObject(i).getString("id").equals(id)) return i;
        throw new AssertionError("prize " + id + " is not on the wheel");
    }
}
