package com.albetix.phone.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.albetix.phone.AppConfig;
import com.albetix.phone.AppTestBase;
import com.albetix.phone.R;
import com.albetix.phone.activity.LauncherActivity;
import com.albetix.phone.activity.LoginActivity;
import com.albetix.phone.activity.MainActivity;
import com.alibaba.fastjson.JSONArray;

import java.util.function.BooleanSupplier;

/** Helpers of the video, drama and movie tests. */
public abstract class VideoTestBase extends AppTestBase {

    /** Logs a new user in by phone and code, from the launcher (no launch ad); returns the main screen. */
    protected MainActivity login(String phone) {
        server.fixedAnswer("Home.getConfig").put("ad_list", new JSONArray());
        launch(LauncherActivity.class, new Intent(app(), LauncherActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_send_verify).performClick();
        until(() -> server.codeFor(phone) != null);
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(server.codeFor(phone));
        login.findViewById(R.id.iv_login).performClick();
        return next(MainActivity.class);
    }

    /** Like follow, with the app's clock moving on: opens the screens the app asks for until one of the class shows. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> target) {
        Activity[] found = new Activity[1];
        until(() -> {
            Intent i = shadowOf(app()).getNextStartedActivity();
            if (i == null || i.getComponent() == null) return false;
            try {
                Activity a = launch((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i);
                if (target.isInstance(a)) found[0] = a;
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    /** Lets the app run, its clock moving on, until the condition holds (15 s at most). */
    protected void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 15 s");
            advance(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected String uid() {
        return AppConfig.getInstance().getUid();
    }

    /** The dialog fragment of the given tag once it shows its view. */
    protected DialogFragment dialog(FragmentActivity a, String tag) {
        until(() -> {
            DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        });
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }
}
