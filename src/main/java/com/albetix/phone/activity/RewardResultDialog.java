/*
 * Shows the rewards in the RewardsCenterBean passed to show(), in a screen built from a dialog
 * layout: its title, a coin amount, and car, VIP and flow entries. main reads the bean back from
 * the intent extra that show() sets, then fills the views from its reward details. Coin and flow
 * amounts go through AppConfig's local money conversion before display, and the close icon
 * finishes the screen.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.RewardDetailItemBean;
import com.albetix.phone.bean.RewardsCenterBean;

/**奖励结果*/
public class RewardResultDialog extends AbsActivity {

    private TextView tvName/*标题*/,
            tvRewardCoin/*奖励金币*/,
            tvRewardsCar/*座驾*/,
            tvRewardsVIP/*vip*/,
            tvRewardsFlow/*流量/流量卡*/;
    private View
            loRewardsCar/*座驾布局*/,
            loRewardsVIP/*vip布局*/,
            loRewardsFlow/*流量/流量卡布局*/;
    RewardsCenterBean rewardsCenterBean;

    public static void show(Context context, RewardsCenterBean rewardsCenterBean) {
        Intent intent = new Intent(context, RewardResultDialog.class);
        // Stored under the key RewardsCenterBean, the same key main reads with
        // getSerializableExtra.
        intent.putExtra("RewardsCenterBean", rewardsCenterBean);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rewardresult;
    }

    @Override
    public void main() {
        super.main();
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rewardsCenterBean= (RewardsCenterBean) getIntent().getSerializableExtra("RewardsCenterBean");
        tvName = findViewById(R.id.tvName);
        tvName.setText(rewardsCenterBean.getTitle());
        tvRewardCoin = findViewById(R.id.tvRewardCoin);
        loRewardsCar = findViewById(R.id.loRewardsCar);
        loRewardsVIP = findViewById(R.id.loRewardsVIP);
        loRewardsFlow = findViewById(R.id.loRewardsFlow);
        tvRewardsCar = findViewById(R.id.tvRewardsCar);
        tvRewardsVIP = findViewById(R.id.tvRewardsVIP);
        tvRewardsFlow = findViewById(R.id.tvRewardsFlow);

        // The coin line shows only when details exist and the coin is neither empty nor exactly
        // the string 0, so a value such as 0.00 still shows.
        if(rewardsCenterBean.getReward_details()!=null && !TextUtils.isEmpty(rewardsCenterBean.getReward_details().getCoin())
            && !"0".equals(rewardsCenterBean.getReward_details().getCoin())){
            tvRewardCoin.setText(AppConfig.getInstance().exchangeLocalMoney(rewardsCenterBean.getReward_details().getCoin(),true));
            tvRewardCoin.setVisibility(View.VISIBLE);
        }else{
            tvRewardCoin.setVisibility(View.GONE);
        }
        // Every item section starts hidden and is shown only by an item of a matching type, so
        // types other than car, vip, flow and flow_kp add nothing to the screen.
        loRewardsCar.setVisibility(View.GONE);
        loRewardsVIP.setVisibility(View.GONE);
        loRewardsFlow.setVisibility(View.GONE);
        if(rewardsCenterBean.getReward_details()!=null && rewardsCenterBean.getReward_details().getItems()!=null){
            for(RewardDetailItemBean rewardDetailItemBean: rewardsCenterBean.getReward_details().getItems()){
                if("car".equals(rewardDetailItemBean.getType())){
                    loRewardsCar.setVisibility(View.VISIBLE);
                    // Car text is the name, a space, a plus and the duration, e.g. a name X with
                    // duration 7 gives X +7; an empty name gives blank text while the section
                    // stays visible.
                    tvRewardsCar.setText(TextUtils.isEmpty(rewardDetailItemBean.getName())?"":(rewardDetailItemBean.getName()+" +"+rewardDetailItemBean.getDuration()));
                }else if("vip".equals(rewardDetailItemBean.getType())){
                    loRewardsVIP.setVisibility(View.VISIBLE);
                    tvRewardsVIP.setText("+"+rewardDetailItemBean.getDuration());
                }else if("flow".equals(rewardDetailItemBean.getType())){
                    // flow and flow_kp share one section and one text view, so when several such
                    // items appear the last one in the list sets the text; flow prefixes a plus
                    // sign and flow_kp prefixes an x.
                    loRewardsFlow.setVisibility(View.VISIBLE);
                    tvRewardsFlow.setText("+"+AppConfig.getInstance().exchangeLocalMoney(rewardDetailItemBean.getAmount(),true));
                }else if("flow_kp".equals(rewardDetailItemBean.getType())){
                    loRewardsFlow.setVisibility(View.VISIBLE);
                    tvRewardsFlow.setText("x"+AppConfig.getInstance().exchangeLocalMoney(rewardDetailItemBean.getAmount(),true));
                }
            }
        }
    }

}
