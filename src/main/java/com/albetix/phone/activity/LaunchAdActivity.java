/*
 * Shows a full-screen launch advertisement with a skip countdown on top of the main or login
 * screen. forward starts that underlying screen first, then starts this activity over it when the
 * "launch" ad config has a non-empty asset. onCreate hides the system bars and sets up the views,
 * then processAd loads the image and starts a once-per-second countdown: message 2 is posted on a
 * main-looper Handler. enterToMain stops the handler, restores the bars and finishes, which
 * reveals the screen beneath. Tapping the ad pauses the countdown, and onStop/onResume pause and
 * resume it through isFromOther.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.growingio.android.sdk.collection.AbstractGrowingIO;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.AdConfigBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class LaunchAdActivity extends AppCompatActivity {
    private QMUIRadiusImageView2 gifAdView;
    private TextView ad_time_tv;
    private boolean isFromOther = false;
    private Context mContext;
    private AdConfigBean curAdConfig;
    /**
     * Each message 2 is one tick: it lowers timeDuration and reposts itself, or exits at the end.
     * With stand_time "3" the label reads 3, then 2 after one second and 1 after two; at the third
     * tick timeDuration is 1, so it shows 0 and calls enterToMain.
     */
    private Handler mAdHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    if (timeDuration > 1) {
                        timeDuration = (timeDuration - 1);
                        ad_time_tv.setText(timeDuration + " " + WordUtil.getString(R.string.ClickToSkip));
                        if (mAdHandler != null) {
                            mAdHandler.sendEmptyMessageDelayed(2, 1000);
                        }
                    } else {
                        ad_time_tv.setText("0" + " " + WordUtil.getString(R.string.ClickToSkip));
                        enterToMain();
                    }
                    break;
            }
        }
    };
    /**
     * Remaining countdown seconds; it stays 0 when stand_time is empty, and then no tick is ever
     * posted.
     */
    private int timeDuration = 0;

    /**
     * Setting the handler to null cuts off later ticks and the restarts in onResume and
     * openBrowser, so the exit runs once even if the skip label and the last tick race.
     */
    private void enterToMain() {
        if (mAdHandler != null) {
            mAdHandler.removeMessages(2);
            mAdHandler = null;
        }
        if (gifAdView != null) {
            gifAdView.setVisibility(View.INVISIBLE);
        }
        if (ad_time_tv != null) {
            ad_time_tv.setText("");
            ad_time_tv.setVisibility(View.INVISIBLE);
        }

        View rootView = findViewById(R.id.activity_system_init);
        if (rootView != null) {
            // A transparent background lets the already-started main or login screen show through
            // during the exit transition.
            rootView.setBackgroundResource(R.color.transparent);
        }

        // 显示状态栏和导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.show(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // finish runs on a later main-thread pass, after the bar changes have been queued.
        getWindow().getDecorView().post(() -> {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            finish();
        });
    }


    /**
     * The target screen is started before the ad so that finishing the ad reveals it; isFinish
     * picks MainActivity when true and LoginActivity otherwise.
     */
    public static void forward(Context context, boolean isFinish) {
        AdConfigBean adConfigBean = AppConfig.getInstance().getAdConfig("launch");
        boolean isShouldShow = false;

        if (adConfigBean != null && adConfigBean.getAsset() != null
                && !adConfigBean.getAsset().equals("") && adConfigBean.getAsset() != null) {
            isShouldShow = true;
        } else {
            isShouldShow = false;
        }
        if (isFinish) {
            MainActivity.forwardFromLaunch(context);
        } else {
            LoginActivity.forwardFromLaunch(context);
        }
        if (context != null && isShouldShow) {
            context.startActivity(new Intent(context, LaunchAdActivity.class));
        }
    }

    private void initView() {
        gifAdView = (QMUIRadiusImageView2) findViewById(R.id.ad_iv);
        ad_time_tv = (TextView) findViewById(R.id.ad_time_tv);

        // The launch drawable stays visible as the background until the ad image loads.
        View mRootView = findViewById(R.id.activity_system_init);
        if (mRootView != null) {
            mRootView.setBackgroundResource(R.drawable.screen1_lanuch);
        }

        gifAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "home_launchAd_click", new HashMap() {
                });
                // Only a non-empty jump URL pauses the countdown and sets isFromOther, so onResume
                // restarts the ticks on return; jump_type "1" opens an external browser, and any
                // other value opens the in-app WebViewActivity.
                if (curAdConfig != null) {
                    String jump_url = curAdConfig.getJump_url();
                    if (!jump_url.equals("")) {
                        isFromOther = true;
                        if (mAdHandler != null) {
                            mAdHandler.removeMessages(2);
                        }
                        if (curAdConfig.getJump_type().equals("1")) {
                            openBrowser(jump_url);
                        } else {
                            WebViewActivity.forward2(mContext, jump_url);
                        }
                    }
                }
            }
        });

        ad_time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdHandler != null) {
                    mAdHandler.removeMessages(2);
                    mAdHandler = null;
                }
                enterToMain();
            }
        });

    }

    private void showAd(AdConfigBean configBean) {
        // The launch drawable is also the loader's placeholder, so the screen looks unchanged
        // until the asset arrives.
        ImgLoader.display(configBean.getAsset(), gifAdView, R.drawable.screen1_lanuch);
    }


    /**
     * The slide animation is applied on exit as well as on entry.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult runs before onResume, so dropping pending ticks here leaves onResume to
        // post exactly one.
        if (requestCode == 1001) {
            if (mAdHandler != null) {
                mAdHandler.removeMessages(2);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromOther=false;
        timeDuration=0;
        setContentView(R.layout.activity_launch_ad);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        // On API 30+ the insets controller hides the bars and lets a swipe show them briefly;
        // older versions use the immersive-sticky visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        AbstractGrowingIO.getInstance().track("login_9");
        // mContext must be set before initView, because the ad click listener passes it to
        // WebViewActivity.
        mContext = this;
        initView();
        processAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //由于点击广告会跳转到其他页面
        if (isFromOther) {
            // The null check means the countdown cannot restart once enterToMain has run; with
            // timeDuration 0 there was never a countdown to resume.
            if (mAdHandler != null && timeDuration > 0) {
                mAdHandler.sendEmptyMessageDelayed(2, 1000);
            }
            isFromOther = false;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Any trip away, such as the home key or the opened ad, marks the activity for the
        // countdown to resume in onResume.
        isFromOther = true;
        if (mAdHandler != null) {
            mAdHandler.removeMessages(2);
        }
    }

    /**
     * 使用浏览器或第三方浏览器打开链接
     */
    public void openBrowser(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If the viewer cannot be started, the countdown resumes here.
            startActivityForResult(intent, 1001);
        } catch (Exception e) {
            isFromOther = false;
            if (mAdHandler != null && timeDuration > 0) {
                mAdHandler.removeMessages(2);
                mAdHandler.sendEmptyMessageDelayed(2, 1000);
            }
        }
    }

    /**
     * With no config or an empty asset it leaves at once through enterToMain; otherwise the ad and
     * label are shown.
     */
    public void processAd() {
        boolean isShowAd2 = false;
        AdConfigBean adConfigBean = AppConfig.getInstance().getAdConfig("launch");
        if (adConfigBean == null || adConfigBean.getAsset().equals("")) {

        } else {
            curAdConfig = adConfigBean;
            showAd(adConfigBean);
            ad_time_tv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(adConfigBean.getStand_time())) {
                timeDuration = Integer.parseInt(adConfigBean.getStand_time());
            }
            // A stand_time of 0 or less shows only the skip text and posts no tick, so the ad
            // stays until the user taps skip.
            if (timeDuration > 0) {
                ad_time_tv.setText(timeDuration + " " + WordUtil.getString(R.string.ClickToSkip));
                if (mAdHandler != null) {
                    mAdHandler.sendEmptyMessageDelayed(2, 1000);
                }
            } else {
                ad_time_tv.setText(WordUtil.getString(R.string.ClickToSkip));
            }
            isShowAd2 = true;
        }
        if (!isShowAd2) {
            enterToMain();
        }
    }

}
