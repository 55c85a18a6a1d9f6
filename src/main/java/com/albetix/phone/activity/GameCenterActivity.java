/*
 * Hosts the game list inside the layout's root view through MainGameViewHolder, makes the back
 * button visible and triggers the holder's first data load. Each time the activity resumes, the
 * holder is asked to refresh its balance.
 */
package com.albetix.phone.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.albetix.phone.R;
import com.albetix.phone.views.MainGameViewHolder;

/**
 * 游戏中心
 */
public class GameCenterActivity extends AbsActivity  {
    private MainGameViewHolder mainGameViewHolder;

    /**
     * Convenience launcher that starts this activity from any context.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, GameCenterActivity.class));
    }
    public void backCurrentPager()
    {
        // Closes this screen.
        finish();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_game_center;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void main() {
        mainGameViewHolder = new MainGameViewHolder(mContext, (ViewGroup) findViewById(R.id.root));
        mainGameViewHolder.addToParent();

        View rt_right = findViewById(R.id.btn_back);
        rt_right.setVisibility(View.VISIBLE);
        mainGameViewHolder.loadData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The holder is created in main, and onResume asks it to update the balance on every
        // return to this screen.
        mainGameViewHolder.onBlanceNeedUpdate();
    }
}
