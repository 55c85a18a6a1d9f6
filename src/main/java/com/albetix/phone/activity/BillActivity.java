/*
 * Shows a paged list of bill records for one chosen day, switching between income and spending.
 * The shared calendar holds the chosen day at midnight. Tapping the title flips isIncome, tapping
 * the date opens a picker, and pull-to-refresh or load-more also lead to getDataRequest. That
 * method builds a one-day window in seconds from the calendar and asks for the current pageNum.
 * Its callback clears the list only for page 1, adds new rows, moves pageNum on after a non-empty
 * page, and shows the day's total in local money.
 */
package com.albetix.phone.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.adapter.BillAdapter;
import com.albetix.phone.bean.BillBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.WordUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BillActivity extends AbsActivity {
    private TextView mtitleView;
    private TextView mSubTitleView;
    private TextView mDateView;
    private XRecyclerView cffrecyclerView;
    private BillAdapter mAdapter;
    private ArrayList<BillBean> mDataList = new ArrayList<>();
    /**
     * The selected day, starting as today; main truncates it to midnight and only a confirmed date
     * pick changes it afterwards.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Chooses the "income" or "expend" request type and the matching title and subtitle strings.
     */
    private boolean isIncome = false;//是否是收益
    /**
     * The 1-based page to request next; it goes up only after a successful, non-empty page.
     */
    private int pageNum=1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill;
    }

    @Override
    public void main() {
        // Clearing the time fields makes the request window start at the day's beginning rather
        // than at the current time of day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        mtitleView = (TextView) findViewById(R.id.titleView);
        mSubTitleView = (TextView) findViewById(R.id.subTitleView);
        mDateView = (TextView) findViewById(R.id.dateView);
        cffrecyclerView=(XRecyclerView)findViewById(R.id.xRecyclerView);

        // The first label formats the current time with the same pattern the picker uses later, so
        // it names the same day the calendar holds.
        String datenow = new SimpleDateFormat(WordUtil.getString(R.string.BillActivity_dateFormat)).format(new Date(System.currentTimeMillis()));
        mDateView.setText(datenow);
        mDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择日期
                showDatePick();
            }
        });
        mtitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换收益和消耗
                SparseArray<String> parray = new SparseArray<>();
                // The dialog offers one choice, the view opposite the current one; picking it
                // flips isIncome, so the text and tag passed back are not needed.
                parray.put(0, WordUtil.getString(isIncome?R.string.BillActivity_statement:R.string.BillActivity_income_details));
                DialogUitl.showStringArrayDialog(BillActivity.this, parray, new DialogUitl.StringArrayDialogCallback() {
                    @Override
                    public void onItemClick(String text, int tag) {
                        isIncome = !isIncome;
                        mtitleView.setText(WordUtil.getString(isIncome?R.string.BillActivity_income_details:R.string.BillActivity_statement));
                        // Resetting to page 1 makes the callback replace the old rows instead of
                        // appending to them.
                        pageNum=1;
                        getDataRequest();
                    }
                });
            }
        });

        //适配器
        mAdapter = new BillAdapter( mDataList,mContext);
        cffrecyclerView.setAdapter(mAdapter);


        cffrecyclerView.getDefaultFootView().setLoadingHint(WordUtil.getString(R.string.publictool_loadingmore));
        cffrecyclerView.getDefaultFootView().setNoMoreHint(WordUtil.getString(R.string.publictool_loadingmoresuccess));
        cffrecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        cffrecyclerView.setRefreshProgressStyle(22);
        cffrecyclerView.setLoadingMoreProgressStyle(22);
        cffrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 1 and turns load-more back on, since an earlier
                // short page may have set the no-more state.
                pageNum = 1;
                cffrecyclerView.reset();
                cffrecyclerView.setLoadingMoreEnabled(true);
                getDataRequest();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the pageNum already moved on by the last non-empty page.
                getDataRequest();
            }
        });
        // A one-column grid lays the rows out as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);

        cffrecyclerView.setLayoutManager(layoutManager);
        getDataRequest();
    }

    /**
     * Converts an amount with exchangeLocalMoney; if that throws, the input string is returned
     * unchanged.
     */
    private String getCoin(String coin) {
        try {
            coin = AppConfig.getInstance().exchangeLocalMoney(coin, true);
        } catch (Exception e) {
            // keep the unconverted value
        }
        return coin;
    }

    private void getDataRequest() {

        // The window is [start, start + 86400) in seconds; for example, a start of 1700000000
        // gives an end of 1700086400.
        String endTime = String.valueOf(calendar.getTimeInMillis() / 1000 + 24 * 60 * 60);
        String startTime = String.valueOf(calendar.getTimeInMillis() / 1000);

        HttpUtil.getBillHistory(pageNum, isIncome ? "income" : "expend",startTime, endTime, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Page 1 replaces whatever the list held; later pages append to it.
                    if(pageNum==1){
                        mDataList.clear();
                    }
                    JSONObject obj = JSON.parseObject(info[0]);
                    // Both daily totals are read, but only the one matching isIncome appears in
                    // the subtitle; Double.toString gives text such as "12.5" for conversion.
                    String income_total = obj.getDouble("income_total").toString();//日收益
                    String expend_total = obj.getDouble("expend_total").toString();//日消耗
                    String subTitle = isIncome ? (WordUtil.getString(R.string.BillActivity_income_today) + AppConfig.getInstance().exchangeLocalMoney(income_total, true)) : (WordUtil.getString(R.string.BillActivity_consume_today) + AppConfig.getInstance().exchangeLocalMoney(expend_total, true));
                    mSubTitleView.setText(subTitle);

                    // A missing or empty "list" is handled in the else branch below as the end of
                    // the data.
                    List<BillBean> list = JSON.parseArray(obj.getString("list"), BillBean.class);
                    if (list != null && list.size() > 0) {
                        mDataList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        if(pageNum==1){

                            cffrecyclerView.reset();
                            cffrecyclerView.refreshComplete();
                            cffrecyclerView.loadMoreComplete();
                             /* 设置是否可以上滑加载 */
                            cffrecyclerView.setLoadingMoreEnabled(true);
                            // A page with fewer than 10 rows is taken as the last one: 7 rows
                            // shows the no-more hint, while exactly 10 leaves load-more enabled.
                            if(list.size()<10){
                                /* 没有更多，暂无数据提示 */
                                 cffrecyclerView.setNoMore(true);
                            }
                        }else {
                            cffrecyclerView.loadMoreComplete();
                            if(list.size()<10){
                                /* 没有更多，暂无数据提示 */
                                cffrecyclerView.setNoMore(true);
                            }
                        }
                        // pageNum moves on only here, so an empty or failed load asks for the same
                        // page again next time.
                        pageNum++;

                    }else {
                        // An empty first page still clears rows left from the previous day or
                        // mode.
                        if(pageNum==1){
                            mDataList.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        cffrecyclerView.reset();
                        cffrecyclerView.refreshComplete();
                        cffrecyclerView.loadMoreComplete();
                    }

                }else {
                    // A non-zero result code is handled like an empty page: stale page-1 rows are
                    // cleared and both spinners stop.
                    if(pageNum==1){
                        mDataList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    cffrecyclerView.reset();
                    cffrecyclerView.refreshComplete();
                    cffrecyclerView.loadMoreComplete();
                }

            }

            @Override
            public void onError() {
                // On a network error only the refresh and load-more states are closed; unlike the
                // other failure paths, reset is not called.
                if(pageNum==1){
                    mDataList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                cffrecyclerView.refreshComplete();
                cffrecyclerView.loadMoreComplete();
            }
        });
    }

    private void showDatePick() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_date_picker);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        // Edits go to a copy, so cancelling leaves the calendar alone; the copy keeps the midnight
        // time, and set(year, month, day) keeps it at 00:00.
        final Calendar picked = (Calendar) calendar.clone();
        // The picker is limited to the last seven days up to now; 7*24*60*60*1000 is 604800000 ms,
        // which still fits in an int.
        datePicker.setMinDate(System.currentTimeMillis() - (7 * 24 * 60 * 60 * 1000));
        datePicker.setMaxDate(System.currentTimeMillis());
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                picked.set(year, monthOfYear, dayOfMonth);
            }
        });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.btn_confirm) {
                    long select_time = picked.getTime().getTime();
                    long now_time = new Date().getTime();
                    // Rejects a picked day whose midnight is still ahead of the current time,
                    // showing a toast and leaving the dialog open.
                    if (select_time > now_time) {
                        ToastUtils.show(WordUtil.getString(R.string.BillActivity_edit_profile_right_date));
                        return;
                    }
                    // The pick is copied into the shared calendar only on confirm, and the label
                    // and page-1 reload then follow from it.
                    calendar.setTimeInMillis(picked.getTimeInMillis());
                    String date = DateFormat.format(WordUtil.getString(R.string.BillActivity_dateFormat), calendar).toString();
                    mDateView.setText(date);
                    dialog.dismiss();
                    pageNum=1;
                    getDataRequest();
                } else {
                    // Any view other than the confirm button, here the cancel button, just closes
                    // the dialog.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        };
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(onClickListener);
        dialog.show();
    }

    /**
     * This and the next two overrides only hand off to the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
