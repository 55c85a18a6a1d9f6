/*
 * Base activity that forces portrait orientation, styles the status bar, registers itself with
 * ActivityUtils, applies the configured language and sets the content view before calling the
 * subclass hook main. It passes each lifecycle callback on to a list of LifeCycleListener objects,
 * which exists only between onCreate and onDestroy, and reports resume and pause to MobclickAgent.
 * On Android R and later it pads the content view by the navigation bar height. Saving state
 * stores a tag, per-listener bundles and the binding's view hierarchy, while any restore finishes
 * the activity.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import cn.stool.skyshield.SkyShield;

import com.hhtrace.statisticslib.utils.NetworkUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.http.ListDomainSort;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.interfaces.LifeCycleListener;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.ClickUtil;
import com.albetix.phone.utils.SpDeviceUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * activity的父类
 * 基类
 * 该类主要
 * 设置状态栏颜色，设置语言，设置屏幕方向，注册自身，设置了返回事件
 */
public abstract class AbsActivity extends AppCompatActivity {
    protected Bundle mSavedInstanceState;
    protected String mTag;
    /**
     * Created in onCreate and set to null in onDestroy; while it is null, the add and remove
     * methods do nothing.
     */
    protected List<LifeCycleListener> mLifeCycleListeners;
    public Context mContext;
    /**
     * Used as the content view only if a subclass assigns it before super.onCreate runs; otherwise
     * getLayoutId supplies the layout.
     */
    protected ViewBinding mBinding;

    /**
     * Bundle keys under which onSaveInstanceState stores its separate sections.
     */
    private static final String KEY_ACTIVITY_STATE = "key_activity_state";
    private static final String KEY_LIFECYCLE_STATE = "key_lifecycle_state";
    private static final String KEY_VIEW_STATE = "key_view_state";
    private static final String KEY_SAVED_STATE = "key_saved_state";

    /**
     * Returning true lays content under the status bar without the light-status-bar flag, so the
     * bar icons keep their default color.
     */
    public boolean isStatusBarWhite() {//是否设置状态栏为白色
        return false;
    }

    /**
     * The three branches are exclusive. The white case only lays content under the bar. Otherwise,
     * on API 23 and up, dark icons are requested. Below API 23, the same flags apply only when
     * AppConfig's device id equals the fixed string. In every case the window then draws the bar
     * background and makes it transparent.
     */
    public void setStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (isStatusBarWhite()) {
            //内容延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏为白色并且字体颜色为灰色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else if (TextUtils.equals(AppConfig.getInstance().getPhoneDeviceId(),"f421cefa4a6c463a849ab05429b26661")){
            //设置状态栏为白色并且字体颜色为灰色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the setStatusBarColor call below to
        // take effect.
        ru.oleg543.utils.Window.addFlags(getWindow(), WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {//屏幕变化
        super.onConfigurationChanged(newConfig);
        if (MainActivity.forcePORTRAIT) {//如果强制竖屏就改成竖屏，否则不改变
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Runs on each inset dispatch to the decor view. For example, a 48 px navigation bar gives the
     * content view padding (0, 0, 0, 48), which also clears any left, top or right padding.
     * Returning the insets unchanged lets child views still receive them.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    private WindowInsets applyNavigationBarPadding(View v, WindowInsets insets) {
        Insets navigationBars = insets.getInsets(WindowInsets.Type.navigationBars());
        int bottomInset = navigationBars.bottom;

        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.setPadding(0, 0, 0, bottomInset);
        }

        return insets;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {//创建
        // Called before super.onCreate so the request is in place before the window is set up; it
        // goes through the setRequestedOrientation override below.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//屏幕方向为竖屏
        super.onCreate(savedInstanceState);
        setStatusBar();//设置状态栏
        ActivityUtils.getInstance().addActivity(this);//将该Activity加入到ActivityUtils中
        AppConfig.getInstance().switchLanguage(this);//设置语言
        mSavedInstanceState = savedInstanceState;
        mTag = getClass().getSimpleName();
        if (mBinding != null) {
            setContentView(mBinding.getRoot());
        } else {
            setContentView(getLayoutId());
        }
        mContext = this;
        // The list is created before main() runs, so listeners registered inside main receive the
        // onCreate dispatch that follows.
        mLifeCycleListeners = new ArrayList<>();
        main(savedInstanceState);
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener listener : mLifeCycleListeners) {
                listener.onCreate();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // This replaces any inset listener previously set on the decor view.
            getWindow().getDecorView().setOnApplyWindowInsetsListener(this::applyNavigationBarPadding);
        }

    }

    public void main() {//空方法
    }

    /**
     * Subclasses may override either overload; the default forwards to the no-argument main.
     */
    public void main(Bundle savedInstanceState) {
        main();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener listener : mLifeCycleListeners) {
                listener.onStop();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener listener : mLifeCycleListeners) {
                listener.onStart();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener listener : mLifeCycleListeners) {
                listener.onResume();
            }
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener listener : mLifeCycleListeners) {
                listener.onPause();
            }
        }
        // 暂停友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // The activity is unregistered first. After the listeners run, the list is emptied and set
        // to null, so later add or remove calls are ignored.
        ActivityUtils.getInstance().removeActivity(this);
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener listener : mLifeCycleListeners) {
                listener.onDestroy();
            }
            mLifeCycleListeners.clear();
            mLifeCycleListeners = null;
        }
        super.onDestroy();
    }

    /**
     * Every restore ends by finishing the activity. Before that, if AppConfig has no host,
     * SkyShield is restarted and the trace URL is rebuilt from the saved mcur_host by removing
     * serverVersion and appending "op". For example, with serverVersion "v2/", "hostv2/" becomes
     * "hostop". The domain sort result is ignored.
     */
    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {//还原
        super.onRestoreInstanceState(savedInstanceState);
        if (TextUtils.isEmpty(AppConfig.getHost())) {
            SkyShield.getInstance().SkyShield_restart();//重启SkyShield
            String domain_ = SpDeviceUtil.getInstance().getStringValue("mcur_host");
            if (domain_!=null) {
                domain_ = domain_.replace(AppConfig.serverVersion, "");
                domain_ += "op";
                NetworkUtils.setmTraceUrl(domain_);//设置trace上报地址
            }
            ListDomainSort.getSortUtil().startSort(new CommonCallback<String>() {//域名排序
                @Override
                public void callback(String list) {

                }
            });
        }
        finish();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener listener : mLifeCycleListeners) {
                listener.onReStart();
            }
        }
    }

    /**
     * Null is ignored and duplicates are allowed; a listener added twice receives every callback
     * twice.
     */
    public void addLifeCycleListener(LifeCycleListener listener) {
        if (mLifeCycleListeners != null && listener != null) {
            mLifeCycleListeners.add(listener);
        }
    }

    public void addAllLifeCycleListener(List<LifeCycleListener> listeners) {
        if (mLifeCycleListeners != null && listeners != null) {
            mLifeCycleListeners.addAll(listeners);
        }
    }

    public void removeLifeCycleListener(LifeCycleListener listener) {
        if (mLifeCycleListeners != null) {
            mLifeCycleListeners.remove(listener);
        }
    }

    /**
     * Listener bundles are keyed by list position, so the third listener is stored as listener_2.
     * Listeners that do not implement SaveStateListener leave gaps in the numbering.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {//保存当前Activity的状态（视图，状态，LifeCycleListener）
        super.onSaveInstanceState(outState);

        // 保存Activity的基本状态
        Bundle activityState = new Bundle();
        activityState.putString("tag", mTag);
        outState.putBundle(KEY_ACTIVITY_STATE, activityState);

        // 保存LifeCycleListener的状态
        if (mLifeCycleListeners != null) {
            Bundle listenerState = new Bundle();
            for (int i = 0; i < mLifeCycleListeners.size(); i++) {
                LifeCycleListener listener = mLifeCycleListeners.get(i);
                if (listener instanceof SaveStateListener) {
                    Bundle singleState = new Bundle();
                    ((SaveStateListener) listener).onSaveInstanceState(singleState);
                    listenerState.putBundle("listener_" + i, singleState);
                }
            }
            outState.putBundle(KEY_LIFECYCLE_STATE, listenerState);
        }

        // 保存根视图的状态
        if (mBinding != null && mBinding.getRoot() instanceof View) {
            View rootView = mBinding.getRoot();
            SparseArray<Parcelable> viewState = new SparseArray<>();
            // saveHierarchyState records state only for views that have an id.
            rootView.saveHierarchyState(viewState);
            outState.putSparseParcelableArray(KEY_VIEW_STATE, viewState);
        }
    }

    /**
     * A LifeCycleListener must also implement this interface for onSaveInstanceState to store its
     * state.
     */
    public interface SaveStateListener {
        void onSaveInstanceState(Bundle outState);
        void onRestoreInstanceState(Bundle savedInstanceState);
    }

    /**
     * Reacts only to a view whose id is btn_back; clicks from any other view are ignored.
     */
    public void backClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }

    public abstract int getLayoutId();

    /**
     * A null, empty or "http"-prefixed title is ignored and the previous text stays. Nothing
     * happens if the layout has no titleView.
     */
    public void setTitle(String title) {//设置标题
        TextView titleView = findViewById(R.id.titleView);
        if (titleView != null) {
            if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                titleView.setText(title);
            }
        }
    }

    public boolean canClick() {//一定时间的间隔
        return ClickUtil.canClick();
    }

    /**
     * Every setRequestedOrientation call on this activity passes through here, including the one
     * in onCreate, so while forcePORTRAIT is set, any orientation a subclass requests becomes
     * portrait.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {//设置屏幕方向
        if (MainActivity.forcePORTRAIT) {//如果强制竖屏就一直是竖屏，否则按传入的方向设置
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }
}
