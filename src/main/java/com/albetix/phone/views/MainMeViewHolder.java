package com.albetix.phone.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.BillActivity;
import com.albetix.phone.activity.BindPhoneNumberActivity;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.CountryFilterActivity;
import com.albetix.phone.activity.EditProfileActivity;
import com.albetix.phone.activity.FansActivity;
import com.albetix.phone.activity.FollowActivity;
import com.albetix.phone.activity.GameCapitalExchangeActivity;
import com.albetix.phone.activity.GameWithdrawActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.MsgCenterActivity;
import com.albetix.phone.activity.MyCreateActivity;
import com.albetix.phone.activity.RegionsExchangeRateChooseActivity;
import com.albetix.phone.activity.SettingActivity;
import com.albetix.phone.activity.SystemMessageActivity;
import com.albetix.phone.activity.WebViewActivity;
import com.albetix.phone.adapter.MeTabActionAdapter;
import com.albetix.phone.bean.AdBean;
import com.albetix.phone.bean.CashAccountBean;
import com.albetix.phone.bean.ConfigBean;
import com.albetix.phone.bean.LevelBean;
import com.albetix.phone.bean.MessageTypeBean;
import com.albetix.phone.bean.SupportWithdrawTypeBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.bean.UserItemBean;
import com.albetix.phone.bean.VipPayBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.interfaces.LifeCycleAdapter;
import com.albetix.phone.interfaces.MainAppBarLayoutListener;
import com.albetix.phone.loader.GlideImageLoader;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.BannerImageLoader;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.ClickUtil;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.GridSpacingItemDecoration;
import com.albetix.phone.utils.IconUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.StatusBarUtils;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.indicator.IIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainMeViewHolder extends AbsMainChildViewHolder implements OnBannerListener {
    private ImageView mAvatar;
    private TextView mName;
    private ImageView mSex;
    private ViewGroup fl_sex;
    private ImageView tvLevelAnchor;
    private ImageView tvLevelImageV;
    private LinearLayout llBindPhone;
    private TextView tvId;
    private TextView tvMyAccountBalance;
    private RecyclerView rvOptionEnter;
    private MeTabActionAdapter mActionAdapter;
    private String mCoin;
    private String mbalanceNum = "0.0";
    private String mbalanceVipPay = "0.0";
    private boolean mPaused;
    private float mNoWithdrawAmount;
    private TextView mUnreadMsgNum;
    private SmoothRefreshLayout mRefreshLayout;
    private List<AdBean> bannerList;
    private ArrayList<String> mBannerUrls;
    private View topBgImg;
    private TextView tv_wallet_title;

    private int avatarYOriginal = 0;

    public MainMeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_main_me;
    }

    @Override
    public void init() {
        super.init();
        mLifeCycleListener = new LifeCycleAdapter() {
            @Override
            public void onDestroy() {
                HttpUtil.cancel("getBaseInfo");
                BroadcastManager.getInstance(mContext).destroy(MsgCenterActivity.MsgCenterActivityUpdateUnreadNumUIUpdate);
                BroadcastManager.getInstance(mContext).destroy("DestroyMainActivityLanguage1");
                EventBus.getDefault().unregister(MainMeViewHolder.this);
            }

            @Override
            public void onPause() {
                mPaused = true;
            }

            @Override
            public void onResume() {
                if (mPaused && mShowed) {
                    loadData();
                }
                mPaused = false;
            }
        };
        mAppBarLayoutListener = new MainAppBarLayoutListener() {
            @Override
            public void onOffsetChanged(float verticalOffsetPercent) {
            }
        };
        mNeedDispatch = true;
        EventBus.getDefault().register(this);
        topBgImg = findViewById(R.id.topBgImg);
        tv_wallet_title = (TextView) findViewById(R.id.tv_wallet_title);
        mAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mName = (TextView) findViewById(R.id.tv_name);
        mSex = (ImageView) findViewById(R.id.iv_sex);
        fl_sex = (ViewGroup) findViewById(R.id.fl_sex);
        tvLevelAnchor = (ImageView) findViewById(R.id.ll_voice);
        tvLevelImageV = (ImageView) findViewById(R.id.ll_vip);
        llBindPhone = (LinearLayout) findViewById(R.id.ll_bind_phone);
        tvId = (TextView) findViewById(R.id.tv_user_id);
        tvMyAccountBalance = (TextView) findViewById(R.id.tv_my_account_balance);
        mUnreadMsgNum = (TextView) findViewById(R.id.tv_msg_unread_count);
        mUnreadMsgNum.setVisibility(View.INVISIBLE);
        rvOptionEnter = (RecyclerView) findViewById(R.id.rv_option_enter);
        setRefreshLayout();
        findViewById(R.id.iv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardSetting();
            }
        });

        showBalance = (SpUtil.getInstance().getBooleanValue("BalanceHide", false));
        onBalanceHide(showBalance);

        findViewById(R.id.loBalance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBalance = !showBalance;
                onBalanceHide(showBalance);
                SpUtil.getInstance().setBooleanValue("BalanceHide", showBalance);
            }
        });

        findViewById(R.id.iv_message_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgCenterActivity.forward(mContext, -1);
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "mine_menues_click", new HashMap() {
                    {
                        put("menue_name", "系统通知");
                    }
                });
            }
        });

        findViewById(R.id.ll_user_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardEditProfile();
            }
        });

        findViewById(R.id.iv_avatarbackgroud).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardEditProfile();
            }
        });

        llBindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindPhoneNumber();
            }
        });
        findViewById(R.id.ll_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userBean != null) {
                    CommonUtil.copy(mContext, userBean.getId());
                    ToastUtils.show(WordUtil.getString(R.string.publictool_copy_success));
                }
            }
        });

        findViewById(R.id.ll_top_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardCoin();
            }
        });

        findViewById(R.id.ll_withdrawal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forwardGameWithdraw();
            }
        });

        findViewById(R.id.ll_transfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forwardCapitalActivity();
            }
        });

        findViewById(R.id.ll_income_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forwardBill();
            }
        });

        findViewById(R.id.tv_wallet_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ForwardToChoiseRate();
            }
        });

        findViewById(R.id.tv_wallet_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ForwardToChoiseRate();
            }
        });

        // 添加 ViewTreeObserver 监听器确保在布局完成后初始化高度
        topBgImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除监听器避免重复调用
                topBgImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 获取初始 Y 坐标
                int[] loc = new int[2];
                tv_wallet_title.getLocationOnScreen(loc);
                avatarYOriginal = loc[1];

                // 初始化高度
                adjustTopBgImgHeight();
            }
        });

        // 设置刷新监听，在刷新过程中动态调整高度
        mRefreshLayout.addOnUIPositionChangedListener(new SmoothRefreshLayout.OnUIPositionChangedListener() {
            @Override
            public void onChanged(byte status, IIndicator indicator) {
                // 每次位置变化时调整 TopBgImg 的高度
                adjustTopBgImgHeight();
            }
        });

        BroadcastManager.getInstance(mContext).addAction(MsgCenterActivity.MsgCenterActivityUpdateUnreadNumUIUpdate, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String result = intent.getStringExtra("result");
                if (!TextUtils.isEmpty(result)) {
                    Integer sum = 0;
                    try {
                        List<MessageTypeBean> json = JSON.parseArray(result, MessageTypeBean.class);
                        for (MessageTypeBean bean : json) {
                            sum += bean.getUnread_count();
                        }
                        if (mUnreadMsgNum == null) {
                            return;
                        }
                        mUnreadMsgNum.setVisibility(sum <= 0 ? View.INVISIBLE : View.VISIBLE);
                        mUnreadMsgNum.setText("" + sum);
                        if (sum > 99) {
                            mUnreadMsgNum.setText("99+");
                        }
                    } catch (Exception igNored) {
                    }
                }
            }
        });

        BroadcastManager.getInstance(mContext).addAction("DestroyMainActivityLanguage1", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ((mContext instanceof MainActivity) && mShowed) {
                    ((MainActivity) mContext).finish();
                    BroadcastManager.getInstance(mContext).destroy("DestroyMainActivityLanguage1");
                }
            }
        });

    }

    @Override
    public void setAppBarLayoutListener(MainAppBarLayoutListener appBarLayoutListener) {
    }

    private boolean showBalance;

    public void onBalanceHide(boolean hide) {
        if (hide) {
            tvMyAccountBalance.setText("******");
        } else {
            if (AppConfig.getInstance().getRegion_exchange_info() != null) {
                tvMyAccountBalance.setText(AppConfig.getInstance().exchangeLocalMoneyNoK(mbalanceNum, true));
            } else {
                tvMyAccountBalance.setText(mbalanceNum);
            }
        }
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        if (showed) {
            StatusBarUtils.StatusBarLightMode((AbsActivity) mContext);
        } else {
            StatusBarUtils.transparencyBar((AbsActivity) mContext);
        }
    }

    public void updateBindPhone() {
        if (AppConfig.getInstance().getIsBindMobile()) {
            llBindPhone.setVisibility(View.GONE);
            llBindPhone.setEnabled(false);
        } else {
            llBindPhone.setVisibility(View.VISIBLE);
            llBindPhone.setEnabled(true);
        }
    }

    private List<UserItemBean> actionList;
    private UserBean userBean;

    private void showData(UserBean u, List<UserItemBean> actionList) {
        ImgLoader.displayAvatar(u.getAvatar(), mAvatar);
        userBean = u;
        mName.setText(u.getUserNiceName());
        mSex.setImageResource(IconUtil.getSexIcon(u.getSex()));
        fl_sex.setBackgroundResource(IconUtil.getSexBg(u.getSex()));
        AppConfig appConfig = AppConfig.getInstance();
        LevelBean anchorLevel = appConfig.getAnchorLevel(u.getLevelAnchor());
        if (anchorLevel != null) {
            if (TextUtils.isEmpty(anchorLevel.getThumb())) {
                tvLevelAnchor.setVisibility(View.GONE);
            } else {
                tvLevelAnchor.setVisibility(View.VISIBLE);
                ImgLoader.display(anchorLevel.getThumb(), tvLevelAnchor, R.mipmap.icon_default);
            }
        }
        LevelBean level = appConfig.getLevel(u.getLevel());
        if (level != null) {
            ImgLoader.display(level.getThumb(), tvLevelImageV, R.mipmap.icon_default);
        }
        updateBindPhone();
        tvId.setText(u.getLiangNameTip());
        this.actionList = actionList;
        setActionMenu();
    }

    @Override
    public void loadData() {

        if (AppConfig.getInstance().getRegion_exchange_info() == null) {
            HttpUtil.getConfig(false, new CommonCallback<ConfigBean>() {
                @Override
                public void callback(ConfigBean config) {

                }
            });
        }


        if (isFirstLoadData()) {
            final AppConfig appConfig = AppConfig.getInstance();
            if (appConfig != null && appConfig.getUserItemList() != null && appConfig.getUserBean() != null) {
                UserBean u = appConfig.getUserBean();
                List<UserItemBean> userItemList = appConfig.getUserItemList();
                List<UserItemBean> tempList = new ArrayList<>(userItemList);
                tempList.toString();
                showData(u, tempList);
            }
        }
        updateBindPhone();
        onCheckMsgUnreadCount();
        HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean bean) {
                List<UserItemBean> userItemList = AppConfig.getInstance().getUserItemList();
                if (bean != null) {
                    showData(bean, userItemList);
                    initBannerData();
                }
                mRefreshLayout.refreshComplete(500);
            }
        });


        HttpUtil.getWithdraw(new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                if (response.code() > 500) {
                    ToastUtils.show("Error_36:" + response.code() + "-" + response.message());
                }
            }

            @Override
            public boolean showLoadingDialog() {
                return false;
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                try {
                    if (code == 0) {
                        //用户余额
                        JSONObject obj = JSON.parseObject(info[0]);
                        mCoin = obj.getString("new_coin");
                        mbalanceNum = obj.getString("balance");
                        if (mbalanceNum == null) mbalanceNum = "0.0";
                        mNoWithdrawAmount = Float.parseFloat(obj.getFloatValue("noWithdrawAmount") + "");
                        tipStr = obj.getString("tip");
                        GameWithdrawActivity.supportWithdrawTypeBeanList = JSON.parseObject(obj.getString("support_withdraw_type"), SupportWithdrawTypeBean[].class);
                        String needFlow = obj.getString("needFlow");
                        if (Double.parseDouble(needFlow) >= 0.01) {
                            if (AppConfig.getInstance().getRegion_exchange_info() != null) {
                                tipStr = WordUtil.getString(R.string.WithDrawNumberTip, AppConfig.getInstance().exchangeLocalMoney(needFlow, false));
                            } else {
                                tipStr = WordUtil.getString(R.string.WithDrawNumberTip, AppConfig.getInstance().exchangeLocalMoney(needFlow, false));
                            }
                        }
                        onBalanceHide(showBalance);

                    }
                } catch (Exception e) {
                    ToastUtils.show(WordUtil.getString(R.string.dataErrorForWaiting) + "12_Error" + info.toString());
                }
            }


        });


    }

    public void onCheckMsgUnreadCount() {
        MainActivity.onCheckMsgUnreadCount(new CommonCallback<String>() {

            @Override
            public void callback(String result) {
                BroadcastManager.getInstance(mContext).sendBroadcast(MsgCenterActivity.MsgCenterActivityUpdateUnreadNumUIUpdate, result);
            }
        });
    }

    private static final long CLICK_DELAY = 800L;
    private static long lastClickTime = 0;
    private String tipStr;
    private boolean isShowWithdraw = false;

    private void forwardGameWithdraw() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < CLICK_DELAY) {
            return;
        }
        lastClickTime = currentTime;

        if (isShowWithdraw) return;
        isShowWithdraw = true;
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
                    List<CashAccountBean> cashAccountBeanList = JSON.parseArray(Arrays.toString(info), CashAccountBean.class);
                    List<CashAccountBean> filtersFaceBookBeanList = new ArrayList<>();
                    for (int i = 0, size = cashAccountBeanList.size(); i < size; i++) {
                        if (cashAccountBeanList.get(i).getType() == 3) {
                            filtersFaceBookBeanList.add(cashAccountBeanList.get(i));
                        }
                    }
                    Intent intent = new Intent(mContext, GameWithdrawActivity.class);
                    intent.putExtra("totalCapital", mCoin);
                    intent.putExtra("totalBALANCENumber", mbalanceNum);
                    intent.putExtra("canWithdrawCapital", Float.parseFloat(mbalanceNum) - mNoWithdrawAmount);
                    intent.putExtra("can_WITHDRAW_tip", tipStr);
                    if (filtersFaceBookBeanList.size() > 0) {
                        intent.putExtra("bank_id", filtersFaceBookBeanList.get(0).getId());
                        intent.putExtra("bank_name", filtersFaceBookBeanList.get(0).getBankName());
                        intent.putExtra("card_no", filtersFaceBookBeanList.get(0).getAccount());
                        intent.putExtra("card_name", filtersFaceBookBeanList.get(0).getUserName());
                    }
                    mContext.startActivity(intent);

                }
            }
        });
    }

    /**
     * 编辑资料
     */
    private void forwardEditProfile() {
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "mine_menues_click", new HashMap() {
            {
                put("menue_name", "编辑资料");
            }
        });
        mContext.startActivity(new Intent(mContext, EditProfileActivity.class));
    }

    /**
     * 充值
     */
    private void forwardCoin() {
        mContext.startActivity(new Intent(mContext, ChargeActivity.class));
    }

    //切换币种
    private void ForwardToChoiseRate() {
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "mine_menues_click", new HashMap() {
            {
                put("menue_name", "切换币种");
            }
        });
        Intent intent = new Intent(mContext, RegionsExchangeRateChooseActivity.class);
        mContext.startActivity(intent);
    }

    //系统通知
    private void SystemMsgs() {
        SystemMessageActivity.forward(mContext);
    }

    //vip支付
    private void forwardToVIpPay() {
        HttpUtil.getVIPPAYInfo(new HttpCallback() {

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {

                if (code == 0 && info != null && info.length > 0) {
                    try {
                        JSONObject object = JSON.parseObject(info[0]);
                        VipPayBean vipPayBean = JSON.toJavaObject(object, VipPayBean.class);
                        String h5WebAddress = vipPayBean.getResult().getData().getH5WebAddress();
                        String url1 = h5WebAddress + "?t=" + vipPayBean.getResult().getToken();
                        WebViewActivity.forward2(mContext, url1);

                    } catch (Exception e) {

                    }
                } else {
                    ToastUtils.show(msg);

                }
            }


        });
    }

    //vip余额，显示在第一个菜单项上
    private void getVIPPAYInfo() {
        HttpUtil.getVIPPAYInfo(new HttpCallback() {

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                try {
                    JSONObject object = JSON.parseObject(info[0]);
                    VipPayBean vipPayBean = JSON.toJavaObject(object, VipPayBean.class);
                    mbalanceVipPay = vipPayBean.getResult().getUserInfo().getBalance();
                    if (actionList != null && actionList.size() > 0) {
                        UserItemBean bean = actionList.get(0);
                        bean.setBalance(mbalanceVipPay);
                        mActionAdapter.setData(0, bean);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 绑定手机
     */
    private void bindPhoneNumber() {
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "mine_menues_click", new HashMap() {
            {
                put("menue_name", "绑定手机");
            }
        });
        if (AppConfig.getInstance().getIsBindMobile()) {
            llBindPhone.setVisibility(View.GONE);
            return;
        }
        Intent intent = new Intent(mContext, BindPhoneNumberActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 粉丝
     */
    private void forwardFans() {
        Intent intent = new Intent(mContext, FansActivity.class);
        intent.putExtra("toUid", AppConfig.getInstance().getUid());
        mContext.startActivity(intent);
    }

    /**
     * 关注
     */
    private void forwardFollow() {
        Intent intent = new Intent(mContext, FollowActivity.class);
        intent.putExtra("toUid", AppConfig.getInstance().getUid());
        mContext.startActivity(intent);
    }

    private void forwardCapitalActivity() {
        Intent intent = new Intent(mContext, GameCapitalExchangeActivity.class);
        mContext.startActivity(intent);
    }

    private void forwardBill() {
        Intent intent = new Intent(mContext, BillActivity.class);
        mContext.startActivity(intent);
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "mine_menues_click", new HashMap() {
            {
                put("menue_name", "收支明细");
            }
        });
    }

    /**
     * 设置
     */
    private void forwardSetting() {
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "mine_menues_click", new HashMap() {
            {
                put("menue_name", "设置");
            }
        });
        mContext.startActivity(new Intent(mContext, SettingActivity.class));
    }

    /**
     * 我的视频
     */
    private void forwardMyVideo() {
        mContext.startActivity(new Intent(mContext, MyCreateActivity.class));
    }

    private void setRefreshLayout() {
        mRefreshLayout = (SmoothRefreshLayout) findViewById(R.id.smoothRefreshLayout_test_recyclerView_in_nestedScrollView);
        mRefreshLayout.setDisableLoadMore(false);
        mRefreshLayout.getFooterView().getView().setVisibility(View.GONE);
        mRefreshLayout.setDisablePerformLoadMore(true);//禁止自动加载更多
        mRefreshLayout.setEnableOldTouchHandling(false);
        mRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshing() {
                HttpUtil.getConfig(false, new CommonCallback<ConfigBean>() {
                    @Override
                    public void callback(ConfigBean config) {
                        loadData();
                    }
                });
            }
        });
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                initBannerData();
                mRefreshLayout.autoRefresh();
            }
        }, 500);


    }

    private void initBannerData() {
        bannerList = AppConfig.getInstance().getAdListByPos(5);
        mBannerUrls = new ArrayList<>();
        initBanner();
    }

    private void initBanner() {
        Banner banner = (Banner) findViewById(R.id.banner);
        List<String> listImgUrl = new ArrayList<>();

        mBannerUrls.clear();
        for (AdBean data : bannerList) {
            listImgUrl.add(data.getImage());
            String img = data.getImage();
            String adUrl = data.getUrl();
            mBannerUrls.add(adUrl);
        }

        banner.setVisibility(listImgUrl.isEmpty() ? View.GONE : View.VISIBLE);
        //设置内置样式，共有六种可以点入方法内逐一体验使用。
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片网址或地址的集合
        banner.setImages(listImgUrl);
        //设置轮播的动画效果，内含多种特效，可点入方法内查找后内逐一体验
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        //轮播图片间隔时间（单位毫秒）
        banner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置banner点击事件
        banner.setOnBannerListener(this);
        banner.setImageLoader(new BannerImageLoader());
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    @Override
    public void OnBannerClick(int position) {
        if (mBannerUrls != null) {
            String url = mBannerUrls.get(position);
            String show_type = bannerList.get(position).getShow_type();
            if (!url.equals("")) {
                ClickUtil.clickCarouselAction(url, show_type, mContext);
            }
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "mine_banner_click", new HashMap() {
            });

        }
    }

    private void kefuAction() {
        AppConfig.getInstance().getChatServerUrl(new CommonCallback<String>() {
            @Override
            public void callback(String url) {
                if (!TextUtils.isEmpty(url) && AppConfig.getInstance().getUserBean() != null) {
                    url = url.replace("{uid}", AppConfig.getInstance().getUid());
                    url = url.replace("{token}", AppConfig.getInstance().getToken());
                    url = url.replace("{name}", AppConfig.getInstance().getUserBean().getUserNiceName());
                    WebViewActivity.forward4(mContext, url, WordUtil.getString(R.string.activity_login_connectkefu1));
                }
            }
        }, mContext);
    }


    private void setActionMenu() {
        if (mActionAdapter == null) {
            rvOptionEnter.addItemDecoration(new GridSpacingItemDecoration(4, DpUtil.dp2px(2), true));
            rvOptionEnter.setLayoutManager(new GridLayoutManager(mContext, 4));
            mActionAdapter = new MeTabActionAdapter();
            mActionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    UserItemBean actionBean = (UserItemBean) adapter.getItem(position);
                    if (actionBean != null) {
                        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "mine_menues_click", new HashMap() {
                            {
                                put("menue_name", actionBean.getName());
                            }
                        });
                        String href = actionBean.getHref().trim();
                        ActivityUtils.startIntentFromScheme(mContext, 0, href, actionBean.getName());
                    }
                }
            });
            rvOptionEnter.setAdapter(mActionAdapter);
        }
        mActionAdapter.setNewData(actionList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(CountryFilterActivity.FourEvent event) {
        event.getMessgae();
        event.getMessgae();
    }

    // 调整顶部背景图高度的方法
    private void adjustTopBgImgHeight() {
        // 获取当前 tv_wallet_title 的 Y 坐标
        int[] location = new int[2];
        tv_wallet_title.getLocationOnScreen(location);
        int currentY = location[1];

        // 初始化初始 Y 坐标（仅在第一次调用时设置）
        if (avatarYOriginal == 0) {
            avatarYOriginal = currentY;
        }

        // 计算动态高度
        int dynamicHeight = currentY + ScreenUtil.dip2px(mContext, 43.0F);

        // 更新 TopBgImg 的高度
        android.view.ViewGroup.LayoutParams params = topBgImg.getLayoutParams();
        params.height = dynamicHeight;
        topBgImg.setLayoutParams(params);
    }

}
