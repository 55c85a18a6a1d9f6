/*
 * A FrameLayout that lists bet records in a RecyclerView. The constructors only inflate the
 * layout. The adapter and the endless-scroll listener are created in setType, so setType must be
 * called before setBetRecordData, setOnItemChildClickListener or getEndLessOnScrollListener.
 * Scrolling near the end calls Callback.loadMore with the page number and the stored type. An
 * empty text view shows whenever the adapter holds no records.
 */
package com.albetix.phone.gamecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.BetRecordBean2;
import com.albetix.phone.custom.EndLessOnScrollListener;
import com.albetix.phone.databinding.LayoutLotteryResultBinding;
import com.albetix.phone.utils.WordUtil;

import java.util.List;

public class BettingRecordRecyclerView extends FrameLayout {
    private final LayoutLotteryResultBinding mBinding;
    private BaseQuickAdapter<BetRecordBean2, BaseViewHolder> mAdapter;
    private String type;
    private EndLessOnScrollListener endLessOnScrollListener;
    private Callback mCallback;
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener;

    public BettingRecordRecyclerView(@NonNull Context context) {
        super(context);
        mBinding = LayoutLotteryResultBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public BettingRecordRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mBinding = LayoutLotteryResultBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public BettingRecordRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBinding = LayoutLotteryResultBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    private void init() {
        mBinding.rvRecord.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mBinding.rvRecord.setLayoutManager(layoutManager);
        // Each row shows the issue number and the bet amount converted through AppConfig, always
        // prefixed with a minus sign.
        mAdapter = new BaseQuickAdapter<BetRecordBean2, BaseViewHolder>(R.layout.item_lottery_betrecord_yfks2) {
            @Override
            protected void convert(BaseViewHolder helper, BetRecordBean2 item) {
                helper.setText(R.id.tvOrderNo, WordUtil.getString(R.string.OpenHistory_DateNow, item.getIssue()));
                String total_money = item.getTotal_money();
                total_money = AppConfig.getInstance().exchangeLocalMoney(total_money, true);
                // state must be a numeric string, or parseInt throws. A state of 0 shows the
                // bet-open text and hides the re-bet label. Any other value shows the converted
                // profit with a plus sign and shows the label.
                if (Integer.parseInt(item.getState()) == 0) {
                    helper.setText(R.id.tvMoney, "-" + total_money);
                    helper.setText(R.id.tvProfit, WordUtil.getString(R.string.LobbyLotteryVC_betOpen));
                    helper.setVisible(R.id.tvReBet, false);
                } else {
                    helper.setText(R.id.tvMoney, "-" + total_money);
                    String total_profit = item.getTotal_profit();
                    total_profit = AppConfig.getInstance().exchangeLocalMoney(total_profit, true);
                    helper.setText(R.id.tvProfit, "+" + total_profit);
                    helper.setVisible(R.id.tvReBet, true);
                }
                // Clicks on loReBet go to whatever listener was passed to
                // setOnItemChildClickListener.
                helper.addOnClickListener(R.id.loReBet);
            }
        };
        endLessOnScrollListener = new EndLessOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                if (mCallback != null) {
                    // The stored type goes along so the callback knows which record list needs
                    // more pages.
                    mCallback.loadMore(currentPage, type);
                }
            }
        };
        mBinding.rvRecord.setAdapter(mAdapter);
        mBinding.rvRecord.addOnScrollListener(endLessOnScrollListener);
    }

    /**
     * Returns null until setType has run init.
     */
    public EndLessOnScrollListener getEndLessOnScrollListener() {
        return endLessOnScrollListener;
    }

    public void setBetRecordData(List<BetRecordBean2> beans) {
        mAdapter.setNewData(beans);
        // The check reads the adapter's data after replacement, so clearing the list brings back
        // the empty text.
        if (mAdapter.getData().isEmpty()) {
            mBinding.tvEmpty.setVisibility(VISIBLE);
        } else {
            mBinding.tvEmpty.setVisibility(GONE);
        }
    }

    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }

    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
        // A null listener is not forwarded, so any listener already on the adapter stays in place.
        if (this.onItemChildClickListener != null) {
            mAdapter.setOnItemChildClickListener(this.onItemChildClickListener);
        }
    }

    public void setType(String type) {
        this.type = type;
        // init runs on every call, creating a fresh adapter and scroll listener each time.
        init();
    }

    public interface Callback {
        /**
         * page is the page number counted by EndLessOnScrollListener, and type is the value last
         * given to setType.
         */
        void loadMore(int page, String type);
    }
}
