package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.albetix.phone.R;
import com.albetix.phone.activity.GameClassListActivity;
import com.albetix.phone.activity.GameWebActivity;
import com.albetix.phone.utils.WordUtil;

import org.junit.Test;

/** J36: a web game takes the coins in; leaving it by its floating menu's "back home" moves them back. */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)   // real text measures: a cut word shows
public class WebGameExitTest extends LotteryTestBase {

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

    @Test
    public void leavingTheGameMovesTheCoinsBack() {
        loginByPhone("6125551631");
        String uid = uid();
        server.setBalance(uid, 500);
        GameClassListActivity list = gameList("KY Chess");
        clickText(list, "Texas Poker");
        GameWebActivity game = follow(GameWebActivity.class, 8000);
        assertEquals(0, server.balance(uid));          // auto exchange moved the coins into the game
        confirmDialog();                                // the game's balance tip
        advance(1000);                                  // the floating menu opens by itself
        android.widget.TextView open = (android.widget.TextView) ((android.view.ViewGroup) game.findViewById(R.id.llBtnLayout)).getChildAt(0);
        assertEquals("Open", text(open));
        assertEquals(1, open.getLineCount());           // the whole word, not "Op"

        touch(game.findViewById(R.id.imgBtnBackHome));
        waitUntil(() -> server.balance(uid) == 500, 8000);
        waitUntil(game::isFinishing, 3000);
        waitUntil(() -> WordUtil.getString(R.string.gameMoneySwitchBack).equals(toast()), 3000);
    }
}
