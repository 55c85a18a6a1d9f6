package com.albetix.phone.money;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.albetix.phone.AppConfig;
import com.albetix.phone.AppTestBase;
import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.GameWithdrawActivity;
import com.albetix.phone.activity.LoginActivity;
import com.albetix.phone.activity.MainActivity;
import com.alibaba.fastjson.JSONObject;


/** Money, rewards and account tests: a user logs in from the launcher, then opens a job from the Me tab by taps. */
public abstract class MoneyTestBase extends AppTestBase {
    protected String uid;

    /** Logs in as a guest (no bound phone). */
    protected MainActivity login() {
        tap(start(LoginActivity.class).findViewById(R.id.tv_login_guest));
        main = follow(MainActivity.class, 20000);
        uid = AppConfig.getInstance().getUid();
        return main;
    }

    /** As AppTestBase.loginByPhone, keeping the main screen and the user's id (rewards and withdrawals need the phone). */
    @Override
    protected MainActivity loginByPhone(String phone) {
        main = super.loginByPhone(phone);
        uid = AppConfig.getInstance().getUid();
        return main;
    }

    /** Taps the main screen's "Me" tab; returns its menu once the server's entries show. */
    protected RecyclerView meTab() {
        clickText(main.findViewById(R.id.tab_group), "Me");
        RecyclerView menu = main.findViewById(R.id.rv_option_enter);
        waitUntil(() -> menu.getChildCount() > 0, 10000);
        return menu;
    }

    /** Taps the Me tab's menu entry with this title (scrolled to, again while a re-bound menu loses the tap) until the app opens a screen of the class. */
    protected <T extends Activity> T open(String title, Class<T> cls) {
        RecyclerView menu = meTab();
        return tapUntil(() -> tapEntry(menu, title), cls, 10000);
    }

    /** As open, for an entry that opens a dialog. */
    protected <T extends DialogFragment> T openDialog(String title, Class<T> cls) {
        RecyclerView menu = meTab();
        waitUntil(() -> {
            tapEntry(menu, title);
            return find(main.getSupportFragmentManager(), cls) != null;
        }, 10000);
        return dialog(main, cls);
    }

    private void tapEntry(RecyclerView menu, String title) {
        for (int i = 0; i < menu.getChildCount(); i++) {   // every entry is a row of the menu; the finger scrolls the Me tab to it
            if (title.equals(((TextView) menu.getChildAt(i).findViewById(R.id.tv_title)).getText().toString())) {
                tap(scrolledTo(menu.getChildAt(i)));
                return;
            }
        }
    }

    /** Taps one of the Me tab's own buttons (top up, withdrawal, transfer, settings...) until the app opens a screen of the class. */
    protected <T extends Activity> T tapMe(int button, Class<T> cls) {
        meTab();
        return tapUntil(() -> tap(scrolledTo(main.findViewById(button))), cls, 10000);
    }

    /** The balance the Me tab shows, once it reads the expected text; pulled down to reload first, as a finger does. */
    protected void meBalance(String expected) {
        meTab();
        waitUntil(((me.dkzwm.widget.srl.SmoothRefreshLayout) main.findViewById(R.id.smoothRefreshLayout_test_recyclerView_in_nestedScrollView))::autoRefresh, 5000);
        TextView balance = main.findViewById(R.id.tv_my_account_balance);
        waitUntil(() -> expected.equals(text(balance)), 10000);
    }

    /** The wallet (Me tab's top up) showing the expected balance; closed again. */
    protected void walletBalance(String expected) {
        ChargeActivity charge = openCharge();
        waitUntil(() -> expected.equals(text(charge.findViewById(R.id.tvMoneyBalance))), 10000);
        charge.finish();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a dialog fragment of the given class anywhere in the screen's fragments. */
    protected <T extends DialogFragment> T dialog(FragmentActivity a, Class<T> cls) {
        Object[] found = new Object[1];
        waitUntil(() -> (found[0] = find(a.getSupportFragmentManager(), cls)) != null, 10000);
        idle();
        return cls.cast(found[0]);
    }

    private static Fragment find(FragmentManager fm, Class<?> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.isAdded() && !f.isRemoving() && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) return f;
            if (f.isAdded()) {
                Fragment in = find(f.getChildFragmentManager(), cls);
                if (in != null) return in;
            }
        }
        return null;
    }

    protected ChargeActivity openCharge() {
        ChargeActivity charge = tapMe(R.id.ll_top_up, ChargeActivity.class);
        waitUntil(() -> charge.findViewById(R.id.textView11) != null
                && text(charge.findViewById(R.id.tvMoneyBalance)).length() > 0, 15000);
        return charge;
    }

    protected GameWithdrawActivity openWithdraw() {
        ChargeActivity charge = openCharge();
        pause(900);
        tap(charge.findViewById(R.id.tvMoneyWithDraw));
        GameWithdrawActivity w = follow(GameWithdrawActivity.class, 10000);
        RecyclerView types = w.findViewById(R.id.withdraw_list);
        waitUntil(() -> types.getAdapter().getItemCount() == 3, 10000);
        return w;
    }

    /** Whether the view a lies above b on screen (a form is filled from the top down to its button). */
    protected static boolean above(View a, View b) {
        int[] at = new int[2], bt = new int[2];
        onScreen(a).getLocationOnScreen(at);
        onScreen(b).getLocationOnScreen(bt);
        return at[1] + a.getHeight() <= bt[1];
    }

    /** A bank card already saved for the user (server state; adding one through the app is J42). */
    protected void addCard(String id, String number) {
        JSONObject card = new JSONObject();
        card.put("id", id);
        card.put("type", "3");
        card.put("account", number);
        card.put("bankName", "City Bank");
        card.put("userName", "Tom Payer");
        server.user(uid).getJSONArray("_accounts").add(card);
    }

}
