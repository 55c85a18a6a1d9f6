/*
 * Base fragment for an older-style lottery game screen. It inflates one binding and installs a
 * title-bar callback whose actions ask the view model for data and switch a top panel between a
 * trend grid, bet records and draw records. It also observes the view model's LiveData to fill the
 * chip strip, option grid, countdown, game info and latest result. Subclasses supply the game type
 * and the view model, which onCreate builds before any view setup reads it. Selected options and
 * the current chip feed one reusable BettingConfirmFragment, which calls back through
 * SubLotteryInterface, and rebetting from a bet record reuses that same dialog.
 */
package com.albetix.phone.gamecenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.HtmlConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.BetRecordBean2;
import com.albetix.phone.bean.BetRecordBean2DetailBean;
import com.albetix.phone.bean.ChipBean;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.bean.TrendBean;
import com.albetix.phone.databinding.FragmentGameCenterOldBaseBinding;
import com.albetix.phone.dialog.BettingConfirmFragment;
import com.albetix.phone.dialog.GameCenterLotteryFragment;
import com.albetix.phone.dialog.MyBetFragment;
import com.albetix.phone.dialog.NewBetDialog;
import com.albetix.phone.dialog.SubLotteryInterface;
import com.albetix.phone.dialog.WebFragment2;
import com.albetix.phone.gamecenter.marksix.MarkSixFragment;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.dkzwm.widget.decoration.GridItemDecoration;
import me.dkzwm.widget.decoration.divider.ColorDivider;

public abstract class BaseGameCenterPOldStyleFragment extends Fragment implements SubLotteryInterface {

    /**
     * Built in onCreate by the subclass's initViewModel. Every observer and title-bar action reads
     * it, so it has to exist before onCreateView runs.
     */
    protected BaseGameCenterOldStyleViewModel mBaseViewModel;

    /**
     * Alias of mRootBinding.titleBar, set in onCreateView before initView installs the click
     * callback on it.
     */
    protected GameCenterTitleBar mTitle;
    /**
     * Passed on to GameCenterLotteryFragment when the game list opens; nothing else in this class
     * reads it.
     */
    public boolean isDialogMode = false;

    /**
     * One confirm dialog instance reused across bet taps. initBet and the bet button's fallback
     * path replace it with a new instance when it cannot be reshown, and onDestroyView sets it to
     * null.
     */
    private BettingConfirmFragment mBettingConfirmFragment;

    /**
     * Non-null only from onCreateView until the end of onDestroyView, which is why the countdown
     * and game-info observers check it before touching views.
     */
    protected FragmentGameCenterOldBaseBinding mRootBinding;


    /**
     * Read from the "liveUid" argument in onCreate and handed to each confirm dialog this fragment
     * configures.
     */
    private String mLiveUid;

    //横向筹码列表适配器
    protected GameChipAdapter chipAdapter = new GameChipAdapter();
    /**
     * Index last passed to setTopViewShowType: 0 for the trend panel, 1 for bet records, 2 for
     * draw records.
     */
    private int mCurTopViewType = 0;

    /**
     * The same list object given to the options adapter, so isSelected flags toggled there are
     * seen by getSelectOptions. It is null until the first options emission and again after
     * onDestroyView.
     */
    protected List<LotteryOptionBean> mLotteryList;

    /**
     * The name and the balance below are copied from the latest gameInfoData emission, and the
     * balance also from onMoneyChange. Both are handed to the confirm dialog as its title and
     * balance.
     */
    private String mTitleText = "";
    private String mBalance;

    /**
     * Game type key. It picks the last-result adapter, tags both record views, selects which trend
     * setup runs, fills the rules URL, and is returned by getType.
     */
    public abstract  String getGameType();

    /**
     * mWay is passed as the way name to the confirm dialog only when this instance is a
     * MarkSixFragment; mWayStr is not read in this class.
     */
    public  String mWay;
    public  String mWayStr;

    public void setDialogMode(boolean dialogMode) {
        isDialogMode = dialogMode;
    }

    public boolean isDialogMode() {
        return isDialogMode;
    }

    /**
     * requireArguments throws IllegalStateException if no argument bundle was set, so the fragment
     * must be created with one. If "liveUid" is missing from the bundle, mLiveUid is simply null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseViewModel = initViewModel();
        Bundle arguments = requireArguments();
        mLiveUid = arguments.getString("liveUid");
    }

    /**
     * The binding and mTitle are stored before initView, because initView installs its callback on
     * mTitle and those callbacks later change panels through mRootBinding.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentGameCenterOldBaseBinding binding =
                FragmentGameCenterOldBaseBinding.inflate(inflater, container, false);
        mTitle = binding.titleBar;
        mRootBinding = binding;
        initView();
        return binding.getRoot();
    }

    /**
     * Called once, from onCreate. It returns the view model whose LiveData, callback and
     * editAmoutPos this class wires up.
     */
    public abstract BaseGameCenterOldStyleViewModel initViewModel();


    /**
     * Each title-bar action either requests data from the view model and shows the matching panel
     * through setTopViewShowType, or opens a dialog in the child fragment manager. Bet records are
     * requested starting at page 1 and draw records at page 0.
     */
    private void initView() {
        mTitle.mCallback = new GameCenterTitleBar.ClickCallback() {
            @Override
            public void onZSTClick() {
                mBaseViewModel.initTrendData(null);
                setTopViewShowType(0);
            }

            @Override
            public void onTZJLClick() {
                mBaseViewModel.getBettingRecord(1);
                setTopViewShowType(1);
            }

            @Override
            public void onKJJLClick() {
                mBaseViewModel.getLotteryRecord(0);
                setTopViewShowType(2);
            }

            @Override
            public void onGameCenterClick() {
                // The game list receives this fragment's game type and dialog mode, and its
                // listener finishes the hosting activity.
                GameCenterLotteryFragment countryFragment = new GameCenterLotteryFragment();
                countryFragment.setType(getType());
                countryFragment.setDialogMode(isDialogMode);
                countryFragment.setListener(() -> {
                    requireActivity().finish();
                });
                countryFragment.show(getChildFragmentManager(), "GameCenterLotteryFragment");
            }

            @Override
            public void onClose() {
                requireActivity().finish();
            }

            @Override
            public void onWFSMClick() {
                // The rules page address is the base article URL plus the current language-server
                // value, followed by the game type, uid and token as query parameters.
                // Locale.ENGLISH keeps the formatting independent of the device locale.
                String url = HtmlConfig.LOTTERY_ARTICLE + AppConfig.currentLanguageServer;
                String realUrl = String.format(Locale.ENGLISH, "%s&lotteryType=%s&uid=%s&token=%s", url,
                        getGameType(), AppConfig.getInstance().getUid(), AppConfig.getInstance().getToken());

                WebFragment2 dialog = new WebFragment2();
                Bundle extras = new Bundle();
                extras.putString("web_url", realUrl);
                // Passing false for "web_title_hide" keeps the web dialog's title bar visible.
                extras.putBoolean("web_title_hide", false);
                dialog.setArguments(extras);
                dialog.show(getChildFragmentManager(), "WebFragment");
            }

            @Override
            public void onloLSTZClick() {
                MyBetFragment fragment = new MyBetFragment();
                fragment.show(getChildFragmentManager(), "MyBetFragment");
            }

            @Override
            public void onOpenNewGame() {
                // Saves the new-style flag for this game type before switching. switchToNewStyle
                // is empty here, so a subclass has to override it for the screen to actually
                // change.
                GameCenterStyleResp.putIsNewStyle(true, getGameType());
                switchToNewStyle();
            }
        };
    }

    /**
     * Empty hook that subclasses override to move to the new-style screen.
     */
    public void switchToNewStyle() {

    }

    /**
     * Builds a horizontal list whose adapter is chosen by game type. Each normalLotteryResData
     * emission replaces the content with a one-item list, so only the newest result is shown.
     */
    public void initLastResult() {
        RecyclerView rvLastResult = mRootBinding.rvLastResult;
        rvLastResult.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        BaseQuickAdapter<LotteryResBean, BaseViewHolder> resultAdapter = LastResultRvHelper.getResultAdapterByGameType(getGameType());
        rvLastResult.setAdapter(resultAdapter);
        mBaseViewModel.normalLotteryResData.observe(getViewLifecycleOwner(), lotteryResBean -> {
            List<LotteryResBean> data = new ArrayList<>();
            data.add(lotteryResBean);
            resultAdapter.setNewData(data);
        });
    }

    /**
     * On each lotteryOptionsData emission, a fresh adapter is built and attached, the layout
     * manager receives the same list, and mLotteryList is pointed at it. Any selection change
     * re-enables or disables the bet button, depending on whether the adapter still has a selected
     * item.
     */
    public  void initOptionsContentView(){
        LotteryLayoutManager layoutManager = new LotteryLayoutManager(requireContext());

        mRootBinding.rvContent.setLayoutManager(layoutManager);
        mBaseViewModel.lotteryOptionsData.observe(getViewLifecycleOwner(),options->{
            layoutManager.setList(options);
            LotteryOptionsAdapter contentOptionsAdapter = new LotteryOptionsAdapter(requireContext());

            contentOptionsAdapter.setActionListener(bean->{
                boolean enable = contentOptionsAdapter.hasItemSelect();
                betButtonEnableSwitch(enable);
            });
            contentOptionsAdapter.setList(options);
            mRootBinding.rvContent.setAdapter(contentOptionsAdapter);

            mLotteryList = options;
        });

    }

    /**
     * The bet button is enabled only while at least one option is selected, as reported by the
     * options adapter listener.
     */
    public void  betButtonEnableSwitch(boolean enable){
        mRootBinding.btnMyBet.setEnabled(enable);

    }

    /**
     * The setup order matters. Chips, records, trend, bet, last result and options are all wired
     * before the ZST callback is fired by hand, so the trend panel and its data are what the user
     * sees first. An exception anywhere in the try block skips the rest of the setup without
     * crashing the screen.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isAdded() || isDetached()) {
            return;
        }
        try {
            initChips();
            initRecordView();
            initTrend();
            initBet();
            initLastResult();
            initOptionsContentView();
            if (mBaseViewModel == null || mRootBinding == null) {
                return;
            }
            mBaseViewModel.timeViewData.observe(getViewLifecycleOwner(), s -> {
                // 检查 Fragment 是否存活和 binding 是否可用
                if (mRootBinding == null || !isAdded()) {
                    return;
                }
                mRootBinding.tvCountdownTime.setText(s);
            });
            // Besides filling the header views, this observer caches the game name and balance,
            // which the next confirm dialog will show.
            mBaseViewModel.gameInfoData.observe(getViewLifecycleOwner(), gameInfoBean -> {
                if (mRootBinding == null || !isAdded()) {
                    return;
                }
                mRootBinding.tvGameName.setText(gameInfoBean.gameName);
                ImgLoader.display(gameInfoBean.logo, mRootBinding.ivGameLogo, R.mipmap.ic_default_gametype_nor);
                mRootBinding.tvIssue.setText(gameInfoBean.lastResult);
                setCoin(gameInfoBean.balance);

                mTitleText = gameInfoBean.gameName;
                mBalance =gameInfoBean.balance;
            });
            // Calling openZst and then the callback directly does the same work as a user tap: it
            // loads trend data and shows panel 0.
            GameCenterTitleBar titleBar = mRootBinding.titleBar;
            if (titleBar != null) {
                titleBar.openZst();
                if (mRootBinding.titleBar.mCallback != null) {
                    mRootBinding.titleBar.mCallback.onZSTClick();
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Converts the raw balance to a local-currency display string through AppConfig. If the
     * conversion throws, the raw string is shown unchanged.
     */
    private void setCoin(String balance) {
        try {
            String localMoney = AppConfig.getInstance().exchangeLocalMoney(balance, true);
            mRootBinding.tvBalance.setText(localMoney);
        } catch (Exception e) {
            mRootBinding.tvBalance.setText(balance);
        }
    }

    /**
     * Gives the confirm dialog the view model's latest mDataData value; this is null before the
     * first emission.
     */
    @Override
    public JSONObject getData() {
        return mBaseViewModel.mDataData.getValue();
    }

    @Override
    public String getType() {
        return getGameType();
    }

    /**
     * Returns the lastResult field of the current game info, or an empty string while no game info
     * has arrived.
     */
    public String getIssue() {
        GameInfoBean gameInfoBean = mBaseViewModel.gameInfoData.getValue();
        return gameInfoBean != null ? gameInfoBean.lastResult : "";
    }

    /**
     * Returns a new list of the options whose isSelected is set, in list order. The list is empty
     * when nothing is selected, and the method returns null before options load or after
     * onDestroyView. The bet button treats null and empty the same way.
     */
    public List<LotteryOptionBean> getSelectOptions() {
        if (mLotteryList != null) {
            ArrayList<LotteryOptionBean> chooseOptions = new ArrayList<>();
            for (LotteryOptionBean item : mLotteryList) {
                if (item.isSelected) {
                    chooseOptions.add(item);
                }
            }
            return chooseOptions;
        }
        return null;
    }

    /**
     * Empty hook called after the dialog's title and balance are set but before its amounts and
     * options. A subclass can adjust the dialog here.
     */
    public void onShowBetFragment(BettingConfirmFragment fragment) {
    }

    /**
     * Called back by the confirm dialog. It refreshes the balance display, updates the cached
     * balance for the next dialog, and reloads bet records from page 1.
     */
    @Override
    public void onMoneyChange(String money) {
        setCoin(money);
        mBalance=money;
        mBaseViewModel.getBettingRecord(1);
    }

    /**
     * An existing dialog is kept unless it is attached but not visible. In that case it is removed
     * synchronously and replaced. A fresh instance is also made when this fragment is not added,
     * or when any step throws. The view model callback is then reinstalled to forward timer ticks
     * and the countdown finish to whichever instance is current.
     */
    public void initBet() {
        if (mBettingConfirmFragment == null) {
            mBettingConfirmFragment = new BettingConfirmFragment();
        } else {
            try {
                if (isAdded() && !isDetached()) {
                    FragmentManager childFragmentManager = getChildFragmentManager();
                    if (mBettingConfirmFragment.isAdded() && !mBettingConfirmFragment.isVisible()) {
                        // commitNow finishes the removal before a new instance can be shown under
                        // the same tag. Allowing state loss avoids an exception after the state
                        // has been saved.
                        childFragmentManager.beginTransaction().remove(mBettingConfirmFragment).commitNowAllowingStateLoss();
                        mBettingConfirmFragment = new BettingConfirmFragment();
                    }
                } else {
                    mBettingConfirmFragment = new BettingConfirmFragment();
                }
            } catch (Exception e) {
                e.getMessage();
                mBettingConfirmFragment = new BettingConfirmFragment();
            }
        }
        mBaseViewModel.setCallback(new BaseGameCenterOldStyleViewModel.Callback() {
            @Override
            public void onTimer(JSONObject data, String time) {
                // Ticks reach the dialog only while it is attached, but the finish event is
                // forwarded to any existing instance.
                if(mBettingConfirmFragment!=null&&mBettingConfirmFragment.isAdded()){
                    mBettingConfirmFragment.onTimer(data, time);
                }
            }

            @Override
            public void onCountdownFinish() {
                if(mBettingConfirmFragment!=null){
                    mBettingConfirmFragment.onFinish();
                }
            }
        });

        mRootBinding.btnMyBet.setOnClickListener(v -> {
            List<LotteryOptionBean> selectOptions = getSelectOptions();

            FragmentManager childFragmentManager = getChildFragmentManager();

            if (selectOptions != null && selectOptions.size() != 0) {
                if (this instanceof MarkSixFragment) {
                            mBettingConfirmFragment.setmWayName(mWay);
                }

                mBettingConfirmFragment.setTitle(mTitleText);
                mBettingConfirmFragment.setTitleSt(mTitleText);
                mBettingConfirmFragment.setBalance(mBalance);

                onShowBetFragment(mBettingConfirmFragment);
                // Every selected option gets the same stake, taken from the chip at the adapter's
                // current position. For example, three selections with a 10 chip give [10, 10,
                // 10].
                ChipBean curChip = chipAdapter.getItem(chipAdapter.getCurrentPos());
                int amount = curChip.getAmount();
                ArrayList<Integer> data = new ArrayList<>();
                for (int i = 0; i < selectOptions.size(); i++) {
                    data.add(amount);
                }
                mBettingConfirmFragment.setAmount(data);

                mBettingConfirmFragment.setList(selectOptions);
                mBettingConfirmFragment.setSubLotteryInterface(this);
                mBettingConfirmFragment.setLiveUid(mLiveUid);
                // 二次检查防止竞态条件
                if (!isAdded() || isDetached()) {
                    return;
                }
                try {
                    // 再次检查FragmentManager状态
                    if (childFragmentManager.isDestroyed() || childFragmentManager.isStateSaved()) {
                        return;
                    }
                    // 判断 Fragment 是否已添加到 FragmentManager
                    if (mBettingConfirmFragment.isAdded()) {
                        try {
                            mBettingConfirmFragment.dismissAllowingStateLoss();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                    // 如果同名 fragment 已存在，先清理
                    Fragment existingFragment = childFragmentManager.findFragmentByTag("BettingConfirm");
                    if (existingFragment != null && existingFragment != mBettingConfirmFragment) {
                        try {
                            childFragmentManager.beginTransaction()
                                    .remove(existingFragment)
                                    .commitNowAllowingStateLoss();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                    mBettingConfirmFragment.safeShow(childFragmentManager, "BettingConfirm");
                } catch (Exception e) {
                    // Fallback path. It rebuilds a new instance with the same amounts, options,
                    // title, balance and way name, and shows it only if the manager can still
                    // commit; any further failure is ignored.
                    e.getMessage();
                    // 异常情况下创建新实例并显示
                    try {
                        mBettingConfirmFragment = new BettingConfirmFragment();
                        mBettingConfirmFragment.setAmount(data);
                        mBettingConfirmFragment.setList(selectOptions);
                        mBettingConfirmFragment.setSubLotteryInterface(this);
                        mBettingConfirmFragment.setLiveUid(mLiveUid);
                        mBettingConfirmFragment.setTitle(mTitleText);
                        mBettingConfirmFragment.setTitleSt(mTitleText);
                        mBettingConfirmFragment.setBalance(mBalance);
                        if (this instanceof MarkSixFragment){
                            mBettingConfirmFragment.setmWayName(mWay);
                        }
                        if (!childFragmentManager.isDestroyed() && !childFragmentManager.isStateSaved()) {
                            mBettingConfirmFragment.safeShow(childFragmentManager, "BettingConfirm");
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            } else {
                ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            }
        });
    }


    //显示自定义金额对话框
    private void showAmountDialog(GameChipAdapter adapter) {
        NewBetDialog.showDialog(new NewBetDialog.ClickCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(int amount) {
                SpUtil.getInstance().setIntValue("amount", amount);
                adapter.getData().get(mBaseViewModel.editAmoutPos).setAmount(amount);
                adapter.notifyDataSetChanged();
            }
        }, getChildFragmentManager());
    }

    /**
     * Both record views get the game type plus a page callback that forwards page requests to the
     * view model, and LiveData emissions fill them. Niuniu data also goes to the draw-record view.
     * Tapping a child view of a bet record starts a rebet of that record.
     */
    private void initRecordView() {
        mRootBinding.rvBettingRecord.setType(getGameType());
        mRootBinding.rvBettingRecord.setCallback((page, type) -> {
            mBaseViewModel.getBettingRecord(page);
        });
        mBaseViewModel.betRecordData.observe(getViewLifecycleOwner(), betRecordBean2s -> {
            mRootBinding.rvBettingRecord.setBetRecordData(betRecordBean2s);
        });


        mRootBinding.rvBettingRecord.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BetRecordBean2 post = (BetRecordBean2) adapter.getItem(position);
                BetRecordBean2DetailBean orderDetail = post.getDetail();
                onRebetFromTZJL(orderDetail);
            }

        });

        mRootBinding.rvLotteryResult.setType(getGameType());
        mRootBinding.rvLotteryResult.setCallback((page, type) -> {
            mBaseViewModel.getLotteryRecord(page);
        });
        mBaseViewModel.lotteryRecordData.observe(getViewLifecycleOwner(), lotteryRecordBeans -> {
            mRootBinding.rvLotteryResult.setLotteryData(lotteryRecordBeans);
        });
        mBaseViewModel.niuniuData.observe(getViewLifecycleOwner(), list -> {
            mRootBinding.rvLotteryResult.setNiuNiuData(list);
        });
    }

    /**
     * Builds one option per chip, using its area as both title and st. Amounts are paired by index
     * with dataList. The result is shown in the same reused confirm dialog, and an empty list
     * shows the selection warning instead.
     */
    public void onLotteryReBetFromOldVersionDialog(List<GameChipBean> dataList) {
        List<LotteryOptionBean> lotterys = new ArrayList<>();
        FragmentManager childFragmentManager = getChildFragmentManager();
        for (GameChipBean bean : dataList) {
            LotteryOptionBean lotteryBean = new LotteryOptionBean();
            lotteryBean.setTitle(bean.getArea());
            lotteryBean.setSt(bean.getArea());
            lotterys.add(lotteryBean);
        }
        if (mBettingConfirmFragment == null) {
            mBettingConfirmFragment = new BettingConfirmFragment();
        }
        mBettingConfirmFragment.setSubLotteryInterface(this);


        if (lotterys.size() != 0) {
            mBettingConfirmFragment.setTitle(mTitleText);
            mBettingConfirmFragment.setTitleSt(mTitleText);
            mBettingConfirmFragment.setBalance(mBalance);

            ArrayList<Integer> data = new ArrayList<>();
            for (int i = 0; i < lotterys.size(); i++) {
                data.add(dataList.get(i).getAmount());
            }
            mBettingConfirmFragment.setAmount(data);
            mBettingConfirmFragment.setList(lotterys);
            mBettingConfirmFragment.show(childFragmentManager, "BettingConfirm");
            mBettingConfirmFragment.setSubLotteryInterface(this);
            mBettingConfirmFragment.setLiveUid(mLiveUid);
        } else {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
        }
    }

    /**
     * Pairs money[i] with way[i], so way must be at least as long as money. Each amount is parsed
     * with BigDecimal and truncated toward zero, so "12.80" becomes 12. A non-numeric string
     * throws NumberFormatException.
     */
    private void onRebetFromTZJL(BetRecordBean2DetailBean orderDetail) {
        List<String> money = orderDetail.getMoney();
        List<String> way = orderDetail.getWay();
        List<GameChipBean> dataList = new ArrayList<>();
        for (int i = 0; i < money.size(); i++) {
            GameChipBean chipBean = new GameChipBean();
            chipBean.setArea(way.get(i));
            chipBean.setAmount(new BigDecimal(money.get(i)).intValue());
            chipBean.setUid(AppConfig.getInstance().getUid());
            dataList.add(chipBean);
        }
        onLotteryReBetFromOldVersionDialog(dataList);
    }

    /**
     * Tapping a chip makes it the current stake. Tapping the chip at editAmoutPos also opens the
     * custom-amount dialog. The chip list is replaced on each chipListData emission.
     */
    public void initChips() {
        final RecyclerView recyclerViewChip = mRootBinding.recyclerViewChip;
        recyclerViewChip.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        chipAdapter.setEditAmoutPos(mBaseViewModel.editAmoutPos);
        recyclerViewChip.setAdapter(chipAdapter);
        chipAdapter.setOnItemClickListener((adapter, view, position) -> {
            chipAdapter.setCurrentPos(position);
            if (position == mBaseViewModel.editAmoutPos) {
                showAmountDialog(chipAdapter);
            }
        });

        mBaseViewModel.chipListData.observe(getViewLifecycleOwner(), chipBeans -> {
            chipAdapter.setNewData(chipBeans);
        });
    }


    /**
     * The first two condition buttons are wired for every game. The ZST entry, the trend grid and
     * its data observer are set up only for the game types listed below. The optional trend title
     * follows isShowTrendLayoutTitle, and the three mark-six types also get a third condition.
     */
    private void initTrend() {
        if (mRootBinding != null) {
            if (mRootBinding.trendRootLayout == null) {
                return;
            }
            mRootBinding.trendRootLayout.tvTrendCondition1.setOnClickListener(v -> onTrendCondition(v));
            mRootBinding.trendRootLayout.tvTrendCondition2.setOnClickListener(v -> onTrendCondition(v));

            // With a null game type, setup stops after wiring the two condition buttons, so no
            // trend adapter is attached.
            if (getGameType() == null) {
                return;
            }
            if (getGameType().equals("26") || getGameType().equals("27")
                    || getGameType().equals(GameType.BACAARAT.type)
                    || getGameType().equals(GameType.MARK_SIX.type)
                    || getGameType().equals("30")
                    || getGameType().equals("31")
                    || getGameType().equals("29")
                    || getGameType().equals("14")
                    || getGameType().equals("6")
                    || getGameType().equals("11")
                    || getGameType().equals("10")
                    || getGameType().equals("8")
                    || getGameType().equals("7")
                    || getGameType().equals("32")


            ) {
                mRootBinding.titleBar.getBinding().loZST.setVisibility(View.VISIBLE);
                boolean isShow = isShowTrendLayoutTitle(getGameType());
                mRootBinding.trendRootLayout.tvTrend.setVisibility(isShow ? View.VISIBLE : View.GONE);
                if (isShow) {
                    mRootBinding.trendRootLayout.tvTrend.setOnClickListener(this::onTrendCondition);
                }

                if (getGameType().equals(GameType.MARK_SIX.type)
                        || getGameType().equals(GameType.MARK_SIX_HK.type)
                        || getGameType().equals(GameType.MARK_SIX_MC.type)) {
                    mRootBinding.trendRootLayout.tvTrendCondition3.setVisibility(View.VISIBLE);
                    mRootBinding.trendRootLayout.tvTrendCondition3.setOnClickListener(this::onTrendCondition);
                }

                RecyclerView mRecyclerView = mRootBinding.trendRootLayout.recyclerView;
                mRecyclerView.setHasFixedSize(true);
                // A span count of 6 with horizontal orientation means six rows per column, with
                // new columns added to the right.
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6, RecyclerView.HORIZONTAL, false));
                BaseQuickAdapter<TrendBean, BaseViewHolder> adapter = new BaseQuickAdapter<TrendBean, BaseViewHolder>(R.layout.item_centerlotterytrend2) {
                    @Override
                    protected void convert(BaseViewHolder helper, TrendBean item) {
                        // tvNum is cleared first because holders are recycled. A null item shows a
                        // transparent circle and hides ivHe. A non-empty number hides ivHe even
                        // when isHe is true, and shows the number instead.
                        helper.setText(R.id.tvNum, "");
                        if (item == null) {
                            helper.setImageResource(R.id.ivCircle, R.color.transparent);
                            helper.setVisible(R.id.ivHe, false);
                        } else {
                            helper.setImageResource(R.id.ivCircle, item.getResId());
                            helper.setVisible(R.id.ivHe, item.isHe());
                            if (!TextUtils.isEmpty(item.getNum())) {
                                helper.setVisible(R.id.ivHe, false);
                                helper.setText(R.id.tvNum, item.getNum());
                            }
                            // The fade runs from 0 to 1 over 1000 ms, with 8 repeats in reverse
                            // mode. That gives nine one-second passes of alternating direction,
                            // roughly nine seconds of blinking.
                            if (item.isAnimate()) {
                                final AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                                alphaAnimation.setDuration(1000);
                                alphaAnimation.setInterpolator(new LinearInterpolator());
                                alphaAnimation.setRepeatCount(8);
                                alphaAnimation.setRepeatMode(Animation.REVERSE);
                                helper.itemView.startAnimation(alphaAnimation);
                            }
                        }
                    }
                };
                mBaseViewModel.trendData.observe(getViewLifecycleOwner(), beans -> {
                    adapter.setNewData(beans);
                });
                mRecyclerView.setAdapter(adapter);
                RecyclerView.ItemDecoration mItemDecoration = new GridItemDecoration.Builder(getContext())
                        .drawInsideEachOfItem(true)
                        .columnDivider(new ColorDivider(ContextCompat.getColor(getContext(), R.color.white)))
                        .rowDivider(new ColorDivider(ContextCompat.getColor(getContext(), R.color.white)))
                        .build();
                // White dividers are drawn inside each cell, on both rows and columns.
                mRecyclerView.addItemDecoration(mItemDecoration);

            }
        }
    }


    //需要标题的游戏
    private boolean isShowTrendLayoutTitle(String gameType) {
        return gameType.equals("26") || gameType.equals("27") || gameType.equals("14") || gameType.equals("6") || gameType.equals("11")
                || gameType.equals(GameType.NIUNIU.type) || gameType.equals(GameType.MARK_SIX.type)
                || gameType.equals(GameType.MARK_SIX_HK.type) || gameType.equals(GameType.MARK_SIX_MC.type);
    }

    //选择走势的玩法
    public void onTrendCondition(View view) {
        LinearLayout loTrendCondition = mRootBinding.trendRootLayout.loTrendCondition;
        if (view.getId() != R.id.tvTrend) {
            for (int i = 0; i < loTrendCondition.getChildCount(); i++) {
                View childAt = loTrendCondition.getChildAt(i);
                if (childAt instanceof TextView) {
                    ((TextView) childAt).setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                }
            }
            mBaseViewModel.setTypeSelect(Integer.parseInt((String) view.getTag()));
            ((TextView) view).setTextColor(ContextCompat.getColor(getContext(), R.color.pk_blue));
            mBaseViewModel.initTrendData(null);

        }
        loTrendCondition.setVisibility(loTrendCondition.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

    }


    /**
     * Cases 0 to 2 each leave exactly one of the three panels visible. Any other value is stored
     * but changes no visibility.
     */
    private void setTopViewShowType(int type) {
        mCurTopViewType = type;
        switch (type) {
            case 0:
                mRootBinding.rvBettingRecord.setVisibility(View.GONE);
                mRootBinding.rvLotteryResult.setVisibility(View.GONE);
                mRootBinding.trendRootLayout.loTrend.setVisibility(View.VISIBLE);
                break;
            case 1:
                mRootBinding.trendRootLayout.loTrend.setVisibility(View.GONE);
                mRootBinding.rvBettingRecord.setVisibility(View.VISIBLE);
                mRootBinding.rvLotteryResult.setVisibility(View.GONE);
                break;
            case 2:
                mRootBinding.rvBettingRecord.setVisibility(View.GONE);
                mRootBinding.trendRootLayout.loTrend.setVisibility(View.GONE);
                mRootBinding.rvLotteryResult.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The dialog is dismissed if attached, and the view model callback is cleared so timer ticks
     * stop reaching it. Cached references are then dropped, with the binding released last, after
     * super.onDestroyView.
     */
    @Override
    public void onDestroyView() {
        try {
            if (mBettingConfirmFragment != null && mBettingConfirmFragment.isAdded()) {
                mBettingConfirmFragment.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.getMessage();
        }
        if (mBaseViewModel != null) {
            mBaseViewModel.setCallback(null);
        }
        mBettingConfirmFragment = null;
        mLotteryList = null;
        super.onDestroyView();
        mRootBinding = null;
    }
}
