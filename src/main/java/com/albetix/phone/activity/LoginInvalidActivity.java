/*
 * Shows a blocking notice when the login is no longer valid, with a message passed in as the tip
 * extra and one confirm button. Confirming broadcasts a LoginInvalidEvent, clears stored login
 * data and then opens the login screen.
 */
package com.albetix.phone.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.event.LoginInvalidEvent;
import com.albetix.phone.interfaces.CommonCallback;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class LoginInvalidActivity extends AbsActivity implements View.OnClickListener {
    /**
     * Set once a notice has been launched; while true, further forward calls return without
     * opening another copy.
     */
    static boolean isShowLogOutAlert;

    public static void forward(String tip) {
        if (isShowLogOutAlert) {
            return;
        }
        Intent intent = new Intent(MyApplicationAssistant.sInstance, LoginInvalidActivity.class);
        // Starting from the application context rather than from an activity requires the new-task
        // flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tip", tip);
        MyApplicationAssistant.sInstance.startActivity(intent);
        isShowLogOutAlert = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_invalid;
    }

    @Override
    public void main() {
        Intent intent = getIntent();
        TextView viewContent = (TextView) findViewById(R.id.content);
        viewContent.setText(intent.getStringExtra("tip"));
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new LoginInvalidEvent());
        // The login screen opens and this one finishes only after clearing reports back.
        AppConfig.getInstance().clearLoginInfo(mContext, new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean aBoolean) {
                LoginActivity.forward();
                finish();
            }
        });
        // Runs straight away, without waiting for the clearing callback.
        MobclickAgent.onProfileSignOff();
    }
}
