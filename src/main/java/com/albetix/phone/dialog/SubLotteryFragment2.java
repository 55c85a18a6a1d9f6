/*
 * Runs the bottom betting dialog for one lottery type in a live room. loadData fetches the
 * bet-view JSON into mData, and showView fills the header, countdown, last result, balance and
 * trend history from it; it builds the option tabs only on the first load. Three toolbar buttons
 * toggle exclusive panels for the trend grid, bet records and draw results, and resize the window
 * as they open and close. Endless-scroll listeners page the record lists, and onSortRes lays
 * history out in a six-row trend grid. Bets go through a BettingConfirmFragment tagged
 * "BettingConfirm". The host activity calls back through onOpenAward and onMoneyChange.
 * setTypeAndLiveID must run before creation.
 */
package com.albetix.phone.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.HtmlConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.LiveActivity;
import com.albetix.phone.activity.LiveAnchorActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.adapter.GameChipAdapter;
import com.albetix.phone.adapter.LotteryNiuParentAdapter;
import com.albetix.phone.adapter.LotteryOptionPagerAdapter;
import com.albetix.phone.adapter.LotteryResultAdapter;
import com.albetix.phone.adapter.LotteryResultBaiJiaLeAdapter;
import com.albetix.phone.adapter.LotteryResultBetAdapter;
import com.albetix.phone.adapter.LotteryResultKuaiSanAdapter;
import com.albetix.phone.adapter.LotteryResultLongHuAdapter;
import com.albetix.phone.adapter.LotteryResultNiuniuAdapter;
import com.albetix.phone.adapter.LotteryResultZhaJinHuaAdapter;
import com.albetix.phone.bean.BetRecordBean2;
import com.albetix.phone.bean.BetRecordBean2DetailBean;
import com.albetix.phone.bean.BetStatus;
import com.albetix.phone.bean.ChipBean;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LotteryInfoBean;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.bean.LotteryRecordPageBean2;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.bean.LotteryStatusInfoBean;
import com.albetix.phone.bean.ToogleToolsToChatSizeEvent;
import com.albetix.phone.bean.TrendBean;
import com.albetix.phone.custom.EndLessOnScrollListener;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.socket.SocketChatUtil;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DisplayHelper;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.TimeUtil;
import com.albetix.phone.utils.WordUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import me.dkzwm.widget.decoration.GridItemDecoration;
import me.dkzwm.widget.decoration.divider.ColorDivider;

import org.greenrobot.eventbus.EventBus;

/**
 * 单个子彩种下注对话框
 */

public class SubLotteryFragment2 extends AbsDialogFragment implements
        SubLotteryInterface, android.view.View.OnClickListener {

    

    /**
     * Bet-view JSON from getBetViewInfo. loadData replaces it on every successful response.
     * showView, initTabView and the countdown read keys such as time, sealingTim, lastResult,
     * left_coin and ways from it.
     */
    private JSONObject mData;




    /**
     * Lottery type code set by setTypeAndLiveID. getType() returns it, and nearly every branch in
     * this class compares it against string codes, so it must be set before onActivityCreated
     * runs.
     */
    private String mType;

    /**
     * Live room owner's uid. It is sent with getBetViewInfo and forwarded to the confirm fragment
     * on a rebet. It is also compared with the current user's uid to hide the game center and gift
     * buttons for the owner.
     */
    private String mLiveUid;


    private TextView tvName;
    private TextView tvIssue;

    private ImageView mLogoView;

    private ViewGroup loZST;
    private TextView tvTrendCondition1;
    private TextView tvTrendCondition2;
    private ViewGroup loTZJL;
    private ViewGroup loKJJL;
    private ViewGroup loWFSM;
    private ViewGroup loLSTZ;
    private RecyclerView cvTZJL;
    private RecyclerView cvKJJL;
    private TextView tvTZJLNoData;
    private TextView mTimeView;

    public ImageView openNewgame;
    public TextView mBtn_chat;
    public ImageView mBtn_red_pack;
    public ImageView mBtn_close;
    public ImageView gameCenter;
    public ImageView mBtn_gift;

    private LinearLayout llContainer;
    private ViewPager mViewPager;
    private LotteryOptionPagerAdapter opAdapter;
    private String title, balance;
    private String mTZJLType = "0";
    /**
     * Status filter sent with every bet-record query; nothing in this class changes it from "-1".
     */
    private String mTZJLStatus = "-1";
    private TextView mMoneyView;
    /**
     * Countdown rebuilt by each showView call. The previous one is cancelled first so only one
     * ticks at a time, and onDestroy cancels the last one.
     */
    private CountDownTimer mTimer;
    /**
     * Epoch second at which the current round's countdown reaches zero, computed as the load time
     * plus the server's time value.
     */
    private long mFinishTime;
    /**
     * Seconds before mFinishTime during which betting is closed. The countdown shows the remaining
     * betting time as the remaining time minus this value.
     */
    private int mSealingTime;
    /**
     * Start and end of the bet-record query window, sent as milliseconds. toggleTools resets them
     * to today whenever the records panel opens.
     */
    final Calendar cStart = Calendar.getInstance();
    final Calendar cEnd = Calendar.getInstance();
    private boolean isOpening = false;
    private BaseQuickAdapter<TrendBean, BaseViewHolder> adapter;
    private BaseQuickAdapter<BetRecordBean2, BaseViewHolder> adapterTZJL;
    private BaseQuickAdapter<LotteryResBean, BaseViewHolder> adapterKJZL;
    /**
     * Open state of the trend, bet-record and draw-record panels. toggleTools turns off every one
     * except the tapped button, so at most one is true.
     */
    private boolean zst_on = false;
    private boolean tzjl_on = false;
    private boolean kjjl_on = false;
    private RecyclerView recyclerViewChip;
    private GameChipAdapter chipAdapter;
    /**
     * Trend grid mode, parsed from the tapped condition view's tag. getTrendBeanFromResult uses it
     * to pick which of its branches (1, 2 or 3) classifies each result.
     */
    public int typeSelect = 1;
    /**
     * Draw results that feed the trend grid. setHistroyList appends a whole page and
     * addHistroyItem inserts at index 0. onSortRes walks the list from the end to index 0, so
     * index 0 is placed last.
     */
    public ArrayList<LotteryResBean> histroyList = new ArrayList<>();
    /**
     * Root view height captured at the end of initTabView. toggleTools uses it as the base when it
     * grows the window for the record strip.
     */
    private int windowDefaultHeight = 0;
    /**
     * Posted on EventBus with status "0" when the dialog's views are wired and "1" when it is
     * destroyed, unless hidenWindowNotification was cleared.
     */
    private BetStatus betStatus;
    /**
     * Confirm fragment that is shown, or that was last adopted from the host manager under
     * "BettingConfirm". The countdown forwards its ticks and its finish to it.
     */
    private BettingConfirmFragment bettingConfirmFragment;
    /**
     * Endless-scroll pagers for the bet-record and draw-record lists. Their onLoadMore page number
     * drives loadTZJLData and loadKJZLData, and clearAll is called whenever a first page is
     * reloaded.
     */
    EndLessOnScrollListener ObserList;
    EndLessOnScrollListener ObserListKJJL;
    LotteryNiuParentAdapter mNiuAdapter;
    private TextView win_t1;
    private TextView image_win_i1;
    private TextView image_win_i2;
    private TextView win_t2;
    /**
     * Tab buttons built by initTabView, indexed like the pager pages so onPageScrolled can
     * highlight the matching one. onDestroy sets it to null.
     */
    private List<TextView> list = new ArrayList<>();
    private View last_root;
    /**
     * Index of the selected pager page. btnMyBet and rebets read their options and titles for this
     * page.
     */
    private int currentPos;

    private RecyclerView mLastResultView;
    private RecyclerView recyclerView;
    private RecyclerView lastRecyclerViewniu1;
    private RecyclerView lastRecyclerViewniu2;

    private List<LotteryInfoBean> mTypeList;
    private List<LotteryStatusInfoBean> mStatusList;
    /**
     * Set by onOpenAward after a draw arrives. While it is true, the countdown skips its sync
     * messages. The countdown clears it on any tick at or past zero.
     */
    private boolean mSynced;
    /**
     * Index, in the chip list, of the chip whose amount the user can edit. getChipList sets it,
     * and the chip click handler and modifyLastChip use it.
     */
    private int editAmoutPos = 0;

    /**
     * Fades subV to or from full opacity over 100 ms. Visibility changes only when the animation
     * ends. A view being shown therefore does not become VISIBLE until the fade completes, and a
     * hidden one fades out before it leaves the layout.
     */
    private void animationWithView(View subV, boolean isShow) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(subV, "alpha", isShow ? 0 : 1, isShow ? 1 : 0);
        animator.setDuration(100);
        animator.setStartDelay(0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                subV.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });
        animator.start();
    }

    /**
     * Builds the draw-record list adapter, one row per LotteryResBean, and picks the layout and
     * binding rule by type code. It returns null when the type is null. Inside these anonymous
     * adapters, mContext resolves to the field that BaseQuickAdapter inherits, not to this
     * dialog's field, because the inner class's members shadow the outer ones.
     */
    private BaseQuickAdapter<LotteryResBean, BaseViewHolder> getAdapterByGameType() {
        BaseQuickAdapter<?,?> adp_lottery;
        if (getType() == null) {
            adp_lottery = null;
        } else if (getType().equals("30")) {
            adp_lottery = new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_lp) {
                // Only the first number of open_result is drawn. Its membership in one of the
                // three dash-separated lists picks a green, red or black circle background. A
                // number in none of the lists keeps resource 0, so no background is set. The ball
                // is then forced to a 25 dp square.
                @Override
                protected void convert(BaseViewHolder helper, LotteryResBean bean) {
                    String[] luopanCode = bean.getOpen_result().split(",");
                    //兼容部分彩种以数组返回号码
                    int ballResId = 0;
                    String luopanCodeBlueAll = "0";
                    String luopanCodeReadAll = "32-4-21-25-34-27-36-30-23-5-16-1-14-9-18-7-12-3";
                    String luopanCodeBlackAll = "15-19-2-17-6-13-11-8-10-24-33-20-31-22-29-28-35-26";
                    String[] luopanCodeBlueAllArray = luopanCodeBlueAll.split("-");
                    String[] luopanCodeReadAllArray = luopanCodeReadAll.split("-");
                    String[] luopanCodeBlackAllArray = luopanCodeBlackAll.split("-");
                    if (Arrays.asList(luopanCodeBlueAllArray).contains(luopanCode[0])) {
                        ballResId = R.drawable.circle_green;
                    } else if (Arrays.asList(luopanCodeReadAllArray).contains(luopanCode[0])) {
                        ballResId = R.drawable.circle_red;
                    } else if (Arrays.asList(luopanCodeBlackAllArray).contains(luopanCode[0])) {
                        ballResId = R.drawable.circle_black;
                    }
                    TextView tv = helper.itemView.findViewWithTag("tvBall" + 0);
                    tv.setText(luopanCode[0]);
                    tv.setBackgroundResource(ballResId);
                    helper.setText(R.id.tvIssue, WordUtil.getString(R.string.OpenHistory_DateNow, bean.getIssue()));
                    ViewGroup.LayoutParams params = tv.getLayoutParams();
                    params.width = DisplayHelper.dip2px(mContext, 25);
                    params.height = DisplayHelper.dip2px(mContext, 25);
                    tv.setLayoutParams(params);
                }
            };
        } else if (getType().equals("11") || getType().equals("6")) {
            adp_lottery = new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_ssc) {
                // Sums the first five numbers and derives three labels. A total of 22 or less is
                // small, otherwise big. An even total is double, an odd one single. Comparing the
                // first and last numbers gives the third label. Example: "3,5,9,1,7" sums to 25,
                // which is big and single, and 3 < 7 gives Tiger.
                @Override
                protected void convert(BaseViewHolder helper, LotteryResBean bean) {
                    String[] luopanCode = bean.getOpen_result().split(",");
                    int total = Integer.parseInt(luopanCode[0]) + Integer.parseInt(luopanCode[1]) + Integer.parseInt(luopanCode[2])
                            + Integer.parseInt(luopanCode[3]) + Integer.parseInt(luopanCode[4]);
                    int first = Integer.parseInt(luopanCode[0]);
                    int last = Integer.parseInt(luopanCode[4]);
                    //首尾比较：龙、和、虎
                    String dragonTiger = first > last ? WordUtil.getString(R.string.Dragon)
                            : first == last ? WordUtil.getString(R.string.he)
                            : WordUtil.getString(R.string.Tiger);
                    String[] txts = {String.valueOf(total), WordUtil.getString(total <= 22 ? R.string.betsamll : R.string.betbig),
                            WordUtil.getString(total % 2 == 0 ? R.string.betdouble : R.string.betsingle), dragonTiger};
                    String m = "";
                    // Each of the five balls starts on ball_red. Only the green and blue lists
                    // change the drawable, so numbers in the red list or in no list keep the red
                    // ball.
                    for (int i = 0; i < 5; i++) {
                        int ballResId = R.mipmap.ball_red;
                        String[] luopanCodeGreenAllArray = "5-6-11-16-17-21-22-27-28-32-33-38-39-43-44-49".split("-");
                        String[] luopanCodeBlueAllArray = "3-4-9-10-14-15-20-25-26-31-36-37-41-42-47-48".split("-");
                        String[] luopanCodeReadAllArray = "1-2-7-8-12-13-18-19-23-24-29-30-34-35-40-45-46".split("-");
                        if (Arrays.asList(luopanCodeGreenAllArray).contains(luopanCode[i])) {
                            ballResId = R.mipmap.ball_green;
                            m = WordUtil.getString(R.string.green);
                        } else if (Arrays.asList(luopanCodeBlueAllArray).contains(luopanCode[i])) {
                            ballResId = R.mipmap.ball_blue;
                            m = WordUtil.getString(R.string.blue);
                        } else if (Arrays.asList(luopanCodeReadAllArray).contains(luopanCode[i])) {
                            m = WordUtil.getString(R.string.red);
                        }
                        TextView tv = helper.itemView.findViewWithTag("tvBall" + i);
                        tv.setText(luopanCode[i]);
                        tv.setBackgroundResource(ballResId);
                    }
                    helper.setText(R.id.tvIssue, WordUtil.getString(R.string.OpenHistory_DateNow, bean.getIssue()));
                    helper.setText(R.id.tvTxt1, txts[0]);
                    helper.setText(R.id.tvTxt2, txts[1]);
                    helper.setText(R.id.tvTxt3, txts[2]);
                    helper.setText(R.id.tvTxt4, txts[3]);
                }
            };
        } else if (getType().equals("8") || getType().equals("7") || getType().equals("32")) {
            //六合彩
            adp_lottery = new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_lhc) {
                // Draws seven balls. Each ball's circle drawable is picked by which of three
                // number lists holds its value, and the background is cleared for a value in none
                // of them. The summary uses only the seventh number: 24 or less is small, and its
                // parity gives double or single. tvTxt4 gets the colour label of the last ball
                // that matched a list, because m is only overwritten on a match.
                @Override
                protected void convert(BaseViewHolder helper, LotteryResBean bean) {
                    int i = 0;
                    String m = "";
                    int ballResId = 0;
                    String[] luopanCode = bean.getOpen_result().split(",");
                    while (i < 7) {
                        String luopanCodeRedAll = "5-6-11-16-17-21-22-27-28-32-33-38-39-43-44-49";
                        String luopanCodeBlueAll = "3-4-9-10-14-15-20-25-26-31-36-37-41-42-47-48";
                        String luopanCodeReadAll = "1-2-7-8-12-13-18-19-23-24-29-30-34-35-40-45-46";
                        String[] luopanCodeRedAllArray = luopanCodeRedAll.split("-");
                        String[] luopanCodeBlueAllArray = luopanCodeBlueAll.split("-");
                        String[] luopanCodeReadAllArray = luopanCodeReadAll.split("-");

                        if (Arrays.asList(luopanCodeRedAllArray).contains(luopanCode[i])) {
                            ballResId = R.mipmap.circle_green;
                            m = WordUtil.getString(R.string.green);
                        } else if (Arrays.asList(luopanCodeBlueAllArray).contains(luopanCode[i])) {
                            ballResId = R.mipmap.circle_blue;
                            m = WordUtil.getString(R.string.blue);
                        } else if (Arrays.asList(luopanCodeReadAllArray).contains(luopanCode[i])) {
                            ballResId = R.mipmap.circle_red;
                            m = WordUtil.getString(R.string.red);
                        } else {
                            ballResId = 0;
                        }
                        TextView tv = helper.itemView.findViewWithTag("tvBall" + i);
                        tv.setText(luopanCode[i]);
                        tv.setBackgroundResource(ballResId);
                        i++;
                    }
                    helper.setText(R.id.tvIssue, WordUtil.getString(R.string.OpenHistory_DateNow, bean.getIssue()));
                    int total = Integer.parseInt(luopanCode[6]);
                    helper.setText(R.id.tvTxt1, total + "");
                    helper.setText(R.id.tvTxt2, WordUtil.getString(total <= 24 ? R.string.betsamll : R.string.betbig));
                    helper.setText(R.id.tvTxt3, WordUtil.getString(total % 2 == 0 ? R.string.betdouble : R.string.betsingle));
                    helper.setText(R.id.tvTxt4, m);
                    // spare_2 is handled as a bracketed, comma-separated list. After the brackets
                    // are removed, the seventh entry (index 6) is shown with its quotes stripped.
                    // A list with fewer than seven entries throws here.
                    String spare_2 = bean.getSpare_2();
                    String replaceAll = spare_2.replaceAll("\\[", "").replaceAll("\\]", "");
                    String[] spare_2Array = replaceAll.split(",");
                    //处理引号
                    helper.setText(R.id.tvTxt5, spare_2Array[6].replaceAll("\"", ""));
                }
            };
        } else if (getType().equals("9") || getType().equals("14")) {
            adp_lottery = new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_sc) {
                // Draws ten positions, mapping values "1" to "10" to matching icons and any other
                // value to icon_sc_11. The summary uses only the first number: 5 or less is small,
                // and its parity gives double or single. So a result starting with 7 shows 7, big
                // and single.
                @Override
                protected void convert(BaseViewHolder helper, LotteryResBean bean) {
                    int ballResId = 0;
                    String[] luopanCode = bean.getOpen_result().split(",");
                    for (int i = 0; i < 10; i++) {
                        switch (luopanCode[i]) {
                            case "1":
                                ballResId = R.mipmap.icon_sc_1;
                                break;
                            case "2":
                                ballResId = R.mipmap.icon_sc_2;
                                break;
                            case "3":
                                ballResId = R.mipmap.icon_sc_3;
                                break;
                            case "4":
                                ballResId = R.mipmap.icon_sc_4;
                                break;
                            case "5":
                                ballResId = R.mipmap.icon_sc_5;
                                break;
                            case "6":
                                ballResId = R.drawable.icon_sc_6;
                                break;
                            case "7":
                                ballResId = R.mipmap.icon_sc_7;
                                break;
                            case "8":
                                ballResId = R.mipmap.icon_sc_8;
                                break;
                            case "9":
                                ballResId = R.mipmap.icon_sc_9;
                                break;
                            case "10":
                                ballResId = R.mipmap.icon_sc_10;
                                break;
                            default:
                                ballResId = R.mipmap.icon_sc_11;
                                break;
                        }
                        TextView tv = helper.itemView.findViewWithTag("tvBall" + i);
                        tv.setText(luopanCode[i]);
                        tv.setBackgroundResource(ballResId);
                    }
                    helper.setText(R.id.tvIssue, WordUtil.getString(R.string.OpenHistory_DateNow, bean.getIssue()));
                    //total
                    helper.setText(R.id.tvTxt1, luopanCode[0]);
                    int total = Integer.parseInt(luopanCode[0]);
                    helper.setText(R.id.tvTxt2, WordUtil.getString(total <= 5 ? R.string.betsamll : R.string.betbig));
                    helper.setText(R.id.tvTxt3, WordUtil.getString(total % 2 == 0 ? R.string.betdouble : R.string.betsingle));
                }
            };
        } else if (getType().equals("29")) {
            //扎金花
            adp_lottery = new LotteryResultZhaJinHuaAdapter(R.layout.item_lottery_kjzl_zhajinhua, false);
        } else if (getType().equals("31")) {
            // This branch and its neighbours for 29, 28, 26 and 27 delegate to dedicated adapter
            // classes on the record-list layouts. They pass false as the flag, while
            // getResultAdapterByGameType passes true.
            adp_lottery = new LotteryResultLongHuAdapter(R.layout.item_lottery_kjzl_longhu, false);
        } else if (getType().equals("28")) {
            adp_lottery = new LotteryResultBaiJiaLeAdapter(R.layout.item_lottery_kjzl_bjl, false);
        } else if (getType().equals("26") || getType().equals("27")) {
            adp_lottery = new LotteryResultKuaiSanAdapter(R.layout.item_lottery_kjzl_kuaisan, false);
        } else {
            // Fallback row: cv1 lists every open_result entry through LotteryResultAdapter with
            // the current type. String.split always yields at least one element, so the size check
            // before setting cv1's adapter passes even for an empty result string.
            adp_lottery = new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl) {
                @Override
                protected void convert(BaseViewHolder helper, LotteryResBean bean) {
                    helper.setText(R.id.tvOrderNo, WordUtil.getString(R.string.OpenHistory_DateNow, bean.getIssue()));
                    RecyclerView cv1 = helper.itemView.findViewById(R.id.cvKJZLResult1);
                    RecyclerView cv2 = helper.itemView.findViewById(R.id.cvKJZLResult2);
                    List<String> result = Arrays.asList(bean.getOpen_result().split(","));
                    List<String> resultBonus = new ArrayList();
                    // Null elements of results_data are dropped, and cv2 gets an adapter only when
                    // something remains; otherwise a recycled row's old adapter is cleared.
                    if (bean.getResults_data() != null) {
                        JSONArray arr = JSON.parseArray(bean.getResults_data());
                        if (arr != null) {
                            for (Object obj : arr) {
                                if (obj != null) {
                                    resultBonus.add(String.valueOf(obj));
                                }
                            }
                        }
                    }
                    cv1.setHasFixedSize(true);
                    cv1.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    if (result != null && result.size() > 0) {
                        LotteryResultAdapter adapter = new LotteryResultAdapter(mContext, getType(), result);
                        cv1.setAdapter(adapter);
                    }
                    cv2.setHasFixedSize(true);
                    cv2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    if (resultBonus.size()>0){
                        LotteryResultAdapter adapter2 = new LotteryResultAdapter(mContext, "other", resultBonus);
                        cv2.setAdapter(adapter2);
                    } else {
                        cv2.setAdapter(null);
                    }

                }
            };
        }
        // adp_lottery is declared with wildcards so that every branch can assign to it. The cast
        // restores the element types the list needs.
        return (BaseQuickAdapter<LotteryResBean, BaseViewHolder>) adp_lottery;


    }

    /**
     * Builds the chip amounts. The saved current_betmoney comes first when it is positive. Next
     * come the fixed amounts 2, 10, 100, 200, 500 and 1000, then the editable amount stored under
     * "amount" (default 5000); each is skipped when it equals the saved amount. editAmoutPos
     * becomes the editable chip's index, or 0 when the saved amount equals it. Example: saved 100
     * with stored 5000 gives [100, 2, 10, 200, 500, 1000, 5000] and editAmoutPos 6. Saved 5000
     * gives [5000, 2, 10, 100, 200, 500, 1000] and editAmoutPos 0.
     */
    private List<ChipBean> getChipList() {
        List<ChipBean> list = new ArrayList<>();
        int amount = SpUtil.getInstance().getIntValue("current_betmoney", 0);
        if (amount > 0) {
            ChipBean chip = new ChipBean();
            chip.setAmount(amount);
            list.add(chip);
        }
        if (amount != 2) {
            ChipBean chip1 = new ChipBean();
            chip1.setAmount(2);
            list.add(chip1);
        }
        if (amount != 10) {
            ChipBean chip2 = new ChipBean();
            chip2.setAmount(10);
            list.add(chip2);
        }
        if (amount != 100) {
            ChipBean chip3 = new ChipBean();
            chip3.setAmount(100);
            list.add(chip3);
        }
        if (amount != 200) {
            ChipBean chip4 = new ChipBean();
            chip4.setAmount(200);
            list.add(chip4);

        }
        if (amount != 500) {
            ChipBean chip5 = new ChipBean();
            chip5.setAmount(500);
            list.add(chip5);

        }
        if (amount != 1000) {
            ChipBean chip6 = new ChipBean();
            chip6.setAmount(1000);
            list.add(chip6);
        }
        //可手动输入的金额
        int maxAmount = SpUtil.getInstance().getIntValue("amount", 5000);
        if (amount != maxAmount) {
            ChipBean chip7 = new ChipBean();
            chip7.setAmount(maxAmount);
            list.add(chip7);
            editAmoutPos = list.size() - 1;
        } else {
            //默认显示第一个金额
            editAmoutPos = 0;
        }
        return list;
    }


    /**
     * Builds the single-row adapter for the last-result strip, using the same type dispatch as
     * getAdapterByGameType. The rows for types 30, 11/6, 8/7/32 and 9/14 use the layouts ending in
     * 2 and set no issue label. The method is static and calls equals on the type directly, so a
     * null type throws.
     */
    public static BaseQuickAdapter<LotteryResBean, BaseViewHolder> getResultAdapterByGameType(String type) {
        if (type.equals("30")) {
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_lp2) {
                @Override
                protected void convert(BaseViewHolder helper, LotteryResBean bean) {
                    String[] luopanCode = bean.getOpen_result().split(",");
                    //兼容部分彩种以数组返回号码
                    int ballResId = 0;
                    String luopanCodeBlueAll = "0";
                    String luopanCodeReadAll = "32-4-21-25-34-27-36-30-23-5-16-1-14-9-18-7-12-3";
                    String luopanCodeBlackAll = "15-19-2-17-6-13-11-8-10-24-33-20-31-22-29-28-35-26";
                    String[] luopanCodeBlueAllArray = luopanCodeBlueAll.split("-");
                    String[] luopanCodeReadAllArray = luopanCodeReadAll.split("-");
                    String[] luopanCodeBlackAllArray = luopanCodeBlackAll.split("-");
                    if (Arrays.asList(luopanCodeBlueAllArray).contains(luopanCode[0])) {
                        ballResId = R.drawable.circle_green;
                    } else if (Arrays.asList(luopanCodeReadAllArray).contains(luopanCode[0])) {
                        ballResId = R.drawable.circle_red;
                    } else if (Arrays.asList(luopanCodeBlackAllArray).contains(luopanCode[0])) {
                        ballResId = R.drawable.circle_black;
                    }
                    TextView tv = helper.itemView.findViewWithTag("tvBall" + 0);
                    tv.setText(luopanCode[0]);
                    tv.setBackgroundResource(ballResId);
                    ViewGroup.LayoutParams params = tv.getLayoutParams();
                    params.width = DisplayHelper.dip2px(mContext, 25);
                    params.height = DisplayHelper.dip2px(mContext, 25);
                    tv.setLayoutParams(params);
                }
            };
        } else if (type.equals("11") || type.equals("6")) {
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_ssc2) {
                // Same sums and labels as the record-list version, plus backgrounds. The size
                // label gets kj_green for a total of 22 or less and kj_red otherwise. The parity
                // label gets kj_red when even and kj_green when odd. Example: a total of 25 gives
                // a red big label and a green single label.
                @Override
                protected void convert(BaseViewHolder helper, LotteryResBean bean) {
                    String[] luopanCode = bean.getOpen_result().split(",");
                    int total = Integer.parseInt(luopanCode[0]) + Integer.parseInt(luopanCode[1]) + Integer.parseInt(luopanCode[2])
                            + Integer.parseInt(luopanCode[3]) + Integer.parseInt(luopanCode[4]);
                    int first = Integer.parseInt(luopanCode[0]);
                    int last = Integer.parseInt(luopanCode[4]);
                    //首尾比较：龙、和、虎
                    String dragonTiger = first > last ? WordUtil.getString(R.string.Dragon)
                            : first == last ? WordUtil.getString(R.string.he)
                            : WordUtil.getString(R.string.Tiger);
                    String totalText = String.valueOf(total);
                    String sizeText = WordUtil.getString(total <= 22 ? R.string.betsamll : R.string.betbig);
                    int remainder = total % 2;
                    String parityText = WordUtil.getString(remainder == 0 ? R.string.betdouble : R.string.betsingle);
                    helper.setBackgroundRes(R.id.tvTxt2, total <= 22 ? R.drawable.kj_green : R.drawable.kj_red);
                    helper.setBackgroundRes(R.id.tvTxt3, remainder == 0 ? R.drawable.kj_red : R.drawable.kj_green);
                    String[] txts = {totalText, sizeText, parityText, dragonTiger};
                    String m = "";
                    for (int i = 0; i < 5; i++) {
                        int ballResId = R.mipmap.ball_red;
                        String[] luopanCodeGreenAllArray = "5-6-11-16-17-21-22-27-28-32-33-38-39-43-44-49".split("-");
                        String[] luopanCodeBlueAllArray = "3-4-9-10-14-15-20-25-26-31-36-37-41-42-47-48".split("-");
                        String[] luopanCodeReadAllArray = "1-2-7-8-12-13-18-19-23-24-29-30-34-35-40-45-46".split("-");
                        if (Arrays.asList(luopanCodeGreenAllArray).contains(luopanCode[i])) {
                            ballResId = R.mipmap.ball_green;
                            m = WordUtil.getString(R.string.green);
                        } else if (Arrays.asList(luopanCodeBlueAllArray).contains(luopanCode[i])) {
                            ballResId = R.mipmap.ball_blue;
                            m = WordUtil.getString(R.string.blue);
                        } else if (Arrays.asList(luopanCodeReadAllArray).contains(luopanCode[i])) {
                            m = WordUtil.getString(R.string.red);
                        }
                        TextView tv = helper.itemView.findViewWithTag("tvBall" + i);
                        tv.setText(luopanCode[i]);
                        tv.setBackgroundResource(ballResId);
                    }
                    helper.setText(R.id.tvTxt1, txts[0]);
                    helper.setText(R.id.tvTxt2, txts[1]);
                    helper.setText(R.id.tvTxt3, txts[2]);
                    helper.setText(R.id.tvTxt4, txts[3]);
                }
            };
        } else if (type.equals("8") || type.equals("7") || type.equals("32")) {
            //六合彩
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_lhc2) {
                // Same seven-ball colouring, seventh-number summary and spare_2 index-6 label as
                // the record-list version, without the issue line.
                @Override
                protected void convert(BaseViewHolder helper, LotteryResBean bean) {
                    int i = 0;
                    String m = "";
                    int ballResId = 0;
                    String[] luopanCode = bean.getOpen_result().split(",");
                    while (i < 7) {
                        String luopanCodeRedAll = "5-6-11-16-17-21-22-27-28-32-33-38-39-43-44-49";
                        String luopanCodeBlueAll = "3-4-9-10-14-15-20-25-26-31-36-37-41-42-47-48";
                        String luopanCodeReadAll = "1-2-7-8-12-13-18-19-23-24-29-30-34-35-40-45-46";
                        String[] luopanCodeRedAllArray = luopanCodeRedAll.split("-");
                        String[] luopanCodeBlueAllArray = luopanCodeBlueAll.split("-");
                        String[] luopanCodeReadAllArray = luopanCodeReadAll.split("-");

                        if (Arrays.asList(luopanCodeRedAllArray).contains(luopanCode[i])) {
                            ballResId = R.mipmap.circle_green;
                            m = WordUtil.getString(R.string.green);
                        } else if (Arrays.asList(luopanCodeBlueAllArray).contains(luopanCode[i])) {
                            ballResId = R.mipmap.circle_blue;
                            m = WordUtil.getString(R.string.blue);
                        } else if (Arrays.asList(luopanCodeReadAllArray).contains(luopanCode[i])) {
                            ballResId = R.mipmap.circle_red;
                            m = WordUtil.getString(R.string.red);
                        } else {
                            ballResId = 0;
                        }
                        TextView tv = helper.itemView.findViewWithTag("tvBall" + i);
                        tv.setText(luopanCode[i]);
                        tv.setBackgroundResource(ballResId);
                        i++;
                    }
                    int total = Integer.parseInt(luopanCode[6]);
                    helper.setText(R.id.tvTxt1, total + "");
                    helper.setText(R.id.tvTxt2, WordUtil.getString(total <= 24 ? R.string.betsamll : R.string.betbig));
                    helper.setText(R.id.tvTxt3, WordUtil.getString(total % 2 == 0 ? R.string.betdouble : R.string.betsingle));
                    helper.setText(R.id.tvTxt4, m);
                    String spare_2 = bean.getSpare_2();
                    String replaceAll = spare_2.replaceAll("\\[", "").replaceAll("\\]", "");
                    String[] spare_2Array = replaceAll.split(",");
                    //处理引号
                    helper.setText(R.id.tvTxt5, spare_2Array[6].replaceAll("\"", ""));
                }
            };
        } else if (type.equals("9") || type.equals("14")) {
            // Same ten-position icons and first-number summary as the record-list version, without
            // the issue line.
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl_sc2) {
                @Override
                protected void convert(BaseViewHolder helper, LotteryResBean bean) {
                    int ballResId = 0;
                    String[] luopanCode = bean.getOpen_result().split(",");
                    for (int i = 0; i < 10; i++) {
                        switch (luopanCode[i]) {
                            case "1":
                                ballResId = R.mipmap.icon_sc_1;
                                break;
                            case "2":
                                ballResId = R.mipmap.icon_sc_2;
                                break;
                            case "3":
                                ballResId = R.mipmap.icon_sc_3;
                                break;
                            case "4":
                                ballResId = R.mipmap.icon_sc_4;
                                break;
                            case "5":
                                ballResId = R.mipmap.icon_sc_5;
                                break;
                            case "6":
                                ballResId = R.drawable.icon_sc_6;
                                break;
                            case "7":
                                ballResId = R.mipmap.icon_sc_7;
                                break;
                            case "8":
                                ballResId = R.mipmap.icon_sc_8;
                                break;
                            case "9":
                                ballResId = R.mipmap.icon_sc_9;
                                break;
                            case "10":
                                ballResId = R.mipmap.icon_sc_10;
                                break;
                            default:
                                ballResId = R.mipmap.icon_sc_11;
                                break;
                        }
                        TextView tv = helper.itemView.findViewWithTag("tvBall" + i);
                        tv.setText(luopanCode[i]);
                        tv.setBackgroundResource(ballResId);
                    }
                    //total
                    helper.setText(R.id.tvTxt1, luopanCode[0]);
                    int total = Integer.parseInt(luopanCode[0]);
                    helper.setText(R.id.tvTxt2, WordUtil.getString(total <= 5 ? R.string.betsamll : R.string.betbig));
                    helper.setText(R.id.tvTxt3, WordUtil.getString(total % 2 == 0 ? R.string.betdouble : R.string.betsingle));
                }
            };
        } else if (type.equals("29")) {
            //扎金花
            return new LotteryResultZhaJinHuaAdapter(R.layout.item_lottery_kjzl_zhajinhua, true);
        } else if (type.equals("31")) {
            return new LotteryResultLongHuAdapter(R.layout.item_lottery_kjzl_longhu, true);
        } else if (type.equals("28")) {
            return new LotteryResultBaiJiaLeAdapter(R.layout.item_lottery_kjzl_bjl, true);
        } else if (type.equals("26") || type.equals("27")) {
            return new LotteryResultKuaiSanAdapter(R.layout.item_lottery_kjzl_kuaisan, true);
        } else {
            // Matches the fallback row of getAdapterByGameType, except that it passes the static
            // method's type argument to LotteryResultAdapter instead of getType(). JSON-null
            // entries of results_data are skipped, and cv2's adapter is cleared when none remain.
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(R.layout.item_lottery_kjzl) {
                @Override
                protected void convert(BaseViewHolder helper, LotteryResBean bean) {
                    helper.setText(R.id.tvOrderNo, WordUtil.getString(R.string.OpenHistory_DateNow, bean.getIssue()));
                    RecyclerView cv1 = helper.itemView.findViewById(R.id.cvKJZLResult1);
                    RecyclerView cv2 = helper.itemView.findViewById(R.id.cvKJZLResult2);
                    List<String> result = Arrays.asList(bean.getOpen_result().split(","));
                    List<String> resultBonus = new ArrayList();
                    if (bean.getResults_data() != null) {
                        JSONArray arr = JSON.parseArray(bean.getResults_data());
                        if (arr != null) {
                            for (Object obj : arr) {
                                if (obj != null) {
                                    resultBonus.add(String.valueOf(obj));
                                }
                            }
                        }
                    }
                    cv1.setHasFixedSize(true);
                    cv1.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    if (result != null && result.size() > 0) {
                        LotteryResultAdapter adapter = new LotteryResultAdapter(mContext, type, result);
                        cv1.setAdapter(adapter);
                    }
                    cv2.setHasFixedSize(true);
                    cv2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    if (resultBonus.size()>0){
                        LotteryResultAdapter adapter2 = new LotteryResultAdapter(mContext, "other", resultBonus);
                        cv2.setAdapter(adapter2);
                    } else {
                        cv2.setAdapter(null);
                    }

                }
            };
        }
    }


    /**
     * Classifies one draw's parsed result into a TrendBean whose resId is one of the zs_ markers.
     * Every bean starts as zs_he, which onSortRes treats as a tie and merges into the previous
     * cell. A type code with no case here, or a case that matches nothing, therefore yields a bean
     * that is never placed on the grid. typeSelect picks the branch within a case.
     */
    private TrendBean getTrendBeanFromResult(List<String> result) {
        TrendBean bean = new TrendBean();
        int resId = R.mipmap.zs_he;

        switch (getType()) {
            case "30":
                // Type 30 uses only the first entry. Mode 1 splits 1–18 from 19 and above. Mode 2
                // tests membership in a fixed list. Mode 3 splits 1–12, 13–24 and 25–36. A 0 stays
                // zs_he in every mode, and so does a non-numeric entry, whose exception the catch
                // swallows. Example: 20 gives zs_04 in mode 1, zs_08 in mode 2 and zs_06 in mode
                // 3.
                try {
                    int num = Integer.valueOf(result.get(0));
                    switch (typeSelect) {
                        case 1:
                            if (num > 0 && num < 19) {
                                resId = R.mipmap.zs_08;
                            } else if (num > 18) {
                                resId = R.mipmap.zs_04;
                            }
                            break;
                        case 2:
                            if (num == 0) {
                                break;
                            }

                            if (num == 1 || num == 3 || num == 4 || num == 5 || num == 7 || num == 9
                                    || num == 12 || num == 14 || num == 16 || num == 18 || num == 21
                                    || num == 23 || num == 25 || num == 27 || num == 30 || num == 32
                                    || num == 34 || num == 36) {
                                resId = R.mipmap.zs_04;
                            } else {
                                resId = R.mipmap.zs_08;
                            }
                            break;

                        case 3:
                            if (num == 0) {
                                break;
                            }

                            if (num >= 1 && num <= 12) {
                                resId = R.mipmap.zs_08;
                            } else if (num >= 13 && num <= 24) {
                                resId = R.mipmap.zs_06;
                            } else if (num >= 25 && num <= 36) {
                                resId = R.mipmap.zs_04;
                            }
                            break;

                    }
                } catch (Exception e) {

                }
                break;
            // Type 29 matches whole list elements, with or without the 开奖记录_ prefix. A result that
            // matches neither of the first two labels becomes zs_04, so this case never leaves
            // zs_he.
            case "29":
                if (result.contains("玩家一") || result.contains("开奖记录_玩家一")) {
                    resId = R.mipmap.zs_08;
                } else if (result.contains("玩家二") || result.contains("开奖记录_玩家二")) {
                    resId = R.mipmap.zs_06;
                } else {
                    resId = R.mipmap.zs_04;
                }
                break;

            // Types 31 and 28 map their first label to zs_08 and their second to zs_04. A result
            // with neither label keeps zs_he and is merged as a tie.
            case "31":
                if (result.contains("龙") || result.contains("开奖记录_龙")) {
                    resId = R.mipmap.zs_08;
                } else if (result.contains("虎") || result.contains("开奖记录_虎")) {
                    resId = R.mipmap.zs_04;
                }
                break;

            case "28":
                if (result.contains("闲胜") || result.contains("开奖记录_闲胜")) {
                    resId = R.mipmap.zs_08;
                } else if (result.contains("庄胜") || result.contains("开奖记录_庄胜")) {
                    resId = R.mipmap.zs_04;
                }
                break;

            // In mode 1, a result containing any of the listed labels is marked zs_04, otherwise
            // zs_08; any other mode does the same with the second label set. The label applies
            // only when no element equals "1,1,1" or "6,6,6". Those results keep zs_he and carry
            // "1" or "6" as num, which onSortRes copies onto the previous cell. contains compares
            // whole elements, so this needs the raw open_result as one element, as onSortRes adds
            // it for types 26 and 27.
            case "26":
            case "27":
            case "14":
            case "6":
            case "11":
            case "10": {

                int sizeResId;
                if (typeSelect == 1) {
                    if (result.contains("大") || result.contains("开奖记录_大") || result.contains("大双") || result.contains("大单") || result.contains("红方胜")) {
                        sizeResId = R.mipmap.zs_04;
                    } else {
                        sizeResId = R.mipmap.zs_08;
                    }

                } else {

                    if (result.contains("单") || result.contains("开奖记录_单") || result.contains("小单") || result.contains("大单")) {
                        sizeResId = R.mipmap.zs_04;
                    } else {
                        sizeResId = R.mipmap.zs_08;
                    }
                }

                //豹子按和处理，只显示点数
                if (result.contains("1,1,1")) {
                    bean.setNum("1");
                } else if (result.contains("6,6,6")) {
                    bean.setNum("6");
                } else {
                    bean.setNum("");
                    resId = sizeResId;
                }

                break;
            }
            // Type 8 classifies the last entry. Mode 1 splits at 24, mode 2 goes by parity, and
            // mode 3 maps three fixed number lists to zs_04, zs_08 or zs_06. Example: a last entry
            // of 37 gives zs_04 in mode 1, zs_04 in mode 2 and zs_08 in mode 3. A non-numeric
            // entry throws from parseInt, since no catch surrounds this case.
            case "8":

                int lastResult = Integer.parseInt(result.get(result.size() - 1));
                if (typeSelect == 1) {
                    if (lastResult <= 24) {
                        resId = R.mipmap.zs_08;
                    } else {
                        resId = R.mipmap.zs_04;
                    }
                } else if (typeSelect == 2) {
                    if (lastResult % 2 == 0) {
                        resId = R.mipmap.zs_08;
                    } else {
                        resId = R.mipmap.zs_04;
                    }
                } else if (typeSelect == 3) {
                    if (lastResult == 1 || lastResult == 2 || lastResult == 7 || lastResult == 8 || lastResult == 12
                            || lastResult == 13 || lastResult == 18 || lastResult == 19 || lastResult == 23 || lastResult == 24
                            || lastResult == 29 || lastResult == 30 || lastResult == 34 || lastResult == 35 || lastResult == 40
                            || lastResult == 45 || lastResult == 46) {
                        resId = R.mipmap.zs_04;
                    } else if (lastResult == 3 || lastResult == 4 || lastResult == 9 || lastResult == 10 || lastResult == 14
                            || lastResult == 15 || lastResult == 20 || lastResult == 25 || lastResult == 26 || lastResult == 31
                            || lastResult == 36 || lastResult == 37 || lastResult == 41 || lastResult == 42 || lastResult == 47
                            || lastResult == 48
                    ) {
                        resId = R.mipmap.zs_08;
                    } else if (lastResult == 5 || lastResult == 6 || lastResult == 11 || lastResult == 16 || lastResult == 17
                            || lastResult == 21 || lastResult == 22 || lastResult == 27 || lastResult == 28 || lastResult == 32
                            || lastResult == 33 || lastResult == 38 || lastResult == 39 || lastResult == 43 || lastResult == 44
                            || lastResult == 49) {
                        resId = R.mipmap.zs_06;
                    }
                }
                break;
        }

        bean.setResId(resId);
        return bean;
    }

    /**
     * Builds one tab button per entry of mData's ways array, titled by its st value, and binds the
     * option pager to mData. Each button's id is 1000 plus its tab index, so the click handler
     * recovers the page by subtracting 1000. With a single tab, no button is added and the
     * container gets zero-height layout params, leaving list empty. It appends buttons without
     * removing old ones, and showView calls it only on the first load.
     */
    private void initTabView() {
        list.clear();
        List<String> tabNames = new ArrayList<>();
        for (JSONObject item : mData.getJSONArray("ways").toJavaList(JSONObject.class)) {
            tabNames.add(item.getString("st"));
        }
        int size = tabNames.size();
        for (int i = 0; i < tabNames.size(); i++) {
            String title = tabNames.get(i);


            AppCompatTextView btn = new AppCompatTextView(mContext);


            btn.setGravity(Gravity.CENTER);

            btn.setText(title);

            btn.setMaxLines(2);
            btn.setTextSize(DisplayHelper.px2sp(mContext, mContext.getResources().getDimensionPixelOffset(R.dimen.button_text_size)));
            btn.setId(i + 1000);
            btn.setTextColor(Color.WHITE);
            // Auto-size lets the text shrink uniformly from 14 sp down to 2 sp, in 2 sp steps, to
            // fit the equal-width buttons.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(btn, 2, 14, 2, 2);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    mViewPager.setCurrentItem(id - 1000);
                }
            });

            // The first tab starts highlighted, matching the pager's initial page 0.
            if (i == 0) {

                btn.setBackgroundResource(R.mipmap.yfks_anniu2);
            } else {

                btn.setBackground(null);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            if (size == 1) {

                params.height = 0;
                params.topMargin = 0;
                llContainer.setLayoutParams(params);
                list.clear();
            } else if (size == 2) {
                btn.setSingleLine();
                params.weight = 1;
                llContainer.addView(btn, params);
                list.add(btn);
            } else {
                // With three or more tabs, titles longer than seven characters get two lines. With
                // exactly two tabs, each is forced onto a single line.
                if (title.length() > 7) {
                    btn.setLines(2);
                }
                params.weight = 1;
                llContainer.addView(btn, params);
                list.add(btn);
            }


        }

        opAdapter = new LotteryOptionPagerAdapter(mContext, mData);
        mViewPager.setAdapter(opAdapter);
        opAdapter.setActionListener(new LotteryOptionPagerAdapter.ActionListener() {
            @Override
            public void onItemClick(LotteryOptionBean bean) {
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // Re-highlights on every scroll callback, matching the tab whose index equals the
            // reported position. An alpha of 178 out of 255 leaves the highlight about 70 percent
            // opaque.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (int i = 0; i < list.size(); i++) {
                    if (position == i) {
                        list.get(i).setBackgroundResource(R.mipmap.yfks_anniu2);
                        list.get(i).getBackground().setAlpha(178);
                    } else {
                        list.get(i).setBackground(null);
                    }
                }
            }

            // Moving to a different page calls clearmSelectedOptionMap on the pager adapter and
            // records the page for btnMyBet. A callback for the page already current returns
            // early.
            @Override
            public void onPageSelected(int position) {
                if (currentPos == position) {
                    return;
                }
                currentPos = position;
                opAdapter.clearmSelectedOptionMap();
            }
        });

        // Captured after the first data load, as the base height that toggleTools adds the record
        // strip to. If the root has not been laid out yet, this reads 0.
        windowDefaultHeight = mRootView.getHeight();
    }

    /**
     * Loads one page of past draws through getOpenHistory. Type 10 keeps raw JSON rows for
     * mNiuAdapter, and all other types parse into LotteryResBean; both are deduplicated by issue.
     * Page 0 replaces the list and later pages append. Parse failures are swallowed and leave the
     * list unchanged. Unlike the String overload, page 0 does not clear the list or the scroll
     * listener before the request.
     */
    private void loadKJZLData(int pageNo) {
        HttpUtil.getOpenHistory(getType(), pageNo, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        JSONObject obj = JSON.parseObject(info[0]);
                        if (getType() != null && getType().equals("10") ) {
                            JSONArray jsonArray = obj.getJSONArray("list");
                            List<JSONObject> lis = new ArrayList();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                lis.add((JSONObject) jsonArray.get(i));
                            }
                            List<JSONObject> lis_rem = removeDupliByJsonIssue(lis);
                            if (pageNo == 0) {
                                mNiuAdapter.setNewData(lis_rem);
                            } else {
                                mNiuAdapter.addData(lis_rem);
                            }

                        } else {

                            LotteryResBean[] l = JSON.parseObject(obj.getString("list"), LotteryResBean[].class);
                            List<LotteryResBean> lr = removeDupliByIssue(Arrays.asList(l));
                            if (pageNo == 0) {
                                adapterKJZL.setNewData(lr);
                            } else {
                                adapterKJZL.addData(lr);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * Loads one page of draws from getOpenAwardList with the given limit. Page 0 first empties the
     * list and resets the endless-scroll listener, so the list stays blank until the response
     * arrives and replaces it. Other pages append the deduplicated results.
     */
    private void loadKJZLData(String limit, int pageNo) {
        if (pageNo == 0) {
            ObserListKJJL.clearAll();
            adapterKJZL.setNewData(null);
        }
        HttpUtil.getOpenAwardList(getType(), limit, pageNo, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        JSONObject obj = JSON.parseObject(info[0]);
                        LotteryResBean[] l = JSON.parseObject(obj.getString("list"), LotteryResBean[].class);
                        List<LotteryResBean> lr = removeDupliByIssue(Arrays.asList(l));
                        if (pageNo == 0) {
                            adapterKJZL.setNewData(lr);
                        } else {
                            adapterKJZL.addData(lr);
                        }

                    } catch (Exception e) {

                    }
                }
            }
        });
    }


    /**
     * Loads one page of the user's bet records for this type between cStart and cEnd. Pages start
     * at 1 here. Page 1 resets the scroll listener and clears the list before the request, then
     * replaces it with the response. Later pages append only non-empty results. Errors and parse
     * failures leave the list as it is.
     */
    private void loadTZJLData(int pageNo) {
        if (pageNo == 1) {
            ObserList.clearAll();
            adapterTZJL.setNewData(null);
        }

        HttpUtil.getBetList3(getType(), mTZJLStatus, cStart.getTimeInMillis(), cEnd.getTimeInMillis(), pageNo, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        LotteryRecordPageBean2 bean = JSON.parseObject(info[0], LotteryRecordPageBean2.class);
                        if (pageNo == 1) {
                            adapterTZJL.setNewData(bean.getList());
                        } else {
                            if (bean.getList() != null && !bean.getList().isEmpty())
                                adapterTZJL.addData(bean.getList());
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Shows the balance converted by exchangeLocalMoney, and falls back to the unconverted text if
     * the conversion throws.
     */
    private void setCoin(String money) {
        String formatMoney = money;
        try {

            formatMoney = AppConfig.getInstance().exchangeLocalMoney(money, true);

            mMoneyView.setText(formatMoney);
        } catch (Exception e) {
            mMoneyView.setText(money);
        }

    }

    /**
     * Fills the dialog from mData after each successful loadData. One catch wraps the whole body,
     * so the first failing step silently skips everything after it. For example, a missing
     * sealingTim makes getInteger return null and the unboxing throw, which leaves the countdown,
     * result strip, balance, history and tabs unset. first is true only on the initial load, which
     * builds the tabs and resets the time text.
     */
    @SuppressLint("DefaultLocale")
    private void showView(boolean first) {
        try {
            ImgLoader.display(parseKey(mData, "logo"), mLogoView, R.mipmap.ic_default_gametype_nor);
            int current_amount = SpUtil.getInstance().getIntValue("current_amount", 2);
            int current_res = SpUtil.getInstance().getIntValue("current_resid", R.mipmap.ic_chip_1);
            title = parseKey(mData, "name");
            tvName.setText(title);
            mSealingTime = mData.getInteger("sealingTim");

            // time is read as seconds until the round ends. mFinishTime turns it into an absolute
            // epoch second, so each tick can recompute the remainder from the wall clock rather
            // than from the timer's own count.
            final int time = mData.getInteger("time");
            final long now = System.currentTimeMillis() / 1000;
            mFinishTime = now + time;
            if (mTimer != null) mTimer.cancel();

            // The timer only schedules the ticks. It runs for time seconds at one-second
            // intervals, and each tick recomputes the remainder against mFinishTime.
            mTimer = new CountDownTimer(time * 1000L, 1000) {
                // While betting is open, the label shows the remaining betting time, remainSecond
                // minus mSealingTime. Once remainSecond drops below the sealing time, it shows the
                // bet-closed text with the raw remainder in brackets. Example: time 60 with
                // sealingTim 10 shows 50 seconds at the first tick and the closed text with "(7)"
                // when 7 seconds remain. The label is not updated here for type "40".
                public void onTick(long millisUntilFinished) {
                    long current = System.currentTimeMillis() / 1000;
                    long remainSecond = mFinishTime - current;
                    long bettingTime = remainSecond - mSealingTime;
                    String timeText = TimeUtil.secToTime((int) bettingTime);
                    if (remainSecond < mSealingTime) {
                        timeText = String.format(Locale.ENGLISH, "%s(%s)",
                                WordUtil.getString(R.string.LobbyLotteryVC_betEnd),
                                remainSecond);
                    }
                    String lotteryType = "";
                    try {
                        lotteryType = mData.getString("lotteryType");
                    } catch (Exception e) {
                    }
                    if (mTimeView != null && mData != null && lotteryType != null && !lotteryType.equals("40")) {
                        mTimeView.setText(timeText);
                    }
                    // At or past zero, the label switches to the draw text. timeText becomes the
                    // sealing time plus the non-positive remainder, and the confirm fragment
                    // receives that value below. A sync request carrying lotteryType goes out at
                    // −5 or later on remainders divisible by 4, unless mSynced is set. mSynced is
                    // then cleared.
                    if (remainSecond <= 0) {
                        if (mTimeView != null && mData != null && lotteryType != null && !lotteryType.equals("40")) {
                            mTimeView.setText(WordUtil.getString(R.string.LobbyLotteryVC_betOpen));
                        }
                        //开奖或等待开奖
                        timeText = String.valueOf(mSealingTime + remainSecond);
                        //开奖未同步,发送同步消息
                        if (remainSecond <= -5 && remainSecond % 4 == 0 && !mSynced) {
                            if (mContext instanceof LiveAudienceActivity) {
                                SocketChatUtil.sendLotterySync(((LiveAudienceActivity) mContext).getSocketClient(), lotteryType);
                            } else if (mContext instanceof LiveAnchorActivity) {

                                SocketChatUtil.sendLotterySync(((LiveAnchorActivity) mContext).getSocketClient(), lotteryType);
                            }
                        }
                        mSynced = false;
                    }

                    FragmentManager fm = null;
                    LiveAudienceActivity ac = null;
                    LiveAnchorActivity ac1 = null;
                    if (mContext instanceof LiveAudienceActivity) {
                        ac = (LiveAudienceActivity) mContext;
                        fm = ac.getSupportFragmentManager();
                    } else if (mContext instanceof LiveAnchorActivity) {
                        ac1 = (LiveAnchorActivity) mContext;
                        fm = ac1.getSupportFragmentManager();
                    }
                    // The confirm fragment receives each tick only while it is added and still
                    // registered under "BettingConfirm".
                    if (bettingConfirmFragment != null && bettingConfirmFragment.isAdded()) {
                        Fragment f = fm.findFragmentByTag("BettingConfirm");
                        if (f != null) {
                            bettingConfirmFragment.onTimer(mData, timeText);
                        }
                    }
                    // A second sync path, which sends getType() instead of lotteryType, fires on
                    // even remainders at −1 or below. By this point the block above has already
                    // cleared mSynced for any non-positive remainder.
                    if (remainSecond <= 0) {
                        if (remainSecond <= -1 && remainSecond % 2 == 0 && !mSynced) {
                            if (mContext instanceof LiveAudienceActivity) {
                                SocketChatUtil.sendLotterySync(((LiveAudienceActivity) mContext).getSocketClient(), getType());
                            } else if (mContext instanceof LiveAnchorActivity) {
                                SocketChatUtil.sendLotterySync(((LiveAnchorActivity) mContext).getSocketClient(), getType());
                            }
                        }
                        mSynced = false;
                    }
                }
                // Ticks stop once time seconds have elapsed, and the confirm fragment, if any, is
                // told the countdown finished.
                public void onFinish() {
                    if (bettingConfirmFragment != null) {
                        bettingConfirmFragment.onFinish();
                    }
                }
            };
            mTimer.start();

            // lastResult drives the strip under the header. Type 10 shows two hands of cards. The
            // listed types reuse getResultAdapterByGameType with a single row. Every other type
            // gets LotteryResultBetAdapter over the comma-split open_result.
            String opanCode = parseKey(mData.getJSONObject("lastResult"), "open_result");
            tvIssue.setText(WordUtil.getString(R.string.OpenHistory_DateNow, parseKey(mData.getJSONObject("lastResult"), "issue")));
            List<String> luopanCode = Arrays.asList(opanCode.split(","));
            if (getType().equals("10")) {
                last_root.setVisibility(View.VISIBLE);
                last_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SubLotteryFragment2.this.onClick(v);
                    }
                });

                // Type 10's lastResult holds vs.red and vs.blue objects, each with a niu value and
                // a pai array. win_t1 shows blue's niu and win_t2 shows red's, and the first card
                // row is blue's.
                JSONObject pairRed = mData.getJSONObject("lastResult").getJSONObject("vs").getJSONObject("red");
                JSONObject pairBlue = mData.getJSONObject("lastResult").getJSONObject("vs").getJSONObject("blue");
                String win_2_b = parseKey(pairRed, "niu");
                String win_2_d = parseKey(pairBlue, "niu");
                win_t1.setText(win_2_d);
                win_t2.setText(win_2_b);
                mLastResultView.setVisibility(View.GONE);
                lastRecyclerViewniu1.setVisibility(View.VISIBLE);
                lastRecyclerViewniu2.setVisibility(View.VISIBLE);
                lastRecyclerViewniu1.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                lastRecyclerViewniu2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                JSONArray paisBlue = pairBlue.getJSONArray("pai");
                JSONArray paisRed = pairRed.getJSONArray("pai");

                List<String> paisBlueArray = new ArrayList<>();
                List<String> paisRedArray = new ArrayList<>();
                for (String pais : (Iterable<String>) (Iterable) paisBlue) {
                    paisBlueArray.add(pais);
                }
                for (String pais : (Iterable<String>) (Iterable) paisRed) {
                    paisRedArray.add(pais);
                }
                // The first character of open_result_another is checked for the blue label text to
                // decide which winner marker shows; any other value shows the second marker.
                String open_result_2 = parseKey(mData.getJSONObject("lastResult"), "open_result_another");
                String win_2 =  open_result_2.substring(0, 1);
                if (win_2.contains(WordUtil.getString(R.string.OpenAward_NiuNiu_Blue))) {
                    image_win_i1.setVisibility(View.VISIBLE);
                    image_win_i2.setVisibility(View.GONE);
                } else {
                    image_win_i1.setVisibility(View.GONE);
                    image_win_i2.setVisibility(View.VISIBLE);
                }
                LotteryResultNiuniuAdapter adapter1 = new LotteryResultNiuniuAdapter(paisBlueArray, R.layout.item_niu);
                lastRecyclerViewniu1.setAdapter(adapter1);
                LotteryResultNiuniuAdapter adapterRed = new LotteryResultNiuniuAdapter(paisRedArray, R.layout.item_niu);
                lastRecyclerViewniu2.setAdapter(adapterRed);

            } else if (getType().equals("30") || getType().equals("29") || getType().equals("31") || getType().equals("28") || getType().equals("9") || getType().equals("14") || getType().equals("11") || getType().equals("6") || getType().equals("8") || getType().equals("7") || getType().equals("32")) {
                last_root.setVisibility(View.GONE);
                mLastResultView.setVisibility(View.VISIBLE);
                mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

                BaseQuickAdapter<LotteryResBean, BaseViewHolder> adp_lottery = getResultAdapterByGameType(getType());

                mLastResultView.setAdapter(adp_lottery);
                // lastResult is converted into the same LotteryResBean that the history rows use
                // and added as the strip's only row.
                LotteryResBean lotteryRes = JSON.toJavaObject(mData.getJSONObject("lastResult"), LotteryResBean.class);
                adp_lottery.addData(lotteryRes);
                lastRecyclerViewniu1.setVisibility(View.GONE);
                lastRecyclerViewniu2.setVisibility(View.GONE);
            } else {
                last_root.setVisibility(View.GONE);
                mLastResultView.setVisibility(View.VISIBLE);
                mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                LotteryResultBetAdapter adapter = new LotteryResultBetAdapter(mContext, getType(), luopanCode, R.layout.item_lottery_bet_res2);
                mLastResultView.setAdapter(adapter);
                lastRecyclerViewniu1.setVisibility(View.GONE);
                lastRecyclerViewniu2.setVisibility(View.GONE);
            }

            // left_coin is divided by 10 and formatted with two decimals, both for display and for
            // the balance passed to the confirm fragment; the raw value goes to the user bean.
            // Example: 12345 shows as 1234.50. If reading the value fails, the inner catch leaves
            // the previous balance in place.
            try {
                double coin = mData.getDouble("left_coin");
                setCoin(balance = String.format(Locale.ENGLISH, "%.2f", coin / 10));
                AppConfig.getInstance().getUserBean().setCoin(coin + "");
            } catch (Exception e) {
            }

            // Types 6, 11, 14, 28, 29 and 31 take their trend history from getOpenHistory. All
            // other types take it from getOpenAwardList with a limit of 4.
            if (getType().equals("6") || getType().equals("11") || getType().equals("14") || getType().equals("28") || getType().equals("29") || getType().equals("31")) {
                onLoadHistroy2();
            } else {
                onLoadHistroy();

            }
            if (first) {
                initTabView();
            }
            if (first) mTimeView.setText("--");
        } catch (Exception e) {
        }

    }

    /**
     * Returns the key's value as a string, or "" when the object is null or lacks the key, so
     * callers can split or display the result without null checks.
     */
    private String parseKey(JSONObject obj, String key) {
        return obj != null && obj.containsKey(key) ? obj.getString(key) : "";
    }

    /**
     * Treats the three toolbar buttons as exclusive toggles. The tapped button flips its own state
     * and every other one turns off, and each button's label, background and faded detail panel
     * are updated. Opening the bet-record panel reloads today's records, and opening the
     * draw-record panel reloads its first page. Afterwards, the window shrinks when every panel is
     * closed and otherwise grows to reveal a 105 dp record strip.
     */
    private void toggleTools(View view) {
        int id = view.getId();
        if (id != R.id.loZST) {
            zst_on = false;
        } else {
            zst_on = !zst_on;
        }
        TextView subTV = mRootView.findViewById(R.id.tvZST);
        subTV.setVisibility(zst_on ? View.VISIBLE : View.GONE);
        loZST.setBackgroundResource(zst_on ? R.mipmap.yfks_anniu2 : R.mipmap.yfks_game_di);

        View subV = mRootView.findViewById(R.id.loTrend);
        animationWithView(subV, zst_on);


        if (id != R.id.loTZJL) {
            tzjl_on = false;
        } else {
            tzjl_on = !tzjl_on;
        }
        TextView subTV2 = mRootView.findViewById(R.id.tvTZJL);
        subTV2.setVisibility(tzjl_on ? View.VISIBLE : View.GONE);
        loTZJL.setBackgroundResource(tzjl_on ? R.mipmap.yfks_anniu2 : R.mipmap.yfks_game_di);

        View subV2 = mRootView.findViewById(R.id.loTZJLDetail);

        animationWithView(subV2, tzjl_on);

        //打开投注记录时加载当天记录
        if (tzjl_on) {
            // Opening bet records resets the query window to today. The division truncates the
            // current time to a UTC day boundary before getZeroClockTimestamp adjusts it, and cEnd becomes now.
            Date startDateCurrent = new Date(System.currentTimeMillis() / (3600 * 24 * 1000) * (3600 * 24 * 1000));
            long endTimeStamp = MyBetFragment.getZeroClockTimestamp(startDateCurrent.getTime());
            Date startDateModify = new Date(endTimeStamp);
            cStart.setTime(startDateModify);
            cEnd.setTime(new Date());
            loadTZJLData(1);
        }
        if (id != R.id.loKJJL) {
            kjjl_on = false;
        } else {
            kjjl_on = !kjjl_on;
        }
        TextView subTV3 = mRootView.findViewById(R.id.tvKJJL);
        subTV3.setVisibility(kjjl_on ? View.VISIBLE : View.GONE);
        loKJJL.setBackgroundResource(kjjl_on ? R.mipmap.yfks_anniu2 : R.mipmap.yfks_game_di);

        View subV3 = mRootView.findViewById(R.id.loKJJLDetail);
        animationWithView(subV3, kjjl_on);
        //打开开奖记录时加载
        if (kjjl_on) {
            // Types 10, 28, 29, 30 and 31 page the draw list through getOpenHistory from page 0.
            // All other types use getOpenAwardList with a limit of 4.
            if (getType() != null && getType().equals("10") | getType().equals("28") | getType().equals("29") | getType().equals("30") | getType().equals("31")) {
                loadKJZLData(0);
            } else {
                loadKJZLData("4", 0);
            }
        }
        // When every panel is closed, the window height drops to the root's current height minus
        // 105 dp. The record strip collapses to zero, and a ToogleToolsToChatSizeEvent of 0 is
        // posted.
        if (!zst_on && !tzjl_on && !tzjl_on && !kjjl_on) {
            //缩小窗口
            int windowTargetHeight = DpUtil.dip2px(mContext, 105);

            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            if (getDialog().getWindow() != null) {
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.height = mRootView.getHeight() - windowTargetHeight;
                getDialog().getWindow().setAttributes(layoutParams);
            }
            //隐藏录制区
            View record = mRootView.findViewById(R.id.loRecord);
            record.getLayoutParams().height = 0;
            record.requestLayout();
            EventBus.getDefault().post(new ToogleToolsToChatSizeEvent(0));
        } else {
            //放大录制区
            int windowTargetHeight = DpUtil.dip2px(mContext, 105);
            // The window is regrown only when the strip is currently collapsed, so switching
            // between panels while the strip is open goes straight to the animation. Growing sets
            // the height to windowDefaultHeight plus 105 dp and pushes the root down with a 105 dp
            // top margin.
            int oldWindowHeight = mRootView.findViewById(R.id.loRecord).getHeight();
            if (getDialog().getWindow() != null && oldWindowHeight <= 0) {
                WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.height = windowDefaultHeight + windowTargetHeight;
                getDialog().getWindow().setAttributes(layoutParams);
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
                layoutParams2.topMargin = windowTargetHeight;
                mRootView.setLayoutParams(layoutParams2);
            }
            //显示录制区
            ValueAnimator va = ValueAnimator.ofInt(oldWindowHeight, DpUtil.dip2px(mContext, 105)).setDuration(300);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    View record = mRootView.findViewById(R.id.loRecord);
                    record.getLayoutParams().height = (int) animation.getAnimatedValue();
                    record.requestLayout();

                    FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
                    layoutParams2.topMargin = windowTargetHeight - (int) animation.getAnimatedValue();
                    mRootView.setLayoutParams(layoutParams2);
                }
            });
            va.setInterpolator(new AccelerateDecelerateInterpolator());
            va.start();
            //通知聊天区调整大小
            EventBus.getDefault().post(new ToogleToolsToChatSizeEvent(DpUtil.dp2px(105)));


        }
    }

    /**
     * Lets the host overwrite the countdown label directly. For types other than 40, the next
     * timer tick replaces the text again.
     */
    public void UpdateShowInfo(String info) {
        mTimeView.setText(info);
    }

    /**
     * Inserts only the first element of a freshly loaded page at the front of the history, and
     * only if the list holds no equal bean, so each reload adds at most that one draw. An empty
     * array throws on l[0].
     */
    public void addHistroyItem(LotteryResBean[] l) {
        if (l != null) {
            if (!histroyList.contains(l[0])) {
                histroyList.add(0, l[0]);
            }
        }
    }

    /**
     * Returning false makes the dialog non-cancelable both by back press and by outside touches,
     * because onCreateDialog applies the value to both.
     */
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

    public ArrayList<LotteryResBean> getHistroyList() {
        return histroyList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sub_lottery2;
    }

    @Override
    public String getType() {
        return mType;
    }

    /**
     * Requests the bet view for this type and live room. Code 0 replaces mData and redraws through
     * showView. Any other code only shows the server message as a toast, leaving the previous data
     * and timer in place.
     */
    public void loadData(boolean first) {
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    mData = JSON.parseObject(info[0]);
                    showView(first);
                } else {
                    ToastUtils.show(msg);
                    LiveAudienceActivity ac = null;
                    LiveAnchorActivity ac1 = null;
                    FragmentManager fm = null;
                    if (mContext instanceof LiveAudienceActivity) {
                        ac = (LiveAudienceActivity) mContext;
                        fm = ac.getSupportFragmentManager();
                    } else if (mContext instanceof LiveAnchorActivity) {
                        ac1 = (LiveAnchorActivity) mContext;
                        fm = ac1.getSupportFragmentManager();
                    }
                    if (fm != null) {
                        try {
                            getActivity();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Wires every view and list, then calls loadData(true) last. The order matters because
     * showView writes to views such as mTimeView, tvName and llContainer, which are looked up
     * earlier in this method. A BetStatus of "0" is posted on entry. Any BettingConfirmFragment
     * left over from an earlier dialog is adopted and dismissed.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hidenWindowNotification = true;
        betStatus = new BetStatus();
        betStatus.setStatus("0");
        EventBus.getDefault().post(betStatus);

        mLogoView = mRootView.findViewById(R.id.logo);
        loZST = mRootView.findViewById(R.id.loZST);
        // The trend toolbar button appears for the listed types. Within them, the tvTrend toggle
        // is shown for a subset, and a narrower subset that excludes 10 gets its click handler.
        // Type 8 alone gets a third condition option.
        if (getType() != null) {
            if (getType().equals("26") || getType().equals("27") || getType().equals("28") || getType().equals("30") || getType().equals("31") || getType().equals("29")
                    || getType().equals("14") || getType().equals("6") || getType().equals("11") || getType().equals("10") || getType().equals("8")) {
                loZST.setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.tvTrend).setVisibility(getType().equals("26") || getType().equals("27") || getType().equals("14")
                        || getType().equals("6") || getType().equals("11") || getType().equals("10") || getType().equals("8") ? View.VISIBLE : View.GONE);
                if (getType().equals("26") || getType().equals("27") || getType().equals("14") || getType().equals("6") || getType().equals("8") || getType().equals("11")) {
                    mRootView.findViewById(R.id.tvTrend).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onTrendCondition(v);
                        }
                    });

                }
                if (getType().equals("8")) {
                    mRootView.findViewById(R.id.tvTrendCondition3).setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.tvTrendCondition3).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onTrendCondition(v);
                        }
                    });
                }
            }
        }

        loTZJL = mRootView.findViewById(R.id.loTZJL);
        loKJJL = mRootView.findViewById(R.id.loKJJL);
        loWFSM = mRootView.findViewById(R.id.loWFSM);
        loLSTZ = mRootView.findViewById(R.id.loLSTZ);
        mBtn_chat = mRootView.findViewById(R.id.btn_chat);
        tvIssue = mRootView.findViewById(R.id.tvIssue);
        mBtn_gift = mRootView.findViewById(R.id.btn_gift);
        mBtn_red_pack = mRootView.findViewById(R.id.btn_red_pack);
        mBtn_close = mRootView.findViewById(R.id.btn_close);
        gameCenter = mRootView.findViewById(R.id.game_center);
        openNewgame = mRootView.findViewById(R.id.openNewgame);
        tvTrendCondition1 = mRootView.findViewById(R.id.tvTrendCondition1);
        tvTrendCondition2 = mRootView.findViewById(R.id.tvTrendCondition2);
        cvTZJL = mRootView.findViewById(R.id.cvTZJL);
        cvTZJL.setHasFixedSize(true);
        LinearLayoutManager layoutManagerTZJL = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        cvTZJL.setLayoutManager(layoutManagerTZJL);
        // Bet-record rows: state 0 shows the stake with the draw-pending text, and any other state
        // shows the stake and the profit. A non-numeric state throws from parseInt. The rebet area
        // is registered so that the child click listener below receives its taps.
        adapterTZJL = new BaseQuickAdapter<BetRecordBean2, BaseViewHolder>(R.layout.item_lottery_betrecord_yfks2) {
            @Override
            protected void convert(BaseViewHolder helper, BetRecordBean2 item) {
                helper.setText(R.id.tvOrderNo, WordUtil.getString(R.string.OpenHistory_DateNow, item.getIssue()));
                if (Integer.parseInt(item.getState()) == 0) {
                    helper.setText(R.id.tvMoney, "-" + item.getTotal_money());
                    helper.setText(R.id.tvProfit, WordUtil.getString(R.string.LobbyLotteryVC_betOpen));
                } else {
                    helper.setText(R.id.tvMoney, "-" + item.getTotal_money());
                    helper.setText(R.id.tvProfit, "+" + item.getTotal_profit());
                }
                helper.addOnClickListener(R.id.loReBet);
            }
        };


        // A rebet turns the tapped record's detail into chip beans through onRebetFromTZJL, which
        // reopens the confirm fragment.
        adapterTZJL.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BetRecordBean2 record = (BetRecordBean2) adapter.getItem(position);
                BetRecordBean2DetailBean detail = record.getDetail();
                onRebetFromTZJL(detail);
            }
        });

        adapterTZJL.isUseEmpty(true);
        View viewEmpty = LayoutInflater.from(mContext).inflate(R.layout.empty_tzjl, null);
        adapterTZJL.setEmptyView(viewEmpty);
        cvTZJL.setAdapter(adapterTZJL);
        // The endless-scroll listener passes its own page counter to loadTZJLData, which treats
        // page 1 as a reset.
        ObserList = new EndLessOnScrollListener(layoutManagerTZJL) {
            @Override
            public void onLoadMore(int currentPage) {
                loadTZJLData(currentPage);
            }
        };
        //加载数据
        cvTZJL.addOnScrollListener(ObserList);

        cvKJJL = mRootView.findViewById(R.id.cvKJZL);
        cvKJJL.setHasFixedSize(true);
        LinearLayoutManager layoutManagerKJJL = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        cvKJJL.setLayoutManager(layoutManagerKJJL);
        // Type 10 draws go into the separate LotteryNiuParentAdapter, which loadKJZLData(int)
        // feeds with raw JSON rows. adapterKJZL is still built for type 10 but is not attached.
        adapterKJZL = getAdapterByGameType();
        if (getType()!=null && getType().equals("10")){
            mNiuAdapter = new LotteryNiuParentAdapter();
            cvKJJL.setAdapter(mNiuAdapter);
        }else {
            cvKJJL.setAdapter(adapterKJZL);
        }

        ObserListKJJL = new EndLessOnScrollListener(layoutManagerKJJL) {
            @Override
            public void onLoadMore(int currentPage) {
                if (getType() != null && getType().equals("10") | getType().equals("28") | getType().equals("29")|getType().equals("30")|getType().equals("31")) {
                    loadKJZLData(currentPage);
                } else {
                    loadKJZLData("4", currentPage);
                }
            }
        };
        cvKJJL.addOnScrollListener(ObserListKJJL);
        String s1 = getType();
        String currentLanguageServer = AppConfig.currentLanguageServer;
        // The new-game button shows only for the listed types, and only when the server language
        // is zh-cn.
        if (s1 != null && (s1.equals("26") || s1.equals("27") || s1.equals("28") || s1.equals("29") || s1.equals("30") || s1.equals("31") || s1.equals("40") || s1.equals("10") || s1.equals("11") || s1.equals("6") || s1.equals("9") || s1.equals("14") || s1.equals("8") || s1.equals("7") || s1.equals("32"))
                && currentLanguageServer != null && currentLanguageServer.equals("zh-cn")) {
            openNewgame.setVisibility(View.VISIBLE);
        } else {
            openNewgame.setVisibility(View.GONE);
        }

        loZST.setOnClickListener(this);
        loTZJL.setOnClickListener(this);
        loKJJL.setOnClickListener(this);
        loWFSM.setOnClickListener(this);
        loLSTZ.setOnClickListener(this);
        tvTrendCondition1.setOnClickListener(this);
        tvTrendCondition2.setOnClickListener(this);
        openNewgame.setOnClickListener(this);
        mBtn_close.setOnClickListener(this);
        mBtn_red_pack.setOnClickListener(this);
        mBtn_chat.setOnClickListener(this);

        recyclerViewChip = mRootView.findViewById(R.id.recyclerViewChip);
        recyclerViewChip.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        chipAdapter = new GameChipAdapter(0, getChipList());
        chipAdapter.setEditAmoutPos(editAmoutPos);

        recyclerViewChip.setAdapter(chipAdapter);
        // Tapping the editable chip opens the amount dialog only when that chip is already
        // selected. The first tap selects it and a second tap edits it. Every tap then selects the
        // tapped position.
        chipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //自己输入金额
                if (position == editAmoutPos) {
                    if (chipAdapter.getCurrentPos() == editAmoutPos) {
                        showAmountDialog();
                    }

                }
                chipAdapter.setCurrentPos(position);
            }
        });


        // In the room owner's own dialog, the game center and gift buttons are hidden.
        if (mLiveUid != null && mLiveUid.equals(AppConfig.getInstance().getUid())) {
            gameCenter.setVisibility(View.GONE);
            mBtn_gift.setVisibility(View.GONE);
        }
        mBtn_gift.setOnClickListener(this);
        gameCenter.setOnClickListener(this);
        CommonUtil.startShakeByPropertyAnim(gameCenter, 0.8f, 1.0f, 15, 1500, ValueAnimator.INFINITE);
        CommonUtil.startShakeByPropertyAnim(mBtn_gift, 0.8f, 1.0f, 15, 1500, ValueAnimator.INFINITE);
        mTimeView = mRootView.findViewById(R.id.tv_time);
        tvName = mRootView.findViewById(R.id.tv_name);
        llContainer = mRootView.findViewById(R.id.linearlayout);
        mViewPager = mRootView.findViewById(R.id.viewpager);
        TextView btnMyBet = mRootView.findViewById(R.id.btnMyBet);
        mMoneyView = mRootView.findViewById(R.id.money);
        win_t1 = mRootView.findViewById(R.id.win_t1);
        win_t2 = mRootView.findViewById(R.id.win_t2);
        image_win_i1 = mRootView.findViewById(R.id.image_win_i1);
        image_win_i2 = mRootView.findViewById(R.id.image_win_i2);
        mLastResultView = mRootView.findViewById(R.id.lastRecyclerView);
        lastRecyclerViewniu1 = mRootView.findViewById(R.id.lastRecyclerViewniu1);
        lastRecyclerViewniu2 = mRootView.findViewById(R.id.lastRecyclerViewniu2);
        last_root = mRootView.findViewById(R.id.last_root);
        btnMyBet.setOnClickListener(this);

        FragmentManager fm = null;
        LiveAudienceActivity ac = null;
        LiveAnchorActivity ac1 = null;
        if (mContext instanceof LiveAudienceActivity) {
            ac = (LiveAudienceActivity) mContext;
            fm = ac.getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            ac1 = (LiveAnchorActivity) mContext;
            fm = ac1.getSupportFragmentManager();
        }
        // A confirm fragment still registered from an earlier dialog is kept in
        // bettingConfirmFragment and dismissed, so this dialog starts without a confirm sheet
        // open.
        Fragment f = fm.findFragmentByTag("BettingConfirm");
        if (f != null && f instanceof BettingConfirmFragment) {
            bettingConfirmFragment = (BettingConfirmFragment) f;
            if (bettingConfirmFragment.isAdded()) {
                try {
                    bettingConfirmFragment.dismissAllowingStateLoss();
                } catch (Exception e) {
                }
            }
        }

        recyclerView = mRootView.findViewById(R.id.recyclerView);
        // The trend grid uses a horizontal GridLayoutManager with 6 spans, so each consecutive
        // group of six items fills one column top to bottom. This matches the six cells per column
        // that onSortRes builds.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6, RecyclerView.HORIZONTAL, false));
        adapter = new BaseQuickAdapter<TrendBean, BaseViewHolder>(R.layout.item_centerlotterytrend2) {
            // Null cells are padding in the grid and render as a transparent circle. A non-empty
            // num hides the tie marker and prints the number instead. Animated cells pulse from
            // transparent to opaque with repeat count 8 in reverse mode: nine one-second passes,
            // about nine seconds in all.
            @Override
            protected void convert(BaseViewHolder helper, TrendBean item) {
                helper.setText(R.id.tvNum, "");

                if (item == null) {
                    helper.setImageResource(R.id.ivCircle, R.color.transparent);
                    helper.setVisible(R.id.ivHe, false);
                    return;
                }

                helper.setImageResource(R.id.ivCircle, item.getResId());
                helper.setVisible(R.id.ivHe, item.isHe());
                if (!TextUtils.isEmpty(item.getNum())) {
                    helper.setVisible(R.id.ivHe, false);
                    helper.setText(R.id.tvNum, item.getNum());
                }
                //需要闪烁就闪动动画
                if (item.isAnimate()) {
                    Animation animation = new AlphaAnimation(0.0f, 1.0f);
                    animation.setDuration(1000);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setRepeatCount(8);
                    animation.setRepeatMode(Animation.REVERSE);
                    helper.itemView.startAnimation(animation);
                }
            }
        };
        recyclerView.setAdapter(adapter);

        GridItemDecoration decoration2 = new GridItemDecoration.Builder(getContext())
                // 是否在两项之间都绘制
                .drawInsideEachOfItem(true)
                // 邻列间分割线
                .columnDivider(new ColorDivider(ContextCompat.getColor(getContext(), R.color.white)))
                // 邻行间分割线
                .rowDivider(
                        new ColorDivider(ContextCompat.getColor(getContext(), R.color.white)))
                .build();
        recyclerView.addItemDecoration(decoration2);
        loadData(true);


    }


    /**
     * Dispatches every click registered above. The history ids open MyBetFragment on the host
     * activity's manager, and btnMyBet builds a confirm fragment from the current page's selected
     * options. The toolbar ids go to toggleTools and the condition ids to onTrendCondition.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.last_root || i == R.id.historyLayout || i == R.id.tv_history_records || i == R.id.loLSTZ) {
            if (mContext instanceof LiveAudienceActivity) {
                MyBetFragment frag2 = new MyBetFragment();
                frag2.show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "MyBetFragment");
            } else if (mContext instanceof LiveAnchorActivity) {
                MyBetFragment frag2 = new MyBetFragment();
                frag2.show(((LiveAnchorActivity) mContext).getSupportFragmentManager(), "MyBetFragment");
            }

        } else if (i == R.id.loCharge) {
            ChargeActivity.forward(mContext);

        } else if (i == R.id.btnMyBet) {
            // The options selected on the current page become the bet, each staked with the
            // currently selected chip. Example: three options with the 100 chip selected give
            // amounts [100, 100, 100]. The titles combine the game name with the tab's title and
            // its st value.
            int pos1 = currentPos;
            if (opAdapter != null) {
                List<LotteryOptionBean> mList = opAdapter.getList(pos1);
                LiveAudienceActivity ac = null;
                LiveAnchorActivity ac1 = null;
                FragmentManager fm = null;
                if (mContext instanceof LiveAudienceActivity) {
                    ac = (LiveAudienceActivity) mContext;
                    fm = ac.getSupportFragmentManager();
                } else if (mContext instanceof LiveAnchorActivity) {
                    ac1 = (LiveAnchorActivity) mContext;
                    fm = ac1.getSupportFragmentManager();
                }
                // Any existing confirm fragment is dismissed and a fresh one is built. An empty
                // selection only shows a warning toast.
                Fragment f = fm.findFragmentByTag("BettingConfirm");
                if (f != null && f instanceof BettingConfirmFragment) {
                    bettingConfirmFragment = (BettingConfirmFragment) f;
                    if (bettingConfirmFragment.isAdded()) {
                        try {
                            bettingConfirmFragment.dismissAllowingStateLoss();
                        } catch (Exception e) {
                        }
                    }
                }
                bettingConfirmFragment = new BettingConfirmFragment();
                if (mList == null || mList.size() == 0) {
                    ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
                } else {
                    if (mContext instanceof LiveAudienceActivity) {
                        String type = title + "-" + opAdapter.getTitle(pos1);
                        String typeSt = title + "-" + opAdapter.getTitleSt(pos1);


                        bettingConfirmFragment.setTitle(type);
                        bettingConfirmFragment.setTitleSt(typeSt);
                        bettingConfirmFragment.setBalance(balance);
                        int chipPos = chipAdapter.getCurrentPos();
                        int amount = chipAdapter.getItem(chipPos).getAmount();
                        ArrayList<Integer> arr = new ArrayList<>();
                        for (int i1 = 0; i1 < mList.size(); i1++) {
                            arr.add(amount);
                        }
                        //筹码Icon
                        bettingConfirmFragment.setAmount(arr);
                        bettingConfirmFragment.setList(mList);
                        // The audience path returns without showing when the previous fragment
                        // still reports itself added after the dismiss request. The anchor path
                        // below shows the new fragment regardless.
                        try {
                            if (f != null && f.isAdded()) {
                                return;
                            }
                            if (bettingConfirmFragment.isAdded()) {
                                bettingConfirmFragment.dismissAllowingStateLoss();
                            }
                            bettingConfirmFragment.safeShow(fm, "BettingConfirm");
                        } catch (Exception e) {

                        }

                    } else if (mContext instanceof LiveAnchorActivity) {
                        String type = title + "-" + opAdapter.getTitle(pos1);
                        String typeSt = title + "-" + opAdapter.getTitleSt(pos1);
                        bettingConfirmFragment.setTitle(type);
                        bettingConfirmFragment.setTitleSt(typeSt);
                        bettingConfirmFragment.setBalance(balance);

                        //处理筹码
                        int chipPos = chipAdapter.getCurrentPos();
                        int amount = chipAdapter.getItem(chipPos).getAmount();
                        ArrayList<Integer> arr = new ArrayList<>();
                        for (int i1 = 0; i1 < mList.size(); i1++) {
                            arr.add(amount);
                        }
                        //筹码Icon
                        bettingConfirmFragment.setAmount(arr);
                        bettingConfirmFragment.setList(mList);
                        try {
                            if (f != null && f.isAdded()) {
                                bettingConfirmFragment.dismissAllowingStateLoss();
                            }
                            bettingConfirmFragment.safeShow(fm, "BettingConfirm");
                        } catch (Exception e1) {

                        }
                    }
                }
            }

        } else if (i == R.id.btn_close) {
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
            // The root fades out over 200 ms but is hidden after 100 ms, at which point the chat
            // window opens.
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(200);
            mRootView.startAnimation(animation);
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRootView.setVisibility(View.GONE);
                    ((LiveActivity) mContext).openChatWindow();
                }
            }, 100);

        } else if (i == R.id.openNewgame) {
            // Opening the new lottery view clears the static hidenWindowNotification before
            // dismissing, so onDestroy does not post the closed BetStatus. The next dialog's
            // onActivityCreated sets it back to true.
            if (mContext instanceof LiveAnchorActivity) {
                ((LiveAnchorActivity) mContext).openNewLottery(getType());
            } else {
                ((LiveAudienceActivity) mContext).openNewLottery(getType());
            }
            hidenWindowNotification = false;
            dismiss();


        } else if (i == R.id.loZST || i == R.id.loTZJL || i == R.id.loKJJL) {
            toggleTools(v);
        } else if (i == R.id.loWFSM) {
            // The rules page URL appends the server language to the base address, then adds the
            // lottery type, uid and token as query parameters. The page opens in WebFragment2 with
            // its title bar shown.
            String mUrl = HtmlConfig.LOTTERY_ARTICLE + AppConfig.currentLanguageServer;
            String url = String.format(Locale.ENGLISH, "%s&lotteryType=%s&uid=%s&token=%s", mUrl, getType(), AppConfig.getInstance().getUid(), AppConfig.getInstance().getToken());
            WebFragment2 f = new WebFragment2();
            Bundle bundle = new Bundle();
            bundle.putString("web_url", url);
            bundle.putBoolean("web_title_hide", false);
            f.setArguments(bundle);
            if (mContext instanceof LiveAnchorActivity) {
                f.show(((LiveAnchorActivity) mContext).getSupportFragmentManager(), "WebFragment");
            } else {
                f.show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "WebFragment");
            }
        } else if (i == R.id.tvTrendCondition1 || i == R.id.tvTrendCondition2) {
            onTrendCondition(v);
        }

    }

    /**
     * Creates the dialog on the host activity. The layout is inflated first so that mRootView
     * exists before onActivityCreated, and the app language is switched before the dialog is
     * built. fullScreen runs before setWindowAttributes, so the size, gravity and flags from
     * setWindowAttributes are the ones applied last.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mContext = getActivity();
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        AppConfig.getInstance().switchLanguage(mContext);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        fullScreen(dialog.getWindow());
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }


    /**
     * Tears down in this order: the tab list is cleared and nulled, and the countdown is cancelled
     * so ticks stop touching views. The pending getBetViewInfo request is cancelled and any
     * LotteryBetFragment on the host manager is dismissed. Last, the closed BetStatus "1" is
     * posted unless opening a new lottery cleared the flag.
     */
    @Override
    public void onDestroy() {
        list.clear();
        list = null;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        HttpUtil.cancel("getBetViewInfo");
        LiveAudienceActivity ac = null;
        LiveAnchorActivity ac1 = null;
        FragmentManager fm = null;
        if (mContext instanceof LiveAudienceActivity) {
            ac = (LiveAudienceActivity) mContext;
            fm = ac.getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            ac1 = (LiveAnchorActivity) mContext;
            fm = ac1.getSupportFragmentManager();
        }
        if (fm != null) {
            LotteryBetFragment fragment = (LotteryBetFragment) fm.findFragmentByTag("LotteryBetFragment");
            if (fragment != null) {
                fragment.dismiss();
            }
        }
        if (hidenWindowNotification) {
            betStatus.setStatus("1");
            EventBus.getDefault().post(betStatus);
        }
        super.onDestroy();
    }

    /**
     * Fetches the latest four draws for the trend grid. The first load appends the whole page and
     * sorts without animation. Later loads add only the page's first draw, if it is new, and
     * rebuild with the newest cell flashing. Parse failures are swallowed.
     */
    public void onLoadHistroy() {
        HttpUtil.getOpenAwardList(getType(), "4", 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        JSONObject obj = JSON.parseObject(info[0]);
                        LotteryResBean[] l = JSON.parseObject(obj.getString("list"), LotteryResBean[].class);
                        if (getHistroyList().isEmpty()) {
                            setHistroyList(l);
                            onSortRes(false);
                        } else {
                            addHistroyItem(l);
                            onSortRes(true);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * Same flow as onLoadHistroy, but reads the first page of getOpenHistory, for the types that
     * showView routes here.
     */
    public void onLoadHistroy2() {
        HttpUtil.getOpenHistory(getType(), 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        JSONObject obj = JSON.parseObject(info[0]);
                        LotteryResBean[] l = JSON.parseObject(obj.getString("list"), LotteryResBean[].class);
                        if (getHistroyList().isEmpty()) {
                            setHistroyList(l);
                            onSortRes(false);
                        } else {
                            addHistroyItem(l);
                            onSortRes(true);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * Reopens the confirm fragment for a list of chips. Each chip becomes one option whose title
     * and st are both its area, and the amounts follow the chips in the same order. The host
     * activity's manager replaces the child manager when the context is either live activity. An
     * existing "BettingConfirm" fragment is reused after a dismiss request; otherwise a new one is
     * made. The titles come from the current pager page.
     */
    public void onLotteryReBetFromOldVersionDialog(List<GameChipBean> gameChip) {

        List<LotteryOptionBean> mList = new ArrayList<>();
        FragmentManager fm = getChildFragmentManager();
        if (mContext instanceof LiveAudienceActivity) {
            fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
        for (GameChipBean m : gameChip) {
            LotteryOptionBean option = new LotteryOptionBean();
            option.setTitle(m.getArea());
            option.setSt(m.getArea());
            mList.add(option);
        }

        Fragment f = fm.findFragmentByTag("BettingConfirm");
        if (f != null && f instanceof BettingConfirmFragment) {
            bettingConfirmFragment = (BettingConfirmFragment) f;
            if (bettingConfirmFragment.isAdded()) {
                try {
                    bettingConfirmFragment.dismissAllowingStateLoss();
                } catch (Exception e) {
                }
            }
        } else {
            bettingConfirmFragment = new BettingConfirmFragment();
        }
        bettingConfirmFragment.setSubLotteryInterface(SubLotteryFragment2.this);
        if (mList.size() == 0) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
        } else {
            String type = title + "-" + opAdapter.getTitle(currentPos);
            String typeSt = title + "-" + opAdapter.getTitleSt(currentPos);
            bettingConfirmFragment.setTitle(type);
            bettingConfirmFragment.setTitleSt(typeSt);
            bettingConfirmFragment.setBalance(balance);
            ArrayList<Integer> arr = new ArrayList<>();
            for (int i1 = 0; i1 < mList.size(); i1++) {
                int amount = gameChip.get(i1).getAmount();
                arr.add(amount);
            }
            //筹码Icon
            bettingConfirmFragment.setAmount(arr);

            bettingConfirmFragment.setList(mList);

            // Showing is skipped when the old or reused fragment still reports itself added. In
            // that case the early return also skips the interface and live-uid setters below,
            // which run only after a show attempt.
            try {
                if (f != null && f.isAdded()) {
                    return;
                }
                if (bettingConfirmFragment.isAdded()) {
                    return;
                }
                try {
                    bettingConfirmFragment.dismissAllowingStateLoss();
                } catch (Exception e) {
                }
                bettingConfirmFragment.safeShow(fm, "BettingConfirm");
            } catch (Exception e) {

            }
            bettingConfirmFragment.setSubLotteryInterface(SubLotteryFragment2.this);
            bettingConfirmFragment.setLiveUid(mLiveUid);
        }
    }

    /**
     * Updates the stored and displayed balance, then reloads the first page of bet records.
     */
    @Override
    public void onMoneyChange(String money) {
        balance = money;
        setCoin(money);
        loadTZJLData(1);
    }
    /**
     * Takes a raw amount, stores it on the user bean, and passes it on divided by 10 with two
     * decimals, so "12345" becomes "1234.50". A non-numeric value throws from parseFloat.
     */
    public void onMoneyChangePB(String money) {
        AppConfig.getInstance().getUserBean().setCoin(money);
        onMoneyChange(String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(money) / 10.0));
    }

    /**
     * Acts only on draws for this dialog's type. It reloads the bet view (countdown, last result,
     * balance and history) and sets mSynced so pending ticks stop sending sync requests. It then
     * reloads the first draw-record page through getOpenHistory and the first bet-record page.
     * loadData returns before its response arrives, so mSynced is set before showView rebuilds the
     * timer.
     */
    public void onOpenAward(JSONObject bean) {
        if (bean.getString("lotteryType").equals(getType())) {
            loadData(false);
            mSynced = true;
            loadKJZLData(0);
            loadTZJLData(1);
        }
    }

    /**
     * Rebuilds the trend grid from histroyList. Results are walked from the last element to index
     * 0, classified by getTrendBeanFromResult, and placed. A repeat of the previous marker goes
     * one cell down, and a new marker starts the next column at the top. A tie is not placed; it
     * marks the previous cell instead. resetLastItem makes the index-0 result flash.
     */
    public void onSortRes(boolean resetLastItem) {
        if (histroyList.isEmpty()) {
            return;
        }
        int len = histroyList.size();
        // The grid has max(51, size + 1) columns of six cells. Example: 30 results give 51 columns
        // (306 cells), and 60 results give 61 columns.
        int histroyLen = len > 50 ? len + 1 : 51;
        //每列6行，用于走势图
        TrendBean[][] histroyListAll = new TrendBean[histroyLen][6];
        int ir = 0;
        int ic = 0;
        TrendBean cache = null;
        int icr = 1;

        for (int i = len - 1; i >= 0; i--) {
            LotteryResBean item = histroyList.get(i);
            //按彩种解析开奖结果
            List<String> result = new ArrayList<>();
            // Each result is flattened into the string list that getTrendBeanFromResult matches
            // against. Types 26/27: the results_data_zh entries, then the whole open_result as one
            // element. Type 14: the cleaned spare_2 as one unsplit element. Types 11/6: the
            // cleaned spare_2 split on commas. Type 8: open_result split. Type 10: open_result
            // with spaces, quotes and opening parentheses removed, then split. Others:
            // open_result_zh, or open_result when it is empty.
            if (getType().equals("26") || getType().equals("27")) {
                //兼容快三
                JSONArray jsonArray = JSON.parseArray(item.getResults_data_zh());

                for (Object o : jsonArray) {
                    result.add(String.valueOf(o));
                }

                result.add(item.getOpen_result());

            } else if (getType().equals("14")) {
                String luopanCodeAllAccurate = item.getSpare_2().replaceAll(" ", "").replaceAll("\"", "");
                String luopanCodeAllAccurate2 = luopanCodeAllAccurate.replaceAll("\\[", "").replaceAll("\\]", "");
                result.addAll(Arrays.asList(luopanCodeAllAccurate2));

            } else if (getType().equals("11") || getType().equals("6")) {
                //数组结构
                String luopanCodeAllAccurate = item.getSpare_2().replaceAll(" ", "").replaceAll("\"", "");
                String luopanCodeAllAccurate2 = luopanCodeAllAccurate.replaceAll("\\[", "").replaceAll("\\]", "");
                String[] r = luopanCodeAllAccurate2.split(",");
                result.addAll(Arrays.asList(r));
            } else if (getType().equals("8")) {
                result.addAll(Arrays.asList(item.getOpen_result().split(",")));
            } else if (getType().equals("10")) {
                String niu = item.getOpen_result().replaceAll(" ", "").replaceAll("\"", "").replaceAll("\\(", "");
                result.addAll(Arrays.asList(niu.split(",")));
            } else {
                if (!TextUtils.isEmpty(item.getOpen_result_zh())) {
                    result.addAll(Arrays.asList(item.getOpen_result_zh().split(",")));
                } else {
                    result.addAll(Arrays.asList(item.getOpen_result().split(",")));
                }

            }

            // Each result gets a fresh bean. A zs_he result that arrives before any cell is placed
            // is dropped, since there is no cached cell to mark.
            TrendBean data = getTrendBeanFromResult(result);
            if (resetLastItem && (i == 0)) {
                data.setAnimate(true);
            }
            //如果是和
            if (data.getResId() == R.mipmap.zs_he) {
                //后一期的开奖结果相对于上一期属于连出，所以和的结果要作用于上一盘最后出的结果上
                if (cache != null) {
                    cache.setHe(true);
                    cache.setNum(data.getNum());
                }

                //和这次不处理
                continue;
            }
            //第一次插入历史记录项
            if (cache == null) {

                histroyListAll[ir][ic] = data;

                cache = histroyListAll[ir][ic];
                //不是第一次插入历史记录项
            } else {
                //两次项相等，判断为连出
                if (data.getResId() == cache.getResId()) {


                    // On a repeat, the cell below is tried first. If the column is full (row index
                    // past 5) or that cell is taken, the marker goes into the same row of the
                    // column icr places to the right, and icr grows so the next repeat lands one
                    // column further right. A normal downward step resets icr to 1. Example: seven
                    // identical markers fill [0][0] to [0][5], then the seventh goes to [1][5] and
                    // an eighth to [2][5].
                    int c = ic;
                    ic++;

                    //判断为斜出
                    if (ic > 5 || histroyListAll[ir][ic] != null) {

                        histroyListAll[ir + icr][c] = data;

                        icr++;
                        ic = c;


                        //判断为连出
                    } else {

                        histroyListAll[ir][ic] = data;
                        icr = 1;
                    }


                    cache = data;
                } else {
                    //不相等而换行,数据另起一行

                    ir++;
                    // A different marker starts at row 0 of the column right after the one where
                    // the current run began.
                    ic = 0;
                    histroyListAll[ir][ic] = data;
                    cache = histroyListAll[ir][ic];
                }

            }
        }
        // Columns are flattened in order, six cells each and null cells included, to match the
        // 6-span horizontal grid.
        List<TrendBean> allRes = new ArrayList<>();
        for (TrendBean[] arr : histroyListAll) {
            allRes.addAll(Arrays.asList(arr));
        }

        adapter.setNewData(allRes);

        // After a rebuild, the grid scrolls only when the last placed cell lies beyond the first
        // 20 columns (index over 120). It then targets the position seven cells past that cell, if
        // that position exists. Example: with the last cell at index 130, the list scrolls to 137.
        int tempIndex =allRes.indexOf(cache);
        int selectPos =tempIndex+2*3+1;
        if (tempIndex>20*6 && selectPos<allRes.size()){
            recyclerView.scrollToPosition(selectPos);
        }
    }

    /**
     * Tapping tvTrend only toggles the condition panel. Tapping a condition resets every TextView
     * in the panel to black, reads typeSelect from the tapped view's tag (which must be a numeric
     * string) and highlights the view. It then rebuilds the grid and toggles the panel, which
     * closes it when it was open.
     */
    public void onTrendCondition(View view) {
        ViewGroup lo = mRootView.findViewById(R.id.loTrendCondition);
        if (view.getId() != R.id.tvTrend) {
            for (int i = 0; i < lo.getChildCount(); i++) {
                View v = lo.getChildAt(i);
                if (v instanceof TextView) {
                    ((TextView) v).setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                }
            }
            typeSelect = Integer.parseInt((String) view.getTag());
            ((TextView) view).setTextColor(ContextCompat.getColor(getContext(), R.color.pk_blue));
            onSortRes(false);
        }
        lo.setVisibility(lo.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Deduplicates and sorts by issue in one step. The TreeSet comparator orders issues descending
     * as strings, and a bean whose issue equals one already added is dropped, so the first
     * occurrence wins. The order is lexicographic: issues "102", "101", "102", "99" come out as
     * "99", "102", "101". A null issue throws.
     */
    public List removeDupliByIssue(List<LotteryResBean> list) {
        TreeSet<LotteryResBean> treeSet = new TreeSet<>((o1, o2) -> o2.getIssue().compareTo(o1.getIssue()));
        treeSet.addAll(list);
        return new ArrayList<>(treeSet);
    }
    /**
     * Same deduplication and descending string order, keyed on each JSON object's "issue" value.
     */
    public List removeDupliByJsonIssue(List<JSONObject> list) {
        TreeSet<JSONObject> treeSet = new TreeSet<>((o1, o2) -> o2.getString("issue").compareTo(o1.getString("issue")));
        treeSet.addAll(list);
        return new ArrayList<>(treeSet);
    }
    /**
     * Turns a bet record's detail into chips: the i-th way becomes the area and the i-th money
     * string its amount. BigDecimal.intValue truncates the amount, so "12.90" becomes 12. way must
     * have at least as many entries as money. Each chip carries the current user's uid.
     */
    private void onRebetFromTZJL(BetRecordBean2DetailBean item) {
        List<String> options = item.getMoney();
        List<String> optionTitles = item.getWay();
        List<GameChipBean> gameChipList = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            GameChipBean gameChipBean = new GameChipBean();
            gameChipBean.setArea(optionTitles.get(i));
            String amount = options.get(i);
            BigDecimal bigDecimal = new BigDecimal(amount);
            gameChipBean.setAmount(bigDecimal.intValue());
            gameChipBean.setUid(AppConfig.getInstance().getUid());
            gameChipList.add(gameChipBean);
        }
        onLotteryReBetFromOldVersionDialog(gameChipList);
    }


    /**
     * Appends the page in server order. onLoadHistroy and onLoadHistroy2 call it only while the
     * list is empty.
     */
    public void setHistroyList(LotteryResBean[] objs) {
        histroyList.addAll(Arrays.asList(objs));
    }


    /**
     * Must be called before the dialog is created. Nothing else sets mType, and showView and
     * onSortRes call getType() without a null check.
     */
    public void setTypeAndLiveID(String type, String liveUid) {
        mType = type;
        mLiveUid = liveUid;
    }

    /**
     * Anchors a full-width, 405 dp window to the bottom with the bottomToTopAnim window
     * animations. FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the windows behind
     * it, and FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen's decor. The soft
     * keyboard stays hidden and pans the window instead of resizing it.
     */
    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = DpUtil.dp2px(405);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(layoutParams);

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Opens NewBetDialog on the child fragment manager. A confirmed amount replaces the editable
     * chip's value, and cancel does nothing.
     */
    public void showAmountDialog() {
        NewBetDialog.showDialog(new NewBetDialog.ClickCallback() {
            @Override
            public void onConfirm(int amount) {
                modifyLastChip(amount);
            }

            @Override
            public void onCancel() {

            }
        }, getChildFragmentManager());
    }

    /**
     * Persists the amount under "amount", which getChipList reads as the editable chip's value
     * next time. It also updates the chip at editAmoutPos in place. When editAmoutPos is 0, that
     * chip is the saved current_betmoney chip rather than a trailing one.
     */
    private void modifyLastChip(int amount) {
        SpUtil.getInstance().setIntValue("amount", amount);
        List<ChipBean> chipList = chipAdapter.getData();
        ChipBean chipBean = chipList.get(editAmoutPos);
        chipBean.setAmount(amount);
        chipAdapter.notifyDataSetChanged();

    }


    /**
     * Static, so it is shared by every instance. onActivityCreated sets it to true, opening a new
     * lottery sets it to false, and onDestroy reads it to decide whether to post the closed
     * BetStatus.
     */
    private static boolean hidenWindowNotification = true;

}
