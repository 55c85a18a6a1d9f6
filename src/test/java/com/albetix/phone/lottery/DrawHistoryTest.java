/*
 * Drives the Fast 3 table against the test server and checks two things: a bet on both Big and
 * Small is settled by a forced draw and the award dialog shows the won amount; and the
 * draw-history sheet lists the rounds the server reports and, on its trend tab, each round's size.
 * rows reads the history list by scrolling it one position at a time, because only laid-out rows
 * have view holders. openFast3 sets the user's balance before the table opens.
 */
package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.CenterLotteryActivity1;
import com.albetix.phone.dialog.LotteryAwardCenterDialog;
import com.albetix.phone.utils.WordUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** J33: a table's draw history lists the rounds the server drew, its trend tab each round's big/small; a win pops up. */
public class DrawHistoryTest extends LotteryTestBase {

    /** The history list scrolled row by row, as a finger would: the texts of each row. */
    private List<List<String>> rows(RecyclerView rv) {
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            int at = i;
            rv.scrollToPosition(at);
            waitUntil(() -> rv.findViewHolderForAdapterPosition(at) != null, 5000);   // laid out; a reload meanwhile lays it out again
            RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(at);
            // Rows with no text, such as headers or empty holders, are left out, so the first
            // string of each kept row is its time.
            if (!texts(row.itemView).isEmpty()) out.add(texts(row.itemView));
        }
        return out;
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given string, used to
     * find the trend tab by its label.
     */
    private static View titled(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = titled(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Logs in (a user with these coins, test-paid when above 0) and opens the Fast 3 table from the live tab's game page. */
    private CenterLotteryActivity1 openFast3(String phone, long coins) {
        loginByPhone(phone);
        server.setBalance(uid(), coins);
        return openTable();
    }

    @Test
    public void aWinAtTheTablePopsUp() {
        CenterLotteryActivity1 table = openFast3("6125551602", 100);
        String uid = uid();
        tap(scrolledTo(table.findViewById(R.id.betBolder1)));          // Big and Small, chip 2: one of them wins
        tap(scrolledTo(table.findViewById(R.id.betBolder2)));
        tap(scrolledTo(table.ivConfirmSure));
        // Waits until the server has taken the stake (balance 100 down to 60), so the draw below
        // settles this bet.
        waitUntil(() -> server.balance(uid) == 60, 5000);
        advance(500);

        waitUntil(() -> table.mSocketClient != null && table.mSocketClient.mSocket.connected(), 10000);   // the draw comes on the table's socket
        server.drawNow("26");
        LotteryAwardCenterDialog[] award = new LotteryAwardCenterDialog[1];
        // The award dialog is looked up by its tag and counts only once its view exists, up to 15
        // seconds.
        waitUntil(() -> (award[0] = (LotteryAwardCenterDialog) table.getSupportFragmentManager()
                .findFragmentByTag("LotteryAwardCenterDialog")) != null && award[0].getView() != null, 15000);
        String shown = text(award[0].getView().findViewById(R.id.lottery_show_money_t));
        // The expected amount is 4 passed through exchangeLocalMoney, so the check follows
        // whatever money format AppConfig uses.
        assertTrue(shown, shown.contains(AppConfig.getInstance().exchangeLocalMoney("4", true)));
    }

    @Test
    public void historyListsTheDrawnRoundsAndTheirTrend() {
        CenterLotteryActivity1 table = openFast3("6125551601", 0);

        // The server's history is fetched with the logged-in user's uid and token before the sheet
        // opens, so it may list rounds drawn after the table loaded its own copy.
        JSONArray drawn = AnotherPhone.call(server.host(), "Lottery.getOpenHistory", "uid", AppConfig.getInstance().getUid(),
                "token", AppConfig.getInstance().getToken(), "lottery_type", "26").getJSONArray("list");
        tap(scrolledTo(table.findViewById(R.id.loGameHistorys)));
        waitUntil(() -> table.getSupportFragmentManager().findFragmentByTag("LotteryResHistory") != null, 5000);
        DialogFragment history = (DialogFragment) table.getSupportFragmentManager().findFragmentByTag("LotteryResHistory");
        View sheet = history.getDialog().getWindow().getDecorView();
        RecyclerView rv = sheet.findViewById(R.id.recyclerView);
        // The sheet is read only once it holds at least as many rows as the server listed.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= drawn.size(), 8000);
        List<String> dates = new ArrayList<>();
        for (List<String> row : rows(rv)) dates.add(row.get(0));
        // The formatted times compare as strings: while the server's first round sorts after the
        // sheet's top row, that round is newer than the sheet and is dropped.
        while (WordUtil.getString(R.string.GameOrderDialogFragment_time, drawn.getJSONObject(0).getString("issue")).compareTo(dates.get(0)) > 0) {
            drawn.remove(0);                                           // drawn after the table loaded its history
        }
        // Each remaining server round must appear somewhere in the sheet, in any order.
        for (int i = 0; i < drawn.size(); i++) {
            String date = WordUtil.getString(R.string.GameOrderDialogFragment_time, drawn.getJSONObject(i).getString("issue"));
            assertTrue(date + " not in " + dates, dates.contains(date));
        }

        tap(titled(sheet, WordUtil.getString(R.string.LobbyOpenHistory_Type_Size)));   // the big/small trend
        JSONObject first = drawn.getJSONObject(0);
        String firstDate = WordUtil.getString(R.string.GameOrderDialogFragment_time, first.getString("issue"));
        int sum = 0;
        for (String b : first.getString("open_result").split(",")) sum += Integer.parseInt(b);
        // The sum of the drawn dice decides the mark: 3,4,5 sums to 12 and gives "大", 1,2,3 sums
        // to 6 and gives "小".
        String size = sum >= 11 ? "大" : "小";
        List<String>[] shown = new List[1];
        // The rows are read again until the first round's row has more than its time, i.e. the
        // trend tab has filled in its size column.
        waitUntil(() -> {
            for (List<String> row : rows(rv)) if (row.get(0).equals(firstDate)) shown[0] = row;
            return shown[0] != null && shown[0].size() > 1;
        }, 8000);
        // The row must hold exactly two texts, the time and the size mark.
        assertEquals(List.of(firstDate, size), shown[0]);
    }
}
