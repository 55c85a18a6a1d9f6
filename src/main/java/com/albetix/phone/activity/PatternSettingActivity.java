/*
 * Lets the signed-in user draw and confirm a new unlock pattern, keeping per-user flags in SpUtil
 * under keys made by appending the user id. main wires the views and a PatternLockerView listener.
 * Each finished gesture goes through isPatternOk to PatternHelper.validateForSetting, and the
 * result colours the locker, the indicator and the message. When the locker clears, finishIfNeeded
 * asks PatternHelper.isFinish whether setup is done, then saves the flags and closes with
 * RESULT_OK. patternHelper is only created at the end of main, after the listener is attached.
 */
package com.albetix.phone.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.utils.PatternHelper;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.view.PatternIndicatorView;
import com.albetix.phone.view.PatternLockerView;

import java.util.List;

public class PatternSettingActivity extends AbsActivity {

    private PatternIndicatorView patternIndicatorView;
    private PatternLockerView patternLockerView;
    PatternHelper patternHelper;
    private TextView textMsg;
    private TextView tvIgnore;


    /**
     * Opens this screen only while the "isFirstMine" flag for the current user is true or has
     * never been stored, since the default is true; once main has run it stores false, so later
     * calls start nothing.
     */
    public static void onCheckStart(Context context) {


        //第一次进入我的页面
        if (SpUtil.getInstance().getBooleanValue("isFirstMine" + AppConfig.getInstance().getUserBean().getId(), true)) {

            Intent patternSettingIntent = new Intent(context, PatternSettingActivity.class);
            context.startActivity(patternSettingIntent);
        }

    }

    /**
     * Runs from onClear; the null check covers a clear before main has created the helper. Any
     * exception in the try block skips setResult and finish, so the screen stays open.
     */
    private void finishIfNeeded() {
        if (patternHelper == null) {
            return;
        }
        //检测是否完成效验设置手势密码
        if (patternHelper.isFinish()) {
            try {
                String userId = AppConfig.getInstance().getUserBean().getId();
                if (userId != null) {
                    // Marks the lock as set and resets skipLock, undoing an earlier choice made
                    // with the skip button.
                    SpUtil.getInstance().setBooleanValue("setLock" + userId,true);
                    SpUtil.getInstance().setBooleanValue("skipLock" + userId, false);

                }
                setResult(Activity.RESULT_OK);
                finish();
            } catch (Exception e) {

            }
        }
    }

    /**
     * validateForSetting records this attempt in the helper, and isOk, getMessage and isFinish all
     * read that state afterwards, so this must run before updateMsg and finishIfNeeded.
     */
    private boolean isPatternOk(List<Integer> pattern) {
        patternHelper.validateForSetting(pattern);
        return patternHelper.isOk();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_patternsetting;
    }

    @Override
    public void main() {

        tvIgnore = (TextView) findViewById(R.id.tvIgnore);

        //第一次进入我的页面
        if (SpUtil.getInstance().getBooleanValue("isFirstMine" + AppConfig.getInstance().getUserBean().getId(), true)) {

            tvIgnore.setVisibility(View.VISIBLE);
            tvIgnore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳过  以后我的不会弹出
                    SpUtil.getInstance().setBooleanValue("skipLock" + AppConfig.getInstance().getUserBean().getId(), true);

                    // Closes without setResult, so the caller gets the default RESULT_CANCELED and
                    // setLock is not written.
                    finish();

                }
            });
        }

        //设置为不是第一次进入我的页面
        SpUtil.getInstance().setBooleanValue("isFirstMine" + AppConfig.getInstance().getUserBean().getId(), false);

        patternIndicatorView = findViewById(R.id.patternIndicatorView);
        patternLockerView = findViewById(R.id.patternLockerView);
        textMsg = findViewById(R.id.textMsg);
        textMsg.setTextColor(ContextCompat.getColor(this, R.color.white));
        textMsg.setAlpha(0.7f);
        // 设置手势解锁视图回调
        patternLockerView.setOnPatternChangedListener(new PatternLockerView.OnPatternChangeListener() {

            @Override
            public void onStart(PatternLockerView view) {
                // Wipes the indicator at the start of a new gesture only while setup is still in
                // progress.
                if (patternHelper != null && !patternHelper.isFinish()) {
                    patternIndicatorView.clearState();
                }
            }

            @Override
            public void onChange(PatternLockerView view, List<Integer> hitIndexList) {
                patternIndicatorView.updateState(hitIndexList, false);

            }

            @Override
            public void onComplete(PatternLockerView view, List<Integer> hitIndexList) {
                boolean isError = !isPatternOk(hitIndexList);
                view.updateStatus(isError);
                patternIndicatorView.updateState(hitIndexList, isError);
                updateMsg();
                // A rejected pattern stays drawn in its error state for 2000 ms, then both views
                // are cleared on the UI thread so the user can draw again.
                if (isError) {
                    // 延迟清除状态
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.clearHitState();
                            patternIndicatorView.clearState();
                        }
                    }, 2000);
                }
            }

            @Override
            public void onClear(PatternLockerView view) {
                // The locker clearing is the point where completion is checked.
                finishIfNeeded();
            }
        });
        textMsg.setText(R.string.activity_patternsettings_pattern);
        // 初始化
        patternHelper = new PatternHelper(getApplicationContext());
    }

    private void updateMsg() {
        textMsg.setText(patternHelper.getMessage());
        // colorAccent for an accepted step, pk_red for a rejected one.
        textMsg.setTextColor(patternHelper.isOk() ? ContextCompat.getColor(this, R.color.colorAccent) : ContextCompat.getColor(this, R.color.pk_red));
    }
}
