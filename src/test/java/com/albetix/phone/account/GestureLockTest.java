package com.albetix.phone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.money.MoneyTestBase;
import com.albetix.phone.R;
import com.albetix.phone.activity.GameWebActivity;
import com.albetix.phone.activity.LoginActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.PatternLockActivity;
import com.albetix.phone.activity.SettingActivity;
import com.albetix.phone.utils.PatternHelper;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.view.PatternLockerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** J11 gesture lock: set (offered on the first visit to the Me tab), change, unlock on return with a wrong try counted, forget logs out. */
public class GestureLockTest extends MoneyTestBase {

    private final Instrumentation inst = new Instrumentation();
    private final Set<Activity> left = new HashSet<>();

    private static void pause() {
        try {
            Thread.sleep(850);
        } catch (InterruptedException ignored) {
        }
    }

    /** Draws the cells (0..8, rows from the top) on the lock grid and lifts the finger; the grid clears itself after 1 s. */
    private void draw(Activity a, int... cells) {
        PatternLockerView v = a.findViewById(R.id.patternLockerView);
        waitUntil(() -> onScreen(v).getWidth() > a.getWindow().getDecorView().getWidth() / 2, 5000);   // a grid a finger can draw on
        float cell = Math.min(v.getWidth(), v.getHeight()) / 4f;
        float sx = (v.getWidth() - 3 * cell) / 2, sy = (v.getHeight() - 3 * cell) / 2;
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < cells.length; i++) {
            x = sx + (cells[i] % 3) * cell + cell / 2;
            y = sy + (cells[i] / 3) * cell + cell / 2;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        advance(1100);
    }

    /** The system's part when a screen is left: pause, stop, and destroy once it has finished. */
    private void leave(Activity a) {
        if (!left.add(a) || a.isDestroyed()) return;
        if (a.isResumed()) inst.callActivityOnPause(a);   // a screen under another one is paused already
        inst.callActivityOnStop(a);
        if (a.isFinishing()) inst.callActivityOnDestroy(a);
    }

    /** Home button, then back to the app's main screen: returns the lock screen the app asks for. */
    private PatternLockActivity backFromBackground(MainActivity main) {
        for (Activity a : opened) leave(a);
        left.remove(main);
        inst.callActivityOnRestart(main);
        inst.callActivityOnStart(main);
        inst.callActivityOnResume(main);
        return follow(PatternLockActivity.class, 5000);
    }

    /** A finger put down and lifted on the view, delivered to the screen at its place. */
    private static void touch(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View screen = v.getRootView();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The views on screen a tap acts on. */
    private static List<View> tappable(View v, List<View> out) {
        if (v.isShown() && v.getWidth() > 0 && v.hasOnClickListeners()) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
            tappable(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private SettingActivity settings(MainActivity main) {
        SettingActivity s = tapMe(R.id.iv_setting, SettingActivity.class);
        waitUntil(() -> texts(s.getWindow().getDecorView()).contains("Privacy policy"), 5000); // the server's rows
        pause();
        return s;
    }

    private String lockKey() {
        return "setLock" + AppConfig.getInstance().getUid();
    }

    @Test
    public void setChangeUnlockAndForget() {
        MainActivity main = loginByPhone("6125550211");
        // The first visit to the Me tab offers to set a pattern.
        clickText(main.findViewById(R.id.tab_group), "Me");
        PatternLockActivity set = follow(PatternLockActivity.class, 5000);
        draw(set, 0, 1, 2, 5);
        draw(set, 0, 1, 2, 5);
        assertTrue(set.isFinishing());
        assertTrue(SpUtil.getInstance().getBooleanValue(lockKey(), false));
        leave(set);

        SettingActivity s2 = settings(main);
        clickText(s2, s2.getString(R.string.screens_setting_lock_update));
        PatternLockActivity change = follow(PatternLockActivity.class, 5000);
        draw(change, 0, 1, 2, 5);
        draw(change, 0, 3, 6, 7);
        draw(change, 0, 3, 6, 7);
        assertTrue(change.isFinishing());
        assertEquals("[0, 3, 6, 7]", SpUtil.getInstance().getStringValue(PatternHelper.GESTURE_PWD_KEY));
        leave(change);
        leave(s2);

        PatternLockActivity check = backFromBackground(main);
        assertEquals("only the pattern and its \"forgot\" link lead on", List.of(onScreen(check.findViewById(R.id.tvAction))),
                tappable(check.getWindow().getDecorView(), new ArrayList<>()));
        draw(check, 0, 1, 2, 5);
        assertEquals(String.format(WordUtil.getString(R.string.activity_patternsettings_wrong), 4),
                text(check.findViewById(R.id.textMsg)));
        assertFalse(check.isFinishing());
        draw(check, 0, 3, 6, 7);
        assertTrue(check.isFinishing());
        leave(check);

        PatternLockActivity again = backFromBackground(main);
        tap(again.findViewById(R.id.tvAction));
        follow(LoginActivity.class, 10000);
        assertNull(AppConfig.getInstance().getUid());
        assertFalse(SpUtil.getInstance().getBooleanValue(lockKey(), false));
    }

    /** A web game turned on its side (the lock is off while its screen is made anew) and left: the app asks for no pattern inside it. */
    @Test
    public void turnedWebGameAsksNoPatternInsideTheApp() {
        MyApplicationAssistant.getInstance().setBackground(false);     // no screen counted yet, as in a new process (the app's
                                                                       // counter outlives the class's other case)
        MainActivity main = loginByPhone("6125550212");
        clickText(main.findViewById(R.id.tab_group), "Me");
        PatternLockActivity set = follow(PatternLockActivity.class, 5000);
        draw(set, 0, 1, 2, 5);
        draw(set, 0, 1, 2, 5);
        leave(set);

        clickText(main.findViewById(R.id.tab_group), "Games");
        View lobby = main.findViewById(R.id.recyclerContent);
        waitUntil(() -> {                                              // the lobby scrolled by a finger until the game shows
            if (texts(lobby).contains("Texas Poker")) return true;
            lobby.scrollBy(0, 50);
            ((View) lobby.getParent().getParent()).scrollBy(0, 50);
            return false;
        }, 10000);
        clickText(lobby, "Texas Poker");
        GameWebActivity game = follow(GameWebActivity.class, 8000);
        confirmDialog();                                               // the game's balance tip
        advance(1000);                                                 // the floating menu opens by itself
        for (int turn = 0; turn < 2; turn++) {                         // to its side and back
            touch(game.findViewById(R.id.imgBtnRotationScreen));
            leave(game);                                               // the system's part: the turned screen is made anew
            inst.callActivityOnDestroy(game);
            game = launch(GameWebActivity.class, game.getIntent());
            advance(1500);                                             // the lock is on again a second later, the menu open
        }
        game.onBackPressed();                                          // system back leaves the game
        settings(main);
        assertEquals("lock screens opened: only the one that set the pattern", 1,
                opened.stream().filter(a -> a instanceof PatternLockActivity).count());
    }
}
