/*
 * Binds reward-center mission rows into a list and keeps a once-a-second countdown on the action
 * button of rows whose timer lies in the future. A full bind in convert fills every row view and,
 * while a timer is still running, registers the row's position through onStartToCountDown. A
 * main-thread Handler then ticks each second and asks for a partial rebind with a payload for
 * every registered position until that row's deadline passes. onBindViewHolder handles that
 * payload by rewriting only the button text. setNewData cancels pending ticks before new data
 * arrives, and onDestroy cancels them for good by dropping the handler.
 */
package com.albetix.phone.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.RewardDetailItemBean;
import com.albetix.phone.bean.RewardsCenterBean;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.List;

public class MissionListAdapter extends BaseQuickAdapter<RewardsCenterBean, BaseViewHolder> {
    /**
     * True while a tick chain is scheduled; it keeps onStartToCountDown from posting a second
     * chain that would tick twice per second.
     */
    public volatile boolean isCountDowning = false;

    /**
     * Keyed by the adapter positions of rows still counting down; the tick loop reads only the
     * keys.
     */
    private SparseArray<Button> countList = new SparseArray<Button>();

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Walks backward so that removing an expired key does not shift entries not yet
            // visited.
            for (int i = countList.size() - 1; i >= 0; i--) {
                int key = countList.keyAt(i);
                // The timer holds seconds and is compared in milliseconds: a timer 90 s ahead
                // gives about 90000, so the row is refreshed; at or below zero the position is
                // dropped.
                if (Long.parseLong(getItem(key).getTimer()) * 1000 - System.currentTimeMillis() > 0) {
                    notifyItemChanged(key, "payload");
                } else {
                    countList.remove(key);
                }
            }
            // Reschedules only while some row still counts; the null check ends the chain after
            // onDestroy.
            if (countList.size() != 0) {
                if (handler != null) handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                // loop stops, allow the next countdown to restart it
                isCountDowning = false;
            }
        }
    };

    public MissionListAdapter() {
        super(R.layout.item_missionlist);
    }

    /**
     * Cancels queued ticks and forgets registered positions, which index the list being replaced,
     * so a later convert can start a fresh loop.
     */
    private void onRefreshBefore() {
        if (handler != null) handler.removeCallbacksAndMessages(null);
        countList.clear();
        isCountDowning = false;
    }

    @Override
    public void convert(BaseViewHolder helper, RewardsCenterBean item) {
        // The number comes from the row position, so row 0 reads as mission 1.
        helper.setText(R.id.tvName, WordUtil.getString(R.string.missionName) + (helper.getAbsoluteAdapterPosition() + 1));

        helper.setText(R.id.tvTitle, item.getTitle());
        // A total of zero gives no usable ratio, so the bar is hidden then.
        if (item.getProgress() != null && item.getProgress().getTotal() != 0) {
            helper.setGone(R.id.progress, true);
            helper.setProgress(R.id.progress, item.getProgress().getCurrent(), item.getProgress().getTotal());
        } else {
            helper.setGone(R.id.progress, false);
        }
        // A coin amount of "0" is treated like an absent one.
        if (item.getReward_details() != null && !TextUtils.isEmpty(item.getReward_details().getCoin()) && !"0".equals(item.getReward_details().getCoin())) {
            helper.setText(R.id.tvRewardCoin, AppConfig.getInstance().exchangeLocalMoney(item.getReward_details().getCoin(), true));
            helper.setGone(R.id.tvRewardCoin, true);
        } else {
            helper.setGone(R.id.tvRewardCoin, false);
        }
        // All three reward rows are reset first because recycled views keep the previous row's
        // visibility; each matching item below turns its own row back on.
        helper.setGone(R.id.loRewardsCar, false);
        helper.setGone(R.id.loRewardsVIP, false);
        helper.setGone(R.id.loRewardsFlow, false);
        if (item.getReward_details() != null && item.getReward_details().getItems() != null) {
            for (RewardDetailItemBean rewardDetailItemBean : item.getReward_details().getItems()) {
                if ("car".equals(rewardDetailItemBean.getType())) {
                    helper.setGone(R.id.loRewardsCar, true);
                    // The ternary covers the whole concatenation: an empty name yields an empty
                    // string, with no duration shown.
                    helper.setText(R.id.tvRewardsCar, TextUtils.isEmpty(rewardDetailItemBean.getName()) ? "" : rewardDetailItemBean.getName() + " +" + rewardDetailItemBean.getDuration());

                } else if ("vip".equals(rewardDetailItemBean.getType())) {
                    helper.setGone(R.id.loRewardsVIP, true);
                    helper.setText(R.id.tvRewardsVIP, "+" + rewardDetailItemBean.getDuration());
                } else if ("flow".equals(rewardDetailItemBean.getType())) {
                    helper.setGone(R.id.loRewardsFlow, true);
                    helper.setText(R.id.tvRewardsFlow, "+" + AppConfig.getInstance().exchangeLocalMoney(rewardDetailItemBean.getAmount(), true));
                } else if ("flow_kp".equals(rewardDetailItemBean.getType())) {
                    helper.setGone(R.id.loRewardsFlow, true);
                    helper.setText(R.id.tvRewardsFlow, "x" + AppConfig.getInstance().exchangeLocalMoney(rewardDetailItemBean.getAmount(), true));
                }
            }
        }
        if (!TextUtils.isEmpty(item.getDescription())) {
            helper.setText(R.id.tvTips, item.getDescription());
            helper.setGone(R.id.tvTips, true);
        } else {
            helper.setGone(R.id.tvTips, false);
        }


        final Button btn = helper.getView(R.id.btnGo);
        helper.addOnClickListener(R.id.btnGo);
        helper.addOnClickListener(R.id.loGo);
        // && binds tighter than ||, so the in_progress check applies only to the three branches it
        // follows, while completed or goWeb alone qualify; a qualifying row is enabled only when
        // its timer is empty or "0".
        if ("completed".equals(item.getStatus()) || "goWeb".equals(item.getAction_url())
                || "checkin://".equals(item.getBtn_jump()) && "in_progress".equals(item.getStatus())
                || "getTaskReward".equals(item.getAction_url()) && "in_progress".equals(item.getStatus())
                || item.getBtn_jump() != null && item.getBtn_jump().startsWith("task://?title_group_id=") && "in_progress".equals(item.getStatus())
        ) {
            if (!TextUtils.isEmpty(item.getTimer())) {
                if (!"0".equals(item.getTimer())) {
                    btn.setEnabled(false);
                } else {
                    btn.setEnabled(true);
                }
            } else {
                btn.setEnabled(true);
            }
        } else {
            btn.setEnabled(false);
        }
        // With no timer, the enabled state set above is replaced: status claimed stays disabled
        // even with a jump target, otherwise completed or any non-empty btn_jump enables it.
        if (TextUtils.isEmpty(item.getTimer())) {
            btn.setText(item.getAction_text());
            btn.setEnabled(("completed".equals(item.getStatus()) || !TextUtils.isEmpty(item.getBtn_jump())) && !"claimed".equals(item.getStatus()) && (TextUtils.isEmpty(item.getTimer()) || "0".equals(item.getTimer())));
        } else {
            // Only positions with time remaining join the tick loop; an expired timer just shows
            // the action text and keeps the enabled state set above.
            long third = Long.parseLong(item.getTimer()) * 1000 - System.currentTimeMillis();
            if (third > 0) {
                btn.setText(DateFormatUtil.formatVideoTime(third / 1000));
                onStartToCountDown(helper.getAbsoluteAdapterPosition(), btn);
            } else {
                btn.setText(item.getAction_text());
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Any non-empty payload list, including the tick loop's, takes this partial path and
        // rebinds only the button text, leaving other views and the enabled state as they are.
        if (!payloads.isEmpty()) {
            RewardsCenterBean download = getItem(position);
            if (download == null) return;
            Button btnGo = holder.getView(R.id.btnGo);
            // The action text is written first so that a timer that has just run out falls back to
            // it.
            btnGo.setText(download.getAction_text());
            if (!TextUtils.isEmpty(download.getTimer()) && !download.getTimer().equals("0")) {
                long end = Long.parseLong(download.getTimer()) * 1000;
                //计算倒计时剩余时间
                if (end > 0) {
                    long now = System.currentTimeMillis();
                    long third = end - now;
                    if (third > 0) {
                        btnGo.setText(DateFormatUtil.formatVideoTime(third / 1000));
                        //重新设置倒计时回调
                        onStartToCountDown(position, btnGo);
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Once the handler is null, later countdown starts and reschedules do nothing, so ticking
     * cannot restart on this adapter.
     */
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Putting an already registered position replaces its button, so re-registering on every
     * rebind adds no duplicate entry.
     */
    public void onStartToCountDown(int index, Button btn) {
        countList.put(index, btn);
        //如果当前未处于循环状态就开始循环
        if (isCountDowning) return;
        isCountDowning = true;
        // The first tick is posted without delay.
        if (handler != null) handler.sendEmptyMessage(0);
    }

    @Override
    public void setNewData(@Nullable List<RewardsCenterBean> data) {
        // Must run before the super call so that no queued tick runs against the new list with the
        // old positions.
        onRefreshBefore();
        super.setNewData(data);
    }


}
