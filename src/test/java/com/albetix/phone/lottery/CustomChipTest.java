/*
 * Checks at the Fast 3 table that a custom chip amount typed in the editable chip's dialog is
 * refused when too small, shown on the chip once accepted, and offered again when the table is
 * opened anew. open reaches the table from the live tab's game list and waits for its data; chips
 * finds the chip list by its adapter type; editChip scrolls that list to the editable position and
 * returns the laid-out item. The chip view is looked up again at each step, because the list can
 * rebind its rows between taps.
 */
package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.activity.CenterLotteryActivity1;
import com.albetix.phone.utils.WordUtil;

import org.junit.Test;

/** J34: a custom chip amount typed at the table is used and kept for the next visit; too small is refused. */
public class CustomChipTest extends LotteryTestBase {

    /**
     * Returns only once getData is non-null, so the table has loaded before any chip is looked up.
     */
    private CenterLotteryActivity1 open() {
        tapLiveGame("Fast 3");
        CenterLotteryActivity1 a = follow(CenterLotteryActivity1.class, 10000);
        waitUntil(() -> a.getData() != null, 10000);
        return a;
    }

    /**
     * Depth-first search of the view tree for the first RecyclerView whose adapter is a
     * GameChipAdapter; null when there is none.
     */
    private static RecyclerView chips(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof com.albetix.phone.adapter.GameChipAdapter) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView rv = chips(((android.view.ViewGroup) v).getChildAt(i));
                if (rv != null) return rv;
            }
        }
        return null;
    }

    private View editChip(CenterLotteryActivity1 a) {
        RecyclerView rv = chips(a.getWindow().getDecorView());
        rv.scrollToPosition(a.editAmoutPos);                        // the editable chip is the last one
        // Running frames lets the scrolled list lay out the row, so
        // findViewHolderForAdapterPosition returns a holder rather than null.
        advance(20);
        return scrolledTo(rv.findViewHolderForAdapterPosition(a.editAmoutPos).itemView);
    }

    @Test
    public void customChipIsKept() {
        loginByPhone("5550051");
        CenterLotteryActivity1 a = open();
        tap(editChip(a));                 // first tap selects the editable chip
        tap(editChip(a));                 // second tap opens the amount dialog
        // The amount dialog is recognised by holding an etAmount field, not by a fragment tag.
        waitUntil(() -> a.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(R.id.etAmount) != null), 3000);
        View d = a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(R.id.etAmount) != null)
                .findFirst().get().getView();
        assertTrue(onScreen(d.findViewById(R.id.etAmount)).getWidth() >= 200);   // room to type an amount (the dialog was 58 px wide)
        ((EditText) d.findViewById(R.id.etAmount)).setText("1");
        tap(scrolledTo(d.findViewById(R.id.tvConfirm)));
        // The amount 1 is refused with the chip_tips toast and the dialog stays open, so the same
        // etAmount field takes the next amount.
        waitUntil(() -> WordUtil.getString(R.string.chip_tips).equals(toast()), 3000);
        ((EditText) d.findViewById(R.id.etAmount)).setText("30");
        tap(scrolledTo(d.findViewById(R.id.tvConfirm)));
        waitUntil(() -> texts(editChip(a)).toString().contains("30"), 3000);
        java.util.List<String> kept = texts(editChip(a));
        // Finishing the table makes the next open build a new activity, so the chip it shows must
        // come from kept state, not from this instance.
        a.finish();

        CenterLotteryActivity1 again = open();                 // the next visit offers the same chip
        assertEquals(kept, texts(editChip(again)));
    }
}
