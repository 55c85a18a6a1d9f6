/*
 * Checks how the app starts. A first start with no login lands on the login screen. A logged-in
 * start through the launcher intent shows a launch ad with a seconds countdown, while the main
 * screen is already open beneath it. The ad closes on a tap on its countdown or when its time runs
 * out.
 */
package com.albetix.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.albetix.phone.activity.LaunchAdActivity;
import com.albetix.phone.activity.LauncherActivity;
import com.albetix.phone.activity.LoginActivity;
import com.albetix.phone.activity.MainActivity;

import org.junit.Test;

/** J1 start, J2 launch ad. */
public class StartTest extends AppTestBase {

    /** The app's start from its launcher icon, the launch ad left to run (start() skips it). */
    private LaunchAdActivity startWithAd() {
        // The intent carries ACTION_MAIN and CATEGORY_LAUNCHER, so the launcher screen gets the
        // same start as a tap on the app icon; 20000 is the time limit passed to follow for the ad
        // screen.
        launch(LauncherActivity.class, new Intent(app(), LauncherActivity.class).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        return follow(LaunchAdActivity.class, 20000);
    }

    @Test
    public void firstStartReachesLogin() {
        assertTrue(app() instanceof AppContext);
        LoginActivity login = start(LoginActivity.class);
        assertTrue(login.findViewById(R.id.iv_login).isShown());
    }

    @Test
    public void loggedInStartShowsAdCountdownThenMain() {
        // Logging in first, then finishing that main screen, makes the next start a logged-in one,
        // the only kind that shows the ad.
        loginByPhone("6125550101").finish();
        LaunchAdActivity ad = startWithAd();
        assertTrue(opened.toString(), opened.stream().anyMatch(a -> a instanceof MainActivity && !a.isFinishing()));
        TextView skip = ad.findViewById(R.id.ad_time_tv);
        assertTrue(onScreen(ad.findViewById(R.id.ad_iv)).getHeight() > ad.getWindow().getDecorView().getHeight() / 2);   // the ad fills the screen
        String tap = app().getString(R.string.ClickToSkip);
        // The countdown starts at 3 and drops by one for each 1000 ms of advanced clock, so "3"
        // becomes "2" below.
        assertEquals("3 " + tap, text(skip));
        advance(1000);
        assertEquals("2 " + tap, text(skip));
        tap(skip);
        advance(100);
        assertTrue(ad.isFinishing());
    }

    @Test
    public void adEndsByItselfAfterItsTime() {
        loginByPhone("6125550102").finish();
        LaunchAdActivity ad = startWithAd();
        TextView skip = ad.findViewById(R.id.ad_time_tv);
        // 3100 ms covers the 3-second countdown plus a 100 ms margin, with no tap, so only the
        // ad's own timer can close it.
        advance(3100);
        assertTrue(ad.isFinishing());
    }
}
