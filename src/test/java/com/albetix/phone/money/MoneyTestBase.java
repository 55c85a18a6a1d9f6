package com.albetix.phone.money;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import com.albetix.phone.activity.LauncherActivity;
import com.albetix.phone.activity.LoginActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.utils.ActivityUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;


/** Money and rewards tests: a guest enters the main screen, then opens a job the way the Me tab does. */
public abstract class MoneyTestBase extends AppTestBase {
    protected MainActivity main;
    protected String uid;

    /** As AppTestBase.follow, with the clock moving (frames are paused until it does). */
    @Override
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Class<T> target, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            advance(20);
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next == null) continue;
            try {
                Activity a = launch((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
                if (target.isInstance(a)) return (T) a;
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the app did not open " + target.getSimpleName());
    }

    /** Logs in as a guest (no bound phone). */
    protected MainActivity login() {
        server.fixedAnswer("Home.getConfig").put("ad_list", new JSONArray());
        launch(LauncherActivity.class, new Intent(app(), LauncherActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Activity a = follow(Activity.class, 20000);
        while (!(a instanceof LoginActivity) && !(a instanceof MainActivity)) a = follow(Activity.class, 20000);
        if (a instanceof LoginActivity) {
            a.findViewById(R.id.tv_login_guest).performClick();
            a = follow(MainActivity.class, 20000);
        }
        main = (MainActivity) a;
        uid = AppConfig.getInstance().getUid();
        return main;
    }

    /** Logs in with a phone and SMS code (a phone-registered user: rewards and withdrawals need the phone). */
    protected MainActivity loginPhone(String phone) {
        main = loginByPhone(phone);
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
        while (System.currentTimeMillis() < end) {
            advance(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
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
