package com.albetix.phone.activity;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.albetix.phone.adapter.LotteryResultBetAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bet screen for the wheel draw. resultIndexArray holds each number from 0 to 36 exactly once, 37
 * entries, in the order they sit on the wheel, so an entry's index is its slot. Arrays.asList
 * makes it fixed size: add or remove throws UnsupportedOperationException.
 */
public class CenterLotteryActivity5 extends CenterLotteryBaseActivity {
    /**
     * 转盘上面的 结果的数字和顺序
     */
    private static List<String> resultIndexArray = Arrays.asList(
            "0", "32", "15", "4", "19", "21", "2", "25", "17",
            "34", "6", "27", "13", "36", "11", "30", "8", "23",
            "10", "5", "24", "16", "33", "1", "20", "14",
            "31", "9", "22", "18", "29", "7", "28", "12",
            "35", "3", "26");
    /**
     * Static, so one counter is shared by every instance of this screen and is not reset when the
     * screen is created again.
     */
    static int repeatCount = 0;
    private List<String> lastOpenResultList;

    private LotteryResultBetAdapter lastOpenResultListAdapter;
    private RecyclerView mLastResultView;
    // 松手时打开投注历史
    private boolean onBetAreaTouch(View view, MotionEvent event) {
        // Only the release opens bet history and consumes the event. Because ACTION_DOWN returns
        // false, the later ACTION_UP reaches here only if the view itself claims the gesture, for
        // example by being clickable. getAction() is compared whole, so a second finger lifting
        // (ACTION_POINTER_UP) does not match.
        if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
            HistoryBet();
            return true;
        }
        return false;
    }
    /**
     * 上次中奖结果
     */
    private ArrayList<String> mLastResultList = new ArrayList<>();

    private ObjectAnimator mAnimator;

    /**
     * 小球的主动画
     */
    private ObjectAnimator mAnimatorBall;

    /**
     * 大转盘的动画
     */
    private ObjectAnimator mAnimatorBigZP;

    /**
     * Starts at 0, meaning no add-chip sound has been played yet.
     */
    long lastPlayAddChipTime = 0; // 上 次播放加号音乐的时间
    /**
     * Used as a flag for whether the spinning-wheel music is playing.
     */
    int lunPanZhuanMusic = 0; // 正在播放轮盘转中的音乐

    // 是否正在在开奖
    private boolean isOpening = false;
    private FrameLayout vDrawPlayingBall;
    private ImageView vDrawPlayingZP; //开奖结果 大转盘的转动
    private View loResultTipZP; // 结果提示转盘

    /**
     * The bet-area fields loBet, betBolder, betTitle and betRate all run from 1 to 44, and the
     * same number is used across the four groups. Keep the four groups the same length when adding
     * or removing a bet area.
     */
    private View loBet1;
    private View loBet2;
    private View loBet3;
    private View loBet4;
    private View loBet5;
    private View loBet6;
    private View loBet7;
    private View loBet8;
    private View loBet9;
    private View loBet10;
    private View loBet11;
    private View loBet12;
    private View loBet13;
    private View loBet14;
    private View loBet15;
    private View loBet16;
    private View loBet17;
    private View loBet18;
    private View loBet19;
    private View loBet20;
    private View loBet21;
    private View loBet22;
    private View loBet23;
    private View loBet24;
    private View loBet25;
    private View loBet26;
    private View loBet27;
    private View loBet28;
    private View loBet29;
    private View loBet30;
    private View loBet31;
    private View loBet32;
    private View loBet33;
    private View loBet34;
    private View loBet35;
    private View loBet36;
    private View loBet37;
    private View loBet38;
    private View loBet39;
    private View loBet40;
    private View loBet41;
    private View loBet42;
    private View loBet43;
    private View loBet44;

    /**
     * Border for the bet area with the same number.
     */
    private LinearLayout betBolder1;
    private LinearLayout betBolder2;
    private LinearLayout betBolder3;
    private LinearLayout betBolder4;
    private LinearLayout betBolder5;
    private LinearLayout betBolder6;
    private LinearLayout betBolder7;
    private LinearLayout betBolder8;
    private LinearLayout betBolder9;
    private LinearLayout betBolder10;
    private LinearLayout betBolder11;
    private LinearLayout betBolder12;
    private LinearLayout betBolder13;
    private LinearLayout betBolder14;
    private LinearLayout betBolder15;
    private LinearLayout betBolder16;
    private LinearLayout betBolder17;
    private LinearLayout betBolder18;
    private LinearLayout betBolder19;
    private LinearLayout betBolder20;
    private LinearLayout betBolder21;
    private LinearLayout betBolder22;
    private LinearLayout betBolder23;
    private LinearLayout betBolder24;
    private LinearLayout betBolder25;
    private LinearLayout betBolder26;
    private LinearLayout betBolder27;
    private LinearLayout betBolder28;
    private LinearLayout betBolder29;
    private LinearLayout betBolder30;
    private LinearLayout betBolder31;
    private LinearLayout betBolder32;
    private LinearLayout betBolder33;
    private LinearLayout betBolder34;
    private LinearLayout betBolder35;
    private LinearLayout betBolder36;
    private LinearLayout betBolder37;
    private LinearLayout betBolder38;
    private LinearLayout betBolder39;
    private LinearLayout betBolder40;
    private LinearLayout betBolder41;
    private LinearLayout betBolder42;
    private LinearLayout betBolder43;
    private LinearLayout betBolder44;

    /**
     * Title text for the bet area with the same number.
     */
    private TextView betTitle1;
    private TextView betTitle2;
    private TextView betTitle3;
    private TextView betTitle4;
    private TextView betTitle5;
    private TextView betTitle6;
    private TextView betTitle7;
    private TextView betTitle8;
    private TextView betTitle9;
    private TextView betTitle10;
    private TextView betTitle11;
    private TextView betTitle12;
    private TextView betTitle13;
    private TextView betTitle14;
    private TextView betTitle15;
    private TextView betTitle16;
    private TextView betTitle17;
    private TextView betTitle18;
    private TextView betTitle19;
    private TextView betTitle20;
    private TextView betTitle21;
    private TextView betTitle22;
    private TextView betTitle23;
    private TextView betTitle24;
    private TextView betTitle25;
    private TextView betTitle26;
    private TextView betTitle27;
    private TextView betTitle28;
    private TextView betTitle29;
    private TextView betTitle30;
    private TextView betTitle31;
    private TextView betTitle32;
    private TextView betTitle33;
    private TextView betTitle34;
    private TextView betTitle35;
    private TextView betTitle36;
    private TextView betTitle37;
    private TextView betTitle38;
    private TextView betTitle39;
    private TextView betTitle40;
    private TextView betTitle41;
    private TextView betTitle42;
    private TextView betTitle43;
    private TextView betTitle44;

    /**
     * Rate text for the bet area with the same number.
     */
    private TextView betRate1;
    private TextView betRate2;
    private TextView betRate3;
    private TextView betRate4;
    private TextView betRate5;
    private TextView betRate6;
    private TextView betRate7;
    private TextView betRate8;
    private TextView betRate9;
    private TextView betRate10;
    private TextView betRate11;
    private TextView betRate12;
    private TextView betRate13;
    private TextView betRate14;
    private TextView betRate15;
    private TextView betRate16;
    private TextView betRate17;
    private TextView betRate18;
    private TextView betRate19;
    private TextView betRate20;
    private TextView betRate21;
    private TextView betRate22;
    private TextView betRate23;
    private TextView betRate24;
    private TextView betRate25;
    private TextView betRate26;
    private TextView betRate27;
    private TextView betRate28;
    private TextView betRate29;
    private TextView betRate30;
    private TextView betRate31;
    private TextView betRate32;
    private TextView betRate33;
    private TextView betRate34;
    private TextView betRate35;
    private TextView betRate36;
    private TextView betRate37;
    private TextView betRate38;
    private TextView betRate39;
    private TextView betRate40;
    private TextView betRate41;
    private TextView betRate42;
    private TextView betRate43;
    private TextView betRate44;

}
