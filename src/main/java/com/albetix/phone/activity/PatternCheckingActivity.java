/*
 * Shows a gesture-pattern unlock screen and checks each drawn pattern against a PatternHelper.
 * When a drawing completes, the helper validates it and the result updates the locker view, the
 * indicator and the message line. When a drawing is cleared, the screen finishes if the helper
 * reports success. If the helper reports it is finished without success, the screen resets this
 * user's lock flags and signs out, just as the forgot-password link does.
 */
package com.albetix.phone.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.PatternHelper;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.view.PatternIndicatorView;
import com.albetix.phone.view.PatternLockerView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 手势密码解锁界面
 * PatternChecking密码解锁
 */
public class PatternCheckingActivity extends AbsActivity {

    /**
     * Holds the validation state read by isPatternOk, updateMsg and finishIfNeeded; it is only
     * created at the end of main().
     */
    PatternHelper patternHelper;
    private PatternIndicatorView patternIndicatorView;
    private PatternLockerView patternLockerView;
    private TextView textMsg;
    private TextView tvForgetPw;

    /**
     * Does nothing until the helper reports it is finished; then success just closes the screen,
     * while failure turns off this user's lock and logs out.
     */
    private void finishIfNeeded() {
        if (patternHelper.isFinish()) {
            if (patternHelper.isOk()) {
                finish();
                MyApplicationAssistant.getInstance().firstEnterAPP = false;
            } else {
                // Keys are the prefix plus the user id, so with id 42 this writes "setLock42" and
                // the flags apply to one account only.
                SpUtil.getInstance().setBooleanValue("setLock" + AppConfig.getInstance().getUserBean().getId(), false);
                SpUtil.getInstance().setBooleanValue("isFirstMine" + AppConfig.getInstance().getUserBean().getId(), true);
                logout();
            }
        }
    }

    /**
     * Validates first and then reads isOk, so the result reflects this attempt rather than the
     * previous one.
     */
    private boolean isPatternOk(List<Integer> selectedPattern) {
        patternHelper.validateForChecking(selectedPattern);
        return patternHelper.isOk();
    }

    private void logout() {
        // Signing off, opening login and finishing wait in the callback, so they run only after
        // the login info has been cleared.
        AppConfig.getInstance().clearLoginInfo(mContext, new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean user) {
                MobclickAgent.onProfileSignOff();
                LoginActivity.forward();
                MyApplicationAssistant.getInstance().firstEnterAPP = false;
                PatternCheckingActivity.this.finish();
            }
        });
    }

    private void updateMsg() {
        textMsg.setText(patternHelper.getMessage());
        // Primary colour marks a passing check and accent colour a failing one.
        textMsg.setTextColor(patternHelper.isOk() ? ContextCompat.getColor(this, R.color.colorPrimary)
                : ContextCompat.getColor(this, R.color.colorAccent));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patternchecking;
    }

    @Override
    public void main() {
        patternIndicatorView = findViewById(R.id.patternIndicatorView);
        patternLockerView = findViewById(R.id.patternLockerView);
        textMsg = findViewById(R.id.textMsg);
        tvForgetPw = findViewById(R.id.tvForgetPw);
        tvForgetPw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the same reset and logout as a failed check in finishIfNeeded.
                SpUtil.getInstance().setBooleanValue("setLock" + AppConfig.getInstance().getUserBean().getId(), false);
                SpUtil.getInstance().setBooleanValue("isFirstMine" + AppConfig.getInstance().getUserBean().getId(), true);
                logout();
            }
        });
        patternLockerView.setOnPatternChangedListener(new PatternLockerView.OnPatternChangeListener() {
            @Override
            public void onStart(PatternLockerView view) {
            }

            @Override
            public void onChange(PatternLockerView view, List<Integer> selectedPattern) {
            }

            @Override
            public void onClear(PatternLockerView view) {
                // Completion is acted on when the drawing is cleared, not when it completes.
                finishIfNeeded();
            }

            @Override
            public void onComplete(PatternLockerView view, List<Integer> selectedPattern) {
                boolean isOk = !isPatternOk(selectedPattern);
                view.updateStatus(isOk);
                patternIndicatorView.updateState(selectedPattern, isOk);
                updateMsg();
            }
        });
        textMsg.setText(R.string.activity_patternsettings_verify);
        // Created after the listeners are registered; they read it only when they run.
        patternHelper = new PatternHelper(getApplicationContext());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the lock cannot be dismissed; other keys return false without
        // calling the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
