/*
 * Shows a bottom-sheet dialog that lists the user's bet records, filtered by lottery type, status
 * and a date range, with paging and a totals footer. onActivityCreated wires the views, sets the
 * range from local midnight today to now and fires the first loadData. The type picker, status
 * picker and date-range dialog each rewrite the shared filter fields (mType, mStatus, cStart,
 * cEnd), reset page to 1 and reload. loadData sends the filters and page to HttpUtil.getBetList2.
 * The first successful response also builds the type and status option lists, each headed by an
 * "all" entry, which the pickers then reuse; page 1 replaces the list and totals, and later pages
 * append.
 */
package com.albetix.phone.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.adapter.BetRecordAdapter;
import com.albetix.phone.adapter.SingleCheckAdapter;
import com.albetix.phone.bean.BetRecordBean;
import com.albetix.phone.bean.LotteryInfoBean;
import com.albetix.phone.bean.LotteryRecordPageBean;
import com.albetix.phone.bean.LotteryStatusInfoBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Builds its own Dialog in onCreateDialog. The filter, paging and list state lives in fields that
 * the listeners, the picker dialogs and the HTTP callback all read and write.
 */
public class MyBetFragment extends AbsDialogFragment {
    private View layout_swipe_refresh;
    private View emptyView;
    private View btnBack;
    private BetRecordAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * "0" matches the lid of the "all types" entry that onSuccess puts first in mTypeList, so the
     * first request asks for every type.
     */
    private String mType = "0";
    /**
     * "-1" matches the sid of the "all statuses" entry that onSuccess puts first in mStatusList.
     */
    private String mStatus = "-1";
    private TextView tvTime;
    private TextView tvBottomBet;
    private TextView tvBottomProfit;
    private TextView tvBottomDifference;
    private CheckBox cbType;
    private CheckBox cbStatus;
    /**
     * Null until the first successful response fills it. While it is null, checking cbType opens
     * no picker.
     */
    private List<LotteryInfoBean> mTypeList;
    private List<LotteryStatusInfoBean> mStatusList;
    /**
     * Holds every loaded page in order. Item clicks index it by adapter position, so it must stay
     * in step with what the adapter shows.
     */
    private List<BetRecordBean> mList1;
    /**
     * Index of the current choice in mTypeList, used to preselect that entry when the picker
     * opens; statusPosition does the same for mStatusList.
     */
    private int typePosition = 0;
    private int statusPosition = 0;

    // Start of the local day, using the zone's offset at that instant
    public static long getZeroClockTimestamp(long time) {
        // getOffset includes any daylight saving in force at that instant. Example at +8 h:
        // 100,000,000 + 28,800,000 = 128,800,000, minus
        // (128,800,000 % 86,400,000 = 42,400,000) gives 86,400,000, minus the offset gives
        // 57,600,000.
        int offset = TimeZone.getDefault().getOffset(time);
        time += offset;
        return time - (time) % (1000 * 3600 * 24) - offset;
    }

    /**
     * Bounds of the range sent to the server as epoch millis. Both start at the construction
     * instant; onActivityCreated and the date dialog reset them.
     */
    final Calendar cStart = Calendar.getInstance();
    final Calendar cEnd = Calendar.getInstance();

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mybet;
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
        // Must exist before any response arrives, because onSuccess clears and appends to it.
        mList1 = new ArrayList<>();
        btnBack = mRootView.findViewById(R.id.btnBack);
        layout_swipe_refresh = mRootView.findViewById(R.id.layout_swipe_refresh);
        emptyView = mRootView.findViewById(R.id.emptyView);
        tvTime = mRootView.findViewById(R.id.tvTime);
        tvBottomBet = mRootView.findViewById(R.id.tvBottomBet);
        tvBottomProfit = mRootView.findViewById(R.id.tvBottomProfit);
        tvBottomDifference = mRootView.findViewById(R.id.tvBottomDifference);

        Date DateStart = new Date(getZeroClockTimestamp(cStart.getTime().getTime()));
        cStart.setTime(DateStart);
        String strStartDate = DateFormat.format("yyyy-MM-dd", cStart).toString();
        String strEndDate = DateFormat.format("yyyy-MM-dd", cEnd).toString();
        tvTime.setText(strStartDate + " - " + strEndDate);
        mRootView.findViewById(R.id.tvTimeSelect).setOnClickListener(v -> {
            showDatePickerDialog();
        });
        cbType = mRootView.findViewById(R.id.cbType);
        cbStatus = mRootView.findViewById(R.id.cbStatus);

        // Checking the box opens the picker. The picker's dismiss listener unchecks it, so a box
        // is checked only while its picker is open, and showCheckDialog uses that state to tell
        // which filter a pick belongs to.
        cbType.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                if (mTypeList != null) {
                    showCheckDialog(mTypeList, getString(R.string.dialog_lottery_bet_record_selectType));
                }
            }
        });
        cbStatus.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                if (mStatusList != null) {
                    showCheckDialog(mStatusList, getString(R.string.dialog_lottery_bet_record_selectStatus));
                }
            }
        });
        mRefreshLayout = mRootView.findViewById(R.id.layout_swipe_refresh);
        mRecyclerView = mRootView.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new BetRecordAdapter(mContext, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mList1, which matches the adapter list because both are set
                // together in onSuccess.
                startActivity(new android.content.Intent(mContext, com.albetix.phone.activity.BetDetailActivity.class).putExtra("data", mList1.get(position)));
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh and load-more share the page field. A failed load-more is rolled back in
        // onError.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The field is advanced before the request, so onError can compare it with the
                // page that failed.
                page++;
                loadData(page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes onSuccess clear the list and redraw the totals instead of
                // appending.
                page = 1;
                loadData(page);
            }
        });

        btnBack.setOnClickListener(v -> {
            dismiss();
        });

        // On first creation both lists are still null, so the defaults "0" and "-1" stay. If the
        // lists are already loaded, both filters go back to their first entry, which is the "all"
        // entry.
        typePosition = 0 ;
        if (mTypeList != null){
            cbType.setText(mTypeList.get(0).getLname());
            mType = mTypeList.get(typePosition).getLid();
        }

        statusPosition = 0;
        if (mStatusList != null){
            cbStatus.setText(mStatusList.get(0).getSname());
            mStatus = mStatusList.get(statusPosition).getSid();
        }

        // This floors the range start to local midnight of its own day.
        Date DateStart1 = new Date(getZeroClockTimestamp(cStart.getTime().getTime()));
        cStart.setTime(DateStart1);
        // Sets the end to the current instant, so the first query covers midnight today up to now.
        cEnd.setTime(new Date());
        String strStartDate1 = DateFormat.format("yyyy-MM-dd", cStart).toString();
        String strEndDate1 = DateFormat.format("yyyy-MM-dd", cEnd).toString();
        tvTime.setText(strStartDate1 + " - " + strEndDate1);

        // The page field starts at 1, so this first call goes down the replace-and-totals path.
        loadData(page);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle s) {
        // onCreateDialog runs before onActivityCreated, so mContext and mRootView must be set here
        // for the findViewById calls made there.
        mContext = getActivity();
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        AppConfig.getInstance().switchLanguage(mContext);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        // canCancel returns true, so both the back key and a touch outside dismiss the dialog.
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        fullScreen(dialog.getWindow());
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    /**
     * Current page number, written by the refresh and load-more listeners, by both pickers and by
     * the rollback in onError.
     */
    private int page = 1;

    @Override
    public void onDestroy() {
        // Cancels pending bet-list requests under this tag before the fragment is torn down.
        HttpUtil.cancel("GETBETLIST2");
        super.onDestroy();
    }

    /**
     * The parameter hides the field. The callbacks read the parameter to see which page they
     * answer and MyBetFragment.this.page to see the current field.
     */
    private void loadData(int page) {
        HttpUtil.getBetList2(mType, mStatus, cStart.getTimeInMillis(), cEnd.getTimeInMillis(), page, new HttpCallback() {
            @Override
            public void onError() {
                // A page 1 failure only ends the refresh. A later failure ends load-more and moves
                // the field back one, so the next pull asks for the same page again. Example: the
                // field is 3 and page 3 fails, so the field becomes 2 and the next load-more
                // requests 3. The rollback is skipped if a newer action has already changed the
                // field.
                if (page == 1) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                    if (MyBetFragment.this.page == page) {
                        MyBetFragment.this.page--;
                    }
                }
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A null or empty info array only ends loading with no more data; the list and
                // totals are left as they are.
                if (info != null && info.length > 0) {
                    try {
                        // Any exception from parsing or the view updates below reaches the catch,
                        // which treats the response as a failure through onError.
                        LotteryRecordPageBean liveRecordBean = JSON.parseObject(info[0], LotteryRecordPageBean.class);
                        // Both option lists are built only once, from the first successful
                        // response, and later responses leave them unchanged.
                        if (mTypeList == null) {
                            mTypeList = new ArrayList<>();
                            LotteryInfoBean infoBean = new LotteryInfoBean();
                            infoBean.setLid("0");
                            infoBean.setLname(getString(R.string.dialog_lottery_bet_record_allType));
                            mTypeList.add(infoBean);
                            mTypeList.addAll(liveRecordBean.getLotterysInfo());
                        }
                        if (mStatusList == null) {
                            mStatusList = new ArrayList<>();
                            LotteryStatusInfoBean infoBean = new LotteryStatusInfoBean();
                            infoBean.setSid("-1");
                            infoBean.setSname(getString(R.string.dialog_lottery_bet_record_allStatus));
                            mStatusList.add(infoBean);
                            mStatusList.addAll(liveRecordBean.getStatusInfo());
                            mAdapter.setStatusList(mStatusList);
                        }
                        if (page == 1) {
                            mRefreshLayout.finishRefresh(true);
                            // Only page 1 clears the accumulated list; later pages append to it.
                            mList1.clear();
                            if (liveRecordBean.getTotal() != null) {
                                // The server may send null or the literal text "null". Either one
                                // shows the currency symbol followed by 0. A real amount is
                                // converted to local money and shown with a leading "-".
                                if (liveRecordBean.getTotal().getMoney() != null && !liveRecordBean.getTotal().getMoney().equals("null")) {
                                    String money = liveRecordBean.getTotal().getMoney() == null ? "0" : liveRecordBean.getTotal().getMoney();
                                    String moneyLocal1 = AppConfig.getInstance().exchangeLocalMoney(money, true);
                                    tvBottomBet.setText("-" + moneyLocal1);
                                } else {
                                    tvBottomBet.setText(AppConfig.getInstance().getMoneySymbol() + "0");
                                }
                                // Same handling as the stake total, except a real profit is shown
                                // with a leading "+".
                                if (liveRecordBean.getTotal().getProfit() != null && !liveRecordBean.getTotal().getProfit().equals("null")) {
                                    String profit = liveRecordBean.getTotal().getProfit() == null ? "0" : liveRecordBean.getTotal().getProfit();
                                    String moneyLocal2 = AppConfig.getInstance().exchangeLocalMoney(profit, true);
                                    tvBottomProfit.setText("+" + moneyLocal2);
                                } else {
                                    tvBottomProfit.setText(AppConfig.getInstance().getMoneySymbol() + "0");
                                }
                            } else {
                                tvBottomBet.setText(AppConfig.getInstance().getMoneySymbol() + "0");
                                tvBottomProfit.setText(AppConfig.getInstance().getMoneySymbol() + "0");
                            }
                            // The difference is profit minus stake. Example: profit "150.5" and
                            // stake "100" give 50.5, formatted as "50.50" and shown as "+" plus
                            // the local amount. Profit 20 and stake 100 give -80, formatted as
                            // "-80.00", which carries its own sign. A difference of exactly zero
                            // gets no sign.
                            if (liveRecordBean.getTotal() != null && liveRecordBean.getTotal().getProfit() != null && liveRecordBean.getTotal().getMoney() != null) {
                                // Here the literal "null" is turned into "0". Any other
                                // non-numeric text makes BigDecimal throw, which reaches the catch
                                // and then onError.
                                BigDecimal profitResult = new BigDecimal(liveRecordBean.getTotal().getProfit() == null || liveRecordBean.getTotal().getProfit().equals("null") ? "0" : liveRecordBean.getTotal().getProfit());
                                BigDecimal moneyResult = new BigDecimal(liveRecordBean.getTotal().getMoney() == null || liveRecordBean.getTotal().getMoney().equals("null") ? "0" : liveRecordBean.getTotal().getMoney());
                                // DecimalFormat rounds half-even by default, so 0.125 is formatted
                                // as "0.12".
                                NumberFormat format = new DecimalFormat("0.00");
                                double result2 = profitResult.subtract(moneyResult).doubleValue();
                                String temp = "";
                                if (result2 > 0) {
                                    temp = "+";
                                }

                                String average = format.format(result2);
                                String finalAverage = AppConfig.getInstance().exchangeLocalMoney(average, true);
                                // A null result from the local-money conversion shows only the
                                // sign, or nothing at all.
                                if (finalAverage == null) {
                                    finalAverage = "";
                                }
                                tvBottomDifference.setText(temp + finalAverage);
                            } else {
                                tvBottomDifference.setText(AppConfig.getInstance().getMoneySymbol() + "0.00");
                            }
                            // A first page with no list or fewer than five records turns off
                            // load-more. Later pages never reach this check.
                            if (liveRecordBean.getList() == null || (liveRecordBean.getList() != null && liveRecordBean.getList().size() < 5)) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            mRefreshLayout.finishLoadMore(true);
                        }
                        // Only non-empty pages are appended. An empty first page still pushes the
                        // cleared list, so the adapter empties.
                        if (liveRecordBean.getList() != null && !liveRecordBean.getList().isEmpty()) {
                            final List<BetRecordBean> liveRecordList = liveRecordBean.getList();
                            mList1.addAll(liveRecordList);
                            mAdapter.setList(mList1);
                        } else if (page == 1) {
                            mAdapter.setList(mList1);
                        }
                        mAdapter.notifyDataSetChanged();
                        // The empty view and the refresh layout are always shown opposite each
                        // other, depending on whether any record has loaded.
                        emptyView.setVisibility(mList1.isEmpty() ? View.VISIBLE : View.GONE);
                        layout_swipe_refresh.setVisibility(mList1.isEmpty() ? View.GONE : View.VISIBLE);
                    } catch (Exception ignored) {
                        onError();
                    }
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    public void setWindowAttributes(Window window) {
        // Full width, 615 dp tall, pinned to the bottom. FLAG_NOT_TOUCH_MODAL lets touches outside
        // the window reach the windows behind it.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(615);
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.gravity = Gravity.BOTTOM;
        fullScreen(window);
        window.setAttributes(params);
    }

    /**
     * Takes a raw List so the same picker can serve both bean types. The filter a pick changes is
     * decided by which checkbox is checked, not by the list passed in.
     */
    public void showCheckDialog(final List mList, String title) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        dialog.setContentView(R.layout.dialog_singlecheck);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        View myDecorView = window.getDecorView();
        myDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Reapplies the immersive flags each time the system UI visibility changes, so bars that
        // reappear are hidden again.
        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            try {
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } catch (Exception ignored) {
            }
        });
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        // This assignment replaces all existing window flags instead of adding to them.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(params);

        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        // Shows the options in a three-column grid.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        SingleCheckAdapter adapter = new SingleCheckAdapter(dialog.getContext(), mList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the pick in the filter of whichever box is checked, then restarts at page
                // 1 and reloads. Dismissing the dialog afterwards triggers the listener that
                // unchecks the box.
                if (cbType.isChecked()) {
                    typePosition = i;
                    cbType.setText(mTypeList.get(i).getLname());
                    mType = mTypeList.get(typePosition).getLid();
                } else if (cbStatus.isChecked()) {
                    statusPosition = i;
                    cbStatus.setText(mStatusList.get(i).getSname());
                    mStatus = mStatusList.get(statusPosition).getSid();
                }
                page = 1 ;
                loadData(page);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // Marks the current choice as selected when the picker opens.
        if (cbType.isChecked()) {
            adapter.setSelectPosition(typePosition);
        } else if (cbStatus.isChecked()) {
            adapter.setSelectPosition(statusPosition);
        }
        recyclerView.setAdapter(adapter);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Unchecking is needed because OnCheckedChangeListener fires only on a change. A box left
        // checked would not reopen its picker when tapped again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (cbType.isChecked()) {
                    cbType.setChecked(false);
                } else if (cbStatus.isChecked()) {
                    cbStatus.setChecked(false);
                }
            }
        });
        dialog.show();
    }

    /**
     * Lets the user pick a start day and an end day, each limited to the last seven days.
     * Confirming stores midnight of the start day and the last second of the end day in cStart and
     * cEnd, then reloads from page 1.
     */
    public void showDatePickerDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        dialog.setContentView(R.layout.dialog_rangedate_picker);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            try {
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } catch (Exception ignored) {
            }
        });
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(params);
        DatePicker datePickerStart = (DatePicker) dialog.findViewById(R.id.datePickerStart);

        // c1 starts at local midnight of the current start day. Calendar.set(year, month, day)
        // keeps the time of day, so later picks stay at midnight.
        final Calendar c1 = Calendar.getInstance();
        Date dateStart = new Date(getZeroClockTimestamp(cStart.getTime().getTime()));
        c1.setTime(dateStart);
        datePickerStart.init(cStart.get(Calendar.YEAR), cStart.get(Calendar.MONTH),
                cStart.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker arg0, int year, int month,
                                              int day) {
                        c1.set(year, month, day);
                    }
                });
        // 1000 * 60 * 60 * 24 * 7 = 604,800,000 ms, so the earliest day allowed is seven days
        // before now. The product still fits in an int.
        datePickerStart.setMinDate(System.currentTimeMillis() - (1000 * 60 * 60 * 24) * 7);
        datePickerStart.setMaxDate(System.currentTimeMillis());

        //结束时间
        DatePicker datePickerEnd = (DatePicker) dialog.findViewById(R.id.datePickerEnd);
        final Calendar c2 = Calendar.getInstance();
        // c2 holds midnight of the end day, so adding the day-minus-one-second below lands at
        // 23:59:59 of that day.
        Date dateEnd = new Date(getZeroClockTimestamp(cEnd.getTime().getTime()));
        c2.setTime(dateEnd);
        final Dialog finalDialog = dialog;
        datePickerEnd.init(cEnd.get(Calendar.YEAR), cEnd.get(Calendar.MONTH),
                cEnd.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker arg0, int year, int month,
                                              int day) {
                        c2.set(year, month, day);
                    }
                });
        datePickerEnd.setMinDate(System.currentTimeMillis() - (1000 * 60 * 60 * 24) * 7);
        datePickerEnd.setMaxDate(System.currentTimeMillis());
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalDialog != null) {
                    finalDialog.dismiss();
                }
            }
        });
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_confirm) {
                    Date end = c2.getTime();
                    end.getTime();
                    // Both calendars sit at midnight, so the same day for start and end passes.
                    // Only an end day earlier than the start day is rejected, and the dialog stays
                    // open after the toast.
                    if (c2.getTimeInMillis() < c1.getTimeInMillis()) {
                        ToastUtils.show(WordUtil.getString(R.string.endtime_error));
                    } else {
                        // 86,400,000 - 1000 = 86,399,000 ms is added, which is one second short of
                        // a full day, so the range ends at the last second of the end day.
                        long endTime = c2.getTimeInMillis() + (1000 * 3600 * 24) - 1000;
                        Date rangeEnd = new Date(endTime);
                        // Re-floors c1 to local midnight before storing it as the range start.
                        Date DateStart = new Date(getZeroClockTimestamp(c1.getTime().getTime()));
                        cStart.setTime(DateStart);
                        cEnd.setTime(rangeEnd);
                        String strStartDate = DateFormat.format("yyyy-MM-dd", cStart).toString();
                        String strEndDate = DateFormat.format("yyyy-MM-dd", cEnd).toString();
                        tvTime.setText(strStartDate + " - " + strEndDate);
                        // A new range restarts paging, so onSuccess replaces the list and the
                        // totals.
                        page = 1 ;
                        loadData(page);
                        finalDialog.dismiss();
                    }
                } else {
                    if (finalDialog != null) {
                        finalDialog.dismiss();
                    }
                }
            }
        });
        dialog.show();
    }
}
