/*
 * Runs the money screens end to end against the test server: each test logs a phone in, drives the
 * screens through the base class's helpers, and checks both what the screens show and what the
 * server received or stored for the user (balance, orders, accounts, game wallets, earnings).
 * Server balances are in units of a tenth of the shown amount, so a balance of 10000 reads
 * $1000.00 and 7900 reads $790.00. Private helpers find views by text, class or adapter, place a
 * Big-and-Small bet through the games tab, and make game transfers spaced at least 5 s apart by
 * the wall clock, using the lastTransfer field they share.
 */
package com.albetix.phone.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.AddBankAccountActivity;
import com.albetix.phone.activity.AddOtherAccountActivity;
import com.albetix.phone.activity.AddUSDTAccountActivity;
import com.albetix.phone.activity.BankSearchListActivity;
import com.albetix.phone.activity.GameCapitalExchangeActivity;
import com.albetix.phone.activity.BillActivity;
import com.albetix.phone.activity.CenterLotteryActivity1;
import com.albetix.phone.activity.PopularizeActivity;
import com.albetix.phone.activity.WalletListActivity;
import com.albetix.phone.activity.WithdrawActivity;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.CountryFilterActivity;
import com.albetix.phone.activity.GameWithdrawActivity;
import com.albetix.phone.activity.PasswordDialog;
import com.albetix.phone.activity.RechargeResultActivity;
import com.albetix.phone.dialog.RechargeFragment05;
import com.albetix.phone.dialog.SelectBankFragment;
import com.albetix.phone.dialog.TipDialog4;
import com.albetix.phone.utils.WordUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** J40-J44: recharge, withdraw, withdrawal accounts, statement, wallets and game transfers, referral. */
public class MoneyJobsTest extends MoneyTestBase {

    /** J40: amount out of range is refused; a valid order is created, stays unpaid, and the result page says so; the password channel refuses. */
    @Test
    public void rechargeCreatesAnUnpaidOrder() {
        loginByPhone("5550401");
        // The charge page is opened once and stays open for all three parts of this test: the
        // order, the VIP class and the region.
        ChargeActivity charge = openCharge();
        // The channel list comes from the server; waiting for its name means the page has its
        // config before any field is read.
        waitUntil(() -> texts(scrolledTo(charge.findViewById(R.id.chanel_list))).contains("Bank transfer"), 10000);
        // Catches any value shown on the page as the literal word null.
        assertFalse(texts(charge.getWindow().getDecorView()).contains("null"));
        EditText amount = charge.findViewById(R.id.editText);
        EditText name = charge.findViewById(R.id.textView06), note = charge.findViewById(R.id.textView08);
        assertTrue(above(scrolledTo(charge.findViewById(R.id.textView05)), amount));     // "Amount" heads its field
        assertEquals("Your name (payer)", scrolledTo(name).getHint().toString());
        assertEquals("Transfer note (optional)", note.getHint().toString());          // not a second amount
        assertTrue(above(note, scrolledTo(charge.findViewById(R.id.textView11))));
        name.setText("Tom Payer");
        amount.setText("50");
        pause(900);
        tap(scrolledTo(charge.findViewById(R.id.textView11)));
        // 50 is under the channel's 100.00 minimum, so the toast names the 100.00 to 50000.00 USD
        // range and no order request reaches the server.
        assertEquals(WordUtil.getString(R.string.RechargeFragment01ChargeRange, "100.00", "50000.00", "USD"), toast());
        assertTrue(server.received("User.newOrder").isEmpty());

        // 200 is inside the range, so the page asks for confirmation in a TipDialog4 before
        // creating the order.
        amount.setText("200");
        pause(900);
        tap(scrolledTo(charge.findViewById(R.id.textView11)));
        TipDialog4 confirm = dialog(charge, TipDialog4.class);
        tap(confirm.getDialog().findViewById(R.id.btn_right));
        RechargeResultActivity result = follow(RechargeResultActivity.class, 10000);
        // The first order request carries the money as typed and channel 1, the channel selected
        // when the page opened.
        JSONObject sent = server.received("User.newOrder").get(0);
        assertEquals("200", sent.getString("money"));
        assertEquals("1", sent.getString("channelID"));
        // The order is stored unpaid and the balance stays 0: creating an order adds no money
        // until it is paid.
        assertEquals("unpaid", server.user(uid).getJSONArray("_orders").getJSONObject(0).getString("status"));
        assertEquals(0, server.balance(uid));
        waitUntil(() -> texts(result.getWindow().getDecorView()).contains(result.getString(R.string.recharge_result_pending)), 10000);
        tap(result.findViewById(R.id.go_back));
        // go_back closes only the result page; charge stays open underneath for the next steps.
        assertTrue(result.isFinishing());

        // The VIP-pay class asks for the payment password: empty is refused here, a wrong one by the server.
        RecyclerView classes = charge.findViewById(R.id.charge_list);
        // Position 1 of the class list is the class that swaps RechargeFragment05 into the inner
        // container, as the wait below checks.
        tap(scrolledTo(classes.findViewHolderForAdapterPosition(1).itemView));
        // A one-element array lets the lambda keep the fragment it found, since a lambda can only
        // capture effectively final locals.
        Fragment[] vip = new Fragment[1];
        // Looks two fragment managers deep, first the page fragment in fragment1, then its child
        // in container, and passes only when that child is RechargeFragment05 with its view
        // created.
        waitUntil(() -> (vip[0] = charge.getSupportFragmentManager().findFragmentById(R.id.fragment1)
                .getChildFragmentManager().findFragmentById(R.id.container)) instanceof RechargeFragment05 && vip[0].getView() != null, 10000);
        ((EditText) vip[0].getView().findViewById(R.id.editText)).setText("300");
        pause(900);
        tap(scrolledTo(vip[0].getView().findViewById(R.id.textView11)));
        PasswordDialog pwd = dialog(charge, PasswordDialog.class);
        // Confirming with the password field empty gives the hint toast before any request is
        // sent.
        tap(pwd.getView().findViewById(R.id.tvPwdConfirm));
        assertEquals(WordUtil.getString(R.string.dlg_pwd_hint), toast());
        ((EditText) pwd.getView().findViewById(R.id.etPassword)).setText("123456");
        tap(pwd.getView().findViewById(R.id.tvPwdConfirm));
        // The wrong password still sends an order request, the second one, on channel 2, but the
        // server refuses it, so only the first order is stored.
        waitUntil(() -> "Wrong payment password".equals(toast()), 10000);
        assertEquals("2", server.received("User.newOrder").get(1).getString("channelID"));
        assertEquals(1, server.user(uid).getJSONArray("_orders").size());
        // Dismissed so that the region row below can be tapped on the charge page.
        pwd.dismiss();

        // J12: the page's region list offers the seed's other countries; the one picked stays the page's region.
        pause(900);
        tap(scrolledTo(charge.findViewById(R.id.payRegion)));
        CountryFilterActivity regions = follow(CountryFilterActivity.class, 10000);
        waitUntil(() -> texts(regions.getWindow().getDecorView()).contains("Philippines"), 10000);
        clickText(regions, "Philippines");
        // Picking a country makes the page ask for the pay config again with region PH; the name
        // row is read only after that request is seen.
        waitUntil(() -> server.received("User.getPayConfig").stream().anyMatch(r -> "PH".equals(r.getString("region"))), 10000);
        pause(900);
        assertEquals("Philippines", text(scrolledTo(charge.findViewById(R.id.countryname))));
    }

    /** J40: a pull on the wallet while the server refuses the balance: the spinner goes away when it answers. */
    @Test
    public void rechargePullStopsWhenTheBalanceIsRefused() {
        loginByPhone("5550407");
        ChargeActivity charge = openCharge();
        SmoothRefreshLayout pull = charge.findViewById(R.id.smoothRefreshLayout_main);
        // Waits for the page's own balance request to be answered, so the count taken next
        // excludes it.
        waitUntil(() -> answered("User.getWithdraw"), 5000);
        int asked = server.received("User.getWithdraw").size();
        // Only the next getWithdraw fails, with code 1001, so the pull's request is the one
        // refused.
        server.failNext("User.getWithdraw", 1001, "Server busy", 1);
        // autoRefresh returns true when the layout starts refreshing, and that refresh sends a new
        // balance request.
        assertTrue(pull.autoRefresh());
        waitUntil(() -> server.received("User.getWithdraw").size() > asked && answered("User.getWithdraw"), 5000);
        // The spinner has to stop even though the answer was an error.
        waitUntil(() -> !pull.isRefreshing(), 5000);
    }

    /** J41: a top-up withdrawn at once is held for its turnover; once bet, the minimum refuses and a withdrawal is recorded, and
     *  every screen's balance (Me tab, wallet, withdraw page) shows the same sum before and the amount the page named less after. */
    @Test
    public void withdrawHonoursTheGates() {
        loginByPhone("5550402");
        server.setBalance(uid, 10000);                                  // a test-paid top-up: $1000.00, as much turnover owed
        // Card id 900 ending 8888 gives the withdraw page an account; it is the cardId the
        // withdrawal sends later.
        addCard("900", "6222000099998888");

        meBalance("$1000.00");
        walletBalance("$1000.00");
        GameWithdrawActivity w = openWithdraw();
        waitUntil(() -> text(w.findViewById(R.id.withdraw_bank)).contains("****8888"), 10000);
        // Before any bet the whole $1000.00 is shown as withdrawable, yet the request below is
        // still refused because the turnover is owed.
        assertEquals("$1000.00", text(w.findViewById(R.id.can_moneyshow)));
        assertEquals(WordUtil.getString(R.string.WithDrawNumberTip, "1000.00"), text(w.findViewById(R.id.title_withdraw)));
        EditText amount = scrolledTo(w.findViewById(R.id.withdraw_value));
        assertEquals("Enter amount", amount.getHint().toString());
        assertTrue(above(amount, scrolledTo(w.findViewById(R.id.btn_withdraw))));      // filled before the button
        List<String> form = texts(w.findViewById(R.id.loFormOthers));                   // the "$" and the withdrawable amount labelled
        assertEquals(List.of("Amount", "$", "Withdrawable"), form.subList(0, 3));
        assertTrue(form.get(3).startsWith("$"));
        amount.setText("200");
        tap(scrolledTo(w.findViewById(R.id.btn_withdraw)));
        // NotEnough1 is the turnover refusal: nothing of the top-up has been bet yet.
        assertEquals(WordUtil.getString(R.string.WithdrawActivityNotEnough1), toast());
        // Finished so that the next openWithdraw starts a new page that loads the balance again.
        w.finish();

        betBigAndSmall("500");                                          // $1000.00 bet: the turnover is met, the round pays $990.00
        // Waits until the server has settled the drawn round: 9900 units, shown as $990.00.
        waitUntil(() -> server.balance(uid) == 9900, 10000);
        GameWithdrawActivity w2 = openWithdraw();
        waitUntil(() -> text(w2.findViewById(R.id.withdraw_bank)).contains("****8888"), 10000);
        EditText value = w2.findViewById(R.id.withdraw_value);
        value.setText("50");
        tap(scrolledTo(w2.findViewById(R.id.btn_withdraw)));
        // 50 is under the 100.00 withdrawal minimum.
        assertEquals(WordUtil.getString(R.string.ApplywithdrawLimit100, "100.00"), toast());
        value.setText("200");
        tap(scrolledTo(w2.findViewById(R.id.btn_withdraw)));
        waitUntil(() -> WordUtil.getString(R.string.WithDrawActivityApplyWithdrawSuccess).equals(toast()), 10000);
        // 200 dollars is 2000 units, so 9900 - 2000 = 7900, shown as $790.00.
        assertEquals(7900, server.balance(uid));
        // The withdrawal names the card added at the start by its id.
        assertEquals("900", server.received("User.gameWithdraw").get(0).getString("cardId"));
        meBalance("$790.00");
        walletBalance("$790.00");
        GameWithdrawActivity w3 = openWithdraw();
        // A third page reads the reduced sum as withdrawable, so the page takes the balance from
        // the server and not from an earlier page.
        waitUntil(() -> "$790.00".equals(text(w3.findViewById(R.id.can_moneyshow))), 10000);
    }

    /** Live -> Games -> Fast 3: a custom chip of the amount on Big and on Small (one of them wins), then the round is drawn. */
    private void betBigAndSmall(String amount) {
        // Every other opened activity is finished so main is on top before its tabs are tapped.
        for (android.app.Activity o : opened) if (o != main) o.finish();   // back to the main screen
        // Opens round 26 on the server; drawNow ends the same round once both bets are placed.
        server.newRound("26");
        clickText(main.findViewById(R.id.tab_group), "Live");
        // Climbs from the main list up to its enclosing ViewPager, whose parent holds the
        // indicator with the Games tab.
        View page = main.findViewById(R.id.mainRecyclerView);
        while (!(page instanceof androidx.viewpager.widget.ViewPager)) page = (View) page.getParent();
        clickText(((View) page.getParent()).findViewById(R.id.indicator), "Games");
        ViewGroup games = main.findViewById(R.id.gameRecyclerView);
        waitUntil(() -> texts(games).contains("Fast 3"), 10000);
        // Climbs from the Fast 3 label to the item view that holds the game image, the part that
        // is tapped.
        View icon = find(games, "Fast 3", null);
        while (icon.findViewById(R.id.gameImage) == null) icon = (View) icon.getParent();
        tap(icon.findViewById(R.id.gameImage));
        CenterLotteryActivity1 a = follow(CenterLotteryActivity1.class, 10000);
        // Waits until the game data is loaded and the round is open for betting; betting earlier
        // would have no round to go into.
        waitUntil(() -> a.getData() != null && a.gameStatus == CenterLotteryActivity1.GAMESTATUS_PLAYING, 15000);
        // The chip list is found by its adapter class because no id is used to reach it.
        RecyclerView chips = find(a.getWindow().getDecorView(), null, com.albetix.phone.adapter.GameChipAdapter.class);
        for (int i = 0; i < 2; i++) {                                  // the editable chip is the last one: a tap picks it, a second edits it
            // Scrolled to first so that the last chip's holder exists before it is tapped.
            chips.scrollToPosition(a.editAmoutPos);
            waitUntil(() -> chips.findViewHolderForAdapterPosition(a.editAmoutPos) != null, 3000);
            tap(scrolledTo(chips.findViewHolderForAdapterPosition(a.editAmoutPos).itemView));
        }
        // The array lets the lambda pass out the amount field of whichever fragment holds it.
        View[] d = new View[1];
        waitUntil(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.getView() != null
                && (d[0] = f.getView().findViewById(R.id.etAmount)) != null), 3000);
        ((EditText) d[0]).setText(amount);
        // The confirm button is looked up from the root view of the amount field, the window that
        // holds the field.
        tap(scrolledTo(((View) d[0].getRootView()).findViewById(R.id.tvConfirm)));
        // Both Big and Small get the chip, so one of the two wins whatever the draw.
        tap(scrolledTo(a.findViewById(R.id.betBolder1)));
        tap(scrolledTo(a.findViewById(R.id.betBolder2)));
        tap(scrolledTo(a.ivConfirmSure));
        waitUntil(() -> WordUtil.getString(R.string.BetSuccessAlert).equals(toast()), 5000);
        server.drawNow("26");
        // Finished after the draw so the caller's next screens load the settled balance.
        a.finish();
    }

    /** The first view under v showing the text, or the first RecyclerView with an adapter of the class. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, String text, Class<?> adapter) {
        // By operator precedence the condition is (text match) or (adapter match); passing null
        // for one of them turns that match off.
        if (text != null && v instanceof TextView && text.equals(((TextView) v).getText().toString())
                || adapter != null && v instanceof RecyclerView && adapter.isInstance(((RecyclerView) v).getAdapter())) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), text, adapter);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** J42: the add screen follows the account type (6 USDT, 7 other, 3 bank); a USDT address, an e-wallet and a bank card
     *  (province picked, bank searched) are added, a missing field refused each time; each shows as chosen, the card in the list. */
    @Test
    public void addWithdrawalAccounts() {
        loginByPhone("5550403");
        GameWithdrawActivity w = openWithdraw();
        RecyclerView types = w.findViewById(R.id.withdraw_list);
        TextView chosen = w.findViewById(R.id.withdraw_bank);

        // Type rows 1, 2 and 0 are added in this order, and the stored accounts checked at the end
        // come out as types 6, 7 and 3 in the same order.
        waitUntil(() -> types.findViewHolderForAdapterPosition(1) != null, 10000);
        tap(scrolledTo(types.findViewHolderForAdapterPosition(1).itemView));
        idle();
        pause(900);
        tap(chosen);
        SelectBankFragment select = dialog(w, SelectBankFragment.class);
        clickText(select.getDialog().getWindow().getDecorView(), "Add account");   // no account yet: the sheet shows its worded entry
        AddUSDTAccountActivity usdt = follow(AddUSDTAccountActivity.class, 10000);
        assertEquals("USDT address", ((EditText) onScreen(usdt.findViewById(R.id.bank_account))).getHint().toString());
        assertTrue(above(usdt.findViewById(R.id.bank_account), usdt.findViewById(R.id.btn_add_bank_account)));
        tap(usdt.findViewById(R.id.btn_add_bank_account));
        // Adding with the address empty is refused with the enter-number toast, and no request is
        // sent.
        assertEquals(WordUtil.getString(R.string.AddBankAccountActivity_input_bank_number), toast());
        ((EditText) usdt.findViewById(R.id.bank_account)).setText("TQ7uSdTaDdReSs0001");
        tap(usdt.findViewById(R.id.btn_add_bank_account));
        // The add screen finishes after saving; the withdraw page then shows the new account as
        // chosen, masked to its last four characters.
        waitUntil(usdt::isFinishing, 10000);
        waitUntil(() -> text(chosen).equals("USDT(****0001)"), 10000);
        // Dismissed so the next type opens a new sheet.
        select.dismiss();

        waitUntil(() -> types.findViewHolderForAdapterPosition(2) != null, 10000);
        tap(scrolledTo(types.findViewHolderForAdapterPosition(2).itemView));
        idle();
        pause(900);
        tap(chosen);
        select = dialog(w, SelectBankFragment.class);
        tap(select.getDialog().findViewById(R.id.addbank_account));
        AddOtherAccountActivity other = follow(AddOtherAccountActivity.class, 10000);
        assertTrue(above(other.findViewById(R.id.bank_realNameLabel), other.findViewById(R.id.btn_add_bank_account)));
        ((EditText) other.findViewById(R.id.bank_account)).setText("09123456789");
        // With the number given but no real name, the real name is asked for.
        tap(other.findViewById(R.id.btn_add_bank_account));
        assertEquals(WordUtil.getString(R.string.AddBankAccountActivity_input_real_name), toast());
        ((EditText) other.findViewById(R.id.bank_realNameLabel)).setText("Tom Payer");
        tap(other.findViewById(R.id.btn_add_bank_account));
        waitUntil(other::isFinishing, 10000);
        // 09123456789 ends 6789, so the chosen row reads E-wallet(****6789).
        waitUntil(() -> text(chosen).equals("E-wallet(****6789)"), 10000);
        select.dismiss();

        waitUntil(() -> types.findViewHolderForAdapterPosition(0) != null, 10000);
        tap(scrolledTo(types.findViewHolderForAdapterPosition(0).itemView));
        idle();
        pause(900);
        tap(chosen);
        select = dialog(w, SelectBankFragment.class);
        tap(select.getDialog().findViewById(R.id.addbank_account));
        AddBankAccountActivity bank = follow(AddBankAccountActivity.class, 10000);
        assertTrue(above(bank.findViewById(R.id.bank_regionNameB), bank.findViewById(R.id.btn_add_bank_account)));
        // Tapping the bank name before a province is chosen is refused with a toast asking for the
        // place first.
        tap(bank.findViewById(R.id.bank_name));
        assertEquals(WordUtil.getString(R.string.activity_add_bank_account_open_place_choose), toast());
        // Taps the address row until the latest dialog holds a NumberPicker, the province wheel.
        waitUntil(() -> {
            tap(bank.findViewById(R.id.bank_address));
            return ShadowDialog.getLatestDialog() != null && view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, null) != null;
        }, 10000);
        View province = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = view(province, NumberPicker.class, null);
        // A NumberPicker's value is an index, so the index of the country in the displayed values
        // is set.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf("United States"));
        tap(view(province, Button.class, WordUtil.getString(R.string.publictool_confirm)));
        // Taps the bank name until an activity is queued to start; peek leaves it in the queue for
        // follow to take.
        waitUntil(() -> {
            tap(bank.findViewById(R.id.bank_name));
            return shadowOf(app()).peekNextStartedActivity() != null;
        }, 10000);
        BankSearchListActivity search = follow(BankSearchListActivity.class, 10000);
        ((EditText) search.findViewById(R.id.etSearch)).setText("Union");
        RecyclerView banks = search.findViewById(R.id.recyclerView);
        // Waits until the typed search narrows the list to exactly one bank and its row is laid
        // out.
        waitUntil(() -> banks.getAdapter().getItemCount() == 1 && banks.findViewHolderForAdapterPosition(0) != null, 10000);
        tap(banks.findViewHolderForAdapterPosition(0).itemView);
        waitUntil(() -> "Union Bank".equals(text(bank.findViewById(R.id.bank_name))), 10000);   // the search screen's result
        ((EditText) bank.findViewById(R.id.bank_account)).setText("6222000033334444");
        tap(bank.findViewById(R.id.btn_add_bank_account));
        // Number given but no holder name: refused for the name.
        assertEquals(WordUtil.getString(R.string.AddBankAccountActivity_input_real_name), toast());
        ((EditText) bank.findViewById(R.id.name)).setText("Tom Payer");
        tap(bank.findViewById(R.id.btn_add_bank_account));
        waitUntil(bank::isFinishing, 10000);
        waitUntil(() -> text(chosen).equals("Union Bank(****4444)"), 10000);
        select.dismiss();
        pause(900);
        tap(chosen);
        // The sheet opened again lists the card just added.
        RecyclerView listed = dialog(w, SelectBankFragment.class).getDialog().findViewById(R.id.recyclerView);
        waitUntil(() -> texts(listed).contains("Union Bank"), 10000);

        JSONArray accounts = server.user(uid).getJSONArray("_accounts");
        assertEquals("6", accounts.getJSONObject(0).getString("type"));
        assertEquals("TRC20", accounts.getJSONObject(0).getString("name"));
        assertEquals("7", accounts.getJSONObject(1).getString("type"));
        assertEquals("3", accounts.getJSONObject(2).getString("type"));
        // The third SetUserAccount request is the card's; it carries the country picked on the
        // wheel and region id 1.
        JSONObject card = server.received("User.SetUserAccount").get(2);
        assertEquals("United States", card.getString("account_address"));
        assertEquals("1", card.getString("region_id"));
        // Exactly three requests: none of the refused attempts reached the server.
        assertEquals(3, server.received("User.SetUserAccount").size());
    }

    /** J43: money moves from the wallet into a game platform and back; more than the wallet holds is refused; both balances follow. */
    @Test
    public void moveMoneyBetweenWalletAndGame() {
        loginByPhone("5550406");
        // 10000 units is 1000.00 in the wallet.
        server.setBalance(uid, 10000);
        GameCapitalExchangeActivity g = tapMe(R.id.ll_transfer, GameCapitalExchangeActivity.class);
        TextView total = g.findViewById(R.id.left_capital);
        RecyclerView plats = g.findViewById(R.id.platList);
        // Waits for both the wallet total and the first platform's balance, which is formatted by
        // exchangeLocalMoney.
        waitUntil(() -> "1000.00".equals(text(total)) && money("0").equals(platCoin(plats)), 10000);
        assertEquals("KY Chess", text(plats.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)));

        // 2000 is more than the 1000.00 the wallet holds, so it is refused with a toast.
        transfer(plats, R.id.btnIn, "2000");
        assertEquals(WordUtil.getString(R.string.InputTranforInNumTip), toast());
        transfer(plats, R.id.btnIn, "50");
        // In 50: wallet 1000 - 50 = 950.00 and platform 50.
        waitUntil(() -> "950.00".equals(text(total)) && money("50").equals(platCoin(plats)), 10000);
        transfer(plats, R.id.btnOut, "20");
        // Out 20: wallet 970.00 and platform 30.
        waitUntil(() -> "970.00".equals(text(total)) && money("30").equals(platCoin(plats)), 10000);
        assertEquals(9700, server.balance(uid));
        // The game wallet is stored in whole amounts, 30, while the main balance is in tenths,
        // 9700.
        assertEquals(30, server.user(uid).getJSONObject("_games").getLongValue("ky"));
    }

    private static String platCoin(RecyclerView plats) {
        RecyclerView.ViewHolder row = plats.findViewHolderForAdapterPosition(0);
        // Null while the first row is not laid out, so waits comparing with it simply try again.
        return row == null ? null : text(row.itemView.findViewById(R.id.capital));
    }

    /** Taps "in" or "out" on the first platform and confirms the amount. */
    private void transfer(RecyclerView plats, int button, String amount) {
        // Row 0 is the first platform.
        transfer(plats, 0, button, amount);
    }

    /** When the last transfer was confirmed: the page takes the next one 5 s (of the wall clock) later. */
    private long lastTransfer;

    /** Taps "in" or "out" on the platform of that row and confirms the amount, once 5 s have passed since the last. */
    private void transfer(RecyclerView plats, int row, int button, String amount) {
        // Compares whole seconds of the wall clock; the first call passes at once because
        // lastTransfer starts at 0, and the 6000 ms limit covers the 5 s gap.
        waitUntil(() -> System.currentTimeMillis() / 1000 - lastTransfer / 1000 >= 5, 6000);
        tap(scrolledTo(plats.findViewHolderForAdapterPosition(row).itemView.findViewById(button)));
        // The amount dialog is the latest dialog shown after the tap.
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        input(d).setText(amount);
        tap(view(d, Button.class, WordUtil.getString(R.string.activity_bind_phone_number_sure)));
        // Stamped after the confirm tap, so the next transfer's wait counts from here.
        lastTransfer = System.currentTimeMillis();
        idle();
    }

    private static String money(String coins) {
        // Formats an amount as the app shows local money, so expected texts match the screen's
        // formatting.
        return AppConfig.getInstance().exchangeLocalMoney(coins, true);
    }

    /** The first view under v that is of the class and (for a TextView) shows the text, if one is given. */
    private static <T extends View> T view(View v, Class<T> cls, String text) {
        // The cast to TextView runs only when a text is given, so text has to be null for a class
        // that is not a TextView.
        if (cls.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T e = view(((ViewGroup) v).getChildAt(i), cls, text);
                if (e != null) return e;
            }
        }
        return null;
    }

    private static EditText input(View v) {
        // The first EditText found depth-first under v.
        return view(v, EditText.class, null);
    }

    /** J44: the invite link copied; a phone installed from it registers and tops up $5000.00: the referral page counts the
     *  invitee and its 10% (invite_rule), moved (more than earned refused), then withdrawn (under the minimum refused). */
    @Test
    public void referralEarningsMoveAndWithdraw() {
        loginByPhone("5550404");
        addCard("901", "6222000077776666");
        PopularizeActivity first = open("Referral", PopularizeActivity.class);
        waitUntil(() -> text(first.findViewById(R.id.tv_rule)).contains("10%"), 10000);
        tap(first.findViewById(R.id.button_copy_url));
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is read back from the clipboard the copy button filled.
        String link = cm.getPrimaryClip().getItemAt(0).getText().toString();
        // The invite code is the inviter's own uid.
        assertEquals(server.host() + "h5/invite?code=" + uid, link);

        // The second phone: installed from the link, its install trace (HHTrace) keeps the code, which the app sends on registering.
        logOut();
        // The code from the link is written under the trace preference before the second phone
        // logs in; commit writes it at once, before the login below.
        app().getSharedPreferences("hhtrace", Context.MODE_PRIVATE).edit().putString("trace_code", android.net.Uri.parse(link).getQueryParameter("code")).commit();
        loginByPhone("5550414");
        // 50000 units is $5000.00; 10% of 5000, 500, is the inviter's reward checked next.
        server.setBalance(uid, 50000);                                  // the invitee's test-paid top-up: $5000.00
        logOut();
        loginByPhone("5550404");
        PopularizeActivity p = open("Referral", PopularizeActivity.class);
        TextView reward = p.findViewById(R.id.tv_total_reward);
        waitUntil(() -> money("500").equals(text(reward)), 10000);
        assertEquals(Arrays.asList("Earnings", money("500")), texts((View) reward.getParent()));
        assertEquals(WordUtil.getString(R.string.activity_popularize2_invite_0_new_people, "1"), text(p.findViewById(R.id.tv_invite_count)));
        assertEquals(WordUtil.getString(R.string.activity_popularize2_recharge_0, money("5000")), text(p.findViewById(R.id.tv_charge)));
        assertEquals(money("500"), text(p.findViewById(R.id.tv_charge_got)));

        tap(p.findViewById(R.id.btn_operate_1));
        AlertDialog move = (AlertDialog) ShadowDialog.getLatestDialog();
        input(move.getWindow().getDecorView()).setText("600");
        // 600 is more than the 500 earned, so no chargeInto request for this user is sent.
        tap(move.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(server.received("User.chargeInto").stream().noneMatch(r -> uid.equals(r.getString("uid"))));
        input(move.getWindow().getDecorView()).setText("200");
        tap(move.getButton(AlertDialog.BUTTON_POSITIVE));
        // Moving 200 leaves 300 of earnings and puts 200 dollars, 2000 units, into the wallet.
        waitUntil(() -> money("300").equals(text(reward)), 10000);
        assertEquals(2000, server.balance(uid));

        tap(p.findViewById(R.id.btn_operate_2));
        WithdrawActivity w = follow(WithdrawActivity.class, 10000);
        EditText value = w.findViewById(R.id.ed_need_charge);
        value.setText("50");
        tap(w.findViewById(R.id.btn_withdraw));
        // 50 is under the 100.00 minimum for withdrawing earnings.
        assertEquals(WordUtil.getString(R.string.WithdrawActivityMinWithdrawLimit, "100.00", ""), toast());
        value.setText("150");
        tap(w.findViewById(R.id.withdraw_bank_account));
        SelectBankFragment select = dialog(w, SelectBankFragment.class);
        RecyclerView list = select.getDialog().findViewById(R.id.recyclerView);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 10000);
        // Picks the first listed account, the card 901 added at the start.
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bankselected));
        tap(w.findViewById(R.id.btn_withdraw));
        waitUntil(() -> WordUtil.getString(R.string.WithDrawActivityApplyWithdrawSuccess).equals(toast()), 10000);
        assertEquals("901", server.received("User.withdraw").get(0).getString("bank_id"));
        // Earnings of 300 less the 150 withdrawn leaves 150.
        assertEquals(150, server.user(uid).getLongValue("_earnings"));
        value.setText("200");                                           // more than the 150 left, less than the 300 there were
        tap(w.findViewById(R.id.btn_withdraw));
        assertEquals(WordUtil.getString(R.string.WithdrawActivityNotEnough), toast());
        // One withdraw request for this user: the refused one above was not sent.
        assertEquals(1, server.received("User.withdraw").stream().filter(r -> uid.equals(r.getString("uid"))).count());
    }

    /** Me -> settings -> "Log out", confirmed: the login screen. */
    private void logOut() {
        // The other opened screens are finished so the logout starts from main.
        for (android.app.Activity o : opened) if (o != main) o.finish();
        logOut(main);
    }

    /** J43: the statement of the day shows today's expense, then (switched) today's income from the earnings moved in; the wallet list shows the balance;
     *  moves into the game platforms show in the statement under the platforms' names. */
    @Test
    public void statementAndWallets() {
        loginByPhone("5550405");
        // Puts 300 of earnings on the user directly instead of through an invitee's top-up.
        server.user(uid).put("_earnings", 300);                         // referral earnings (J44 earns them from an invitee's top-up)
        PopularizeActivity p = open("Referral", PopularizeActivity.class);
        waitUntil(() -> money("300").equals(text(p.findViewById(R.id.tv_total_reward))), 10000);
        tap(p.findViewById(R.id.btn_operate_1));
        AlertDialog move = (AlertDialog) ShadowDialog.getLatestDialog();
        input(move.getWindow().getDecorView()).setText("120");
        tap(move.getButton(AlertDialog.BUTTON_POSITIVE));
        // Moving 120 makes the balance 1200 units.
        waitUntil(() -> server.balance(uid) == 1200, 10000);

        BillActivity bill = tapMe(R.id.ll_income_details, BillActivity.class);
        // Opening the statement sends one request, and it asks for expense first.
        waitUntil(() -> server.received("User.getCoinRecord").size() == 1, 10000);
        assertEquals("expend", server.received("User.getCoinRecord").get(0).getString("type"));
        tap(bill.findViewById(R.id.titleView));
        // Picking the first item of the title's dialog switches to income; the page then sends a
        // second request with type income.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        TextView total = bill.findViewById(R.id.subTitleView);
        waitUntil(() -> text(total).equals(WordUtil.getString(R.string.BillActivity_income_today) + money("120")), 10000);
        assertEquals("income", server.received("User.getCoinRecord").get(1).getString("type"));

        WalletListActivity wallets = open("Wallet", WalletListActivity.class);
        waitUntil(() -> texts(wallets.getWindow().getDecorView()).contains("Main wallet"), 10000);
        // The main wallet shows the 120 moved in.
        assertTrue(texts(wallets.getWindow().getDecorView()).contains(AppConfig.getInstance().exchangeLocalMoney("120")));

        // 75 moved into KY and PG; the game wallet's refresh icon shows it on its row.
        RecyclerView list = wallets.findViewById(R.id.recyclerView);
        // Row 1, the game wallet, reads 0 before any transfer.
        assertEquals(AppConfig.getInstance().exchangeLocalMoney("0"), text(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvBalance)));
        GameCapitalExchangeActivity g = tapMe(R.id.ll_transfer, GameCapitalExchangeActivity.class);
        RecyclerView plats = g.findViewById(R.id.platList);
        waitUntil(() -> plats.findViewHolderForAdapterPosition(1) != null, 10000);
        // Rows 0 and 1 are two platforms, stored under ky and pg; transfer waits 5 s between the
        // two moves.
        transfer(plats, 0, R.id.btnIn, "50");
        waitUntil(() -> server.user(uid).getJSONObject("_games").getLongValue("ky") == 50, 10000);
        transfer(plats, 1, R.id.btnIn, "25");
        waitUntil(() -> server.user(uid).getJSONObject("_games").getLongValue("pg") == 25, 10000);
        g.finish();
        // The wallet list, still under the finished transfer page, is refreshed by its row icon
        // and must read 50 + 25 = 75.
        tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivRefresh));
        waitUntil(() -> AppConfig.getInstance().exchangeLocalMoney("75").equals(text(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvBalance))), 10000);

        BillActivity again = tapMe(R.id.ll_income_details, BillActivity.class);   // the statement names the platform as the transfer page does
        waitUntil(() -> texts(again.getWindow().getDecorView()).containsAll(Arrays.asList("To game KY Chess", "To game PG Slots")), 10000);
    }
}
