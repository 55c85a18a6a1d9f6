/*
 * Hosts a RewardsCenterViewHolder inside loContent, sets an optional title from the intent, and
 * enlarges the top background image as the user pulls the list down. The holder loads data once in
 * main; a 300 ms delayed task then sets isInit, so the onResume that follows creation does not
 * load a second time while later resumes reload.
 */
package com.albetix.phone.activity;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetix.phone.R;
import com.albetix.phone.views.RewardsCenterViewHolder;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.indicator.IIndicator;

/*奖励中心列表*/
public class RewardsCenterListActivity extends AbsActivity {
    private ViewGroup loContent;
    private ImageView topBgImg;
    /**
     * Screen Y of the refresh header recorded on the first position callback; later callbacks
     * scale the image only while the header sits below it.
     */
    private int avatarYOriginal = 0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_rewardscenterlist;
    }

    @Override
    public void main() {
        super.main();
        String title = getIntent().getStringExtra("title");
        loContent = findViewById(R.id.loContent);
        TextView tv_title =  findViewById(R.id.tv_title);
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
        holder = new RewardsCenterViewHolder(mContext, loContent);
        holder.addToParent();
        topBgImg = findViewById(R.id.bg_rewardscenter_top);
        holder.refreshLayout.addOnUIPositionChangedListener(new SmoothRefreshLayout.OnUIPositionChangedListener() {
            private float maxScale = 3.5F;

            @Override
            public void onChanged(byte status, IIndicator indicator) {
                final int currentPos = indicator.getCurrentPos();
                //下拉使头部低于初始位置时 背景图放大
                int[] location = new int[2];
                holder.refreshLayout.getHeaderView().getView().getLocationOnScreen(location);
                int y = location[1];
                // Zero means no baseline yet, so the first callback's header position becomes the
                // baseline.
                if(avatarYOriginal==0){
                    avatarYOriginal=y;
                }
                if (currentPos > 0 && y > avatarYOriginal) {
                    // Scale grows by 1 for every 500 units of pull, capped at 3.5, e.g. currentPos
                    // 250 gives 1.5 and 1250 or more gives 3.5.
                    float scale = 1.0F + (float)currentPos / 500.0F;
                    scale = Math.min(maxScale, scale);
                    topBgImg.setScaleX(scale);
                    topBgImg.setScaleY(scale);
                }
            }
        });
        holder.loadData();
        topBgImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                isInit=true;
            }
        },300);
    }
    private RewardsCenterViewHolder holder;
    private boolean isInit;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes destruction on to the holder created in main.
        holder.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        if(isInit) {
            holder.loadData();
        }
    }
}
