/*
 * Presents a bottom-docked betting dialog that turns a set of chosen lottery options and a stake
 * into a bet request. Chip taps and typing fill the stake field, and a text watcher re-runs
 * updateTips to show the option count, stake and expected win or win range. The bet button checks
 * the balance, lists each option in a confirmation dialog, then posts prices and titles through
 * HttpUtil.Betting. The new balance goes to the host activity or sub-lottery fragment.
 * setOptionBeanSet can arrive before or after onActivityCreated; mInit decides whether the tips
 * refresh at once.
 */
package com.albetix.phone.dialog;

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

/**
 * Dialog fragment that builds its own Dialog, keeps the selected chip raised by 15 px and blocks a
 * second bet request with isbetting until the first one answers.
 */
public class LotteryBetFragment extends AbsDialogFragment implements View.OnClickListener{
    private TextView mChipNum1;
    private TextView mChipNum2;
    private TextView mChipNum3;
    private TextView mChipNum4;
    private TextView mChipNum5;
    private TextView mChipNum6;
    /**
     * Label of the chip last tapped; chips 1 to 4 copy its text into the stake field.
     */
    private TextView mSelectedChipNum;
    /**
     * Stake input; every text change, including the ones made by chip taps, re-runs updateTips.
     */
    private CustomEditText mBetMoneyView;
    private TextView mTips;

    /**
     * Chip currently lifted, so the next tap can drop it back to translation 0 before raising the
     * new one.
     */
    private View mLastView;

    //参数
    private Set<LotteryOptionBean> mOptionBeanSet;//选中的注
    /**
     * Set once the views exist, so setOptionBeanSet may call updateTips without touching null
     * views.
     */
    private boolean mInit;

    /**
     * Its on-screen top decides whether the window is lifted above the keyboard area.
     */
    private View mainView;

    /**
     * Cleared when the cancel button closes the dialog.
     */
    public boolean isShowed=false;
    @Override
    public int getLayoutId() {
        return R.layout.dialog_lottery_bet;
    }

    /**
     * Returning false makes both back and outside taps leave the dialog open, so only the cancel
     * button closes it.
     */
    @Override
    public boolean canCancel() {
        return false;
    }

    @Override
    public int getDialogStyle() {
       return R.style.dialog2;
    }
    /**
     * Inflates the layout into mRootView itself and applies the fragment's style, cancel rules and
     * window attributes before returning the dialog.
     */
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RelativeLayout chip1=mRootView.findViewById(R.id.chip1);
        RelativeLayout chip2=mRootView.findViewById(R.id.chip2);
        RelativeLayout chip3=mRootView.findViewById(R.id.chip3);
        RelativeLayout chip4=mRootView.findViewById(R.id.chip4);
        RelativeLayout chip5=mRootView.findViewById(R.id.chip5);
        RelativeLayout chip6=mRootView.findViewById(R.id.chip6);
        mainView = mRootView.findViewById(R.id.main);
        // Replaces the WRAP_CONTENT height from setWindowAttributes with a fixed 120 dp strip at
        // the bottom.
        if (getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = DpUtil.dp2px(120);
            params.gravity = Gravity.BOTTOM;
            getDialog().getWindow().setAttributes(params);
        }

        mChipNum1 = mRootView.findViewById(R.id.chip_num_1);
        mChipNum2 = mRootView.findViewById(R.id.chip_num_2);
        mChipNum3 = mRootView.findViewById(R.id.chip_num_3);
        mChipNum4 = mRootView.findViewById(R.id.chip_num_4);
        mChipNum5 = mRootView.findViewById(R.id.chip_num_5);
        mChipNum6 = mRootView.findViewById(R.id.chip_num_6);
        mBetMoneyView=mRootView.findViewById(R.id.betMoney);
        TextView btnBetMin = mRootView.findViewById(R.id.btnBetMin);
        TextView btnBet = mRootView.findViewById(R.id.btnBet);
        TextView btnBetCancel = mRootView.findViewById(R.id.btnBetCancel);
        mTips = mRootView.findViewById(R.id.tips);

        chip1.setOnClickListener(this);
        chip2.setOnClickListener(this);
        chip3.setOnClickListener(this);
        chip4.setOnClickListener(this);
        chip5.setOnClickListener(this);
        chip6.setOnClickListener(this);
        btnBetMin.setOnClickListener(this);
        btnBet.setOnClickListener(this);
        btnBetCancel.setOnClickListener(this);
        // Chip 1 starts selected and its value fills the stake field before the watcher is
        // attached, so this setText does not trigger updateTips.
        mSelectedChipNum = mChipNum1;
        mLastView = chip1;
        chip1.setTranslationY(chip1.getTranslationY() - 15);
        mBetMoneyView.setText(mSelectedChipNum.getText());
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
        // Focus gain may lift the window; focus loss puts it back at the bottom with y offset 0
        // and 120 dp height.
        mBetMoneyView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (getDialog().getWindow() != null) {
                    if (hasFocus) {
                        resetMenueTop();
                    } else {
                        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = DpUtil.dp2px(120);
                        params.y = 0;
                        params.gravity = Gravity.BOTTOM;
                        getDialog().getWindow().setAttributes(params);
                    }
                }
            }
        });
        // Resets the stake from any earlier showing; the explicit updateTips at the end shows the
        // first tips.
        mCostMoney=0;
        mInit = true;
        FragmentManager fm = null;
        if (mContext instanceof LiveAudienceActivity) {
            fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
        if (fm != null) {
            // The sub-lottery fragment is found by tag in the host's manager; the second tag is
            // tried only when the first gives nothing. Bet and balance updates use whichever one
            // was found.
            mSubLottery = (SubLotteryFragment2) fm.findFragmentByTag("SubLotteryFragment");
            if (mSubLottery == null) {
                mSubLottery3 = (SubLotteryFragment3) fm.findFragmentByTag("SubLotteryFragment3");
            }
        }
        updateTips();
    }

    /**
     * Reads the main view's position 200 ms after focus rather than at once. If less than 250 px
     * remain from its top to the screen bottom, the window is raised 255 dp from the bottom.
     */
    private void resetMenueTop() {
        mBetMoneyView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dialog may be gone by the time the delayed task runs.
                if (mainView == null || getDialog() == null || getDialog().getWindow() == null) {
                    return;
                }
                int [] location = new int[2];
                mainView.getLocationOnScreen(location);
                int y = location[1];
                // 当edittext上方不够空间显示menue则重算menue的true高度
                if (ScreenDimenUtil.getInstance().getScreenHeight() - y < 250) {
                    WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = DpUtil.dp2px(120);
                    params.y = DpUtil.dp2px(255);
                    params.gravity = Gravity.BOTTOM;
                    getDialog().getWindow().setAttributes(params);
                }
            }
        }, 200);
    }

    /**
     * Converts a coin amount through exchangeLocalMoney; any exception returns the input
     * unchanged, so the tips and confirmation still show a number.
     */
    private String getCoin(String coin) {
        try {
            coin = AppConfig.getInstance().exchangeLocalMoney(coin, true);
        } catch (Exception e) {}
        return coin;
    }

    /**
     * Rebuilds the tips text from the option set and the parsed stake. With no set it shows the
     * zero template. With a stake of 0 or less, for example an empty field, the text is left as it
     * was.
     */
    @SuppressLint("DefaultLocale")
    public void updateTips() {
        if (mOptionBeanSet==null) {
            mTips.setText(WordUtil.getString(R.string.LobbyLotteryVC_selectedCount_total_profit, "0", "0", "", "0", ""));
            return;
        }
        int count = mOptionBeanSet.size();
        String moneyStr = mBetMoneyView.getText().toString();
        // An empty field is read as 0, which leaves the tips unchanged.
        if (moneyStr.equals("")) {
            moneyStr = "0";
        }
        // A value that does not parse as a number keeps the previous stake.
        try {
            mCostMoney = Float.parseFloat(moneyStr);
        } catch (Exception e) {}

        if (mCostMoney>0) {
            float minWin = Float.MAX_VALUE;
            float maxWin = 0;
            // Win for each option is its odds value times the stake, and the lowest and highest
            // are tracked. Example: stake 10 with values "1.98" and "2/3.5" gives 19.8 and 35, and
            // the range template shows 19.8 to 35. Options with a null value are skipped.
            for (LotteryOptionBean mLotteryOptionBean: mOptionBeanSet) {
                String value = mLotteryOptionBean.getValue();
                if (value != null) {
                    // For a value holding "/", only the part after the first slash is used as
                    // odds.
                    if (value.contains("/")) {
                        value = value.split("/")[1];
                    }
                    float win = Float.parseFloat(value) * mCostMoney;
                    if (win < minWin) {
                        minWin = win;
                    }
                    if (win > maxWin) {
                        maxWin = win;
                    }
                }
            }
            String ss = "";
            // When all wins are equal, none was found, or the lowest is 0, this single-amount
            // template shows maxWin.
            if (minWin >= maxWin || minWin == 0) {
                ss = WordUtil.getString(R.string.LobbyLotteryVC_selectedCount_total_profitXML);
                ss = ss.replace("{1}", String.format(Locale.ENGLISH, "%d", count))
                        .replace("{2}", String.format(Locale.ENGLISH, "%s", getCoin(String.valueOf(mCostMoney))))
                        .replace("{3}", String.format(Locale.ENGLISH, "%s", getCoin(String.valueOf(maxWin))))
                        .replace("{4}", "")
                        .replace("{5}", "");
            } else {
                // Range template: {3} and {4} receive the lowest and highest wins, both passed
                // through getCoin.
                ss = WordUtil.getString(R.string.LobbyLotteryVC_selectedCount_total_profitXML1);
                ss = ss.replace("{1}", String.format(Locale.ENGLISH, "%d", count))
                        .replace("{2}", String.format(Locale.ENGLISH, "%s", getCoin(String.valueOf(mCostMoney))))
                        .replace("{3}", String.format(Locale.ENGLISH, "%s", getCoin(String.valueOf(minWin))))
                        .replace("{4}", String.format(Locale.ENGLISH, "%s", getCoin(String.valueOf(maxWin))))
                        .replace("{5}", "".replace("{6}", ""));
            }

            // The templates carry markup, so they are rendered through Html.fromHtml instead of
            // shown as plain text.
            mTips.setText(Html.fromHtml(ss));
        }
    }

    /**
     * At most one of these two is set, taken from the host's fragment manager in
     * onActivityCreated.
     */
    private SubLotteryFragment2 mSubLottery;
    private SubLotteryFragment3 mSubLottery3;
    private FinishBitEvent mFinishBit;
    /**
     * Last stake that parsed, in shown currency units; bet uses it for the check, the confirmation
     * text and the request prices.
     */
    private float mCostMoney=0;
    /**
     * True from just before the request is sent until onError or onSuccess runs.
     */
    private boolean isbetting=false;
    @SuppressLint("DefaultLocale")
    public void bet() {
        // A missing or empty selection stops here with a warning toast.
        if (mOptionBeanSet==null||mOptionBeanSet.size()==0) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }
        // The stored coin is ten times the shown balance, e.g. "1234" is 123.4; without a user the
        // balance counts as 0. Compared as a float, as the stake was parsed, so the whole-balance
        // chip's "12.30" equals a balance of 12.3.
        // The stake is counted once for a combined way and once per option for every other way.
        double userCoin=AppConfig.getInstance().getUserBean()!=null?Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin())/10.0:0;
        // With mWay null, the condition fails and the check uses a single stake. Example: three
        // options at 10 each cost 30 for a per-option way and 10 for a combined one.
        float totalCost = mWay != null && !mWay.contains("连肖") && !mWay.contains("连尾") && !mWay.contains("不中") && !mWay.contains("特码连肖") && !mWay.contains("连码") ? mCostMoney * mOptionBeanSet.size() : mCostMoney;
        if ((float) userCoin<totalCost){
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }
        // One confirmation line per option in the form 「title_st」-stake, with the stake converted
        // by getCoin.
        StringBuilder sBuilder=new StringBuilder();
        for (LotteryOptionBean bean :mOptionBeanSet){
                String title=bean.getStTitle()+"_"+bean.getSt();
                sBuilder.append(String.format(Locale.ENGLISH,"「%s」-%s %s\n",title,getCoin(String.valueOf(mCostMoney)),""));
        }
        // The request is built and sent only inside the confirm callback, so dismissing the
        // confirmation sends nothing.
        DialogUitl.showSimpleDialog(mContext, WordUtil.getString(R.string.LobbyBetConfirm_title),sBuilder.toString(), true, new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                JSONArray price=new JSONArray();
                JSONArray tilt=new JSONArray();
                // Combined ways send a single price, whatever the number of options. Other ways
                // get one price per option in the loop below. When mWay is null, neither branch
                // adds anything.
                if (mWay != null && (mWay.contains("连肖") || mWay.contains("连尾") || mWay.contains("不中") || mWay.contains("特码连肖") || mWay.contains("连码"))) {
                    price.add(mCostMoney);
                }
                for (LotteryOptionBean bean :mOptionBeanSet){
                    if (mWay != null && !mWay.contains("连肖") && !mWay.contains("连尾") && !mWay.contains("不中") && !mWay.contains("特码连肖") && !mWay.contains("连码")){
                        price.add(mCostMoney);
                    }

                    // One title per option goes into the tilt array, in the set's iteration order.
                    tilt.add(String.format(Locale.ENGLISH, "%s", bean.getTitle()));
                }
                // The live room id is sent only from the two live activities; any other host sends
                // an empty string.
                String liveUid = "";
                if (mContext instanceof LiveAudienceActivity) {
                    liveUid = ((LiveAudienceActivity) mContext).getLiveUid();
                } else if (mContext instanceof LiveAnchorActivity) {
                    liveUid = ((LiveAnchorActivity) mContext).getLiveUid();
                }
                String type = "";
                String issue = "";
                // A LotteryActivity host supplies type and issue directly. Otherwise they come
                // from the sub-lottery fragment, and with neither fragment the confirmation ends
                // without a request.
                if (mContext instanceof LotteryActivity) {
                    type = ((LotteryActivity) mContext).getLotteryType();
                    issue = ((LotteryActivity) mContext).getLotteryIssue();
                } else {
                    if (mSubLottery != null) {
                        type = mSubLottery.getType();
                        issue = mSubLottery.getData().getString("issue");
                    } else if (mSubLottery3 != null) {
                        type = mSubLottery3.getType();
                        issue = mSubLottery3.getData().getString("issue");
                    } else {
                        return;
                    }
                }
                // Checked after type and issue are resolved, so a repeated confirm while a request
                // is pending does nothing.
                if (isbetting){
                    return;
                }
                isbetting=true;
                // The timestamp is sent in whole seconds since the epoch.
                HttpUtil.Betting(type, price.toString(),tilt.toString(), System.currentTimeMillis()/1000,issue,mWay,liveUid, new HttpCallback() {
                    @Override
                    public void onError(Response<JsonBean> response) {
                        super.onError(response);
                        isbetting=false;
                        response.message();
                    }

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        isbetting=false;
                        // Only code 0 counts as success; any other code shows the server message
                        // as a toast.
                        if (code==0){
                            ToastUtils.show(WordUtil.getString(R.string.BetSuccessAlert));
                            JSONObject obj = JSON.parseObject(info[0]);
                            String newMoney = obj.getString("left_coin");
                            AppConfig.getInstance().getUserBean().setCoin(newMoney);
                            // left_coin is stored raw on the user bean and shown divided by ten
                            // with two decimals. Example: "2505" becomes "250.50".
                            String moneyStr = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(newMoney) / 10.0);
                            // The new balance goes to the first matching target: LotteryActivity,
                            // then GameCenterOldStyleActivity, then the sub-lottery fragment.
                            if (mContext instanceof LotteryActivity) {
                                ((LotteryActivity) mContext).setMoney(moneyStr);
                            } else if (mContext instanceof GameCenterOldStyleActivity) {
                                ((GameCenterOldStyleActivity) mContext).setMoney(moneyStr);
                            } else {
                                if (mSubLottery != null) {
                                    mSubLottery.onMoneyChange(moneyStr);
                                } else if (mSubLottery3!=null){
                                    mSubLottery3.onMoneyChange(moneyStr);
                                }
                            }

                        }else {
                            ToastUtils.show(msg);
                        }
                    }


                });
            }
        });
    }


    @Override
    public void onOptionsMenuClosed(@NonNull Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    /**
     * Passes the "Betting" tag to HttpUtil.cancel before teardown, so a pending bet request under
     * that tag is not left running after the fragment goes.
     */
    @Override
    public void onDestroy() {
        HttpUtil.cancel("Betting");
        super.onDestroy();
    }
    /**
     * Chip taps move the raised chip and fill the stake field; the text watcher then refreshes the
     * tips.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chip1 || id == R.id.chip2 || id == R.id.chip3 || id == R.id.chip4 || id == R.id.chip5 || id == R.id.chip6) {
            // mLastView is never null here because onActivityCreated sets it to chip 1.
            mLastView.setTranslationY(0);
            mLastView = v;
            mLastView.setTranslationY(v.getTranslationY() - 15);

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
                // Chip 5 always sets a fixed stake of 1000, whatever its label says.
                mBetMoneyView.setText("1000");
            } else if (v.getId() == R.id.chip6) {
                // Chip 6 stakes the whole balance, the stored coin divided by ten: coin "500"
                // gives "50.00". With no user, the field keeps its previous text.
                mSelectedChipNum = mChipNum6;
                if (AppConfig.getInstance().getUserBean() != null) {
                    mBetMoneyView.setText(String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0));
                }
            }
        } else if (id == R.id.btnBetMin) {
            // Sets the minimum stake of 1 and lowers the raised chip, but mLastView still points
            // at it for the next chip tap.
            mBetMoneyView.setText("1");
            mLastView.setTranslationY(0);
        } else if (id == R.id.btnBet) {
            bet();
        } else if (id == R.id.btnBetCancel) {
            // Also tells a LotteryActivity host to reset its view frame after closing.
            isShowed=false;
            dismiss();
             if (mContext instanceof LotteryActivity){
                 ((LotteryActivity) mContext).resetViewFrame(false);
             }
        }
    }

    public void setFinishBitEvent(FinishBitEvent finishBitEvent) {
        mFinishBit = finishBitEvent;
    }

    /**
     * Callback type that a host can register through setFinishBitEvent.
     */
    public static interface FinishBitEvent {
        public void finishBit();
    }

    /**
     * Keeps the caller's set by reference together with the way. Before onActivityCreated it only
     * stores them, and the tips are built there instead.
     */
    public void setOptionBeanSet(Set<LotteryOptionBean> beanSet, String way) {
        mOptionBeanSet = beanSet;
        mWay = way;
        if (mInit) {
            updateTips();
        }
    }

    /**
     * Chooses between one stake for the whole bet and one stake per option, in both the balance
     * check and the request prices.
     */
    private String mWay; //玩法

    /**
     * Sets the bottom slide animation and bottom gravity. Assigning flags replaces every existing
     * window flag with FLAG_NOT_TOUCH_MODAL, which lets touches outside the window reach the
     * screen behind it.
     */
    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        window.setAttributes(params);
    }

}
