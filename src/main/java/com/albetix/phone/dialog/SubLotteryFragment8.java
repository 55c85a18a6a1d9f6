/*
 * A slot-machine betting dialog: the user picks a line count (1 to 5) and a per-line stake, onBet
 * posts the bet, and the server response is replayed as reel results on LaBaGameView. The game
 * view calls back updateResult when a result lands and finish when the reels stop; these drive the
 * sounds, the win popups, and either the next free spin or the next automatic bet. When a bet
 * grants free spins, the first entry of win_res plays at once and the rest wait in free_win_res,
 * one per spin, while freeTimeNum counts down. The Handler's message codes 1 to 5 order popup
 * dismissal and follow-up spins after short delays. Money shown on screen is the server amount
 * divided by ten.
 */
package com.albetix.phone.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.LiveActivity;
import com.albetix.phone.activity.LiveAnchorActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.bean.BetStatus;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LaBaBean;
import com.albetix.phone.bean.WinPosListBean;
import com.albetix.phone.custom.LaBaGameView;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SubLotteryFragment8 extends BaseSubLotteryFragment implements View.OnClickListener {

    private JSONObject mData;
    private String mLiveUid;
    /**
     * Display balance with two decimals, derived from the server coin value divided by ten; onBet
     * parses it to check funds before posting a bet.
     */
    private String balance = "0";
    /**
     * Win of the spin being shown, as a whole number from win_money / 10; onBet resets it to "0"
     * so a refused or failed bet shows no stale win.
     */
    private String winMoney = "0";
    /**
     * Set when a bet response succeeds and cleared in onFinshGame; the auto toggle checks it so it
     * doesn't start a second bet while the reels are still turning.
     */
    private boolean isRunningBet = false;
    private boolean isAuto = false;
    /**
     * Stake for one bet in display units: lines times list stake / 10, e.g. 5 lines at "20" gives
     * 5 × 2 = 10.
     */
    private double betMoneyTotal = 0;
    /**
     * -1 when the last bet granted no free spins; otherwise starts at free_times and drops by one
     * after each autoBetFree, so 0 marks the spin that ends a free round.
     */
    private int freeTimeNum = -1;
    /**
     * Free spins granted by the last bet; while freeTimeNum still equals it, the spin on screen is
     * the base spin that awarded them, not a free one.
     */
    private int freeTimeTotalNum = 0;

    /**
     * Results for the free spins, taken from win_res index 1 onward; autoBetFree removes the head
     * each time.
     */
    private ArrayList<JSONObject> free_win_res = new ArrayList<>();
    /**
     * Whole-bet total_win / 10, shown in the big-win and free-win total popups rather than the
     * single-spin winMoney.
     */
    private String totalWinDes = "0";
    private boolean isBigWin = false;
    /**
     * Sound switch, persisted in SpUtil under "gamemusic" and read once in onActivityCreated.
     */
    private boolean gamemusic = true;
    private SoundPool mSoundPool = null;
    /**
     * Keys filled by initMusic: 1 roll, 2 win, 3 big win; the values are SoundPool sample ids.
     */
    private HashMap<Integer, Integer> soundID = new HashMap<>();
    /**
     * Cycles 1 to 5 with wraparound in onClick; the bet request sends it minus one.
     */
    private int linesCurrent = 5;// 线数
    /**
     * Raw stakes sent to the server; the screen shows each one divided by ten with integer
     * division, e.g. "20" as 2 and "10000" as 1000.
     */
    private List<String> betMoneys = Arrays.asList("20", "50", "100", "200", "500", "1000", "10000");
    private int betMoneyIndex = 0;
    /**
     * Blocks re-entry into onBet from the moment a bet is posted until the game finishes or the
     * request fails; onPause and onResume also clear it.
     */
    private boolean isOnBet = false;
    /**
     * Time of the last throttled reload; loadData(false) skips the request when less than 10
     * seconds have passed since it.
     */
    private long lastTime = 0;
    /**
     * True while a popup is on screen; updateResultDisplay and onFinshGame set it, and
     * hidenDialogWindow clears it. Delays chosen in onFinshGame depend on it.
     */
    boolean isShowDialog = false;

    private View lb_show_window;
    private View bg_show_window;
    private ImageView mlb_edit_cut_line;
    private TextView mlb_bet_lines_textV;
    private ImageView mlb_edit_add_line;
    private ImageView mlb_edit_cut_bet;
    private TextView mlb_bet_money_textV;
    private ImageView mlb_edit_add_bet;
    private ImageView mBetAuto;
    private ImageView mbetStart;
    private TextView mlb_freetime;
    private TextView mlb_jactpot;
    private RelativeLayout mlb_show_window_bigWin;
    private TextView mlb_bigWinDesIcon;
    private RelativeLayout mlb_show_window_freeWinBg;
    private TextView mlb_freeWinDesIcon;
    private RelativeLayout mlb_show_window_freeSpins;
    private TextView mlb_freeSpinsDesIcon;
    private TextView mlb_total_money;
    private TextView mlb_win_money;
    private ImageView vMusic;
    private TextView mtv_history_records;
    LaBaGameView labaView;
    private TextView mMoneyView;
    /**
     * Message codes: 1 closes the free-spins popup, shows the small counter and queues code 4
     * after 400 ms; 2 closes the big-win popup; 3 closes the free-win total popup; 4 plays the
     * next queued free spin; 5 places the next bet only if auto mode is still on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:// 出免费
                    if (isShowDialog) {
                        hidenDialogWindow(1);
                    }
                    displayFreeSmall();
                    handler.sendEmptyMessageDelayed(4, 400);
                    break;
                case 2:
                    if (isShowDialog) {
                        hidenDialogWindow(0);
                    }
                    break;
                case 3:
                    if (isShowDialog) {
                        hidenDialogWindow(2);
                    }
                    break;
                case 4:
                    // 进入免费旋转
                    autoBetFree();
                    break;
                case 5:
                    // 继续下一次
                    if (isAuto) {
                        onBet();
                    }

                    break;
            }
        }
    };

    /**
     * Plays the next queued free spin. It needs a result in free_win_res, because get(0) on an
     * empty list throws. Example with 3 free spins: the calls leave freeTimeNum at 2, 1 and then
     * 0, and the finish after the last one takes the end-of-round branch in onFinshGame.
     */
    private void autoBetFree() {
        JSONObject obj = free_win_res.get(0);
        free_win_res.remove(0);
        // Shows the previous spin's win before the next spin replaces it.
        if (Double.parseDouble(winMoney) > 0) {
            setCoin(mlb_win_money, winMoney);
        } else {
            setCoin(mlb_win_money, "0");
        }

        // Locks stake, line and auto controls for the whole free round; onFinshGame unlocks them
        // only once freeTimeNum reaches 0.
        mBetAuto.setEnabled(false);
        mbetStart.setEnabled(false);
        mbetStart.setImageResource(R.mipmap.lb_bet_start_disable);
        mlb_edit_add_bet.setEnabled(false);
        mlb_edit_add_line.setEnabled(false);
        mlb_edit_cut_bet.setEnabled(false);
        mlb_edit_cut_line.setEnabled(false);
        gameRun(obj);
        // The decrement comes after gameRun, so the count in freeTimeNum is the number still left
        // once this spin is over.
        freeTimeNum = freeTimeNum - 1;
    }

    /**
     * Renders the remaining free-spin count in the small style, with the "free" image placed
     * before the digits.
     */
    private void displayFreeSmall() {
        String free = "" + freeTimeNum;
        displayJactpot(free, mlb_freetime, "lb_5freespins2_", 0, true);
    }

    /**
     * Turns each character of str into an inline image named res plus that character, e.g. "120"
     * with prefix lb_bigwin_jackpot_ becomes images _1, _2 and _0. The HTML carries the resource
     * id as the img source, and the ImageGetter parses it back. The free-spins prefix also adds
     * "free" and "spins" images: after the digits in the large style, before them in the small
     * style.
     */
    private void displayJactpot(String str, TextView textV, String res, int size, boolean isSmall) {
        String html = "";
        for (int i = 0; i < str.length(); i++) {
            String currentChar = str.substring(i, i + 1);  // 获取当前字符
            int id = mContext.getResources().getIdentifier(res + currentChar, "mipmap", mContext.getPackageName());
            html += id == 0 ? currentChar : "<img src='" + id + "'>";   // a digit without its image shows as the digit
        }
        // The free/spins images are added only for this prefix; other prefixes render digits
        // alone.
        if (res.equals("lb_5freespins2_")) {
            if (!isSmall) {
                html = html + " <img src='" + R.mipmap.lb_5freespins2_free + "'> <img src='" + R.mipmap.lb_5freespins2_spins + "'>";
            } else {
                html = "<img src='" + R.mipmap.lb_5freespins2_free + "'> " + html;
            }
        }

        // Any exception leaves the TextView's previous text in place.
        try {
            textV.setText(
                    Html.fromHtml(html, new Html.ImageGetter() {
                        @Override
                        public Drawable getDrawable(String source) {
                            int id = Integer.parseInt(source);
                            Drawable d = null;
                            try {
                                d = getResources().getDrawable(id, null);
                                // Width grows by size; height grows by size times height/width in
                                // integer division. With size 10, a 40×60 image becomes 50×70
                                // (ratio 1), while a 60×40 image becomes 70×40 (ratio 0). The
                                // small style is shifted up 6 px.
                                d.setBounds(0, isSmall ? -6 : 0, d.getIntrinsicWidth() + size, d.getIntrinsicHeight() + size * (d.getIntrinsicHeight() / d.getIntrinsicWidth()));
                            } catch (Exception e) {
                                return null;
                            }
                            return d;
                        }
                    }, null));
        } catch (Exception e) {

        }

    }

    /**
     * Starts one spin from a single result object: it plays the roll sound, stores isBigWin and
     * winMoney for the callbacks, and passes the grid to the reels. Example: win_money "250" gives
     * "25"; "125" gives 12.5, which %.0f rounds to "13".
     */
    private void gameRun(JSONObject obj) {
        if (gamemusic) {
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
        }
        String win_money = obj.getString("win_money");
        JSONArray icon_id_list = obj.getJSONArray("icon_id_list");
        String win_pos_list = obj.getString("win_pos_list");
        isBigWin = obj.getBooleanValue("big_win");
        winMoney = String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(win_money) / 10d);
        onResultWin(icon_id_list, JSON.parseArray(win_pos_list, WinPosListBean.class));//设置要出现的结果

    }

    /**
     * Slides the chosen panel down 660 dp over 300 ms and fades the backdrop. Codes match
     * showDialogWindow: 0 big win, 1 free spins, 2 free win. isShowDialog is cleared at once,
     * before the animation ends; the end listener resets the panel's translation, clears its text
     * and hides the container so the next show starts from the same place.
     */
    private void hidenDialogWindow(int isFreeWin) {//动画退出弹窗
        isShowDialog = false;
        bg_show_window.animate().alpha(0f).setDuration(300).start();
        if (isFreeWin == 0) {
            ObjectAnimator oa = ObjectAnimator.ofFloat(mlb_show_window_bigWin, "translationY", DpUtil.dp2px(660));
            oa.setDuration(300);
            oa.start();
            oa.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mlb_show_window_bigWin.setTranslationY(0);
                    mlb_bigWinDesIcon.setText("");
                    lb_show_window.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else if (isFreeWin == 1) {
            ObjectAnimator oa = ObjectAnimator.ofFloat(mlb_show_window_freeSpins, "translationY", DpUtil.dp2px(660));
            oa.setDuration(300);
            oa.start();
            oa.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mlb_show_window_freeSpins.setTranslationY(0);
                    mlb_freeSpinsDesIcon.setText("");
                    lb_show_window.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else if (isFreeWin == 2) {
            ObjectAnimator oa = ObjectAnimator.ofFloat(mlb_show_window_freeWinBg, "translationY", DpUtil.dp2px(660));
            oa.setDuration(300);
            oa.start();
            oa.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mlb_show_window_freeWinBg.setTranslationY(0);
                    mlb_freeWinDesIcon.setText("");
                    lb_show_window.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Loads the three sounds into a pool of up to three streams; the ids land in soundID under
     * keys 1 to 3. Exceptions are swallowed.
     */
    private void initMusic() {//初始化声音
        try {
            mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 3);
            soundID.put(1, mSoundPool.load(mContext, R.raw.lb_roll, 1));
            soundID.put(2, mSoundPool.load(mContext, R.raw.lb_win, 1));
            soundID.put(3, mSoundPool.load(mContext, R.raw.lb_bigwin, 1));
        } catch (Exception ex) {

        }
    }

    /**
     * Runs when the reels stop. While free spins remain, the base spin that awarded them opens the
     * free-spins popup and hands over to handler code 1, and later free spins chain straight into
     * autoBetFree. Otherwise it commits the balance, shows the big-win popup (normal bets only) or
     * the free-round total, unlocks the controls after a free round, and either re-enables the
     * start button or continues auto play.
     */
    private void onFinshGame() {
        isRunningBet = false;
        isOnBet = false;
        if (freeTimeNum > 0) {
            mlb_freetime.setVisibility(View.VISIBLE);
            if (freeTimeTotalNum == freeTimeNum && freeTimeTotalNum > 0) {
                displayFreeSmall();
                if (!isShowDialog) {
                    showDialogWindow(1, "" + freeTimeNum, false);
                }
                // 10 ms when the popup was already opened by updateResultDisplay, 1600 ms when it
                // was opened just above, so it stays visible before the free round starts.
                handler.sendEmptyMessageDelayed(1, isShowDialog ? 10 : 1600);
            } else {
                displayFreeSmall();
                autoBetFree();
            }
        } else {
            onMoneyChange(balance);
            boolean hasShowDialog = false;
            // freeTimeNum == -1 limits this popup to bets that granted no free spins; big wins
            // inside a free round close themselves (see showDialogWindow).
            if (isBigWin && freeTimeNum == -1) {
                if (!isShowDialog) {
                    hasShowDialog = true;
                    showDialogWindow(0, totalWinDes, false);
                }
                handler.sendEmptyMessageDelayed(2, isShowDialog ? 10 : 1600);
            } else if (freeTimeNum == 0) {
                if (!isShowDialog && Double.parseDouble(totalWinDes) > 0) {
                    hasShowDialog = true;
                    showDialogWindow(2, totalWinDes, false);
                }
                mBetAuto.setEnabled(true);
                mlb_edit_add_bet.setEnabled(true);
                mlb_edit_add_line.setEnabled(true);
                mlb_edit_cut_bet.setEnabled(true);
                mlb_edit_cut_line.setEnabled(true);
                free_win_res.clear();
                mlb_freetime.setVisibility(View.GONE);
                // The short delay applies when a popup was already open or when there was no total
                // to show.
                handler.sendEmptyMessageDelayed(3, (isShowDialog || Double.parseDouble(totalWinDes) <= 0) ? 10 : 1600);
            }

            if (freeTimeNum == -1 || freeTimeNum == 0) {
                mtv_history_records.setEnabled(true);
            }
            if (Double.parseDouble(winMoney) > 0) {
                setCoin(mlb_win_money, winMoney);
            } else {
                setCoin(mlb_win_money, "0");
            }
            // In manual mode only the start button comes back. In auto mode the next bet waits 10
            // ms if a popup was already open, waits 800 ms if one was just opened here, and
            // otherwise starts at once.
            if (!isAuto) {
                mbetStart.setEnabled(true);
                mbetStart.setImageResource(R.mipmap.lb_bet_start);
            } else {
                if (isShowDialog || hasShowDialog) {
                    if (isShowDialog) {
                        handler.sendEmptyMessageDelayed(5, 10);
                    } else {
                        handler.sendEmptyMessageDelayed(5, 800);
                    }
                } else {
                    onBet();
                }
            }
            // Records a popup opened in this call, so the delayed handler message that closes it
            // sees isShowDialog set.
            if (!isShowDialog && hasShowDialog) {
                isShowDialog = hasShowDialog;
            }
        }
    }

    /**
     * icon_id_list is a 3×3 grid in row order, and index i goes to reel i % 3, e.g. indices 0, 3
     * and 6 form the first reel. Indices beyond 8 match no case and are dropped. Each id becomes
     * the drawable lb_cell_<id>, and a non-empty win_pos_list tells the reels to show a win.
     */
    private void onResultWin(JSONArray icon_id_list, List<WinPosListBean> win_pos_list) {
        List<LaBaBean> laBaBeanList = new ArrayList<>();
        List<LaBaBean> laBaBeanList2 = new ArrayList<>();
        List<LaBaBean> laBaBeanList3 = new ArrayList<>();
        String id = "";
        for (int i = 0; i < icon_id_list.size(); i++) {
            id = icon_id_list.getString(i);
            LaBaBean bean = new LaBaBean();
            bean.setId(id);
            bean.setPic(mContext.getResources().getIdentifier("lb_cell_" + id, "mipmap", mContext.getPackageName()));
            switch (i) {
                case 0:
                case 3:
                case 6:
                    laBaBeanList.add(bean);
                    break;
                case 1:
                case 4:
                case 7:
                    laBaBeanList2.add(bean);
                    break;
                case 2:
                case 5:
                case 8:
                    laBaBeanList3.add(bean);
                    break;
            }
        }

        labaView.setResultDatas(laBaBeanList, laBaBeanList2, laBaBeanList3, win_pos_list.size() > 0, win_pos_list);

    }

    /**
     * Formats money through AppConfig's local-currency conversion; if that throws, the raw string
     * is shown.
     */
    private void setCoin(TextView view, String money) {
        try {
            view.setText(AppConfig.getInstance().exchangeLocalMoney(money, true));
        } catch (Exception ex) {
            view.setText(money);
        }
    }

    /**
     * Slides the chosen panel up to 330 dp and renders win_money in that panel's image font. With
     * am true, a big-win popup closes itself after 1 s through handler code 2; updateResultDisplay
     * uses this for big wins inside a free round.
     */
    private void showDialogWindow(int isFreeWin, String win_money, boolean am) {
        lb_show_window.setVisibility(View.VISIBLE);
        bg_show_window.animate().alpha(1f).setDuration(300).start();
        if (isFreeWin == 0) {//显示大赢弹窗
            ObjectAnimator oa = ObjectAnimator.ofFloat(mlb_show_window_bigWin, "translationY", DpUtil.dp2px(330));
            oa.setDuration(300);
            oa.start();
            displayJactpot(win_money, mlb_bigWinDesIcon, "lb_bigwin_jackpot_", 10, false);
        } else if (isFreeWin == 1) {
            ObjectAnimator oa = ObjectAnimator.ofFloat(mlb_show_window_freeSpins, "translationY", DpUtil.dp2px(330));
            oa.setDuration(300);
            oa.start();
            displayJactpot(win_money, mlb_freeSpinsDesIcon, "lb_5freespins2_", 0, false);
        } else if (isFreeWin == 2) {
            ObjectAnimator oa = ObjectAnimator.ofFloat(mlb_show_window_freeWinBg, "translationY", DpUtil.dp2px(330));
            oa.setDuration(300);
            oa.start();
            displayJactpot(win_money, mlb_freeWinDesIcon, "lb_freewin3_", 10, false);
        }
        if (am) {
            if (isFreeWin == 0) {
                handler.sendEmptyMessageDelayed(2, 1000);
            }
        }
    }

    /**
     * With loadAll, it takes left_coin as the balance, e.g. 1234 gives "123.40", and stores the
     * raw value on the user bean. It always refreshes history and the jackpot pool. Any exception,
     * such as a missing key, stops the remaining updates silently.
     */
    @SuppressLint("DefaultLocale")
    private void showView(boolean loadAll) {
        try {
            if (loadAll) {
                //初始剩余资金
                double coin = mData.getDouble("left_coin");
                balance = String.format(Locale.ENGLISH, "%.2f",
                        coin / 10d);
                setCoin(mMoneyView, balance);
                AppConfig.getInstance().getUserBean().setCoin(coin + "");
            }
            onLoadHistroy2();
            displayJactpot(mData.getString("pool"), mlb_jactpot, "lb_bigwin_jackpot_", 10, false);

        } catch (Exception ignored) {

        }

    }

    private void updateBetTotalMoney() {
        // Shows the total with no decimals; with the stakes in betMoneys it is always a whole
        // number.
        setCoin(mlb_total_money, String.format(Locale.ENGLISH, "%.0f", betMoneyTotal));
    }

    /**
     * Runs when a result lands, before the reels stop, and picks sound and popup. In a free round,
     * the awarding base spin opens the free-spins popup; later spins with a win play the win
     * sound, or the big-win sound with a self-closing popup. Outside a free round or at its end,
     * it shows the big-win popup or the free-round total. Each popup it opens sets isShowDialog,
     * which onFinshGame reads to shorten its delays.
     */
    private void updateResultDisplay() {
        if (freeTimeNum > 0) {
            mlb_freetime.setVisibility(View.VISIBLE);
            if (freeTimeTotalNum == freeTimeNum && freeTimeTotalNum > 0) {
                displayFreeSmall();
                isShowDialog = true;
                showDialogWindow(1, "" + freeTimeNum, false);
            } else {
                displayFreeSmall();
                if (Double.parseDouble(winMoney) > 0) {
                    if (isBigWin) {
                        isShowDialog = true;
                        showDialogWindow(0, winMoney, true);
                        if (gamemusic) {
                            mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                        }
                    } else {
                        if (gamemusic) {
                            mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                        }
                    }
                    setCoin(mlb_win_money, winMoney);
                } else {
                    setCoin(mlb_win_money, "0");
                }
            }
        } else {
            onMoneyChange(balance);
            // Uses totalWinDes, the whole-bet total, the same figure onFinshGame shows in this
            // case.
            if (isBigWin && freeTimeNum == -1) {
                isShowDialog = true;
                showDialogWindow(0, totalWinDes, false);
            } else if (freeTimeNum == 0) {
                if (Double.parseDouble(totalWinDes) > 0) {
                    isShowDialog = true;
                    showDialogWindow(2, totalWinDes, false);
                }
                mlb_freetime.setVisibility(View.GONE);
            }

            if (freeTimeNum == -1 || freeTimeNum == 0) {
                mtv_history_records.setEnabled(true);
            }
            if (Double.parseDouble(winMoney) > 0) {
                if (!isBigWin) {
                    if (gamemusic) {
                        mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                    }
                } else {
                    if (gamemusic) {
                        mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                    }
                }
                setCoin(mlb_win_money, winMoney);
            } else {
                setCoin(mlb_win_money, "0");
            }
        }
    }

    @Override
    public boolean canCancel() {
        return false;
    }

    @Override
    public JSONObject getData() {
        return mData;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sub_lottery8;
    }

    @Override
    public String getType() {
        return mType;
    }


    /**
     * 加载金额
     */
    public void loadData(boolean loadAll) {
        loadTZJLData(1);
        //加载开奖走势
        loadKJZLData(0);
        if (!loadAll) {
            long lastloadTime = System.currentTimeMillis();
            if (lastloadTime - lastTime < 10000) {
                return;
            }
            lastTime = lastloadTime;
        }
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // mData is replaced only on code 0, so a failed reload keeps the previous data
                    // for getData.
                    mData = JSON.parseObject(info[0]);
                    showView(loadAll);
                } else {
                    ToastUtils.show(msg);
                    if (mContext instanceof LiveAudienceActivity) {
                        ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                    } else if (mContext instanceof LiveAnchorActivity) {
                        ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                    }

                }
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mlb_freetime = mRootView.findViewById(R.id.lb_freetime);
        mlb_freetime.setVisibility(View.GONE);
        mlb_jactpot = mRootView.findViewById(R.id.lb_jactpot);
        mlb_edit_cut_line = mRootView.findViewById(R.id.lb_edit_cut_line);
        mlb_edit_cut_line.setOnClickListener(this);
        mlb_edit_add_line = mRootView.findViewById(R.id.lb_edit_add_line);
        mlb_edit_add_line.setOnClickListener(this);
        mlb_bet_lines_textV = mRootView.findViewById(R.id.lb_bet_lines_textV);
        mlb_edit_cut_bet = mRootView.findViewById(R.id.lb_edit_cut_bet);
        mlb_edit_cut_bet.setOnClickListener(this);
        mlb_edit_add_bet = mRootView.findViewById(R.id.lb_edit_add_bet);
        mlb_edit_add_bet.setOnClickListener(this);
        mlb_bet_money_textV = mRootView.findViewById(R.id.lb_bet_money_textV);
        mBetAuto = mRootView.findViewById(R.id.betAuto);
        mBetAuto.setOnClickListener(this);
        mbetStart = mRootView.findViewById(R.id.betStart);
        mbetStart.setOnClickListener(this);
        mRootView.findViewById(R.id.btn_close).setOnClickListener(this);

        mlb_total_money = mRootView.findViewById(R.id.lb_total_money);
        mlb_win_money = mRootView.findViewById(R.id.lb_win_money);
        lb_show_window = mRootView.findViewById(R.id.lb_show_window);
        bg_show_window = mRootView.findViewById(R.id.bg_show_window);
        mlb_show_window_bigWin = mRootView.findViewById(R.id.lb_show_window_bigWin);
        mlb_bigWinDesIcon = mRootView.findViewById(R.id.lb_bigWinDesIcon);
        mlb_show_window_freeWinBg = mRootView.findViewById(R.id.lb_show_window_freeWinBg);
        mlb_freeWinDesIcon = mRootView.findViewById(R.id.lb_freeWinDesIcon);
        mlb_show_window_freeSpins = mRootView.findViewById(R.id.lb_show_window_freeSpins);
        mlb_freeSpinsDesIcon = mRootView.findViewById(R.id.lb_freeSpinsDesIcon);

        labaView = mRootView.findViewById(R.id.labaView);
        // These two callbacks are the only way finished spins reach this class's result and
        // follow-up logic.
        labaView.setListener(new LaBaGameView.LaBaListener() {
            @Override
            public void finish() {
                onFinshGame();
            }

            @Override
            public void updateResult() {
                updateResultDisplay();
            }
        });
        betStatus = new BetStatus();
        betStatus.setStatus("0");
        EventBus.getDefault().post(betStatus);
        mlb_bet_money_textV.setText(String.valueOf(Integer.parseInt(betMoneys.get(betMoneyIndex)) / 10));
        mlb_bet_lines_textV.setText(String.valueOf(linesCurrent));
        betMoneyTotal = linesCurrent * (Integer.parseInt(betMoneys.get(betMoneyIndex)) / 10);
        updateBetTotalMoney();//初始化显示总下注
        mtv_history_records = mRootView.findViewById(R.id.tv_history_records);
        mRootView.findViewById(R.id.tv_history_records).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof LiveAudienceActivity) {
                    new MyBetFragment()
                            .show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "MyBetFragment");
                } else if (mContext instanceof LiveAnchorActivity) {
                    new MyBetFragment()
                            .show(((LiveAnchorActivity) mContext).getSupportFragmentManager(), "MyBetFragment");
                }
            }
        });
        // The pool is built before the saved sound setting is read; if the setting is off, later
        // play calls are skipped rather than the pool left unbuilt.
        initMusic();
        gamemusic = SpUtil.getInstance().getBooleanValue("gamemusic", true);

        vMusic = mRootView.findViewById(R.id.vMusic_old);
        vMusic.setImageResource(gamemusic ? R.mipmap.lb_music_on : R.mipmap.lb_music_off);
        vMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gamemusic = !gamemusic;
                SpUtil.getInstance().setBooleanValue("gamemusic", gamemusic);
                vMusic.setImageResource(gamemusic ? R.mipmap.lb_music_on : R.mipmap.lb_music_off);
            }
        });
        mRootView.findViewById(R.id.iv_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargeActivity.forward(mContext);
            }
        });
        mRootView.findViewById(R.id.money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargeActivity.forward(mContext);
            }
        });
        mMoneyView = mRootView.findViewById(R.id.money);
        // Fills the reels with idle strips before any server result exists.
        onLoadLotteryData();
        loadData(true);
    }

    /**
     * Checks funds in display units, e.g. balance "8.00" against a total of 10 refuses the bet and
     * switches auto off. On code 0 it deducts locally, then overwrites balance with cur_money / 10
     * and starts the first result. free_times 0 becomes freeTimeNum -1. The balance shown in
     * mMoneyView is not refreshed again until onFinshGame calls onMoneyChange.
     */
    public void onBet() {
        if (isOnBet) return;
        double mCostMoney = betMoneyTotal;
        double moneys = Float.parseFloat(balance);
        if (moneys < mCostMoney) {
            isAuto = false;
            // 余额不足
            mBetAuto.setImageResource(R.mipmap.lb_auto);
            mbetStart.setEnabled(true);
            mbetStart.setImageResource(R.mipmap.lb_bet_start);
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }
        setCoin(mlb_win_money, "0");
        winMoney = "0";
        mtv_history_records.setEnabled(false);
        isOnBet = true;
        // The raw list stake goes to the server, not the divided display value, and lines go as
        // linesCurrent - 1, so 5 lines send "4".
        String betM = betMoneys.get(betMoneyIndex);
        String ting = String.valueOf(linesCurrent - 1);
        HttpCallback betCallback = new HttpCallback() {
            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                // Clearing the guard on a transport error lets the user bet again; auto mode is
                // not reset here.
                isOnBet = false;
                ToastUtils.show(response.message());
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    isRunningBet = true;
                    balance = String.format(Locale.ENGLISH, "%.2f", moneys - mCostMoney);
                    setCoin(mMoneyView, balance);
                    mbetStart.setEnabled(false);
                    mbetStart.setImageResource(R.mipmap.lb_bet_start_disable);
                    JSONObject obj = JSON.parseObject(info[0]);

                    String cur_money = obj.getString("cur_money");
                    freeTimeNum = obj.getIntValue("free_times");
                    freeTimeTotalNum = freeTimeNum;
                    if (freeTimeTotalNum == 0) {
                        freeTimeNum = -1;
                    }
                    totalWinDes = String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(obj.getString("total_win")) / 10d);
                    AppConfig.getInstance().getUserBean().setCoin(cur_money);
                    balance = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(cur_money) / 10d);
                    JSONArray win_res = obj.getJSONArray("win_res");
                    // Without free spins only the first result plays. With free spins, results
                    // from index 1 are queued for autoBetFree, and index 0 is the base spin.
                    if (freeTimeNum <= 0 && win_res.size() > 0) {
                        JSONObject obj1 = (JSONObject) win_res.get(0);
                        gameRun(obj1);
                    } else {
                        for (int i = 1; i < win_res.size(); i++) {
                            free_win_res.add((JSONObject) win_res.get(i));
                        }
                        JSONObject obj1 = (JSONObject) win_res.get(0);
                        gameRun(obj1);
                    }
                } else {
                    isAuto = false;
                    mBetAuto.setImageResource(R.mipmap.lb_auto);
                    mbetStart.setEnabled(true);
                    mbetStart.setImageResource(R.mipmap.lb_bet_start);

                    isOnBet = false;
                    ToastUtils.show(msg);
                }
            }
        };
        HttpUtil.LB_Betting(betM, ting, betCallback);
    }

    /**
     * Line and stake buttons wrap around: cutting lines at 1 gives 5, and adding at 5 gives 1. The
     * seven stakes wrap the same way. Each change recomputes the total, e.g. 3 lines at "500"
     * gives 3 × 50 = 150.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_close) {
            dismiss();
        } else if (i == R.id.btn_red_pack) {
            ((LiveActivity) mContext).openRedPackSendWindow();
            dismiss();
        } else if (i == R.id.btn_gift) {
            ((LiveAudienceActivity) mContext).openGiftWindow();
        } else if (i == R.id.game_center) {
            ((LiveAudienceActivity) mContext).openLotteryWindow();
            dismiss();
        } else if (i == R.id.btn_chat) {
            AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
            alphaAnim.setDuration(200);
            mRootView.startAnimation(alphaAnim);
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRootView.setVisibility(View.GONE);
                    ((LiveActivity) mContext).openChatWindow();
                }
            }, 100);
        } else if (i == R.id.lb_edit_cut_line) {//减少线数
            if (linesCurrent == 1) {
                linesCurrent = 5;
            } else {
                linesCurrent = linesCurrent - 1;
            }
            betMoneyTotal = linesCurrent * (Integer.parseInt(betMoneys.get(betMoneyIndex)) / 10);
            updateBetTotalMoney();
            mlb_bet_lines_textV.setText(String.valueOf(linesCurrent));

        } else if (i == R.id.lb_edit_add_line) {//增加线数
            if (linesCurrent == 5) {
                linesCurrent = 1;
            } else {
                linesCurrent = linesCurrent + 1;
            }
            betMoneyTotal = linesCurrent * (Integer.parseInt(betMoneys.get(betMoneyIndex)) / 10);
            updateBetTotalMoney();
            mlb_bet_lines_textV.setText(String.valueOf(linesCurrent));

        } else if (i == R.id.lb_edit_cut_bet) {//减少下注金额
            if (betMoneyIndex == 0) {
                betMoneyIndex = betMoneys.size() - 1;
            } else {
                betMoneyIndex = betMoneyIndex - 1;
            }
            betMoneyTotal = linesCurrent * (Integer.parseInt(betMoneys.get(betMoneyIndex)) / 10);
            updateBetTotalMoney();
            mlb_bet_money_textV.setText(String.valueOf(Integer.parseInt(betMoneys.get(betMoneyIndex)) / 10));

        } else if (i == R.id.lb_edit_add_bet) {//增加下注金额
            if (betMoneyIndex == betMoneys.size() - 1) {
                betMoneyIndex = 0;
            } else {
                betMoneyIndex = betMoneyIndex + 1;
            }
            betMoneyTotal = linesCurrent * (Integer.parseInt(betMoneys.get(betMoneyIndex)) / 10);
            updateBetTotalMoney();
            mlb_bet_money_textV.setText(String.valueOf(Integer.parseInt(betMoneys.get(betMoneyIndex)) / 10));
        } else if (i == R.id.betAuto) {
            // Turning auto on starts a bet only when no spin is running; otherwise onFinshGame
            // continues. Turning it off only flips the flag: the spin in progress finishes, and a
            // tap on start meanwhile returns early because isOnBet is still set.
            isAuto = !isAuto;
            if (isAuto) {
                mBetAuto.setImageResource(R.mipmap.lb_stopauto);
                mbetStart.setImageResource(R.mipmap.lb_bet_start_disable);
                mbetStart.setEnabled(false);
                if (!isRunningBet) {
                    onBet();
                }
            } else {
                mBetAuto.setImageResource(R.mipmap.lb_auto);
                mbetStart.setImageResource(R.mipmap.lb_bet_start);
                mbetStart.setEnabled(true);
            }
        } else if (i == R.id.betStart) {
            onBet();
        }
    }

    @Override
    public void onDestroy() {
        // Pending messages are removed before the handler is nulled, so no delayed popup close or
        // free spin runs after destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        gamemusic = false;
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;
        // Cancels the in-flight view-info request by its tag and dismisses any LotteryBetFragment
        // found in the host activity.
        HttpUtil.cancel("getBetViewInfo");
        FragmentManager fragmentManager = null;
        if (mContext instanceof LiveAudienceActivity) {
            fragmentManager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            fragmentManager = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
        if (fragmentManager != null) {
            LotteryBetFragment lotteryBetFragment = (LotteryBetFragment) fragmentManager
                    .findFragmentByTag("LotteryBetFragment");
            if (lotteryBetFragment != null) {
                lotteryBetFragment.dismiss();
            }
        }
        super.onDestroy();
    }

    /**
     * Idle reel strips of 32 drawable names each; the last 16 repeat the first 16.
     * onLoadLotteryData indexes all three tables by this table's length, so the three must stay
     * the same size.
     */
    private String[] labalist1 = new String[]{
            "lb_cell_5", "lb_cell_1", "lb_cell_4", "lb_cell_6", "lb_cell_0", "lb_cell_7", "lb_cell_2", "lb_cell_3",
            "lb_cell_2", "lb_cell_3", "lb_cell_5", "lb_cell_1", "lb_cell_0", "lb_cell_4", "lb_cell_7", "lb_cell_6",
            "lb_cell_5", "lb_cell_1", "lb_cell_4", "lb_cell_6", "lb_cell_0", "lb_cell_7", "lb_cell_2", "lb_cell_3",
            "lb_cell_2", "lb_cell_3", "lb_cell_5", "lb_cell_1", "lb_cell_0", "lb_cell_4", "lb_cell_7", "lb_cell_6"};
    private String[] labalist2 = new String[]{
            "lb_cell_0", "lb_cell_3", "lb_cell_1", "lb_cell_2", "lb_cell_6", "lb_cell_7", "lb_cell_4", "lb_cell_5",
            "lb_cell_3", "lb_cell_2", "lb_cell_6", "lb_cell_1", "lb_cell_4", "lb_cell_5", "lb_cell_7", "lb_cell_0",
            "lb_cell_0", "lb_cell_3", "lb_cell_1", "lb_cell_2", "lb_cell_6", "lb_cell_7", "lb_cell_4", "lb_cell_5",
            "lb_cell_3", "lb_cell_2", "lb_cell_6", "lb_cell_1", "lb_cell_4", "lb_cell_5", "lb_cell_7", "lb_cell_0"};
    private String[] labalist3 = new String[]{
            "lb_cell_1", "lb_cell_4", "lb_cell_7", "lb_cell_2", "lb_cell_3", "lb_cell_5", "lb_cell_0", "lb_cell_6",
            "lb_cell_2", "lb_cell_5", "lb_cell_7", "lb_cell_4", "lb_cell_3", "lb_cell_0", "lb_cell_1", "lb_cell_6",
            "lb_cell_1", "lb_cell_4", "lb_cell_7", "lb_cell_2", "lb_cell_3", "lb_cell_5", "lb_cell_0", "lb_cell_6",
            "lb_cell_2", "lb_cell_5", "lb_cell_7", "lb_cell_4", "lb_cell_3", "lb_cell_0", "lb_cell_1", "lb_cell_6"};

    /**
     * Builds one idle list per reel, taking each bean's id from the name with the lb_cell_ prefix
     * removed, e.g. "lb_cell_5" gives id "5".
     */
    public void onLoadLotteryData() {
        List<LaBaBean> laBaBeanList = new ArrayList<>();
        List<LaBaBean> laBaBeanList2 = new ArrayList<>();
        List<LaBaBean> laBaBeanList3 = new ArrayList<>();

        for (int i = 0; i < labalist1.length; i++) {
            LaBaBean bean = new LaBaBean();
            bean.setId(String.valueOf(labalist1[i].replace("lb_cell_", "")));
            bean.setPic(mContext.getResources().getIdentifier(labalist1[i], "mipmap", mContext.getPackageName()));
            laBaBeanList.add(bean);
            bean = new LaBaBean();
            bean.setId(String.valueOf(labalist2[i].replace("lb_cell_", "")));
            bean.setPic(mContext.getResources().getIdentifier(labalist2[i], "mipmap", mContext.getPackageName()));
            laBaBeanList2.add(bean);
            bean = new LaBaBean();
            bean.setId(String.valueOf(labalist3[i].replace("lb_cell_", "")));
            bean.setPic(mContext.getResources().getIdentifier(labalist3[i], "mipmap", mContext.getPackageName()));
            laBaBeanList3.add(bean);
        }
        labaView.setNewDatas(laBaBeanList, laBaBeanList2, laBaBeanList3);
    }


    @Override
    public void onLotteryRebet(List<GameChipBean> rebetList) {

    }

    /**
     * Makes the given balance current and refreshes the base-class loader; onFinshGame calls it to
     * show the balance the server returned.
     */
    @Override
    public void onMoneyChange(String balance) {
        this.balance = balance;
        setCoin(mMoneyView, balance);
        loadTZJLData(1);
    }

    /**
     * Resets every bet flag and stops auto play, so after a pause the user must start betting
     * again by hand.
     */
    @Override
    public void onPause() {
        super.onPause();
        isOnBet = false;
        isRunningBet = false;
        isAuto = false;
        mBetAuto.setImageResource(R.mipmap.lb_auto);
        mbetStart.setImageResource(R.mipmap.lb_bet_start);
        mbetStart.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        isOnBet = false;

    }

    /**
     * loadData's request reads these values, so they must be set before the view is created and
     * triggers the first load.
     */
    @Override
    public void setTypeAndLiveID(String type, String liveID) {
        mType = type;
        mLiveUid = liveID;
    }

    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(405);
        params.gravity = Gravity.BOTTOM;
        // FLAG_NOT_TOUCH_MODAL passes touches outside this 405 dp bottom panel to the window
        // behind it.
        params.flags = params.flags | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        window.setAttributes(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

}
