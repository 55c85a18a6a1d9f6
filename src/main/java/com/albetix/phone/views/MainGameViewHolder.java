/*
 * Runs the game tab screen: a header with the user's name and balance plus shortcut buttons, an ad
 * banner, a notice line, and a game list in two panes. The left pane is a menu RecyclerView and
 * the right pane is a content RecyclerView, and the two are kept in step. init wires the views and
 * then fills the banner and notice from AppConfig. loadData runs once and sends the game platforms
 * to mCallback. onBlanceNeedUpdate is the single balance fetch, and it caches the figures that
 * forwardGameWithdraw later passes to the withdraw screen.
 */
package com.albetix.phone.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.livechatinc.inappchat.ChatWindowView;
import com.livechatinc.inappchat.models.NewMessageModel;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.HtmlConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.GameWithdrawActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.WebViewActivity;
import com.albetix.phone.activity.X5WebViewActivity;
import com.albetix.phone.adapter.GameMenuAdapter;
import com.albetix.phone.adapter.GamePagerAdapter;
import com.albetix.phone.bean.AdBean;
import com.albetix.phone.bean.CashAccountBean;
import com.albetix.phone.bean.SupportWithdrawTypeBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.bean.UserItemBean;
import com.albetix.phone.dialog.TipDialog;
import com.albetix.phone.dialog.TipDialog2;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.interfaces.MainAppBarLayoutListener;
import com.albetix.phone.loader.GlideImageLoader;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.BannerImageLoader;
import com.albetix.phone.utils.ClickUtil;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.dkzwm.widget.srl.ClassicSmoothRefreshLayout;
import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * onClick and onChatWindowVisibilityChanged are left empty, so of the listener interfaces only
 * banner clicks and new chat messages have any effect here.
 */
public class MainGameViewHolder extends AbsMainViewHolder implements
        View.OnClickListener,
        ChatWindowView.ChatWindowEventsListener, OnBannerListener {

    private ClassicSmoothRefreshLayout refreshLayout;
    TextView systemMsgView;
    Banner bannerView;
    /**
     * Target links of the banner ads, kept in the same order as bannerList so one banner position
     * indexes both lists.
     */
    ArrayList<String> mBannerUrls;
    private List<AdBean> bannerList;

    private TextView tvUserName;
    private TextView tvMoneyBalance;
    private TextView tvCharge;
    private TextView tvMoneyWithDraw;
    private TextView tvBaobiao;

    private TextView tvMore;
    private TextView tvYiJianGuiJi;
    private ImageView ivMoneyBalanceRefresh;

    private RecyclerView recyclerViewMenu;
    private RecyclerView mVp;

    /**
     * Balance from the last successful fetch, as a string; it starts at "0.0" so Float.parseFloat
     * in forwardGameWithdraw works before any fetch.
     */
    private String mbalanceNum = "0.0";

    private boolean canScrollView;
    private static final long CLICK_DELAY = 800;
    /**
     * Static, so the 800 ms double-tap window in forwardGameWithdraw is shared by every instance
     * of this class.
     */
    private static long lastClickTime;

    private GameMenuAdapter gameMenuAdapter;
    private LayoutInflater mInflater;
    /**
     * Set by onBlanceUpdate and cleared when the balance request succeeds or fails, so repeated
     * taps start at most one spin and one request at a time.
     */
    private boolean updatingBalance = false;
    /**
     * True until 200 ms after the first layout of game data settles; while it is set, onScrolled
     * only moves the menu selection to position 0.
     */
    private boolean isFirstLoad = true;

    boolean isLoaded = false;

    /**
     * Time in seconds since the epoch of the last accepted collect-all tap, used for the 5-second
     * wait.
     */
    private long mLastBackTime;

    private String mCoin; // 余额
    private float mNoWithdrawAmount; // 已下注流水
    /**
     * Withdraw hint text from the balance response, passed on to the withdraw screen.
     */
    private String tipStr;

    /**
     * Receives the game platform list, where each entry feeds one menu row and one content row; a
     * fresh pair of adapters is built on every call, including each pull refresh.
     */
    private CommonCallback<List<JSONObject>> mCallback = new CommonCallback<List<JSONObject>>() {
        @Override
        public void callback(List<JSONObject> data) {
            if (data == null) return;
            gameMenuAdapter = new GameMenuAdapter(mContext, mInflater, data);
            gameMenuAdapter.setActionListener(new GameMenuAdapter.ActionListener() {
                @Override
                public void onItemChecked(int position) {
                    // Logs an analytics event carrying the tapped entry's menu name.
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "game_menue_left_click", new HashMap() {
                        {
                            put("type_name", data.get(position).getString("meunName"));
                        }
                    });
                    // Scrolls the content list so the tapped entry's row sits at the top; any
                    // exception from the cast or the scroll is swallowed and the list stays where
                    // it was.
                    try {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mVp.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    } catch (Exception e) {}
                }
            });
            recyclerViewMenu.setAdapter(gameMenuAdapter);
            GamePagerAdapter pagerAdapter = new GamePagerAdapter(mContext, data, mVp, mInflater);
            pagerAdapter.setEndScrollListener(new GamePagerAdapter.OnEndScrollListener() {
                @Override
                public void onEndScroll(boolean isEnd) {
                    canScrollView = isEnd;
                }
            });

            // Creates and binds a holder for every position once, before the adapter is attached;
            // the holders are not kept, only the binding calls run.
            for (int i = 0; i < data.size(); i++) {
                pagerAdapter.onBindViewHolder(pagerAdapter.onCreateViewHolder(mVp, pagerAdapter.getItemViewType(i)), i);
            }
            // The menu stays hidden while the content list jumps to its end and back below, so
            // those scroll steps never show in it.
            recyclerViewMenu.setVisibility(View.INVISIBLE);
            mVp.setAdapter(pagerAdapter);
            mVp.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removes itself first so the jump runs only for the first draw after this
                    // data arrives.
                    mVp.getViewTreeObserver().removeOnPreDrawListener(this);
                    // VP3 Auto Scroll to bottom
                    mVp.scrollBy(0, Integer.MAX_VALUE);
                    // Posted so the return to the top happens after the scroll to the end has been
                    // applied; the menu is then shown, and isFirstLoad is cleared 200 ms later.
                    mVp.post(new Runnable() {
                        @Override
                        public void run() {
                            mVp.scrollToPosition(0);
                            recyclerViewMenu.setVisibility(View.VISIBLE);
                            mVp.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isFirstLoad = false;
                                }
                            }, 200);
                        }
                    });
                    // Returning true lets this frame draw.
                    return true;
                }
            });
        }
    };

    public MainGameViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void onStartFilePickerActivity(Intent intent, int requestCode) {
        // Relies on mContext being a MainActivity; with any other Context type the cast throws.
        if (mContext != null) {
            ((MainActivity) mContext).startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void setAppBarLayoutListener(MainAppBarLayoutListener listener) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_main_game;
    }

    /**
     * Blocks a second withdraw request while the account list request is still pending.
     */
    private boolean isShowWithdraw = false;

    /**
     * Opens the withdraw screen after loading the saved cash accounts. Taps within 800 ms of the
     * previous one are dropped, and so are taps while a request is in flight.
     */
    private void forwardGameWithdraw() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < CLICK_DELAY) {
            return;
        }
        lastClickTime = currentTime;
        if (isShowWithdraw) {
            return;
        }
        isShowWithdraw = true;
        // 提现接口
        HttpUtil.getCashAccountList(new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                isShowWithdraw = false;
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                isShowWithdraw = false;
                if (code == 0) {
                    // info holds JSON strings, and Arrays.toString joins them as "[a, b]" so the
                    // whole set parses as one JSON array.
                    List<CashAccountBean> totalData = JSON.parseArray(Arrays.toString(info), CashAccountBean.class);
                    List<CashAccountBean> data = new ArrayList<>();
                    for (int i = 0, size = totalData.size(); i < size; i++) {
                        final CashAccountBean bean = totalData.get(i);
                        // Only accounts of type 3 are kept; if several remain, the first one's
                        // details go into the intent.
                        if (bean.getType() == 3) {
                            data.add(bean);
                        }
                    }

                    Intent intent = new Intent(mContext, GameWithdrawActivity.class);
                    intent.putExtra("totalCapital", mCoin);                 // 余额
                    intent.putExtra("totalBALANCENumber", mbalanceNum);     // 真金余额
                    // The withdrawable amount is the balance less the bet turnover, e.g. balance
                    // "100.5" and noWithdrawAmount 20.5 give 80.0.
                    intent.putExtra("canWithdrawCapital", Float.parseFloat(mbalanceNum) - mNoWithdrawAmount);       // 可提现金额
                    intent.putExtra("can_WITHDRAW_tip", tipStr);            // 提现提示
                    // With no matching account, the bank extras are left out and the screen opens
                    // without them.
                    if (data.size() > 0) { // 当前绑卡数量
                        intent.putExtra("bank_id", data.get(0).getId());
                        intent.putExtra("bank_name", data.get(0).getBankName());
                        intent.putExtra("card_no", data.get(0).getAccount());
                        intent.putExtra("card_name", data.get(0).getUserName());
                    }
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void init() {
        refreshLayout = (ClassicSmoothRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setDisableLoadMore(true);
        // A pull refresh starts three requests in parallel: base info (followed by banner and
        // notice), the balance, and the game platforms. Only the balance callback ends the refresh
        // animation.
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshing() {
                HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
                    @Override
                    public void callback(UserBean bean) {
                        // Rebuilds the ad links from position 4 and passes only the image list to
                        // the banner's update call.
                        bannerList = AppConfig.getInstance().getAdListByPos(4);
                        mBannerUrls = new ArrayList<>();
                        ArrayList<String> bannerImgs = new ArrayList<>();
                        mBannerUrls.clear();
                        for (AdBean adBean : bannerList) {
                            bannerImgs.add(adBean.getImage());
                            mBannerUrls.add(adBean.getUrl());
                        }
                        if (bannerView != null) {
                            bannerView.update(bannerImgs);
                        }
                        initNotice();
                    }
                });
                onBlanceNeedUpdate();
                HttpUtil.getGamePlats(mCallback);
            }

            @Override
            public void onLoadingMore() {

            }
        });

        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvUserName.setText(AppConfig.getInstance().getUserBean() == null ? "" : AppConfig.getInstance().getUserBean().getUserNiceName());
        tvMoneyBalance = (TextView) findViewById(R.id.tvMoneyBalance);
        tvCharge = (TextView) findViewById(R.id.tvCharge);
        tvMoneyWithDraw = (TextView) findViewById(R.id.tvMoneyWithDraw);
        tvBaobiao = (TextView) findViewById(R.id.tvBaobiao);
        tvMore = (TextView) findViewById(R.id.tvMore);
        tvYiJianGuiJi = (TextView) findViewById(R.id.tvYiJianGuiJi);
        ivMoneyBalanceRefresh = (ImageView) findViewById(R.id.ivMoneyBalanceRefresh);

        // Shows the cached user's coin divided by 10 with two decimals until the first balance
        // fetch, e.g. "125" becomes "12.50"; with no user it shows "0.00".
        String score = String.format(Locale.ENGLISH, "%.2f", (Float.parseFloat(AppConfig.getInstance().getUserBean() == null ? "0" : AppConfig.getInstance().getUserBean().getCoin()) / 10.0));
        setCoin(tvMoneyBalance, score);
        // Tapping the balance and tapping the refresh icon do the same thing.
        tvMoneyBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBlanceUpdate();
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "game_page_menue_click", new HashMap() {{
                    put("event_detail", "金额刷新");
                }});
            }
        });
        ivMoneyBalanceRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBlanceUpdate();
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "game_page_menue_click", new HashMap() {{
                    put("event_detail", "金额刷新");
                }});
            }
        });
        tvMoneyWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "game_page_menue_click", new HashMap() {{
                    put("event_detail", "提现");
                }});
                forwardGameWithdraw();
            }
        });
        tvCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "game_page_menue_click", new HashMap() {{
                    put("event_detail", "充值");
                }});
                mContext.startActivity(new Intent(mContext, ChargeActivity.class));
            }
        });

        tvBaobiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "game_page_menue_click", new HashMap() {{
                    put("event_detail", "报表");
                }});
                List<UserItemBean> list = AppConfig.getInstance().getUserItemList();
                UserItemBean item = null;
                for (int i = 0; i < list.size(); i++) {
                    UserItemBean bean = list.get(i);
                    if (bean.getScheme() != null && bean.getScheme().contains("game-report://")) {
                        item = bean;
                    }
                }
                if (item != null) {
                    String url = item.getHref();
                    ActivityUtils.startIntentFromScheme(mContext, 0, url, "");
                }
            }
        });

        tvYiJianGuiJi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collect-all is limited to one request per 5 seconds, measured in whole seconds;
                // mLastBackTime starts at 0, so the first tap always passes.
                long time = System.currentTimeMillis() / 1000;
                long elapsed = time - mLastBackTime;

                if (elapsed >= 5) {
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "game_page_menue_click", new HashMap() {{
                        put("event_detail", "一键归集");
                    }});
                    HttpUtil.backAllCoin(new HttpCallback() {
                        @Override
                        public Dialog createLoadingDialog() {
                            return DialogUitl.loadingDialog(mContext);
                        }

                        @SuppressLint("DefaultLocale")
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            if (code == 0) {
                                // After a successful collection the balance is fetched again so
                                // the header shows the new figure.
                                onBlanceNeedUpdate();
                                ToastUtils.show(WordUtil.getString(R.string.RecyclingMoneySuccess));
                            } else {
                                ToastUtils.show(WordUtil.getString(R.string.RecyclingMoneyError));
                            }
                        }

                        @Override
                        public boolean showLoadingDialog() {
                            return true;
                        }
                    });
                    // Stored once the request is sent rather than when it finishes, so the
                    // 5-second wait counts from the tap.
                    mLastBackTime = time;
                } else {
                    // The busy toast is formatted with the seconds elapsed since the last accepted
                    // tap.
                    ToastUtils.show(WordUtil.getString(R.string.OptionBussyWait, elapsed));
                }
            }
        });

        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record page URL is the fixed HTML address with the current language server
                // value appended.
                String url = HtmlConfig.CASH_RECORD + AppConfig.currentLanguageServer;
                X5WebViewActivity.forward(mContext, url, true);
            }
        });

        bannerView = (Banner) findViewById(R.id.banner);
        systemMsgView = (TextView) findViewById(R.id.systemMsg);
        recyclerViewMenu = (RecyclerView) findViewById(R.id.recyclerViewMenu);


        recyclerViewMenu.setLayoutManager(new LinearLayoutManager(mContext));
        mVp = (RecyclerView) findViewById(R.id.recyclerContent);
        // Kept final so that onScrolled reads positions from the same manager that is set on mVp
        // below.
        final LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        isFirstLoad = true;
        mVp.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // First visible content position from the previous scroll, so the menu is updated only
            // when it changes or disagrees with the menu's checked row.
            private int lastPos = -1;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Clears the adapter's checked-position-change flag once scrolling stops; while
                // that flag is set, onScrolled leaves the selection alone.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && gameMenuAdapter != null) {
                    // 当滑动停止时将checked position change标志位置为false
                    gameMenuAdapter.setCheckedPositionChange(false);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int firstVisiblePosition = verticalLayoutManager.findFirstVisibleItemPosition();
                // Moves the menu selection to the first visible content row unless the adapter's
                // change flag is set or the first-load jump is still running.
                if ((lastPos != firstVisiblePosition) || (firstVisiblePosition != gameMenuAdapter.getmCheckedPosition())) {
                    lastPos = firstVisiblePosition;
                    if (gameMenuAdapter.isCheckedPositionChange()) {
                        return;
                    }
                    if (isFirstLoad && firstVisiblePosition != 0) {
                        return;
                    }
                    // 如果不是手动点击的checked position change
                    gameMenuAdapter.setCheckPosition(firstVisiblePosition);
                }
                // Handles the end of the list, where the last menu entries may belong to rows that
                // never reach the top. It only runs when the first visible row is within two of
                // the menu's last entry.
                int lastCompletelyVisiblePosition = firstVisiblePosition;
                if (lastCompletelyVisiblePosition < gameMenuAdapter.getItemCount() - 2) {
                    return;
                }

                int lastPos = verticalLayoutManager.findLastVisibleItemPosition();
                int totalCount = verticalLayoutManager.getItemCount();
                View v = verticalLayoutManager.findViewByPosition(lastPos);
                if (v == null) {
                    return;
                }

                int bottom = v.getBottom();
                int mostBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                // For example, with 5 entries and first visible row 3, if row 4 is the last
                // visible row and its bottom is at or above the list's padded bottom, entry 4 is
                // selected.
                if (lastPos == totalCount - 1 && bottom <= mostBottom) {
                    // 当滑动后最底部item可完全暴露时，选中最底部button
                    gameMenuAdapter.setCheckPosition(gameMenuAdapter.getItemCount() - 1);
                }
            }
        });
        mVp.setLayoutManager(verticalLayoutManager);

        mInflater = LayoutInflater.from(mContext);
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.titlebar);
        titleBar.getRightImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "game_page_menue_click", new HashMap() {{
                    put("event_detail", "客服");
                }});
                // The chat URL template gets {uid} and {token} filled when a uid exists, and
                // {name} when the user has a nickname; an empty result opens nothing.
                AppConfig.getInstance().getChatServerUrl(new CommonCallback<String>() {
                    @Override
                    public void callback(String url) {
                        if (url != null) {
                            if (null != AppConfig.getInstance().getUid()) {
                                url = url.replace("{uid}", AppConfig.getInstance().getUid()).replace("{token}", AppConfig.getInstance().getToken());
                            }
                            if (null != AppConfig.getInstance().getUserBean() && null != AppConfig.getInstance().getUserBean().getUserNiceName()) {
                                url = url.replace("{name}", AppConfig.getInstance().getUserBean().getUserNiceName());
                            }

                            if (!url.equals("")) {
                                WebViewActivity.forward4(mContext, url, WordUtil.getString(R.string.activity_login_connectkefu1));
                            }
                        }
                    }
                }, mContext);
            }
        });

        // 预先加载
        bannerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Loads the balance 200 ms after init, not during it.
                onBlanceNeedUpdate();
            }
        }, 200);

        initData();
    }

    // 金额刷新
    private void onBlanceUpdate() {
        // Ignores taps while a balance request started here is still pending.
        if (updatingBalance) return;
        updatingBalance = true;
        // Spins the refresh icon about its centre for 500 ms per turn; repeated once, that gives
        // two turns, and the icon is held at its final angle.
        Animation animation = new RotateAnimation(
                0f, 360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(500L);
        animation.setRepeatCount(1);
        animation.setFillAfter(true);
        animation.setStartOffset(0L);
        ivMoneyBalanceRefresh.setAnimation(animation);

        onBlanceNeedUpdate();
    }

    /**
     * Formats the coin through AppConfig's local-money conversion; if that throws, the raw string
     * is shown.
     */
    private void setCoin(TextView tvCoinValue, String coin) {
        try {
            tvCoinValue.setText(AppConfig.getInstance().exchangeLocalMoneyNoK(coin, true));
        } catch (Exception e) {
            tvCoinValue.setText(coin); // fallback
        }
    }


    /**
     * Needs mBannerUrls to be non-null, which initData ensures. The view is hidden when there are
     * no ads; otherwise images auto-play every 5000 ms and clicks go to OnBannerClick.
     */
    private void initBanner() {
        List<String> bannerList = new ArrayList<>();
        mBannerUrls.clear();
        for (AdBean adBean : this.bannerList) {
            bannerList.add(adBean.getImage());
            mBannerUrls.add(adBean.getUrl());
        }
        bannerView.setVisibility(bannerList.isEmpty() ? View.GONE : View.VISIBLE);
        bannerView.setBannerStyle(1)
                .setImageLoader(new GlideImageLoader())
                .setImages(bannerList)
                .setBannerAnimation(Transformer.Default)
                .isAutoPlay(true)
                .setDelayTime(5000)
                .setIndicatorGravity(6)
                .setOnBannerListener(this)
                .setImageLoader(new BannerImageLoader())
                .start();
    }

    /**
     * Reads the ads for position 4 from AppConfig, then builds the banner and the notice; called
     * from init, and again from loadData once base info arrives.
     */
    private void initData() {
        bannerList = AppConfig.getInstance().getAdListByPos(4);
        mBannerUrls = new ArrayList<>();
        initBanner();
        initNotice();
    }

    /**
     * 初始化系统通告
     */
    private void initNotice() {
        // Each message is preceded by a newline, so ["A","B"] gives "\nA\nB" with a leading blank
        // line; tapping the line shows the same text in a dialog.
        List<String> list = AppConfig.getInstance().getGameSystemMsg();
        if (list != null && list.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (String item : list) {
                sb.append("\n");
                sb.append(item);
            }
            systemMsgView.setVisibility(View.VISIBLE);
            systemMsgView.setText(sb.toString());
            // The old listener is cleared so that a refresh replaces it with one bound to the new
            // text.
            systemMsgView.setOnClickListener(null);
            systemMsgView.setOnClickListener((v) -> {
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "game_page_menue_click", new HashMap() {{
                    put("event_detail", "公告");
                }});
                TipDialog2 dialog = new TipDialog2(mContext,
                        WordUtil.getString(R.string.publictool_notice),
                        sb.toString()
                );
                dialog.setTipOnClickListener(new TipDialog.OnClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {

                    }
                });
                dialog.show();
            });
            systemMsgView.setFocusable(true);
        } else {
            // With no messages, the notice line is hidden.
            systemMsgView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the balance 2 seconds after the screen resumes.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                onBlanceNeedUpdate();
            }
        }, 2_000);
    }

    @Override
    public void loadData() {
        // Runs only once per instance; later calls return at once.
        if (isLoaded) return;
        isLoaded = true;
        HttpUtil.getGamePlats(mCallback);
        onBlanceNeedUpdate();
        // When no ads were cached, base info is fetched first, and the banner and notice are built
        // again once it returns.
        if(bannerList==null||bannerList.size()==0){
            HttpUtil.getBaseInfoCheckFirst(new CommonCallback<UserBean>() {
                @Override
                public void callback(UserBean bean) {
                    initData();
                }
            });
        }
    }

    /**
     * Fetches the balance and caches the figures the withdraw screen needs. Both success and error
     * clear updatingBalance and end a pull refresh.
     */
    public void onBlanceNeedUpdate() {
        HttpUtil.getWithdraw(new HttpCallback() {
            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                updatingBalance = false;
                refreshLayout.refreshComplete();
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                updatingBalance = false;
                if (code == 0) {
                    try {
                        tvUserName.setText(AppConfig.getInstance().getUserBean() == null ? "" : AppConfig.getInstance().getUserBean().getUserNiceName());
                        // Reads the first info entry as a JSON object; a missing balance falls
                        // back to "0.0".
                        JSONObject jo = JSON.parseObject(info[0]);
                        mCoin = jo.getString("new_coin");           // 游戏余额
                        mbalanceNum = jo.getString("balance");      // 可用余额
                        if (mbalanceNum == null) mbalanceNum = "0.0";
                        mNoWithdrawAmount = jo.getFloatValue("noWithdrawAmount");   // 已下注流水
                        // 当前提现提示语
                        tipStr = jo.getString("tip");
                        // Stores the supported withdraw types in a static field on
                        // GameWithdrawActivity, where that screen reads them.
                        GameWithdrawActivity.supportWithdrawTypeBeanList = JSON.parseObject(jo.getString("support_withdraw_type"), SupportWithdrawTypeBean[].class);
                        String str = AppConfig.getInstance().exchangeLocalMoneyNoK(mbalanceNum, true);
                        tvMoneyBalance.setText(str);
                        tvMoneyBalance.invalidate();
                    } catch (Exception e) {
                        // A parse or format failure shows an error toast, but any fields assigned
                        // before the failure keep their new values.
                        ToastUtils.show(WordUtil.getString(R.string.dataErrorForWaiting) + "12_error" + info.toString());
                    }
                }
                // Runs on every success callback whatever the code, so a pull refresh always ends.
                refreshLayout.refreshComplete();
            }
        });
    }

    @Override
    public boolean handleUri(Uri intentData) {
        return false;
    }


    @Override
    public void OnBannerClick(int position) {
        // The position indexes mBannerUrls and bannerList together; an empty URL is ignored.
        if (mBannerUrls != null) {
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "game_page_menue_click", new HashMap() {{
                put("event_detail", "banner" + position);
            }});
            String url = mBannerUrls.get(position);
            String showType = bannerList.get(position).getShow_type();
            if (!url.equals("")) {
                ClickUtil.clickCarouselAction(url, showType, mContext);
            }
        }
    }

    @Override
    public void setShowed(boolean showed) {
        // Becoming visible triggers a balance fetch before the base class records the new state.
        if (showed) {
            onBlanceNeedUpdate();
        }
        super.setShowed(showed);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onChatWindowVisibilityChanged(boolean visible) {

    }

    @Override
    public void onNewMessage(NewMessageModel message, boolean isWindowVisible) {
        // A toast announces new chat messages only while the chat window is hidden.
        if (!isWindowVisible) {
            ToastUtils.show(WordUtil.getString(R.string.YouhaveNewMsgs));
        }
    }
}
