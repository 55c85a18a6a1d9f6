package com.albetix.phone.activity;

import android.os.Handler;
import android.os.Message;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.bean.GameChipBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Game screen whose award handling works on 44 fixed area keys: 0, red, black, big, small, three
 * number ranges and the numbers 1 to 36.
 */
public class CenterLotteryActivity5 extends CenterLotteryBaseActivity {


    /**
     * Holds the comma-separated numbers from the last accepted result, in the order the server
     * sent them.
     */
    private List<String> lastOpenResultList;
    /**
     * Static, so the count is shared by every instance of this activity, not kept per screen.
     */
    static int repeatCount = 0;

    /**
     * Guards onOpenAward so that only one result is processed.
     */
    private boolean isOpening = false;

    /**
     * 获奖通知
     */
    @Override
    public void onOpenAward(JSONObject o) {
        // Once a result has been accepted, every later call returns here without doing anything;
        // nothing in this class sets isOpening back to false, so only code outside this class can
        // make the screen take another result.
        if (isOpening) {
            return;
        }
        loadBalanceData();
        // While waysLanguageMap is still empty and repeatCount is below 4, the same payload is
        // posted again one second later and this call stops. loadBalanceData above runs again on
        // every such attempt.
        if (waysLanguageMap.size() < 1 && repeatCount < 4) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOpenAward(o);
                }
            }, 1000);
            return;
        }
        // Once the payload is accepted for processing, the count starts again at zero for the next
        // round.
        repeatCount = 0;
        // Results for any other lottery type are ignored, and repeatCount has already been reset.
        // A payload without lotteryType makes this call throw.
        if (o.getString("lotteryType").equals(getType())) {
            // The result is split on commas. Arrays.asList returns a fixed-size list backed by the
            // split array, so adding to or removing from lastOpenResultList throws.
            lastOpenResultList = Arrays.asList(o.getString("result").split(","));
            // Both flags are set before any message is scheduled. isOpening then blocks other
            // payloads while this result's messages are still queued.
            isFinance = true;
            isOpening = true;
            JSONArray jsonArray = o.getJSONArray("winWays");
            // Status 3 is set right away. The handler messages only arrive seconds later.
            setGameStatus(3);
            List<String> zhongjiang = new ArrayList<String>();
            Message message = Message.obtain();
            message.obj = jsonArray;
            message.what = 9;
            if (mHandler != null) {
                // 25 * 144 = 3600 ms. The per-area messages below use the same delay. Messages
                // that fall due at the same time are delivered in the order they were sent, so
                // this one (what 9, the whole winWays array) is handled before any what 11
                // message.
                mHandler.sendMessageDelayed(message, 25 * 144);
            }
            // The list starts with all 44 area keys: 0, red, black, big, small, the three ranges
            // 1-12, 13-24 and 25-36, and the single numbers 1 to 36. Each key that is absent from
            // winWays is removed below, so what is left is the winning areas, in this order.
            zhongjiang.add("点数_0");
            zhongjiang.add("颜色_红色");
            zhongjiang.add("点数_1-12");
            zhongjiang.add("颜色_黑色");
            zhongjiang.add("点数_13-24");
            zhongjiang.add("点数_大");
            zhongjiang.add("点数_25-36");
            zhongjiang.add("点数_小");
            zhongjiang.add("点数_1");
            zhongjiang.add("点数_2");
            zhongjiang.add("点数_3");
            zhongjiang.add("点数_4");
            zhongjiang.add("点数_5");
            zhongjiang.add("点数_6");
            zhongjiang.add("点数_7");
            zhongjiang.add("点数_8");
            zhongjiang.add("点数_9");
            zhongjiang.add("点数_10");
            zhongjiang.add("点数_11");
            zhongjiang.add("点数_12");
            zhongjiang.add("点数_13");
            zhongjiang.add("点数_14");
            zhongjiang.add("点数_15");
            zhongjiang.add("点数_16");
            zhongjiang.add("点数_17");
            zhongjiang.add("点数_18");
            zhongjiang.add("点数_19");
            zhongjiang.add("点数_20");
            zhongjiang.add("点数_21");
            zhongjiang.add("点数_22");
            zhongjiang.add("点数_23");
            zhongjiang.add("点数_24");
            zhongjiang.add("点数_25");
            zhongjiang.add("点数_26");
            zhongjiang.add("点数_27");
            zhongjiang.add("点数_28");
            zhongjiang.add("点数_29");
            zhongjiang.add("点数_30");
            zhongjiang.add("点数_31");
            zhongjiang.add("点数_32");
            zhongjiang.add("点数_33");
            zhongjiang.add("点数_34");
            zhongjiang.add("点数_35");
            zhongjiang.add("点数_36");
            // contains compares by equals, so winWays must hold strings spelled exactly like these
            // keys. A missing winWays makes this line throw. If winWays is empty, all 44 keys get
            // a what 11 message and zhongjiang ends up empty.
            if (!jsonArray.contains("点数_0")) {
                // A new Message is obtained for each key because a Message cannot be queued twice.
                Message message1 = Message.obtain();
                message1.obj = "点数_0";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                // remove(Object) drops only the first match, which is enough because each key was
                // added once.
                zhongjiang.remove("点数_0");
            }
            if (!jsonArray.contains("颜色_红色")) {
                Message message1 = Message.obtain();
                message1.obj = "颜色_红色";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("颜色_红色");
            }
            if (!jsonArray.contains("点数_1-12")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_1-12";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_1-12");
            }
            if (!jsonArray.contains("颜色_黑色")) {
                Message message1 = Message.obtain();
                message1.obj = "颜色_黑色";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("颜色_黑色");
            }
            if (!jsonArray.contains("点数_13-24")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_13-24";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_13-24");
            }
            if (!jsonArray.contains("点数_大")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_大";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_大");
            }
            if (!jsonArray.contains("点数_25-36")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_25-36";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_25-36");
            }
            if (!jsonArray.contains("点数_小")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_小";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_小");
            }
            if (!jsonArray.contains("点数_1")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_1";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_1");
            }
            if (!jsonArray.contains("点数_2")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_2";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_2");
            }
            if (!jsonArray.contains("点数_3")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_3";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_3");
            }
            if (!jsonArray.contains("点数_4")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_4";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_4");
            }
            if (!jsonArray.contains("点数_5")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_5";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_5");
            }
            if (!jsonArray.contains("点数_6")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_6";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_6");
            }
            if (!jsonArray.contains("点数_7")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_7";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_7");
            }
            if (!jsonArray.contains("点数_8")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_8";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_8");
            }
            if (!jsonArray.contains("点数_9")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_9";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_9");
            }
            if (!jsonArray.contains("点数_10")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_10";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_10");
            }
            if (!jsonArray.contains("点数_11")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_11";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_11");
            }
            if (!jsonArray.contains("点数_12")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_12";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_12");
            }
            if (!jsonArray.contains("点数_13")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_13";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_13");
            }
            if (!jsonArray.contains("点数_14")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_14";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_14");
            }
            if (!jsonArray.contains("点数_15")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_15";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_15");
            }
            if (!jsonArray.contains("点数_16")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_16";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_16");
            }
            if (!jsonArray.contains("点数_17")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_17";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_17");
            }
            if (!jsonArray.contains("点数_18")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_18";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_18");
            }
            if (!jsonArray.contains("点数_19")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_19";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_19");
            }
            if (!jsonArray.contains("点数_20")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_20";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_20");
            }
            if (!jsonArray.contains("点数_21")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_21";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_21");
            }
            if (!jsonArray.contains("点数_22")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_22";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_22");
            }
            if (!jsonArray.contains("点数_23")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_23";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_23");
            }
            if (!jsonArray.contains("点数_24")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_24";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_24");
            }
            if (!jsonArray.contains("点数_25")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_25";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_25");
            }
            if (!jsonArray.contains("点数_26")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_26";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_26");
            }
            if (!jsonArray.contains("点数_27")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_27";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_27");
            }
            if (!jsonArray.contains("点数_28")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_28";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_28");
            }
            if (!jsonArray.contains("点数_29")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_29";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_29");
            }
            if (!jsonArray.contains("点数_30")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_30";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_30");
            }
            if (!jsonArray.contains("点数_31")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_31";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_31");
            }
            if (!jsonArray.contains("点数_32")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_32";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_32");
            }
            if (!jsonArray.contains("点数_33")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_33";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_33");
            }
            if (!jsonArray.contains("点数_34")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_34";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_34");
            }
            if (!jsonArray.contains("点数_35")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_35";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_35");
            }
            if (!jsonArray.contains("点数_36")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_36";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_36");
            }
            // mineWin is only ever set to true here. If no bet area is in zhongjiang, it keeps
            // whatever value it had before this call.
            for (GameChipBean idbean : bets) {
                for (String temp : zhongjiang) {
                    if (temp.equals(idbean.getArea())) {
                        mineWin = true;
                        break;
                    }
                }
            }
            for (GameChipBean idbean : bets) {
                for (String temp : zhongjiang) {
                    if (temp.equals(idbean.getArea())) {
                        mineWin = true;
                        break;
                    }
                }
            }
            // The winning list goes out 5000 ms after this call, after the 3600 ms messages above.
            Message message1 = Message.obtain();
            message1.obj = zhongjiang;
            message1.what = 4;
            // If mHandler is null, no messages are sent, but isOpening and isFinance have already
            // been set and the game status changed.
            if (mHandler != null) {
                mHandler.sendMessageDelayed(message1, 5000);
            }
        }
    }

    /**
     * Top notices are ignored on this screen.
     */
    @Override
    public void onTopNoticeAlert(JSONObject o) {

    }

    /**
     * System notifications are ignored on this screen.
     */
    @Override
    public void onSystemNotifcation(JSONObject o) {

    }


}
