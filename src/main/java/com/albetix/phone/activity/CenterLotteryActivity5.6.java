package com.albetix.phone.activity;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import java.util.List;

/**
 * A game screen with 44 bet areas. It maps server area keys to views for drawing chips, clearing
 * bets and rebetting.
 */
public class CenterLotteryActivity5 extends CenterLotteryBaseActivity {

    /**
     * The 44 bet-area views run loBet1 to loBet44 in the same order as the area-key switches
     * below.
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
     * While true, incoming bet broadcasts are deferred instead of drawn.
     */
    private boolean isOpening = false;

    /**
     * Puts a chip view on the area named by chip.getArea(). A null chip is ignored.
     */
    public void onAddChipToOrderedArea(GameChipBean chip, boolean finish) {
        if (chip == null) {
            return;
        }
        // An area with no matching case keeps this default, so unknown keys land on loBet1 rather
        // than being dropped. A null area makes the String switch throw.
        View area = loBet1;
        switch (chip.getArea()) {
            case "点数_大":
                area = loBet1;
                break;
            case "点数_小":
                area = loBet2;
                break;
            case "颜色_红色":
                area = loBet3;
                break;
            case "颜色_黑色":
                area = loBet4;
                break;
            case "点数_1-12":
                area = loBet5;
                break;
            case "点数_13-24":
                area = loBet6;
                break;
            case "点数_25-36":
                area = loBet7;
                break;
            case "点数_0":
                area = loBet8;
                break;
            // Single numbers follow loBet(N + 8): "点数_0" is loBet8, "点数_1" is loBet9, and "点数_36"
            // is loBet44. This table must stay identical to the one in onLotteryRebet.
            case "点数_1":
                area = loBet9;
                break;
            case "点数_2":
                area = loBet10;
                break;
            case "点数_3":
                area = loBet11;
                break;
            case "点数_4":
                area = loBet12;
                break;
            case "点数_5":
                area = loBet13;
                break;
            case "点数_6":
                area = loBet14;
                break;
            case "点数_7":
                area = loBet15;
                break;
            case "点数_8":
                area = loBet16;
                break;
            case "点数_9":
                area = loBet17;
                break;
            case "点数_10":
                area = loBet18;
                break;
            case "点数_11":
                area = loBet19;
                break;
            case "点数_12":
                area = loBet20;
                break;
            case "点数_13":
                area = loBet21;
                break;
            case "点数_14":
                area = loBet22;
                break;
            case "点数_15":
                area = loBet23;
                break;
            case "点数_16":
                area = loBet24;
                break;
            case "点数_17":
                area = loBet25;
                break;
            case "点数_18":
                area = loBet26;
                break;
            case "点数_19":
                area = loBet27;
                break;
            case "点数_20":
                area = loBet28;
                break;
            case "点数_21":
                area = loBet29;
                break;
            case "点数_22":
                area = loBet30;
                break;
            case "点数_23":
                area = loBet31;
                break;
            case "点数_24":
                area = loBet32;
                break;
            case "点数_25":
                area = loBet33;
                break;
            case "点数_26":
                area = loBet34;
                break;
            case "点数_27":
                area = loBet35;
                break;
            case "点数_28":
                area = loBet36;
                break;
            case "点数_29":
                area = loBet37;
                break;
            case "点数_30":
                area = loBet38;
                break;
            case "点数_31":
                area = loBet39;
                break;
            case "点数_32":
                area = loBet40;
                break;
            case "点数_33":
                area = loBet41;
                break;
            case "点数_34":
                area = loBet42;
                break;
            case "点数_35":
                area = loBet43;
                break;
            case "点数_36":
                area = loBet44;
                break;
        }
        addChipView(loGu, area, chip, finish, 0L, false);
    }

    @Override
    public void onBetClear() {
        // Every area's tag is reset to 0 before the base class clears its own state. A new area
        // view must be added here as well.
        loBet1.setTag(0);
        loBet2.setTag(0);
        loBet3.setTag(0);
        loBet4.setTag(0);
        loBet5.setTag(0);
        loBet6.setTag(0);
        loBet7.setTag(0);
        loBet8.setTag(0);
        loBet9.setTag(0);
        loBet10.setTag(0);
        loBet11.setTag(0);
        loBet12.setTag(0);
        loBet13.setTag(0);
        loBet14.setTag(0);
        loBet15.setTag(0);
        loBet16.setTag(0);
        loBet17.setTag(0);
        loBet18.setTag(0);
        loBet19.setTag(0);
        loBet20.setTag(0);
        loBet21.setTag(0);
        loBet22.setTag(0);
        loBet23.setTag(0);
        loBet24.setTag(0);
        loBet25.setTag(0);
        loBet26.setTag(0);
        loBet27.setTag(0);
        loBet28.setTag(0);
        loBet29.setTag(0);
        loBet30.setTag(0);
        loBet31.setTag(0);
        loBet32.setTag(0);
        loBet33.setTag(0);
        loBet34.setTag(0);
        loBet35.setTag(0);
        loBet36.setTag(0);
        loBet37.setTag(0);
        loBet38.setTag(0);
        loBet39.setTag(0);
        loBet40.setTag(0);
        loBet41.setTag(0);
        loBet42.setTag(0);
        loBet43.setTag(0);
        loBet44.setTag(0);
        super.onBetClear();
    }

    @Override
    public void onGiveVideoTicketNotifcation(JSONObject obj) {

    }

    @Override
    public void onDestroy() {
        gamemusic = false;
        // Playing streams are paused before the pool is released. The reference is then nulled so
        // it is not used again after release.
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;
        super.onDestroy();
    }

   @Override
    public void onLoadHistroy() {
        // Page 0 is requested. The list is read from the "list" field of the first info entry.
        HttpUtil.getOpenHistory(getType(), 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        JSONObject obj = JSON.parseObject(info[0]);
                        String list = obj.getString("list");
                        LotteryResBean[] arr = JSON.parseObject(list, LotteryResBean[].class);
                        // The first load replaces the history and sorts with false. Later loads
                        // append and sort with true. Any parse failure is swallowed and leaves the
                        // history unchanged.
                        if (getHistroyList().isEmpty()) {
                            setHistroyList(arr);
                            onSortRes(false);
                        } else {
                            addHistroyItem(arr);
                            onSortRes(true);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public void onLotteryBetCach(JSONObject obj) {
        // While a settlement or an opening is in progress, the bet is not drawn but re-posted to
        // mHandler as message 2 every 200 ms, until isFinance and isOpening are both false. The
        // non-short-circuit | reads both flags, which is harmless for plain booleans.
        if (!(isFinance | isOpening)) {
            // Bets for another lottery type are dropped. A missing "lotteryType" field yields null
            // here, and equals would then throw.
            if (!obj.getString("lotteryType").equals(mType)) {
                return;
            }
            String area = obj.getString("way");
            int amount = obj.getIntValue("totalMoney");
            String uid = obj.getString("uid");
            GameChipBean chip = new GameChipBean();
            chip.setUid(uid);
            chip.setArea(area);
            chip.setAmount(amount);
            // A start index of -1 is passed for chips that come from the server rather than from a
            // tap.
            chip.setStartViewIndex(-1);
            // Only the current user's own bets are queued for re-betting, and placing one cancels
            // any pending rebet. Bets from other users are only drawn.
            if (uid.equals(AppConfig.getInstance().getUid())) {
                betsPreOrder.add(chip);
                setReBetStatus(false); //下注了，取消续压
            }
            addChip(chip, true);
        } else {
            // Message.obtain reuses a pooled Message. The same JSONObject travels with it, so the
            // retry sees the unchanged payload.
            Message msg = Message.obtain();
            msg.obj = obj;
            msg.what = 2;
            mHandler.sendMessageDelayed(msg, 200);
        }

    }

    @Override
    public void onLotteryRebet(List<GameChipBean> caches) {
        // Rebetting is allowed only when gameStatus is 0. In any other state the cached bets are
        // ignored.
        if (gameStatus != 0) {
            return;
        }
        // The current bets are cleared before the cache is replayed, so a rebet replaces the
        // current bets instead of adding to them.
        betAgain = true;
        bets.clear();
        for (GameChipBean bet : caches) {
            View areaView = loBet1;
            switch (bet.getArea()) {
                case "点数_大":
                    areaView = loBet1;
                    break;
                case "点数_小":
                    areaView = loBet2;
                    break;
                case "颜色_红色":
                    areaView = loBet3;
                    break;
                case "颜色_黑色":
                    areaView = loBet4;
                    break;
                case "点数_1-12":
                    areaView = loBet5;
                    break;
                case "点数_13-24":
                    areaView = loBet6;
                    break;
                case "点数_25-36":
                    areaView = loBet7;
                    break;
                case "点数_0":
                    areaView = loBet8;
                    break;
                case "点数_1":
                    areaView = loBet9;
                    break;
                case "点数_2":
                    areaView = loBet10;
                    break;
                case "点数_3":
                    areaView = loBet11;
                    break;
                case "点数_4":
                    areaView = loBet12;
                    break;
                case "点数_5":
                    areaView = loBet13;
                    break;
                case "点数_6":
                    areaView = loBet14;
                    break;
                case "点数_7":
                    areaView = loBet15;
                    break;
                case "点数_8":
                    areaView = loBet16;
                    break;
                case "点数_9":
                    areaView = loBet17;
                    break;
                case "点数_10":
                    areaView = loBet18;
                    break;
                case "点数_11":
                    areaView = loBet19;
                    break;
                case "点数_12":
                    areaView = loBet20;
                    break;
                case "点数_13":
                    areaView = loBet21;
                    break;
                case "点数_14":
                    areaView = loBet22;
                    break;
                case "点数_15":
                    areaView = loBet23;
                    break;
                case "点数_16":
                    areaView = loBet24;
                    break;
                case "点数_17":
                    areaView = loBet25;
                    break;
                case "点数_18":
                    areaView = loBet26;
                    break;
                case "点数_19":
                    areaView = loBet27;
                    break;
                case "点数_20":
                    areaView = loBet28;
                    break;
                case "点数_21":
                    areaView = loBet29;
                    break;
                case "点数_22":
                    areaView = loBet30;
                    break;
                case "点数_23":
                    areaView = loBet31;
                    break;
                case "点数_24":
                    areaView = loBet32;
                    break;
                case "点数_25":
                    areaView = loBet33;
                    break;
                case "点数_26":
                    areaView = loBet34;
                    break;
                case "点数_27":
                    areaView = loBet35;
                    break;
                case "点数_28":
                    areaView = loBet36;
                    break;
                case "点数_29":
                    areaView = loBet37;
                    break;
                case "点数_30":
                    areaView = loBet38;
                    break;
                case "点数_31":
                    areaView = loBet39;
                    break;
                case "点数_32":
                    areaView = loBet40;
                    break;
                case "点数_33":
                    areaView = loBet41;
                    break;
                case "点数_34":
                    areaView = loBet42;
                    break;
                case "点数_35":
                    areaView = loBet43;
                    break;
                case "点数_36":
                    areaView = loBet44;
                    break;
                default:
                    // An unknown area hands the whole cache list to the old-version dialog and
                    // stops. Bets earlier in the list have already been placed through onBetClick
                    // by then.
                    onLotteryReBetFromOldVersionDialog(caches);
                    return;
            }
            onBetClick(areaView, bet.getAmount());
        }
    }

}
