/*
 * Frame view that shows a paged list of past lottery results and asks its owner for more pages as
 * the user scrolls. setType must come first: it picks the adapter by type, using a
 * LotteryNiuParentAdapter for type "10" and an adapter from LastResultRvHelper for any other, and
 * attaches a fresh endless-scroll listener. The owner then feeds pages through setLotteryData or
 * setNiuNiuData, matching the type, and each of these shows the empty label when the adapter ends
 * up with no rows.
 */
package com.albetix.phone.gamecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.adapter.LotteryNiuParentAdapter;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.custom.EndLessOnScrollListener;
import com.albetix.phone.databinding.LayoutLotteryResultBinding;

import java.util.List;

public class LotteryResultRecyclerView extends FrameLayout {

    /**
     * Inflated and attached to this frame in each constructor, so the child views exist before
     * setType runs.
     */
    private final LayoutLotteryResultBinding mBinding;
    private BaseQuickAdapter<LotteryResBean, BaseViewHolder> mAdapter;
    private EndLessOnScrollListener endLessOnScrollListener;
    private Callback mCallback;
    private String type;
    private LotteryNiuParentAdapter mNiuNiuAdapter;

    public LotteryResultRecyclerView(@NonNull Context context) {
        super(context);
        mBinding = LayoutLotteryResultBinding.inflate(LayoutInflater.from(getContext()),this,true);
    }

    public LotteryResultRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mBinding = LayoutLotteryResultBinding.inflate(LayoutInflater.from(getContext()),this,true);
    }

    public LotteryResultRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBinding = LayoutLotteryResultBinding.inflate(LayoutInflater.from(getContext()),this,true);
    }

    /**
     * Runs on every setType call. Each call builds a new layout manager and adapter and replaces
     * the scroll listener, removing the earlier one.
     */
    private void init(){
        // The empty label's text is cleared here; afterwards only its visibility is changed.
        mBinding.tvEmpty.setText("");
        mBinding.rvRecord.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        mBinding.rvRecord.setLayoutManager(llm);
        if (type != null && type.equals("10")) {
            mNiuNiuAdapter = new LotteryNiuParentAdapter();
            mBinding.rvRecord.setAdapter(mNiuNiuAdapter);
        }else{
            mAdapter = LastResultRvHelper.getLotteryRecordAdapterByType(type);
            mBinding.rvRecord.setAdapter(mAdapter);
        }
        if (endLessOnScrollListener != null) {
            mBinding.rvRecord.removeOnScrollListener(endLessOnScrollListener);
        }
        // The listener tracks pages against this layout manager, so it is rebuilt whenever the
        // layout manager is; the callback receives the type field as it stands when the load is
        // triggered.
        endLessOnScrollListener = new EndLessOnScrollListener(llm) {
            @Override
            public void onLoadMore(int currentPage) {
                if (mCallback != null){
                    mCallback.loadMore(currentPage,type);
                }
            }

        };
        mBinding.rvRecord.addOnScrollListener(endLessOnScrollListener);
    }

    /**
     * Exposed so the owner can reach the scroll listener's paging state; it is replaced on each
     * setType call, so a reference fetched earlier goes stale.
     */
    public EndLessOnScrollListener getEndLessOnScrollListener() {
        return endLessOnScrollListener;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback{
        void loadMore(int page,String type);
    }

    public void setLotteryData(List<LotteryResBean> list){
        // mAdapter is created only by setType with a type other than "10"; before that it is null.
        mAdapter.setNewData(list);
        if (mAdapter.getData().isEmpty()) {
            mBinding.tvEmpty.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvEmpty.setVisibility(View.GONE);
        }
    }

    public void setNiuNiuData(List<JSONObject> list) {
        mNiuNiuAdapter.setNewData(list);
        if (mNiuNiuAdapter.getData().isEmpty()) {
            mBinding.tvEmpty.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvEmpty.setVisibility(View.GONE);
        }
    }


    public void setType(String type) {
        this.type = type;
        init();
    }

}
