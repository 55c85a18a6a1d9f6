package com.albetix.phone.money;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
import com.albetix.phone.utils.ActivityUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;


/** Money and rewards tests: a guest enters the main screen, then opens a job the way the Me tab does. */
public abstract class MoneyTestBase extends AppTestBase {
    protected MainActivity main;
    protected String uid;

    /** Logs in as a guest (no bound phone). */
    protected MainActivity login() {
        server.fixedAnswer("Home.getConfig").put("ad_list", new JSONArray());
        start(LoginActivity.class).findViewById(R.id.tv_login_guest).performClick();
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

    /** Opens a job through the app's own scheme router, as the Me tab's links do. */
    protected void open(String scheme, String title) {
        pause(900);
        ActivityUtils.startIntentFromScheme(main, 0, scheme, title);
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the shared click debounces (800 ms) pass, running the looper meanwhile. */
    protected void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() >= end, millis + 1000);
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
        open("charge://", "");
        ChargeActivity charge = follow(ChargeActivity.class, 10000);
        waitUntil(() -> charge.findViewById(R.id.textView11) != null
                && ((TextView) charge.findViewById(R.id.tvMoneyBalance)).getText().length() > 0, 15000);
        return charge;
    }

    protected GameWithdrawActivity openWithdraw() {
        ChargeActivity charge = openCharge();
        pause(900);
        charge.findViewById(R.id.tvMoneyWithDraw).performClick();
        GameWithdrawActivity w = follow(GameWithdrawActivity.class, 10000);
        RecyclerView types = w.findViewById(R.id.withdraw_list);
        waitUntil(() -> types.getAdapter().getItemCount() == 3, 10000);
        return w;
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
