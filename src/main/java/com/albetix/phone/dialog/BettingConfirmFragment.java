/*
 * Shows a bottom dialog that lists the chosen lottery options, lets the user pick a stake multiple
 * and sends the bet to the server. The host calls the setters first: setAmount before setList,
 * plus the balance, play way and titles. onCreateDialog builds the window and sizes it from the
 * list, and onActivityCreated binds the views to a BettingAdapter, which holds the amounts and the
 * multiple. bet() reads the totals from that adapter, builds the money and option arrays and takes
 * the type and issue from the host. On success it pushes the new balance back to the first host it
 * finds, then closes the dialog.
 */
package com.albetix.phone.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.albetix.phone.adapter.BettingAdapter;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.gamecenter.ItemTypesInfo;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.utils.CodeUtils;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.ConstraintHeightListView;
import com.albetix.phone.views.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BettingConfirmFragment extends AbsDialogFragment {

    private static final String TAG = "BettingConfirmFragment";

    private ConstraintHeightListView mRecyclerView;
    private ImageView ivClose;
    /**
     * Set through setSubLotteryInterface. It is the last source bet() tries for the type, the
     * issue and the balance callback, after LotteryActivity and the fragment tagged
     * "SubLotteryFragment".
     */
    private SubLotteryInterface subLotteryInterface;

    private String title;
    private String mWay;
    private String mwayName;
    private String balance;

    private TextView tv_tips, tv_bet_num, tv_balance;
    private Button btn_confirm;
    private List<LotteryOptionBean> list;
    private ArrayList<Integer> amount;
    /**
     * Found in initView by the tag "SubLotteryFragment", and only when the context is one of the
     * two live activities. When found, it takes priority over subLotteryInterface.
     */
    private SubLotteryInterface mSubLottery;
    private BettingAdapter bettingAdapter;
    /**
     * Holds the amount of the last option merged in setList, and stays 0 if none merged. bet()
     * stores it as "current_betmoney" when it is positive, otherwise it stores the adapter's cost.
     */
    private int mChipMoneys = 0;
    private int mCostMoney = 0;
    private RadioGroup radioGroup;
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;
    private RadioButton rb4;
    private RadioButton rb5;

    /**
     * Keeps dismiss() from running twice after a bet response. initView resets it, so a dialog
     * shown again can close again.
     */
    private boolean isDismissVC = false;

    private void dismissVC() {
        if (!isDismissVC) {
            dismiss();
        }
        isDismissVC = true;
    }

    public void setTitleSt(String title) {
        this.title = title;
    }

    /**
     * Despite its name, this sets mWay, the play way. setList matches mWay against the play-type
     * names, and bet() sends it with the request. The shown title comes from setTitleSt.
     */
    public void setTitle(String title) {
        this.mWay = title;
    }

    public void setmWayName(String wayName) {
        this.mwayName = wayName;
    }

    public void setAmount(ArrayList<Integer> amount) {
        this.amount = amount;
    }

    /**
     * Needs setAmount called first, with at least as many entries as the list, because each bean
     * takes amount.get(i). Options whose titles contain "_" are joined in order until the first
     * title without "_". For example, "A_1" then "A_3" give the title "A_1,3", and their st values
     * are joined the same way after "stTitle_". If the play way matches one of the listed types,
     * the list and the amounts each shrink to one merged entry.
     */
    public void setList(List<LotteryOptionBean> list) {
        ItemTypesInfo outType = null;
        this.list = null;
        if (bettingAdapter != null) {
            bettingAdapter.clearList();
        }
        StringBuilder sb1 = new StringBuilder();
        StringBuilder sbst = new StringBuilder();
        int _amount = 0;
        boolean stopMerge = false;
        for (int i = 0; i < list.size(); i++) {
            LotteryOptionBean bean = list.get(i);
            // outType ends up as the type of the last bean, and the merged bean takes it.
            outType = bean.type;
            bean.setAmount(amount.get(i));
            if (stopMerge)
                continue;
            // This is read before the "_" check. So _amount holds the amount of the last bean
            // looked at before merging stopped.
            _amount = bean.getAmount();
            // Merging stops at the first title without "_". That bean and the later ones still get
            // their amounts, but they are not merged.
            if (!bean.getTitle().contains("_")) { //True区分多个选项
                stopMerge = true;
                continue;
            }

            mChipMoneys = amount.get(i);
            // The first merged option keeps its full title. Later ones add only the part after
            // "_".
            if (sb1.length() < 1) {
                sb1.append(bean.getTitle());
                sbst.append(bean.getStTitle() + "_" + bean.getSt());
                continue;
            }
            sb1.append(String.format(Locale.ENGLISH, ",%s", bean.getTitle().split("_")[1]));
            sbst.append(String.format(Locale.ENGLISH, ",%s", bean.getSt()));
        }


        //特殊玩法只显示一个合并的选项
        if (sb1.length() > 1) {
            if (mWay != null) {
                if (mWay.contains("连肖") || mWay.contains("连尾") || mWay.contains("不中")
                        || mWay.contains("特码连肖") || mWay.contains("连码")) {
                    LotteryOptionBean bean = new LotteryOptionBean();
                    bean.setTitle(sb1.toString());
                    bean.setSt(sbst.toString());
                    bean.setAmount(_amount);

                    // Replaces the caller's amount list with one entry, so the adapter built in
                    // initView sees one amount for the one merged row.
                    amount = new ArrayList<>();
                    amount.add(_amount);

                    bean.type = outType;
                    this.list = new ArrayList<>();
                    this.list.add(bean);
                    return;
                }
            }
        }

        // No merge applied, so the caller's list is kept as it is.
        this.list = list;
    }

    public void setBalance(String b) {
        this.balance = b;
    }

    /**
     * Used as the live id only when the context is neither LiveAudienceActivity nor
     * LiveAnchorActivity.
     */
    private String mLiveUid = null;

    public void setLiveUid(String uid) {
        mLiveUid = uid;

    }

    public void setSubLotteryInterface(SubLotteryInterface subLottery) {
        this.subLotteryInterface = subLottery;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_betting_confirm;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Runs from onActivityCreated, after onCreateDialog has set mContext and mRootView. It reads
     * balance, amount, list and title, so those setters must be called before the dialog is shown.
     */
    private void initView() {
        isDismissVC = false;
        mRecyclerView = mRootView.findViewById(R.id.recyclerView);
        ivClose = mRootView.findViewById(R.id.iv_close);
        tv_tips = mRootView.findViewById(R.id.tv_tips);
        tv_bet_num = mRootView.findViewById(R.id.tv_bet_num);
        tv_balance = mRootView.findViewById(R.id.tv_balance);
        btn_confirm = mRootView.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bet();
            }
        });
        radioGroup = mRootView.findViewById(R.id.radio_group);
        rb1 = mRootView.findViewById(R.id.rb01);
        rb2 = mRootView.findViewById(R.id.rb02);
        rb3 = mRootView.findViewById(R.id.rb03);
        rb4 = mRootView.findViewById(R.id.rb04);
        rb5 = mRootView.findViewById(R.id.rb05);
        String strBalance = WordUtil.getString(R.string.LobbyBetConfirm_balance) + "：" + CodeUtils.getRedStr(getCoin(balance));
        tv_balance.setText(Html.fromHtml(strBalance));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(20));
        mRecyclerView.setHasFixedSize(true);
        // The adapter gets the amount list set earlier, which setList may have replaced with one
        // merged entry.
        bettingAdapter = new BettingAdapter(mContext, amount);
        bettingAdapter.setTitle(title);
        mRecyclerView.setAdapter(bettingAdapter);
        bettingAdapter.setList(list);
        // Runs whenever the adapter reports a change. It updates the total and resizes the window
        // with the same rule as setWindowAttributes: fewer than 4 rows give 220 + 85 × rows dp,
        // for example 2 rows give 390 dp, and 4 or more give 510 dp.
        bettingAdapter.setListener(new BettingAdapter.refreshListener() {
            @Override
            public void refresh() {
                showTotalAmount();
                if (getDialog() != null && getDialog().getWindow() != null) {
                    WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                    int height = bettingAdapter.getItemCount() < 4 ? DpUtil.dp2px(220 + bettingAdapter.getItemCount() * 85) : DpUtil.dp2px(510);
                    getDialog().getWindow().setLayout(params.width, height);
                    getDialog().getWindow().getDecorView().requestLayout();
                }

            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        FragmentManager fm = null;
        if (mContext instanceof LiveAudienceActivity) {
            fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }

        if (fm != null) {
            mSubLottery = (SubLotteryInterface) fm.findFragmentByTag(
                    "SubLotteryFragment");
        }

        // Maps the five radio buttons to the multiples 1, 2, 5, 10 and 20. The adapter applies the
        // multiple to its amounts and to the cost.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb01) {
                    bettingAdapter.changeMultiple(1);
                } else if (checkedId == R.id.rb02) {
                    bettingAdapter.changeMultiple(2);
                } else if (checkedId == R.id.rb03) {
                    bettingAdapter.changeMultiple(5);
                } else if (checkedId == R.id.rb04) {
                    bettingAdapter.changeMultiple(10);
                } else if (checkedId == R.id.rb05) {
                    bettingAdapter.changeMultiple(20);
                }
            }
        });
        showTotalAmount();
    }

    /**
     * The adapter returns the total as text, ready to show as it is.
     */
    private void showTotalAmount() {
        tv_bet_num.setText(bettingAdapter.getAmount());
    }

    @SuppressLint("DefaultLocale")
    public void bet() {
        List<LotteryOptionBean> beans = bettingAdapter.getList();
        if (null == beans || beans.size() == 0) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }
        double mTotal = 0;
        if (AppConfig.getInstance().getUserBean() != null) {
            mTotal = Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0;
        }
        mCostMoney = bettingAdapter.getCostMoney();
        if (mChipMoneys > 0) {
            SpUtil.getInstance().setIntValue("current_betmoney", mChipMoneys);
        } else {
            SpUtil.getInstance().setIntValue("current_betmoney", mCostMoney);
        }
        // The cost is saved as "current_betmoney" before this balance check. So it is stored even
        // when the bet is then refused.
        if (mTotal < mCostMoney) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }

        JSONArray moneys = new JSONArray();
        JSONArray lotteryOptions = new JSONArray();

        // Special play types send a single total amount
        if (mWay != null) {
            if (mWay.contains("连肖")||mWay.contains("不中")||mWay.contains("特码连肖")) {
                moneys.add(mCostMoney);
            }
            else if (mWay.contains("连尾")||mWay.contains("连码")) {
                moneys.add(mCostMoney);
            }

        }

        // For other play ways, each option sends its own amount times the current multiple, in
        // list order. Every option's title is sent either way.
        for (LotteryOptionBean bean : beans) {
            if (mWay != null) {
                if (!mWay.contains("连肖") && !mWay.contains("连尾") && !mWay.contains("不中") && !mWay.contains("特码连肖") && !mWay.contains("连码")) {
                    moneys.add(bean.getAmount() * bettingAdapter.getMultiple());
                }
            }

            lotteryOptions.add(String.format(Locale.ENGLISH, "%s", bean.getTitle()));
        }

        String liveUid = null;
        if (mContext instanceof LiveAudienceActivity) {
            liveUid = ((LiveAudienceActivity) mContext).getLiveUid();
        } else if (mContext instanceof LiveAnchorActivity) {
            liveUid = ((LiveAnchorActivity) mContext).getLiveUid();
        } else {
            liveUid = mLiveUid;
        }

        // Takes the type and issue from LotteryActivity first, then from the tagged fragment, then
        // from subLotteryInterface. If none applies, both stay empty strings.
        String type = "";
        String issue = "";
        if (mContext instanceof LotteryActivity) {
            type = ((LotteryActivity) mContext).getLotteryType();
            issue = ((LotteryActivity) mContext).getLotteryIssue();
        } else if (mSubLottery != null) {
            type = mSubLottery.getType();
            issue = mSubLottery.getData().getString("issue");
        } else if (subLotteryInterface != null) {
            type = subLotteryInterface.getType();
            issue = subLotteryInterface.getData().getString("issue");
        }

        // Blocks a second submission while a request is pending. Both callbacks clear the flag.
        if (isBetting) return;
        isBetting = true;
        // The timestamp is sent in seconds since the epoch.
        HttpUtil.Betting(type, moneys.toJSONString(),
                lotteryOptions.toString(), System.currentTimeMillis() / 1000, issue, mWay, liveUid,
                new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        isBetting = false;
                        if (code == 0) {
                            ToastUtils.show(WordUtil.getString(R.string.BetSuccessAlert));
                            // On success, "left_coin" becomes the user's coin value. It is shown
                            // divided by 10 with two decimals, so "1234" shows as "123.40".
                            JSONObject obj = JSON.parseObject(info[0]);
                            String mb = obj.getString("left_coin");
                            AppConfig.getInstance().getUserBean().setCoin(mb);
                            mb = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(mb) / 10.0);
                            if (mContext instanceof LotteryActivity) {
                                ((LotteryActivity) mContext).setMoney(mb);
                            } else if (mSubLottery != null) {
                                mSubLottery.onMoneyChange(mb);
                            } else if (subLotteryInterface != null) {
                                subLotteryInterface.onMoneyChange(mb);
                            }
                            String strBalance = WordUtil.getString(R.string.LobbyBetConfirm_balance) + "：" + CodeUtils.getRedStr(getCoin(mb));
                            tv_balance.setText(Html.fromHtml(strBalance));
                        } else {
                            ToastUtils.show(msg);
                        }

                        // The dialog closes after any server reply, whether the code reports
                        // success or not. dismissVC only dismisses once.
                        try {
                            dismissVC();
                        } catch (Exception ignored) {

                        }
                    }

                    @Override
                    public void onError(Response<JsonBean> response) {
                        super.onError(response);
                        isBetting = false;
                        response.message();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return false;
                    }

                    @Override
                    public Dialog createLoadingDialog() {
                        return DialogUitl.loadingDialog(mContext);
                    }


                });
    }

    /**
     * Converts the amount into the local currency display. If the conversion throws, it returns
     * the input string unchanged.
     */
    private String getCoin(String s) {
        try {
            s = AppConfig.getInstance().exchangeLocalMoney(s, true);
        } catch (Exception e) {
        }
        return s;
    }

    private boolean isBetting = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks HttpUtil to cancel "Betting" when the fragment is destroyed.
        HttpUtil.cancel("Betting");
    }


    /**
     * tv_tips is null until initView runs, so this and onTimer skip the update before the view is
     * bound.
     */
    public void onFinish() {
        if (tv_tips != null)
            tv_tips.setText(WordUtil.getString(R.string.LotteryBetVC_TimeTitle)
                    + ":" + WordUtil.getString(R.string.LobbyLotteryVC_betOpen));
    }

    /**
     * Builds the tip text from the lottery name, the issue and the timer text. A null lottery
     * leaves the text unchanged.
     */
    public void onTimer(JSONObject lottery, String timer) {
        if (lottery != null) {
            String titleText = lottery.getString("name") + "-"
                    + WordUtil.getString(R.string.OpenHistory_DateNow,
                    lottery.getString("issue")) + timer;
            if (tv_tips != null) {
                tv_tips.setText(titleText);
            }
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // mContext and mRootView are set here because initView and setWindowAttributes depend on
        // them later.
        mContext = getActivity();
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        AppConfig.getInstance().switchLanguage(mContext);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        final Window window = dialog.getWindow();
        fullScreen(window);
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            window.setAttributes(lp);
        }

        // This call runs after the OR above. It assigns params.flags, so it replaces the window
        // flags with only FLAG_LAYOUT_NO_LIMITS.
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }


    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The list set before showing decides the first height: 3 options give 475 dp, and a null
        // list or 4 or more options give 510 dp.
        if (list != null && list.size() < 4) {
            int nsize = list.size();
            params.height = DpUtil.dp2px(220 + (nsize * 85));
        } else {
            params.height = DpUtil.dp2px(510);
        }

        params.gravity = Gravity.BOTTOM;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(params);
    }

    /**
     * Returns without showing if a fragment with this tag is already added. If this instance is
     * added, it is dismissed with state loss first, then shown again. Any exception is swallowed.
     */
    public void safeShow(FragmentManager manager, String tag) {
        try {
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment != null && fragment.isAdded()) {
                return;
            }
            if (isAdded()) {
                dismissAllowingStateLoss();
            }
            show(manager, tag);
        } catch (Exception ex) {

        }

    }

}
