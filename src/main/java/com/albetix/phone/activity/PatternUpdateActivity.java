/*
 * Changes the unlock pattern in two stages: the user first redraws the existing pattern, then
 * draws a new one. mode starts at MODE_VERIFY, and isPatternOk uses it to pick validateForUpdate
 * or validateForSetting on a single PatternHelper. onComplete shows the result. onClear calls
 * finishIfNeeded, which moves to MODE_SETTING after a good check, or finishes once the helper
 * reports setup finished. The back key is consumed, so the flow cannot be left with it.
 */
package com.albetix.phone.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.albetix.phone.R;
import com.albetix.phone.utils.PatternHelper;
import com.albetix.phone.view.PatternIndicatorView;
import com.albetix.phone.view.PatternLockerView;

import java.util.List;

public class PatternUpdateActivity extends AbsActivity {


    private final static int MODE_VERIFY = 0x00;
    private final static int MODE_SETTING = 0x01;

    private PatternIndicatorView patternIndicatorView;
    private PatternLockerView patternLockerView;
    private TextView textMsg;
    PatternHelper patternHelper = null;
    /**
     * Only moves from MODE_VERIFY to MODE_SETTING; it never goes back.
     */
    private int mode = MODE_VERIFY;


    /**
     * The stage changes only when the last validation passed. A failed draw leaves mode unchanged,
     * so the user retries the same stage.
     */
    private void finishIfNeeded() {
        // 首先检测是否校验成功，才允许切换状态
        if (patternHelper.isOk()) {
            if (mode == MODE_VERIFY) {
                mode = MODE_SETTING;
                textMsg.setText(R.string.activity_patternsettings_title);
                // Passing null resets the indicator for the new pattern.
                patternIndicatorView.updateState(null, false);
            } else if (mode == MODE_SETTING) {
                // 设置完成了，可以在此保存手势密码
                if (patternHelper.isFinish()) {
                    finish();
                }
            }
        }
    }

    private boolean isPatternOk(List<Integer> pattern) {
        // The same helper instance handles both stages, and mode decides which check it runs.
        if (mode == MODE_VERIFY) {
            patternHelper.validateForUpdate(pattern);
        } else {
            patternHelper.validateForSetting(pattern);
        }
        return patternHelper.isOk();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_patternupdate;
    }

    @Override
    public void main() {
        patternIndicatorView = findViewById(R.id.patternIndicatorView);
        patternLockerView = findViewById(R.id.patternLockerView);
        textMsg = findViewById(R.id.textMsg);
        // 设置手势解锁视图回调
        patternLockerView.setOnPatternChangedListener(new PatternLockerView.OnPatternChangeListener() {

            @Override
            public void onStart(PatternLockerView view) {

            }

            @Override
            public void onChange(PatternLockerView view, List<Integer> hitIndexList) {

            }

            @Override
            public void onComplete(PatternLockerView view, List<Integer> hitIndexList) {
                boolean isError = !isPatternOk(hitIndexList);
                view.updateStatus(isError);
                patternIndicatorView.updateState(hitIndexList, isError);
                updateMsg();
            }

            @Override
            public void onClear(PatternLockerView view) {
                finishIfNeeded();
            }
        });
        textMsg.setText(R.string.activity_patternsettings_verify);
        // 初始化
        patternHelper = new PatternHelper(getApplicationContext());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true swallows the back key; every other key returns false without calling
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    private void updateMsg() {
        textMsg.setText(patternHelper.getMessage());
        // colorPrimary for success, colorAccent for error.
        textMsg.setTextColor(patternHelper.isOk() ? ContextCompat.getColor(this, R.color.colorPrimary) : ContextCompat.getColor(this, R.color.colorAccent));
    }
}
