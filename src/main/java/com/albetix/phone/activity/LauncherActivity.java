/*
 * Drives app start as a chain of asynchronous steps, each started from the previous one's
 * callback: the connectivity check, host selection, install tracing, the config load, and for
 * logged-in users two requests for home config and user info. Several answers can race at a stage,
 * so static flags let only the first domain callback act and only the first tracing answer or the
 * 5 second timer call lanchActivity. mLaunched separately stops a second launch on the same
 * instance. The static flags outlive the activity and are reset at the start of main; the static
 * token helper works without any launcher instance.
 */
package com.albetix.phone.activity;

import android.app.Dialog;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.aliyun.sls.android.producer.Log;
import com.growingio.android.sdk.collection.AbstractGrowingIO;
import com.hhtrace.statisticslib.HHTrace;
import com.hhtrace.statisticslib.interfaces.AppInstallListener;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.ConfigBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.databinding.ActivityLauncherBinding;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.ListDomainSort;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.VersionUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.UUID;

/**
 * The splash screen (MAIN/LAUNCHER). It checks the network, lets ListDomainSort pick the host,
 * starts tracing through LauncherStartCallback, and lanchActivity then loads the config and goes
 * on to MainActivity when a user is logged in, else to LoginActivity (both through
 * LaunchAdActivity.forward).
 */
public class LauncherActivity extends AbsActivity {

    /** Set by the first domain callback; later callbacks do nothing. */
    public static boolean isFinishedCallback = false;
    /** Set by whichever tracing listener or timeout launches first. */
    public static boolean isCallbackGetOpChannel = false;
    /**
     * Main-looper handler shared by instances and by the static resetTokenDevice; each user
     * creates it if it is still null, so whichever runs first builds it.
     */
    public static Handler mMainHandler;

    /** Start-up facts collected for the log service. */
    public Log logAliyun = new Log();
    /**
     * While true, a domain callback starts no tracing; the callback sets it when the domain it
     * receives is empty.
     */
    public boolean issuccessgetDomain = false;

    /**
     * Stays null when onCreate took the early finish path.
     */
    private ActivityLauncherBinding binding;
    private GLSurfaceView mGLSurfaceView;
    /**
     * Per-instance guard so the config load and the forward happen at most once, however many
     * listeners or timers call lanchActivity.
     */
    private boolean mLaunched;

    @Override
    public int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Opened from the home screen icon while the app already runs: just show the running task.
        if (!isTaskRoot() && getIntent() != null && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            // An Activity's onCreate must call super.onCreate even when it finishes at once, or
            // Android throws SuperNotCalledException.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // Inflated before super.onCreate so both this field and the inherited mBinding are set
        // when the parent's creation runs.
        this.mBinding = binding = ActivityLauncherBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void main() {
        // A null binding means this is the duplicate instance that is already finishing, so no
        // start sequence runs.
        if (binding == null) {
            return;
        }
        // A new start sequence: the flags of an earlier one no longer apply.
        isFinishedCallback = false;
        isCallbackGetOpChannel = false;
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        // The numbered login_ events mark how far the start sequence got; the login_error events
        // mark where it stopped.
        AbstractGrowingIO.getInstance().track("login_1");

        // For example a version of 1.2.3 with short version 45 gives the label V1.2.3(45).
        String version = VersionUtil.getVersion() + "(" + VersionUtil.getShortVersionStr() + ")";
        binding.tvVersion.setText("V" + version);
        logAliyun.putContent("版本", version);
        logAliyun.putContent("设备", AppConfig.getInstance().getPhoneDeviceId());

        // The tracking SDK reads the GPU renderer from this view.
        mGLSurfaceView = new GLSurfaceView(this);
        // A 1 by 1 pixel size keeps the view in the layout without taking visible space.
        binding.surfaceView1.addView(mGLSurfaceView, new LinearLayout.LayoutParams(1, 1));

        binding.tvCustomer.setOnClickListener(v -> openCustomerService());
        if (AppConfig.DEBUG) {
            // Debug builds echo domain sorting logs into tvLogs; post runs the append on the
            // view's UI thread, and onDestroy removes this hook.
            ListDomainSort.getSortUtil().callLogList = (type, logs) -> binding.tvLogs.post(() -> {
                binding.tvLogs.setVisibility(View.VISIBLE);
                binding.tvLogs.append(logs + "\n");
            });
        }
        checkNetAndStart();
    }

    /**
     * The reload button of the offline dialog calls this method again, so each reload repeats the
     * whole check.
     */
    private void checkNetAndStart() {
        MyApplicationAssistant.getInstance().checkNet(new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean connected) {
                // The check answers asynchronously; if the user has left meanwhile, nothing more
                // starts.
                if (isFinishing()) {
                    return;
                }
                logAliyun.putContent("网络", String.valueOf(connected));
                if (connected) {
                    AbstractGrowingIO.getInstance().track("login_2");
                    // ListDomainSort answers through LauncherStartCallback with the chosen domain,
                    // and the rest of the sequence continues from there.
                    ListDomainSort.getSortUtil().startSort(new LauncherStartCallback(LauncherActivity.this, mGLSurfaceView));
                } else {
                    AbstractGrowingIO.getInstance().track("login_error_net");
                    DialogUitl.showSimpleDialog(mContext, WordUtil.getString(R.string.screens_net_error),
                            WordUtil.getString(R.string.screens_net_error_tip), false,
                            WordUtil.getString(R.string.reload), new DialogUitl.SimpleCallback() {
                                @Override
                                public void onConfirmClick(Dialog dialog, String content) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    checkNetAndStart();
                                }
                            });
                }
            }
        });
    }

    /**
     * Called once the host is known and tracing has answered (or timed out). Loads the config the
     * next screen reads, then opens MainActivity for a logged-in user, else LoginActivity.
     */
    public void lanchActivity(GLSurfaceView surfaceView) {
        // mLaunched makes every call after the first on this instance return here, and isFinishing
        // drops calls that arrive after the user has left.
        if (mLaunched || isFinishing()) {
            return;
        }
        mLaunched = true;
        AbstractGrowingIO.getInstance().track("login_6");
        // The progress bar stays until this screen finishes, covering both the config and the user
        // requests.
        binding.processProgress.setVisibility(View.VISIBLE);
        HttpUtil.getConfig(true, new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean config) {
                // A null config is only logged; the sequence still continues.
                logAliyun.putContent("配置", config != null ? "ok" : "null");
                // Logged in means both uid and token are non-empty; otherwise the login screen
                // follows without fetching the user.
                if (isLoggedIn()) {
                    loadUserThenGo();
                } else {
                    go(false);
                }
            }
        });
    }

    private static boolean isLoggedIn() {
        return !TextUtils.isEmpty(AppConfig.getInstance().getUid())
                && !TextUtils.isEmpty(AppConfig.getInstance().getToken());
    }

    /** The main screen needs its tab config and the user; both are fetched before going on. */
    private void loadUserThenGo() {
        // Single-element arrays let the callbacks update these locals, which Java requires to be
        // effectively final when captured.
        final int[] answered = {0};
        final UserBean[] user = {null};
        Runnable done = () -> {
            // go runs on the second answer, in either order: if home config answers first,
            // answered becomes 1 and nothing happens; base info then makes it 2 and calls go(true)
            // if a user came back or go(false) if it was null. The home config result itself is
            // not checked.
            if (++answered[0] == 2) {
                go(user[0] != null);
            }
        };
        HttpUtil.getHomeAppConfig(new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean ok) {
                done.run();
            }
        });
        HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean bean) {
                user[0] = bean;
                done.run();
            }
        });
    }

    private void go(boolean toMain) {
        // The forward is reached from asynchronous callbacks, so the user may already have left
        // this screen.
        if (isFinishing()) {
            return;
        }
        AbstractGrowingIO.getInstance().track(toMain ? "login_7" : "login_8");
        LaunchAdActivity.forward(this, toMain);
        // Finishing here means back from the next screen does not return to the splash.
        finish();
    }

    private void openCustomerService() {
        // The web view opens only once the asynchronous address lookup answers.
        AppConfig.getInstance().getChatServerUrl(new CommonCallback<String>() {
            @Override
            public void callback(String url) {
                if (TextUtils.isEmpty(url)) {
                    url = AppConfig.Kefu;
                }
                WebViewActivity.forward4(mContext, url, WordUtil.getString(R.string.activity_login_connectkefu1));
            }
        }, mContext);
    }

    /**
     * Renews the device session token that login and guest login send as deviceToken, then
     * reports success.
     */
    public static void resetTokenDevice(CommonCallback<Boolean> callback) {
        // Maps code 0 to true and any other code or onError to false; the overload below answers
        // with code 0.
        resetTokenDevice(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (callback != null) {
                    callback.callback(code == 0);
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.callback(false);
                }
            }
        });
    }

    /**
     * Same, answering like a request: code 0 and an empty msg once the new token is in place.
     */
    public static void resetTokenDevice(HttpCallback callback) {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        // A fresh random UUID without its dashes, 32 hex characters:
        // 123e4567-e89b-12d3-a456-426614174000 becomes 123e4567e89b12d3a456426614174000.
        AppConfig.getInstance().aliTokenSession = UUID.randomUUID().toString().replace("-", "");
        // Posting makes the answer arrive later on the main thread, like a network reply, instead
        // of inside the caller's own call.
        mMainHandler.post(() -> {
            if (callback != null) {
                callback.onSuccess(0, "", new String[0]);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The start sequence cannot be left half way; back leaves the app.
        finish();
    }

    @Override
    public void onDestroy() {
        // The sort utility is a shared singleton, so its debug hook is cleared to stop it
        // appending to this activity's views after destroy.
        if (ListDomainSort.getSortUtil().callLogList != null && AppConfig.DEBUG) {
            ListDomainSort.getSortUtil().callLogList = null;
        }
        super.onDestroy();
    }

    /**
     * Static nested class that keeps explicit references to the activity and the GL view for the
     * listeners it creates; ListDomainSort calls it with the chosen domain.
     */
    static class LauncherStartCallback extends CommonCallback<String> {
        final LauncherActivity launcherActivity;
        final GLSurfaceView surfaceView;

        public LauncherStartCallback(LauncherActivity launcherActivity, GLSurfaceView surfaceView) {
            this.launcherActivity = launcherActivity;
            this.surfaceView = surfaceView;
        }

        @Override
        public void callback(String domain) {
            // Only the first domain callback of a start sequence acts; the flag is set below
            // before any tracing starts.
            if (LauncherActivity.isFinishedCallback) {
                return;
            }

            launcherActivity.logAliyun.putContent(
                    "是否VPS",
                    ListDomainSort.getSortUtil().isVpsHost() ? "true" : "false"
            );
            LauncherActivity.isFinishedCallback = true;
            AbstractGrowingIO.getInstance().track("login_4");

            // Without a host nothing in this chain calls lanchActivity, so the sequence stops on
            // the splash screen.
            if (AppConfig.getHost() == null) {
                AbstractGrowingIO.getInstance().track("login_error1");
                return;
            }

            // An empty domain takes the else branch, which only sets issuccessgetDomain and
            // schedules no launch.
            if (!TextUtils.isEmpty(domain) && !launcherActivity.issuccessgetDomain) {
                // Channels other than COS first run HHTrace.start with the channel name and chain
                // a getStart from its listener; the COS channel goes straight to getStart with the
                // GL view. replace strips every occurrence of serverVersion from the host to give
                // the SDK its base address.
                if (!AppConfig.DefaultChannelStr.equals(AppConfig.COS)) {
                    HHTrace.start(
                            MyApplicationAssistant.sInstance,
                            AppConfig.getInstance().getPhoneDeviceId(),
                            AppConfig.DefaultChannelStr,
                            AppConfig.getHost().replace(AppConfig.serverVersion, ""),
                            new DomainInstallListener(this)
                    );
                } else {
                    HHTrace.getStart(
                            MyApplicationAssistant.sInstance,
                            surfaceView,
                            AppConfig.getInstance().getPhoneDeviceId(),
                            AppConfig.getHost().replace(AppConfig.serverVersion, ""),
                            new FallbackInstallListener(this)
                    );
                }

                if (LauncherActivity.mMainHandler == null) {
                    LauncherActivity.mMainHandler = new Handler(Looper.getMainLooper());
                }
                // Whatever tracing does, this task calls lanchActivity after 5000 ms unless a
                // listener has already set isCallbackGetOpChannel.
                LauncherActivity.mMainHandler.postDelayed(new DelayedLaunchTask(this), 5000L);

                MyApplicationAssistant.getInstance().setGo(true);
                AbstractGrowingIO.getInstance().track("login_5");
            } else {
                launcherActivity.issuccessgetDomain = true;
            }
        }
    }

    /**
     * The result of HHTrace.start decides nothing by itself: success and failure each chain a
     * getStart, whose listener then launches.
     */
    static class DomainInstallListener extends AppInstallListener {
        final LauncherStartCallback launcherCallback;

        public DomainInstallListener(LauncherStartCallback callback) {
            this.launcherCallback = callback;
        }

        @Override
        public void onSuccess(String url, String contents) {
            HHTrace.getStart(
                    MyApplicationAssistant.sInstance,
                    launcherCallback.surfaceView,
                    AppConfig.getInstance().getPhoneDeviceId(),
                    AppConfig.getHost().replace(AppConfig.serverVersion, ""),
                    new DomainSuccessFallbackListener(this)
            );
        }

        @Override
        public void onFail(String msg) {
            super.onFail(msg);
            HHTrace.getStart(
                    MyApplicationAssistant.sInstance,
                    launcherCallback.surfaceView,
                    AppConfig.getInstance().getPhoneDeviceId(),
                    AppConfig.getHost().replace(AppConfig.serverVersion, ""),
                    new DomainFailFallbackListener(this)
            );
        }
    }

    /**
     * Ends the wait on either outcome of the chained getStart: the first of these listeners or the
     * timer to answer launches, then sets the shared flag so later answers do nothing.
     */
    static class DomainSuccessFallbackListener extends AppInstallListener {
        final DomainInstallListener domainListener;

        public DomainSuccessFallbackListener(DomainInstallListener listener) {
            this.domainListener = listener;
        }

        @Override
        public void onSuccess(String url, String contents) {
            if (!LauncherActivity.isCallbackGetOpChannel) {
                LauncherStartCallback callback = domainListener.launcherCallback;
                callback.launcherActivity.lanchActivity(callback.surfaceView);
            }
            // The flag is set after the call on both paths, so this answer also stops the pending
            // 5 second task from launching.
            LauncherActivity.isCallbackGetOpChannel = true;
        }

        @Override
        public void onFail(String msg) {
            super.onFail(msg);
            if (!LauncherActivity.isCallbackGetOpChannel) {
                LauncherStartCallback callback = domainListener.launcherCallback;
                callback.launcherActivity.lanchActivity(callback.surfaceView);
            }
            LauncherActivity.isCallbackGetOpChannel = true;
        }
    }

    /**
     * Same handling as DomainSuccessFallbackListener, used when HHTrace.start failed.
     */
    static class DomainFailFallbackListener extends AppInstallListener {
        final DomainInstallListener domainListener;

        public DomainFailFallbackListener(DomainInstallListener listener) {
            this.domainListener = listener;
        }

        @Override
        public void onSuccess(String url, String contents) {
            if (!LauncherActivity.isCallbackGetOpChannel) {
                LauncherStartCallback callback = domainListener.launcherCallback;
                callback.launcherActivity.lanchActivity(callback.surfaceView);
            }
            LauncherActivity.isCallbackGetOpChannel = true;
        }

        @Override
        public void onFail(String msg) {
            super.onFail(msg);
            if (!LauncherActivity.isCallbackGetOpChannel) {
                LauncherStartCallback callback = domainListener.launcherCallback;
                callback.launcherActivity.lanchActivity(callback.surfaceView);
            }
            LauncherActivity.isCallbackGetOpChannel = true;
        }
    }

    /**
     * Listener for the COS path's direct getStart; either outcome launches if nothing has launched
     * yet.
     */
    static class FallbackInstallListener extends AppInstallListener {
        final LauncherStartCallback launcherCallback;

        public FallbackInstallListener(LauncherStartCallback callback) {
            this.launcherCallback = callback;
        }

        @Override
        public void onSuccess(String url, String contents) {
            if (!LauncherActivity.isCallbackGetOpChannel) {
                LauncherStartCallback callback = launcherCallback;
                callback.launcherActivity.lanchActivity(callback.surfaceView);
            }
            LauncherActivity.isCallbackGetOpChannel = true;
        }

        @Override
        public void onFail(String msg) {
            super.onFail(msg);
            if (!LauncherActivity.isCallbackGetOpChannel) {
                LauncherStartCallback callback = launcherCallback;
                callback.launcherActivity.lanchActivity(callback.surfaceView);
            }
            LauncherActivity.isCallbackGetOpChannel = true;
        }
    }

    /**
     * The timeout side of the race, posted 5000 ms after tracing starts; it also sets the flag so
     * a late tracing answer does nothing.
     */
    static class DelayedLaunchTask implements Runnable {
        final LauncherStartCallback launcherCallback;

        public DelayedLaunchTask(LauncherStartCallback callback) {
            this.launcherCallback = callback;
        }

        @Override
        public void run() {
            if (!LauncherActivity.isCallbackGetOpChannel) {
                LauncherStartCallback callback = launcherCallback;
                callback.launcherActivity.lanchActivity(callback.surfaceView);
            }
            LauncherActivity.isCallbackGetOpChannel = true;
        }
    }
}
