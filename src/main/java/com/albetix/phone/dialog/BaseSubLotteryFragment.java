/*
 * Shared base for the live-room betting tables. It holds the lottery type and room, loads today's
 * bet records and the draw records into lists when the table's layout has them, and keeps a
 * newest-first list of recent draws. setTypeAndLiveID must run before onActivityCreated, because
 * the draw-record adapter and every request read getType(). Record lists page forward when
 * scrolled to the bottom. A page number is stored only after that page's data has been applied.
 * Re-betting a record turns its detail into chips and opens a single BettingConfirmFragment.
 */
package com.albetix.phone.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.LiveAnchorActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.adapter.LotteryResAdapter;
import com.albetix.phone.bean.BetRecordBean2;
import com.albetix.phone.bean.BetRecordBean2DetailBean;
import com.albetix.phone.bean.BetStatus;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.bean.LotteryRecordPageBean2;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.WordUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * Common part of the live-room betting tables (SubLotteryFragment3…9, Lhc, Niuniu, Sc): the lottery
 * type and room, the bet status posted while a table is open, today's bet records (cvTZJL), the
 * draw records (cvKJZL) and the latest draws, and re-betting through the confirm dialog.
 * The record lists are shown only when the table's layout holds cvTZJL / cvKJZL.
 */
public abstract class BaseSubLotteryFragment extends AbsDialogFragment implements SubLotteryInterface {

    /** Static: an open table sets it; its onDestroy then posts bet status "1". */
    public static boolean hidenWindowNotification = true;

    protected String mType;
    protected String mLiveUid;
    /** The play name ("name" of the table data), sent with each bet. */
    protected String mWay;
    /**
     * Declared here for the subclasses; this class only holds it.
     */
    protected BetStatus betStatus;
    protected BettingConfirmFragment bettingConfirmFragment;
    /** Screen y of the table's top: bet pop-ups place themselves at screen y minus this. */
    protected int loRecorddheight;

    /** Latest draws, newest first. */
    public ArrayList<LotteryResBean> histroyList = new ArrayList<>();
    /**
     * The same list instance is handed to adapterKJZL, and onKJZLLoaded clears it or adds to it in
     * place.
     */
    private final List<LotteryResBean> mKJZLList = new ArrayList<>();
    private BaseQuickAdapter<BetRecordBean2, BaseViewHolder> adapterTZJL;
    private LotteryResAdapter adapterKJZL;
    /**
     * The last bet-record page applied. Pages start at 1, and page 1 replaces the list.
     */
    private int mTZJLPage = 1;
    /**
     * The last draw-record page applied. Pages start at 0, and page 0 replaces the list.
     */
    private int mKJZLPage = 0;
    /**
     * null while records come from getOpenHistory, otherwise the list type last passed to
     * getOpenAwardList. The scroll listener reads it so the next page comes from the same source.
     */
    private String mKJZLLimit;

    public abstract void onLotteryRebet(List<GameChipBean> list);

    /** Set before the dialog is shown: onActivityCreated loads the table of this type. */
    public void setTypeAndLiveID(String type, String liveUid) {
        mType = type;
        mLiveUid = liveUid;
    }

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener runs after every layout pass and stays registered, so loRecorddheight
        // follows the root's current screen y rather than only its first position.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] loc = new int[2];
                mRootView.getLocationOnScreen(loc);
                loRecorddheight = loc[1];
            }
        });
        RecyclerView cvTZJL = mRootView.findViewById(R.id.cvTZJL);
        // If the table's layout has no cvTZJL, adapterTZJL stays null and loadTZJLData drops every
        // answer through its null check.
        if (cvTZJL != null) {
            cvTZJL.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            adapterTZJL = new BaseQuickAdapter<BetRecordBean2, BaseViewHolder>(R.layout.item_lottery_betrecord_yfks2) {
                @Override
                protected void convert(BaseViewHolder helper, BetRecordBean2 item) {
                    helper.setText(R.id.tvOrderNo, WordUtil.getString(R.string.OpenHistory_DateNow, item.getIssue()));
                    helper.setText(R.id.tvMoney, "-" + item.getTotal_money());
                    // A record whose state is "0" shows the LobbyLotteryVC_betOpen string in place
                    // of a profit.
                    helper.setText(R.id.tvProfit, "0".equals(item.getState())
                            ? WordUtil.getString(R.string.LobbyLotteryVC_betOpen) : "+" + item.getTotal_profit());
                    helper.addOnClickListener(R.id.loReBet);
                }
            };
            adapterTZJL.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    onRebetFromTZJL(((BetRecordBean2) adapter.getItem(position)).getDetail());
                }
            });
            adapterTZJL.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.empty_tzjl, null));
            cvTZJL.setAdapter(adapterTZJL);
            cvTZJL.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    // dy > 0 with no room left to scroll down means the user has dragged to the
                    // end, so the next page after the last applied one is requested.
                    if (dy > 0 && !rv.canScrollVertically(1)) {
                        loadTZJLData(mTZJLPage + 1);
                    }
                }
            });
        }
        RecyclerView cvKJZL = mRootView.findViewById(R.id.cvKJZL);
        if (cvKJZL != null) {
            cvKJZL.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            adapterKJZL = new LotteryResAdapter(mContext);
            // The adapter takes the type from getType(), so mType must already be set when this
            // runs.
            adapterKJZL.setType(getType());
            adapterKJZL.setList(mKJZLList);
            cvKJZL.setAdapter(adapterKJZL);
            cvKJZL.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && !rv.canScrollVertically(1)) {
                        if (mKJZLLimit == null) {
                            loadKJZLData(mKJZLPage + 1);
                        } else {
                            loadKJZLData(mKJZLLimit, mKJZLPage + 1);
                        }
                    }
                }
            });
        }
    }

    /** Today's bet records of this lottery, all states; page 1 replaces the list. */
    protected void loadTZJLData(final int pageNo) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // Starts at local midnight today (the fields above zero the time of day) and ends at the
        // current time, so only today's records are returned.
        HttpUtil.getBetList3(getType(), "-1", start.getTimeInMillis(), System.currentTimeMillis(), pageNo, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A failed answer or a layout without cvTZJL leaves the list and mTZJLPage
                // unchanged.
                if (code != 0 || info == null || info.length == 0 || adapterTZJL == null) {
                    return;
                }
                try {
                    LotteryRecordPageBean2 bean = JSON.parseObject(info[0], LotteryRecordPageBean2.class);
                    List<BetRecordBean2> list = bean.getList();
                    // Page 1 replaces the list even when it is empty. A later page with no records
                    // returns before mTZJLPage moves, so the next scroll asks for that same page
                    // again.
                    if (pageNo == 1) {
                        adapterTZJL.setNewData(list);
                    } else if (list != null && !list.isEmpty()) {
                        adapterTZJL.addData(list);
                    } else {
                        return;
                    }
                    // For example, after page 2 is applied mTZJLPage is 2, and the next scroll
                    // requests page 3.
                    mTZJLPage = pageNo;
                } catch (Exception e) {
                }
            }
        });
    }

    /** Draw records from getOpenHistory; page 0 replaces the list. */
    protected void loadKJZLData(final int pageNo) {
        // Clearing the list type sends later scroll pages to getOpenHistory as well.
        mKJZLLimit = null;
        HttpUtil.getOpenHistory(getType(), pageNo, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                onKJZLLoaded(code, info, pageNo);
            }
        });
    }

    /** Draw records from getOpenAwardList with the given list type; page 0 replaces the list. */
    protected void loadKJZLData(String limit, final int pageNo) {
        mKJZLLimit = limit;
        HttpUtil.getOpenAwardList(getType(), limit, pageNo, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                onKJZLLoaded(code, info, pageNo);
            }
        });
    }

    private void onKJZLLoaded(int code, String[] info, int pageNo) {
        // null means an error code, no info or a parse failure, and then nothing changes.
        List<LotteryResBean> list = parseResList(code, info);
        if (list == null) {
            return;
        }
        // Page 0 clears the list even if it brings no records. An empty later page returns without
        // advancing mKJZLPage.
        if (pageNo == 0) {
            mKJZLList.clear();
        } else if (list.isEmpty()) {
            return;
        }
        mKJZLList.addAll(list);
        mKJZLPage = pageNo;
        if (adapterKJZL != null) {
            // The adapter already holds mKJZLList, so setList passes the same list again and
            // notifyDataSetChanged redraws every row.
            adapterKJZL.setList(mKJZLList);
            adapterKJZL.notifyDataSetChanged();
        }
    }

    /** Latest draws (award list, type "4"): the first load fills histroyList, later ones add the newest. */
    public void onLoadHistroy() {
        HttpUtil.getOpenAwardList(getType(), "4", 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                onHistroyLoaded(parseResList(code, info));
            }
        });
    }

    /** Same as onLoadHistroy, from the open-history list. */
    public void onLoadHistroy2() {
        HttpUtil.getOpenHistory(getType(), 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                onHistroyLoaded(parseResList(code, info));
            }
        });
    }

    private void onHistroyLoaded(List<LotteryResBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The first non-empty answer fills the list. After that only the newest issues are
        // compared, and a different one is put at the front. Example: if the front is issue "100"
        // and the answer starts with "101", then "101" is inserted at index 0, while any further
        // new issues in the same answer are not added.
        if (histroyList.isEmpty()) {
            histroyList.addAll(list);
        } else if (!list.get(0).getIssue().equals(histroyList.get(0).getIssue())) {
            histroyList.add(0, list.get(0));
        }
    }

    public ArrayList<LotteryResBean> getHistroyList() {
        return histroyList;
    }

    /** The "list" of a draw-list answer, one entry per issue, newest issue first; null on failure. */
    private List<LotteryResBean> parseResList(int code, String[] info) {
        if (code != 0 || info == null || info.length == 0) {
            return null;
        }
        try {
            JSONObject obj = JSON.parseObject(info[0]);
            LotteryResBean[] l = JSON.parseObject(obj.getString("list"), LotteryResBean[].class);
            // Orders entries by the reverse of String.compareTo on their issue. Entries with the
            // same issue collapse to the first one added. A null issue throws inside the
            // comparator, and the catch below turns that into null.
            TreeSet<LotteryResBean> set = new TreeSet<>((o1, o2) -> o2.getIssue().compareTo(o1.getIssue()));
            set.addAll(Arrays.asList(l));
            return new ArrayList<>(set);
        } catch (Exception e) {
            return null;
        }
    }

    private void onRebetFromTZJL(BetRecordBean2DetailBean item) {
        // Both lists are needed because money and way are paired by index.
        if (item == null || item.getMoney() == null || item.getWay() == null) {
            return;
        }
        List<GameChipBean> list = new ArrayList<>();
        // The loop stops at the shorter list. For example, ways [a, b, c] with money ["10", "20"]
        // give two chips.
        for (int i = 0; i < item.getMoney().size() && i < item.getWay().size(); i++) {
            GameChipBean bean = new GameChipBean();
            bean.setArea(item.getWay().get(i));
            // intValue drops any fraction, so "12.5" becomes an amount of 12.
            bean.setAmount(new BigDecimal(item.getMoney().get(i)).intValue());
            bean.setUid(AppConfig.getInstance().getUid());
            list.add(bean);
        }
        onLotteryReBetFromOldVersionDialog(list);
    }

    /**
     * Opens the confirm dialog for bets whose area the table can't draw: one option per chip,
     * named by its area, with the chip's amount.
     */
    public void onLotteryReBetFromOldVersionDialog(List<GameChipBean> gameChip) {
        if (gameChip == null || gameChip.isEmpty()) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }
        // When the host is one of the live activities, the dialog goes in that activity's fragment
        // manager. Otherwise this fragment's child manager is used, which the tag check below
        // searches.
        FragmentManager fm = getChildFragmentManager();
        if (mContext instanceof LiveAudienceActivity) {
            fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
        // While a confirm dialog with this tag exists, a second re-bet request does nothing.
        if (fm.findFragmentByTag("BettingConfirm") != null) {
            return;
        }
        List<LotteryOptionBean> options = new ArrayList<>();
        ArrayList<Integer> amounts = new ArrayList<>();
        for (GameChipBean chip : gameChip) {
            LotteryOptionBean option = new LotteryOptionBean();
            option.setTitle(chip.getArea());
            option.setSt(chip.getArea());
            options.add(option);
            amounts.add(chip.getAmount());
        }
        JSONObject data = getData();
        // parseKey returns "" when the table data has no "name", so the dialog then gets an empty
        // title.
        String name = parseKey(data, "name");
        bettingConfirmFragment = new BettingConfirmFragment();
        bettingConfirmFragment.setTitle(name);
        bettingConfirmFragment.setTitleSt(name);
        if (data != null && data.containsKey("left_coin")) {
            // Divides left_coin by 10 and formats it with two decimals. Locale.ENGLISH keeps "."
            // as the decimal separator, so 12345 becomes "1234.50".
            bettingConfirmFragment.setBalance(String.format(Locale.ENGLISH, "%.2f", data.getDoubleValue("left_coin") / 10));
        }
        bettingConfirmFragment.setAmount(amounts);
        bettingConfirmFragment.setList(options);
        bettingConfirmFragment.setSubLotteryInterface(this);
        bettingConfirmFragment.setLiveUid(mLiveUid);
        bettingConfirmFragment.safeShow(fm, "BettingConfirm");
    }

    /** The value of key as a string, or "" when obj lacks it. */
    protected String parseKey(Map<String, Object> obj, String key) {
        // A key that is present but mapped to null also gives "". Non-string values go through
        // String.valueOf, so 5 becomes "5".
        if (obj != null && obj.get(key) != null) {
            return String.valueOf(obj.get(key));
        }
        return "";
    }
}
