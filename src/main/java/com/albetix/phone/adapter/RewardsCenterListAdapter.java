/*
 * Binds reward-center task rows: title, icon, a progress bar, coin and item rewards, a description
 * and an action button whose enabled state depends on status, action_url and btn_jump. When a
 * row's timer (a seconds timestamp) lies in the future, the button shows the remaining time and
 * the row's position is added to countList. A main-looper Handler then ticks once a second,
 * sending a payload refresh for each listed row until its timer passes. Payload binds rewrite only
 * the button text and skip convert. setNewData clears the list and pending ticks before swapping
 * data, and onDestroy nulls the handler so no further ticks are scheduled.
 */
package com.albetix.phone.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.RewardDetailItemBean;
import com.albetix.phone.bean.RewardsCenterBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.DateFormatUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardsCenterListAdapter extends BaseQuickAdapter<RewardsCenterBean, BaseViewHolder> {

    public RewardsCenterListAdapter() {
        super(R.layout.item_rewardscenterlist_process);
    }

    @Override
    public void convert(BaseViewHolder helper, RewardsCenterBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        ImgLoader.display(item.getIcon(), (ImageView) helper.getView(R.id.tvIcon), R.mipmap.ic_default_gametype_nor);

        // The bar shows only when total is nonzero, which also keeps the modulo below from
        // dividing by zero.
        if(item.getProgress()!=null && item.getProgress().getTotal()!=0){
            helper.setGone(R.id.progress, true);
            if(item.getProgress().getCurrent() > item.getProgress().getTotal()){
                // Progress past the total wraps around: current 7 of total 5 shows 2, while
                // current 10 of 5 gives 0, which is drawn as a full bar of 5 rather than an empty
                // one.
                int p = item.getProgress().getCurrent()%item.getProgress().getTotal();
                helper.setProgress(R.id.progress, p==0?item.getProgress().getTotal():p, item.getProgress().getTotal());
            }
            else{
                helper.setProgress(R.id.progress, item.getProgress().getCurrent(), item.getProgress().getTotal());
            }
        }
        else {
            helper.setGone(R.id.progress, false);
        }

        // An empty coin value or "0" hides the coin label instead of showing a zero amount.
        if(item.getReward_details()!=null && !TextUtils.isEmpty(item.getReward_details().getCoin()) && !"0".equals(item.getReward_details().getCoin())){
            helper.setText(R.id.tvRewardCoin, AppConfig.getInstance().exchangeLocalMoney(item.getReward_details().getCoin(), true));
            helper.setGone(R.id.tvRewardCoin, true);
        }else {
            helper.setGone(R.id.tvRewardCoin, false);
        }

        // All three reward rows are hidden first so a recycled view keeps no rows from an earlier
        // item; each matching item then reveals its row, and if two items share a type the later
        // one's text wins.
        helper.setGone(R.id.loRewardsCar, false);
        helper.setGone(R.id.loRewardsVIP, false);
        helper.setGone(R.id.loRewardsFlow, false);
        if(item.getReward_details()!=null && item.getReward_details().getItems()!=null){
            for(RewardDetailItemBean bean: item.getReward_details().getItems()){
                if("car".equals(bean.getType())){
                    helper.setGone(R.id.loRewardsCar, true);
                    // An empty name blanks the label entirely, duration included; otherwise it
                    // reads name, " +", then duration.
                    helper.setText(R.id.tvRewardsCar, TextUtils.isEmpty(bean.getName())?"": bean.getName() + " +" + bean.getDuration());
                }else if("vip".equals(bean.getType())){
                    helper.setGone(R.id.loRewardsVIP, true);
                    helper.setText(R.id.tvRewardsVIP, "+"+bean.getDuration());
                }else if("flow".equals(bean.getType())){
                    helper.setGone(R.id.loRewardsFlow, true);
                    helper.setText(R.id.tvRewardsFlow, "+"+ AppConfig.getInstance().exchangeLocalMoney(bean.getAmount(), true));
                }
                else if("flow_kp".equals(bean.getType())){
                    helper.setGone(R.id.loRewardsFlow, true);
                    helper.setText(R.id.tvRewardsFlow, "x"+ AppConfig.getInstance().exchangeLocalMoney(bean.getAmount(), true));
                }
            }
        }
        if(!TextUtils.isEmpty(item.getDescription())) {
            helper.setText(R.id.tvTips, item.getDescription());
            helper.setGone(R.id.tvTips, true);
        }else {
            helper.setGone(R.id.tvTips, false);
        }
        Button tvGo = helper.getView(R.id.btnGo);
        // Taps on both the button and its surrounding layout reach the adapter's child click
        // listener.
        helper.addOnClickListener(R.id.btnGo);
        helper.addOnClickListener(R.id.loGo);
        // the button stays disabled while a countdown is running
        boolean counting = !TextUtils.isEmpty(item.getTimer()) && !"0".equals(item.getTimer());
        // Every enabling branch applies the same rule, enabled unless counting down, and
        // "completed" is checked first so it wins whatever action_url or btn_jump hold; rows
        // matching no branch stay disabled.
        if("completed".equals(item.getStatus())){
            tvGo.setEnabled(!counting);
        }
        else if("goWeb".equals(item.getAction_url())){
            tvGo.setEnabled(!counting);
        }
        else if("checkin://".equals(item.getBtn_jump()) && "in_progress".equals(item.getStatus())){
            tvGo.setEnabled(!counting);
        }
        else if("getTaskReward".equals(item.getAction_url()) && "in_progress".equals(item.getStatus())){
            tvGo.setEnabled(!counting);
        }
        else if(item.getBtn_jump()!=null && item.getBtn_jump().startsWith("task://?title_group_id=") && "in_progress".equals(item.getStatus())){
            tvGo.setEnabled(!counting);
        }
        else{
            tvGo.setEnabled(false);
        }

        // The action text is set first and is overwritten below with the remaining time while a
        // countdown runs.
        tvGo.setText(item.getAction_text());

        //倒计时
        if (!TextUtils.isEmpty(item.getTimer()) && !item.getTimer().equals("0")) {
            // The timer holds seconds, so it is scaled to milliseconds to compare with the clock:
            // a timer 90 s ahead gives countdown_time 90000 and formatVideoTime(90).
            long timer = Long.parseLong(item.getTimer()) * 1000;//时间戳

            if (timer > 0) {
                long countdown_time = timer - System.currentTimeMillis();
                if (countdown_time > 0) {
                    tvGo.setText(DateFormatUtil.formatVideoTime(countdown_time / 1000));
                    onStartToCountDown(helper.getPosition(), tvGo);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload comes from the handler's notifyItemChanged tick, so only the button
        // text is recomputed and the shown time drops each second.
        if (!payloads.isEmpty()) {
            RewardsCenterBean item = getItem(position);
            if (null != item) {
                //更新倒计时
                Button tvGo = holder.getView(R.id.btnGo);
                tvGo.setText(item.getAction_text());

                if (!TextUtils.isEmpty(item.getTimer()) && !item.getTimer().equals("0")) {
                    long timer = Long.parseLong(item.getTimer()) * 1000;//时间戳

                    if (timer > 0) {
                        long countdown_time = timer - System.currentTimeMillis();
                        if (countdown_time > 0) {
                            tvGo.setText(DateFormatUtil.formatVideoTime(countdown_time / 1000));
                            // Re-registering the same position just overwrites its map entry, and
                            // the running flag keeps this from starting a second tick chain.
                            onStartToCountDown(position, tvGo);
                        }
                    }
                }
            }
        } else {
            // An empty payload means a full bind through convert.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * True while a tick chain is scheduled; it stops onStartToCountDown from queuing a second
     * chain.
     */
    public volatile boolean isCountDowning = false;
    /**
     * Keys are adapter positions as strings; the handler reads only the keys, not the stored
     * buttons.
     */
    private Map<String, Button> countList = new HashMap<>();
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(countList!=null) {
                for (int i = 0; i < countList.keySet().size(); i++) {
                    String key = countList.keySet().toArray()[i].toString();
                    int position = Integer.parseInt(key);
                    RewardsCenterBean bean = getItem(position);
                    // Rows whose timer is empty, "0", not positive or already past are removed,
                    // and the remaining ones get a payload refresh.
                    if (TextUtils.isEmpty(bean.getTimer()) || bean.getTimer().equals("0")) {
                        countList.remove(key);
                        continue;
                    }
                    long timer = Long.parseLong(bean.getTimer()) * 1000;//时间戳

                    if (timer > 0) {
                        if ((timer - System.currentTimeMillis()) > 0)
                            notifyItemChanged(position, "payload");//执行局部刷新！
                        else {
                            countList.remove(key);
                        }
                    } else {
                        countList.remove(key);
                    }
                }
            }

            // The handler keeps ticking every second while any row remains; otherwise the flag is
            // cleared so the next registration starts a fresh chain.
            if (countList!=null && !countList.isEmpty() && handler != null)
                handler.sendEmptyMessageDelayed(0, 1000);
            else
                isCountDowning = false;
        }
    };
    /**
     * Registers the row and, if no chain is running, sends the first tick at once.
     */
    public void onStartToCountDown(int position, Button tvGo) {
        if(countList!=null)
            countList.put(position+"", tvGo);
        if (isCountDowning)
            return;
        isCountDowning = true;

        if(handler!=null)
            handler.sendEmptyMessage(0);
    }

    /**
     * Clears positions belonging to the old list and cancels the pending tick so none of them is
     * refreshed against new data.
     */
    private void onRefreshBefore() {
        isCountDowning = false;
        if(countList!=null)
            countList.clear();
        if(handler!=null)
            handler.removeMessages(0);
    }

    /**
     * Afterwards onStartToCountDown still records rows and sets the flag but sends nothing,
     * because the handler is null.
     */
    public void onDestroy() {
        if(handler!=null)
            handler.removeMessages(0);
        handler = null;
        isCountDowning = false;
    }

    //刷新时
    @Override
    public void setNewData(@Nullable List<RewardsCenterBean> data) {
        // Resets the countdown state before handing over the new list.
        onRefreshBefore();
        super.setNewData(data);
    }
}
