/*
 * Shows a bottom-anchored betting panel over a lottery screen where the user picks a chip or types
 * a stake, sees a tip with the bet count and possible winnings, then confirms and sends the bet.
 * The caller passes in the chosen options and play way through setOptionBeanSet. onActivityCreated
 * wires the views, and every stake edit runs updateTips, which parses the stake into mCostMoney.
 * bet() checks the selection and the balance and shows a confirmation dialog, and its confirm runs
 * onBetConfirmed to send the request. The host activity, or a SubLotteryFragment2/3 found by tag,
 * supplies the lottery type and issue and receives the new balance.
 */
package com.albetix.phone.gamecenter.marksix;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.albetix.phone.activity.LiveAnchorActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.activity.LotteryActivity;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.dialog.AbsDialogFragment;
import com.albetix.phone.dialog.SubLotteryFragment2;
import com.albetix.phone.dialog.SubLotteryFragment3;
import com.albetix.phone.gamecenter.GameCenterOldStyleActivity;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.utils.CustomEditText;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.ScreenDimenUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.Locale;
import java.util.Set;

public class LotteryBetFragment extends AbsDialogFragment implements View.OnClickListener {


    private TextView mTips;//底部的投注提示
    private TextView mChipNum1, mChipNum2, mChipNum3, mChipNum4, mChipNum5, mChipNum6;
    /**
     * Label of the chosen chip. Chips 1 to 4 copy their label text into the stake field.
     */
    private TextView mSelectedChipNum;
    private CustomEditText mBetMoneyView;
    /**
     * The chip currently lifted by 15 px. The next chip click resets it to 0 first, so only one
     * chip is raised at a time.
     */
    private View mLastView;

    private FinishBitEvent mFinishBit;

    private boolean mInit;

    /**
     * Public flag that the cancel button clears. Nothing in this class sets it to true.
     */
    public boolean isShowed = false;
    /**
     * Found by fragment tag in onActivityCreated, but only inside a live audience or anchor
     * activity. mSubLottery3 is looked up only when this one is missing, so at most one of the two
     * is set.
     */
    private SubLotteryFragment2 mSubLottery;
    private SubLotteryFragment3 mSubLottery3;
    /**
     * Options chosen by the caller, held by reference rather than copied. Each entry is read as a
     * LotteryOptionBean for titles and odds.
     */
    private Set<LotteryOptionBean> mOptionBeanSet;
    private String mWay;
    /**
     * Stake per bet, parsed from the stake field by updateTips. bet() and onBetConfirmed read it,
     * so updateTips must have run after the last edit.
     */
    private float mCostMoney = 0;
    /**
     * Set just before the betting request and cleared in both callbacks, so repeated confirms send
     * no second request while one is in flight.
     */
    private boolean isbetting = false;
    private View mainView;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lottery_bet;
    }

    @Override
    public boolean canCancel() {
        return false;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public void setWindowAttributes(Window window) {
        // Full width at the bottom of the screen. FLAG_NOT_TOUCH_MODAL lets touches outside the
        // window reach the screen behind it, so the lottery view stays usable while the panel is
        // open.
        window.setWindowAnimations(com.albetix.phone.R.style.bottomToTopAnim);
    
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;


        window.setAttributes(params);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RelativeLayout btnChip1 = (RelativeLayout) mRootView.findViewById(R.id.chip1);
        RelativeLayout btnChip2 = (RelativeLayout) mRootView.findViewById(R.id.chip2);
        RelativeLayout btnChip3 = (RelativeLayout) mRootView.findViewById(R.id.chip3);
        RelativeLayout btnChip4 = (RelativeLayout) mRootView.findViewById(R.id.chip4);
        RelativeLayout btnChip5 = (RelativeLayout) mRootView.findViewById(R.id.chip5);
        RelativeLayout btnChip6 = (RelativeLayout) mRootView.findViewById(R.id.chip6);
        mainView = mRootView.findViewById(R.id.main);
        // Overrides the WRAP_CONTENT height from setWindowAttributes with a fixed 120 dp. The
        // focus listener restores this same size when the stake field loses focus.
        if (getDialog().getWindow() != null) {
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = DpUtil.dp2px(120);

            lp.gravity = Gravity.BOTTOM;

            getDialog().getWindow().setAttributes(lp);
        }

        mChipNum1 = (TextView) mRootView.findViewById(R.id.chip_num_1);
        mChipNum2 = (TextView) mRootView.findViewById(R.id.chip_num_2);
        mChipNum3 = (TextView) mRootView.findViewById(R.id.chip_num_3);
        mChipNum4 = (TextView) mRootView.findViewById(R.id.chip_num_4);
        mChipNum5 = (TextView) mRootView.findViewById(R.id.chip_num_5);
        mChipNum6 = (TextView) mRootView.findViewById(R.id.chip_num_6);
        mBetMoneyView = (CustomEditText) mRootView.findViewById(R.id.betMoney);
        TextView btnBetMin = (TextView) mRootView.findViewById(R.id.btnBetMin);
        TextView btnBet = (TextView) mRootView.findViewById(R.id.btnBet);
        TextView btnBetCancel = (TextView) mRootView.findViewById(R.id.btnBetCancel);
       
        mTips = (TextView) mRootView.findViewById(R.id.tips);

        btnChip1.setOnClickListener(this);
        btnChip2.setOnClickListener(this);
        btnChip3.setOnClickListener(this);
        btnChip4.setOnClickListener(this);
        btnChip5.setOnClickListener(this);
        btnChip6.setOnClickListener(this);
        btnBetMin.setOnClickListener(this);
        btnBet.setOnClickListener(this);
        btnBetCancel.setOnClickListener(this);
        // Starts with chip 1 selected and raised, and its label as the stake. setText fires the
        // watcher, but mInit is still false and the later updateTips call refreshes the tip
        // anyway.
        mSelectedChipNum = mChipNum1;
        mLastView = btnChip1;
        btnChip1.setTranslationY(btnChip1.getTranslationY() - 15);
        mBetMoneyView.setText(mSelectedChipNum.getText());//初始化浮层

        mBetMoneyView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateTips();
            }
        });
        // On focus, resetMenueTop may lift the window above the keyboard. On losing focus, the
        // window goes back to 120 dp at the bottom with no offset.
        mBetMoneyView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (getDialog().getWindow() != null) {
                    if (hasFocus) {
                        resetMenueTop();
                    } else {
                        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.height = DpUtil.dp2px(120);
                        lp.y = 0;
                        lp.gravity = Gravity.BOTTOM;
                        getDialog().getWindow().setAttributes(lp);
                    }
                }
            }
        });
        // The stake resets to 0 so that updateTips below parses the field afresh. Setting mInit
        // from here on lets setOptionBeanSet refresh the tips, since the views now exist.
        mCostMoney = 0;
        mInit = true;
        FragmentManager fm = null;
        // Only live audience and anchor hosts are searched for a sub-lottery fragment. In any
        // other host both stay null, and type and issue must come from a LotteryActivity.
        if (mContext instanceof LiveAudienceActivity) {
            fm = ((LiveAudienceActivity)mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            fm = ((LiveAnchorActivity)mContext).getSupportFragmentManager();
        }
        if (fm != null) {
            mSubLottery = (SubLotteryFragment2)fm.findFragmentByTag("SubLotteryFragment");
            if (mSubLottery == null) {
                mSubLottery3 = (SubLotteryFragment3)fm.findFragmentByTag("SubLotteryFragment3");
            }
        }
        updateTips();

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Any chip click lowers the previous chip, raises this one, and writes a stake into the
        // field, which triggers updateTips.
        if (i == R.id.chip1 || i == R.id.chip2 || i == R.id.chip3 || i == R.id.chip4 || i == R.id.chip5 || i == R.id.chip6) {
            mLastView.setTranslationY(0);
            mLastView = v;
            v.setTranslationY(v.getTranslationY() - 15);
            if (v.getId() == R.id.chip1) {
                mSelectedChipNum = mChipNum1;
                mBetMoneyView.setText(mSelectedChipNum.getText());
            } else if (v.getId() == R.id.chip2) {
                mSelectedChipNum = mChipNum2;
                mBetMoneyView.setText(mSelectedChipNum.getText());
            } else if (v.getId() == R.id.chip3) {
                mSelectedChipNum = mChipNum3;
                mBetMoneyView.setText(mSelectedChipNum.getText());
            } else if (v.getId() == R.id.chip4) {
                mSelectedChipNum = mChipNum4;
                mBetMoneyView.setText(mSelectedChipNum.getText());
            } else if (v.getId() == R.id.chip5) {
                mSelectedChipNum = mChipNum5;
                // Chip 5 writes a fixed stake of 1000 instead of its label.
                mBetMoneyView.setText("1000");
            } else if (v.getId() == R.id.chip6) {
                mSelectedChipNum = mChipNum6;
                // Chip 6 stakes the whole balance: the stored coin divided by 10, with two
                // decimals. For example, coin "2345" becomes "234.50". With no user bean the chip
                // is raised but the stake text stays as it was.
                if (AppConfig.getInstance().getUserBean() != null) {
                    double money = Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0;
                    mBetMoneyView.setText(String.format(Locale.ENGLISH,"%.2f", money));
                }

            }
        } else if (i == R.id.btnBetMin) {
            // Sets the minimum stake of 1 and lowers the raised chip. mLastView still points at
            // it, so the next chip click resets it again harmlessly.
            mBetMoneyView.setText("1");
            mLastView.setTranslationY(0);
        } else if (i == R.id.btnBet) {
            bet();
        } else if (i == R.id.btnBetCancel) {
            // Cancel closes the panel and, inside a LotteryActivity, calls resetViewFrame(false)
            // on the host.
            isShowed = false;
            dismiss();
            if(mContext instanceof LotteryActivity){
                ((LotteryActivity)mContext).resetViewFrame(false);
            }
        }
    }

    /**
     * Turns an amount into the local money display through exchangeLocalMoney. If conversion
     * throws, the input string comes back unchanged.
     */
    private String getCoin(String coin1) {
        try {
            coin1 = AppConfig.getInstance().exchangeLocalMoney(coin1, true);
        } catch (Exception e) { }
        return coin1;
    }

    private void onBetConfirmed(final Dialog dialog, final String text) {
        // 确定玩法
        String lid = "";
        JSONArray zhuArray = new JSONArray();
        JSONArray xiazhiArray = new JSONArray();

        // Ways whose name contains one of these markers are sent as a single bet of mCostMoney,
        // whatever the number of options. When mWay is null, zhuArray stays empty.
        if (mWay != null) {
            if (mWay.contains("连肖") || mWay.contains("连尾") || mWay.contains("不中") || mWay.contains("特码连肖")) {
                zhuArray.add(mCostMoney);
            } else if (mWay.contains("连码")) {
                zhuArray.add(mCostMoney);
            }
        }

        // xiazhiArray gets one title per option in set iteration order. For other ways, zhuArray
        // gets one equal stake per option, so three options at 10 give [10,10,10].
        for (Object item : mOptionBeanSet) {
            // 其他玩法每个选项各投一注
            if (mWay != null) {
                if (!mWay.contains("连肖") && !mWay.contains("连尾") && !mWay.contains("不中") && !mWay.contains("特码连肖") && !mWay.contains("连码")) {
                    zhuArray.add(mCostMoney);
                }
            }
            LotteryOptionBean bean = (LotteryOptionBean)item;
            String matchingName = bean.getTitle();
            String matching = String.format(Locale.ENGLISH,"%s", matchingName);
            xiazhiArray.add(matching);
        }
        // The live uid is taken only from live audience or anchor hosts. Otherwise lid stays "".
        if (mContext instanceof LiveAudienceActivity) {
            lid = ((LiveAudienceActivity) mContext).getLiveUid();
        } else if (mContext instanceof LiveAnchorActivity) {
            lid = ((LiveAnchorActivity) mContext).getLiveUid();
        }
        String type = "";
        String awardIss = "";
        // A LotteryActivity host supplies type and issue itself. Other hosts use the sub-lottery
        // fragment's getType and the "issue" field of its data, and with neither fragment both
        // stay "".
        if (mContext instanceof LotteryActivity) {
            type = ((LotteryActivity)mContext).getLotteryType();
            awardIss = ((LotteryActivity)mContext).getLotteryIssue();
        } else {
            if (mSubLottery != null) {
                type = mSubLottery.getType();
                awardIss = mSubLottery.getData().getString("issue");
            } else if (mSubLottery3 != null) {
                type = mSubLottery3.getType();
                awardIss = mSubLottery3.getData().getString("issue");
            }
        }
        // The in-flight guard is checked only after the arrays are built, so a repeated confirm
        // still builds them before returning.
        if(isbetting){return;}
        isbetting = true;
        String betcrowarr = zhuArray.toString();
        String xiazhi = xiazhiArray.toString();
        // The request timestamp is in whole seconds since the epoch.
        long time = System.currentTimeMillis() / 1000;
        String data = this.mWay;
        HttpUtil.Betting(type, betcrowarr, xiazhi, time, awardIss, data, lid, new HttpCallback() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(int code, String message, String[] info) {
                isbetting = false;
                if (code == 0) {
                    ToastUtils.show(WordUtil.getString(R.string.BetSuccessAlert));
                    JSONObject obj = JSON.parseObject(info[0]);
                    // The user bean keeps the raw left_coin, and the display value is that divided
                    // by 10 with two decimals. For example, "5000" shows as "500.00".
                    String coin = obj.getString("left_coin");
                    AppConfig.getInstance().getUserBean().setCoin(coin);
                    double money = Float.parseFloat(coin) / 10.0;
                    String cmoney = String.format(Locale.ENGLISH,"%.2f", money);
                    // The new balance goes to whichever host or sub-lottery fragment shows it,
                    // checked in this order, and at most one receives it.
                    if(mContext instanceof LotteryActivity){
                        ((LotteryActivity)mContext).setMoney(cmoney);
                    }else if(mContext instanceof GameCenterOldStyleActivity){
                        ((GameCenterOldStyleActivity)mContext).setMoney(cmoney);
                    }else{
                    if (mSubLottery != null) {
                        mSubLottery.onMoneyChange(cmoney);
                    } else if (mSubLottery3 != null) {

                        mSubLottery3.onMoneyChange(cmoney);
                    }
                    }
                } else {
                    ToastUtils.show(message);
                }
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                // Clearing the guard on error lets the user retry the bet.
                isbetting = false;
                response.message();
            }
        });
    }

    @SuppressLint("DefaultLocale")
    public void bet() {
        // 需要先判断是否已经选择了选项
        if (mOptionBeanSet == null || mOptionBeanSet.size() == 0) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }
        double coin = 0;
        if (AppConfig.getInstance().getUserBean() != null) {
            coin = Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0;
        }
        // The balance is the stored coin value divided by 10, and it is compared with the total
        // stake: mCostMoney once for a combination way, or once per option for other ways.
        // Compared as a float, as the stake was parsed, so the whole-balance chip's "12.30"
        // equals a balance of 12.3. With no user bean the balance counts as 0.
        double totalCost = mCostMoney;
        if (mWay != null && !mWay.contains("连肖") && !mWay.contains("连尾") && !mWay.contains("不中") && !mWay.contains("特码连肖") && !mWay.contains("连码")) {
            totalCost = mCostMoney * mOptionBeanSet.size();
        }
        if ((float) coin < totalCost) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }
        // Builds one line per option in the form 「stTitle_st」-stake, with the stake shown through
        // getCoin. The user confirms these lines before onBetConfirmed runs.
        StringBuilder stringBuilder = new StringBuilder();
        for (Object item : mOptionBeanSet) {
            LotteryOptionBean bean = (LotteryOptionBean)item;
            String matchingName = bean.getStTitle();
            String st = bean.getSt();
            String matching = String.format(Locale.ENGLISH,"%s", matchingName + "_" + st);
            stringBuilder.append(String.format(Locale.ENGLISH,"「%s」-%s %s\n", matching, getCoin(String.valueOf(mCostMoney)), ""));
        }
        DialogUitl.showSimpleDialog(
                mContext,
                WordUtil.getString(R.string.LobbyBetConfirm_title),
                stringBuilder.toString(),
                true,
                (dialog, text) -> onBetConfirmed(dialog, text));
    }


    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        // mContext and mRootView are set here, before onActivityCreated reads them. The dialog is
        // built directly from the layout with the non-cancelable style from canCancel.
        mContext = getActivity();
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        AppConfig.getInstance().switchLanguage(mContext);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    private void resetMenueTop() {
        // Waits 200 ms so the keyboard can resize the layout, then measures where the main view's
        // top now lies on screen.
        mBetMoneyView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mainView != null) {
                    if (getDialog() == null || null == getDialog().getWindow()) {
                        return;
                    }
                    int[] location = new int[2];
                    mainView.getLocationOnScreen(location);
                    int y = location[1];
                    int screenHeight = ScreenDimenUtil.getInstance().getScreenHeight();
                    int isH = screenHeight - y;
                    // When fewer than 250 screen units remain below the main view's top, the
                    // window is raised 255 dp from the bottom. For example, a screen height of
                    // 1920 with the top at 1800 leaves 120 and raises it. The dialog window is
                    // checked first because the panel may have closed during the delay.
                    if (isH < 250) {
                        //有键盘
                        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.height = DpUtil.dp2px(120);
                        lp.y = DpUtil.dp2px(255);
                        lp.gravity = Gravity.BOTTOM;
                        getDialog().getWindow().setAttributes(lp);
                    }
                }
            }
        }, 200);
    }


    public void setFinishBitEvent(FinishBitEvent fb) {
        mFinishBit = fb;
    }

    @Override
    public void onDestroy() {
        // Asks HttpUtil to cancel requests under the "Betting" tag when the fragment is destroyed.
        HttpUtil.cancel("Betting");
        super.onDestroy();
    }

    @Override
    public void onOptionsMenuClosed(@NonNull Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    /**
     * The tip refresh runs only after onActivityCreated, because mTips and the stake field are
     * null before then. The set is stored as given, so later changes by the caller show up at the
     * next refresh.
     */
    public void setOptionBeanSet(Set<LotteryOptionBean> s, String w) {
        mOptionBeanSet = s;
        mWay = w;

        if (mInit) {
            updateTips();
        }
    }

    @SuppressLint("DefaultLocale")
    public void updateTips() {
        // With no options the tip shows zeros for count, stake and profit.
        if (mOptionBeanSet == null) {
            mTips.setText(WordUtil.getString(R.string.LobbyLotteryVC_selectedCount_total_profit,
                    "0", "0", "", "0", ""));
        } else {
            int betCount = mOptionBeanSet.size();
            String mone = mBetMoneyView.getText().toString();
            // An empty stake field counts as 0. With a stake of 0 or less, the block below is
            // skipped and the tip text keeps whatever it showed before.
            if (mone.equals("")) {mone = "0";}
            try {
                // A value with a decimal point, such as the "1234.50" the chip6 button writes,
                // is read as is; unreadable text leaves mCostMoney at its previous value.
                mCostMoney = Float.parseFloat(mone);
            } catch (Exception ex) { }
            float minWinMoney = 0;
            float maxWinMoney = 0;
            if (mCostMoney > 0) {
                for (Object item : mOptionBeanSet) {
                    LotteryOptionBean bean = (LotteryOptionBean)item;
                    String value = bean.getValue();
                    if (value != null) {
                        // For an odds value written as "a/b", only the part after the slash is
                        // used. For example, "1.9/2.1" at stake 10 gives a win of 21.
                        if (value.contains("/")) {
                            value = value.split("/")[1];
                        }
                        float winMoney = Float.parseFloat(value) * mCostMoney;
                        // A zero minimum means "not set yet", so the first win always sets it.
                        // Options with null odds are skipped.
                        if (minWinMoney == 0 || winMoney < minWinMoney) {
                            minWinMoney = winMoney;
                        }
                        if (winMoney > maxWinMoney) {
                            maxWinMoney = winMoney;
                        }
                    }
                }
                //有赔率
                String str;
                // Differing wins show a range. For example, odds 2 and 5 at stake 10 give 20 to 50
                // under template XML1, with {1} as the count, {2} as the stake and {3}/{4} as the
                // bounds. Equal wins show only the maximum under template XML.
                if (minWinMoney != maxWinMoney && minWinMoney != 0) {
                    //中将金额区间
                    str = WordUtil.getString(R.string.LobbyLotteryVC_selectedCount_total_profitXML1)
                            .replace("{1}", String.format(Locale.ENGLISH,"%d", betCount))
                            .replace("{2}", String.format(Locale.ENGLISH,"%s", getCoin(String.valueOf(mCostMoney))))
                            .replace("{3}",  String.format(Locale.ENGLISH,"%s", getCoin(String.valueOf( minWinMoney))))
                            .replace("{4}",  String.format(Locale.ENGLISH,"%s", getCoin(String.valueOf(maxWinMoney))))
                            .replace("{5}", "".replace("{6}", ""));
                } else {
                    //中奖金额
                    str = WordUtil.getString(R.string.LobbyLotteryVC_selectedCount_total_profitXML)
                            .replace("{1}", String.format(Locale.ENGLISH,"%d", betCount))
                            .replace("{2}", String.format(Locale.ENGLISH,"%s", getCoin(String.valueOf(mCostMoney))))
                            .replace("{3}", String.format(Locale.ENGLISH,"%s", getCoin(String.valueOf(maxWinMoney))))
                            .replace("{4}", "")
                            .replace("{5}", "");
                }
                mTips.setText(Html.fromHtml(str));
            }
        }
    
    }

    /**
     * Callback with a single finishBit method, held in mFinishBit once setFinishBitEvent is
     * called.
     */
    public interface FinishBitEvent {
        public void finishBit();
    }
}
