/*
 * Application-wide helper kept as a lazily created singleton. onCreate stores the Application,
 * then sets up the video player, analytics logging, toasts, the language and a crash handler that
 * restarts the app. It then starts AppsFlyer when a key is configured and registers lifecycle
 * callbacks. Those callbacks count activity start, resume, pause and stop events to detect a
 * return from the background and, when the gesture lock asks for it, open the pattern-lock screen.
 * setDifferenceClass must be called before onCreate, because onCreate calls initFaceunity, which
 * delegates to the stored DifferenceClass. The class also offers static network checks and a
 * cached package-name lookup, which checkNet and other callers use.
 */
package com.albetix.phone;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.stool.skyshield.SkyShield;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.hjq.toast.ToastUtils;
import com.ryan.baselib.util.AppUtils;
import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.albetix.phone.activity.LauncherActivity;
import com.albetix.phone.activity.PatternLockActivity;
import com.albetix.phone.http.ListDomainSort;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.L;
import com.albetix.phone.utils.SpUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.IUMCrashCallbackWithType;
import com.umeng.umcrash.UMCrash;

import java.util.List;

public class MyApplicationAssistant {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static MyApplicationAssistant mSingleton = null;
    /**
     * Assigned in onCreate; getAppName, checkNet and isMainProcess dereference it, so they require
     * onCreate to have run first.
     */
    public static Application sInstance;
    private DifferenceClass differenceClass;
    private Handler delayHandle;
    public static String appNameStr = "";
    /**
     * Bound to the main looper in the constructor, so work posted by checkNet runs on the UI
     * thread.
     */
    Handler mMainHandler;
    public static boolean sDeBug = false;

    static boolean isShowingNetState = false;

    private MyApplicationAssistant() {
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    private boolean mBeautyInited;


    public void onCreate(Application application) {

        //IjkPlayer
        PlayerFactory.setPlayManager(IjkPlayerManager.class);
        //系统代理缓存
        CacheFactory.setCacheManager(ProxyCacheManager.class);

        GSYVideoType.disableMediaCodec();
        GSYVideoType.enableMediaCodecTexture();
        GSYVideoType.setRenderType(0);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);

        // This must come before ToastUtils.init, switchLanguage and initFaceunity below, since
        // each of them is handed sInstance.
        sInstance = application;
        sDeBug = AppConfig.DEBUG;




        ListDomainSort.getSortUtil();
        // The lifecycle lock check requires this to be false, so no pattern lock appears until
        // other code clears the flag.
        firstEnterAPP = true;
        // On every launch autoExchange is forced back to true unless userSetAutoExchange is true;
        // in that case the value the user stored is kept.
        if (!SpUtil.getInstance().getBooleanValue("userSetAutoExchange"))
            SpUtil.getInstance().setBooleanValue("autoExchange", true);//默认自动兑换
        ToastUtils.init(sInstance);
        // The lock is re-enabled on every launch, so any disabled state does not carry over from a
        // previous run.
        AppConfig.getInstance().setDisableLock(false);
        // Throws NullPointerException if setDifferenceClass has not been called yet.
        initFaceunity();
        AppUtils.setBaseContext(sInstance);
        AppConfig.getInstance().switchLanguage(sInstance);
        // 关闭友盟日志
        UMConfigure.setLogEnabled(false);

        // 注册异常捕获回调，APP崩溃时自动触发重启流程
        UMCrash.registerUMCrashCallback(new IUMCrashCallbackWithType() {
            @Override
            public String onCallback(CrashType crashType) {
                // 步骤1：关闭所有Activity（避免残留页面/弹窗）
                ActivityUtils.getInstance().finishAllActivity();


                // 步骤3：重启APP到起始页
                Intent intent = new Intent(application, LauncherActivity.class);
                // 开启新任务栈，并清除目标页之上的页面
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                application.startActivity(intent);

                // 步骤4：关闭当前APP进程
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
                return null; // 此处返回null即可，无需额外处理
            }
        });


        // A key of zero or one character skips AppsFlyer entirely, so builds without a key never
        // call init or start.
        if (AppConfig.AppsFlyerkey.length() > 1) {
            AppsFlyerLib.getInstance().init(AppConfig.AppsFlyerkey, null, sInstance);
            // Both listener callbacks are empty, so the result of the start request, success or
            // error, is not acted on.
            AppsFlyerLib.getInstance().start(sInstance, AppConfig.AppsFlyerkey, new AppsFlyerRequestListener() {
                @Override
                public void onError(int code, @NonNull String message) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }

        // Registered last, after all SDK setup, so counting begins with the first activity the app
        // shows.
        initBackgroundCallBack();

    }

    public void onTerminate() {
        //skyshield 应用停止前期释放资源
        SkyShield.getInstance().SkyShield_stop();
    }

    public void initBeautySdk(String confJson) {

        // The flag makes this run once per process; later calls with any argument do nothing.
        if (!mBeautyInited) {
            mBeautyInited = true;

            L.e("萌颜初始化------->");
        }
    }

    // 判断当前进程是否为主进程
    public boolean isMainProcess() {
        // Finds this process's entry by pid and treats it as the main process when its name equals
        // the package name; if no entry matches, the result is false.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) sInstance.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return sInstance.getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return false;
    }

    public String getProcessName(Context cxt) {
        // Null comes back for a null context, for any exception while listing processes, for an
        // empty or null list, or when no entry has this pid.
        if (cxt == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = null;
        try {
            runningApps = am.getRunningAppProcesses();
        } catch (Exception ex) {
            return null;
        }
        if (runningApps != null && !runningApps.isEmpty()) {
            for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                if (procInfo.pid == android.os.Process.myPid()) {
                    return procInfo.processName;
                }
            }
        }
        return null;
    }


    /**
     * Start and resume both increment this, and pause and stop both decrement it, so one visible
     * activity counts as 2. Example: returning from the background, start takes the count from 0
     * to 1, which runs the lock check, and resume then takes it to 2. Leaving the app, pause takes
     * it to 1 and stop takes it to 0, which sets isBackground.
     */
    private int countActivity = 0;
    private boolean isBackground = false;

    private boolean isGo = false;
    public boolean firstEnterAPP = true;

    private void initBackgroundCallBack() {
        sInstance.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                countActivity++;
                // The lock check runs only on the first start after returning from background,
                // never on the first entry, which firstEnterAPP guards. While the lock is
                // disabled the start is still counted, as its stop will be.
                if (countActivity == 1 && isBackground && !firstEnterAPP) {
                    isBackground = false;
                    if (AppGestureLockManager.INSTANCE.needShowLockView()) {
                        if (AppConfig.getInstance().isDisableLock()) {
                            return;
                        }
                        PatternLockActivity.startChecking(activity);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // After a normal start the count is already 1, so resume makes it 2 and skips this
                // branch. The branch fires only when the count was 0 before resume, for example
                // right after setBackground reset it.
                countActivity++;
                if (countActivity == 1 && isBackground && !firstEnterAPP) {
                    isBackground = false;
                    if (AppGestureLockManager.INSTANCE.needShowLockView()) {
                        if (AppConfig.getInstance().isDisableLock()) {
                            return;
                        }
                        PatternLockActivity.startChecking(activity);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                countActivity--;
                // The count normally reaches 0 on stop rather than pause, because a single visible
                // activity sits at 2 while resumed.
                if (countActivity == 0 && !isBackground) {
                    isBackground = true;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                countActivity--;
                if (countActivity == 0 && !isBackground) {
                    isBackground = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Resetting the count to 0 lets the next start or resume of any activity reach 1. With
     * background set to true, that event runs the lock check.
     */
    public void setBackground(boolean background) {
        isBackground = background;
        countActivity = 0;
    }

    public void setGo(boolean go) {
        isGo = go;
    }

    public boolean isGo() {
        return isGo;
    }

    private static int mIndex;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static MyApplicationAssistant getInstance() {
        if (mSingleton == null) {
            synchronized (MyApplicationAssistant.class) {
                if (mSingleton == null) {
                    mSingleton = new MyApplicationAssistant();
                }
            }
        }
        return mSingleton;
    }

    public void setDifferenceClass(DifferenceClass differenceClass) {
        this.differenceClass = differenceClass;
    }

    public DifferenceClass getDifferenceClass() {
        return differenceClass;
    }

    /**
     * Returns false when the manager or the mobile network info is null, or when any exception is
     * thrown, so errors read as "not connected".
     */
    public static boolean isMobileConnection(Context context) { //判断是否是移动网络连接
        try {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mMobileNetworkInfo != null) {
                    return mMobileNetworkInfo.isConnected();
                }
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Same pattern as isMobileConnection, applied to the Wi-Fi network entry.
     */
    public static boolean isWIFIConnection(Context context) { //判断是否是wifi连接
        try {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (mWiFiNetworkInfo != null) {
                    return mWiFiNetworkInfo.isConnected();
                }
            }
        } catch (Exception e) {

        }

        return false;
    }


    /**
     * Returns the package name, cached in appNameStr after the first successful lookup. If the
     * lookup fails the field stays empty, and the next call tries again.
     */
    public static String getAppName() { //获取包名
        if (!TextUtils.isEmpty(appNameStr)) {
            return appNameStr;
        }
        PackageManager packageManager = MyApplicationAssistant.sInstance.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(MyApplicationAssistant.sInstance.getPackageName(), 0);
            appNameStr = "" + info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appNameStr;
    }

    public void checkNet(CommonCallback<Boolean> callback) {
        // The check runs 20 ms later on the main thread, so the answer arrives only through the
        // callback. A null callback is allowed, and the check then has no effect.
        mMainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                boolean mobileConnection = isMobileConnection(sInstance);
                boolean wifiConnection = isWIFIConnection(sInstance);
                // Either transport being connected counts as online; if neither is connected, the
                // callback gets false.
                if (mobileConnection || wifiConnection) { //有网

                    if (callback != null) {
                        callback.callback(true);
                    }
                } else {
                    if (callback != null) {
                        callback.callback(false);
                    }
                }
            }
        }, 20);
    }

    public void initFaceunity() {
        // Delegates to the stored DifferenceClass with the Application saved in onCreate.
        differenceClass.initFaceunity(sInstance);
    }

}
