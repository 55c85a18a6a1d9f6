/*
 * Builds the local setting rows right away, then fetches the server's extra rows and rebuilds the
 * list with them placed between push and cache. mList is cleared and refilled in place each time,
 * so the adapter keeps the same list object. onResume rebuilds again to show the current lock
 * state, recovering the server rows by their ids in mLinks. A click is dispatched on the row id,
 * and any id not handled locally opens its server link. Logging out and clearing the cache both
 * finish in callbacks that update the screen.
 */
package com.albetix.phone.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.adapter.SettingAdapter;
import com.albetix.phone.bean.SettingBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.interfaces.OnItemClickListener;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.VersionUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Settings: language, gesture lock (and changing it), notifications, the server's own entries
 * (User.getPerSetting), clearing the cache, the version, and logging out.
 */
public class SettingActivity extends AbsActivity implements OnItemClickListener<SettingBean> {

    /**
     * Local row ids; onItemClick switches on them, and only ids not listed here fall through to
     * the server-link branch.
     */
    private static final int ID_LANGUAGE = 1;
    private static final int ID_VERSION = 16;
    private static final int ID_CACHE = 18;
    private static final int ID_LOCK = 2113;
    private static final int ID_LOCK_UPDATE = 2114;
    private static final int ID_PUSH = 2115;
    private static final int ID_LOGOUT = 9999;

    /**
     * The adapter holds this same list, so every rebuild clears and refills it in place.
     */
    private final List<SettingBean> mList = new ArrayList<>();
    /** Links of the server's entries, by id. */
    private final Map<Integer, String> mLinks = new HashMap<>();
    private SettingAdapter mAdapter;
    /**
     * One instance is reused on every rebuild and also given to the adapter, so the adapter can
     * match this row by identity.
     */
    private SettingBean mLockUpdateBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void main() {
        setTitle(WordUtil.getString(R.string.screens_setting_title));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mLockUpdateBean = bean(ID_LOCK_UPDATE, WordUtil.getString(R.string.screens_setting_lock_update));
        // Starts with no server rows, so the local rows show before the request answers.
        buildList(new ArrayList<>());
        String version = VersionUtil.getVersion() + "(" + VersionUtil.getShortVersionStr() + ")";
        mAdapter = new SettingAdapter(mContext, mList, version, cacheSize());
        mAdapter.setLockUpdateBean(mLockUpdateBean);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);

        HttpUtil.getSettingList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    return;
                }
                List<SettingBean> extra = new ArrayList<>();
                // Each element is a JSON object with id, name and href.
                for (String item : info) {
                    JSONObject obj = JSON.parseObject(item);
                    SettingBean b = bean(obj.getIntValue("id"), obj.getString("name"));
                    // mLinks serves two purposes: it gives the target on click, and it identifies
                    // server rows when onResume rebuilds.
                    mLinks.put(b.getId(), obj.getString("href"));
                    extra.add(b);
                }
                buildList(extra);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The lock may have been set or removed on the pattern screen.
        if (mAdapter != null) {
            // serverEntries reads the current mList before buildList clears it, because the
            // argument is evaluated first; calling them the other way round would lose the server
            // rows.
            buildList(serverEntries());
            mAdapter.notifyDataSetChanged();
        }
    }

    private static SettingBean bean(int id, String name) {
        SettingBean b = new SettingBean();
        b.setId(id);
        b.setName(name);
        return b;
    }

    /**
     * Returns, in their current order, the rows whose id has a link in mLinks, meaning the rows
     * that came from the server.
     */
    private List<SettingBean> serverEntries() {
        List<SettingBean> extra = new ArrayList<>();
        for (SettingBean b : mList) {
            if (mLinks.containsKey(b.getId())) {
                extra.add(b);
            }
        }
        return extra;
    }

    private void buildList(List<SettingBean> serverEntries) {
        mList.clear();
        mList.add(bean(ID_LANGUAGE, WordUtil.getString(R.string.swichLanguage)));
        // Lock rows appear only for a logged-in user, and the change-lock row only when that
        // user's "setLock" + id preference is true.
        if (AppConfig.getInstance().getUserBean() != null) {
            mList.add(bean(ID_LOCK, WordUtil.getString(R.string.activity_patternsettings_title)));
            if (SpUtil.getInstance().getBooleanValue("setLock" + AppConfig.getInstance().getUserBean().getId(), false)) {
                mList.add(mLockUpdateBean);
            }
        }
        mList.add(bean(ID_PUSH, WordUtil.getString(R.string.screens_setting_push)));
        // Final order: language, lock, change lock, push, server rows, cache, version, then
        // logout, which is marked last.
        mList.addAll(serverEntries);
        mList.add(bean(ID_CACHE, WordUtil.getString(R.string.screens_setting_cache)));
        mList.add(bean(ID_VERSION, WordUtil.getString(R.string.screens_setting_version)));
        SettingBean logout = bean(ID_LOGOUT, WordUtil.getString(R.string.screens_setting_logout));
        logout.setLast(true);
        mList.add(logout);
    }

    @Override
    public void onItemClick(SettingBean bean, int position) {
        if (!canClick()) {
            return;
        }
        switch (bean.getId()) {
            case ID_LANGUAGE:
                startActivity(new Intent(mContext, LanguageActivity.class));
                break;
            case ID_LOCK:
                PatternLockActivity.startSetting(mContext);
                break;
            case ID_LOCK_UPDATE:
                PatternLockActivity.startUpdate(mContext);
                break;
            case ID_CACHE:
                clearCache();
                break;
            case ID_VERSION:
                VersionUtil.checkVersion(true, mContext);
                break;
            case ID_LOGOUT:
                DialogUitl.showSimpleDialog(mContext, WordUtil.getString(R.string.screens_logout_confirm), new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        logout();
                    }
                });
                break;
            default:
                // An id with no link, or an empty one, does nothing. A link starting with "http"
                // (which also covers https) opens in the web view, and any other link is opened as
                // an app scheme with the row name.
                String link = mLinks.get(bean.getId());
                if (!TextUtils.isEmpty(link)) {
                    if (link.startsWith("http")) {
                        WebViewActivity.forward(mContext, link);
                    } else {
                        ActivityUtils.startIntentFromScheme(mContext, 0, link, bean.getName());
                    }
                }
                break;
        }
    }

    /** Tells the server, clears the login whatever it answers, and opens the login screen. */
    private void logout() {
        // The login is cleared whether the server reports success, failure or an error.
        HttpUtil.Logout(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                clearLogin();
            }

            @Override
            public void onError() {
                clearLogin();
            }
        });
    }

    private void clearLogin() {
        AppConfig.getInstance().clearLoginInfo(mContext, new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean result) {
                // Runs after the stored login is cleared: ends the analytics profile, opens login,
                // resets firstEnterAPP and closes settings.
                MobclickAgent.onProfileSignOff();
                LoginActivity.forward();
                MyApplicationAssistant.getInstance().firstEnterAPP = false;
                finish();
            }
        });
    }

    private void clearCache() {
        // Glide's memory cache must be cleared on the main thread and its disk cache off it, so
        // the disk work goes to the new thread.
        Glide.get(mContext).clearMemory();
        new Thread(() -> {
            Glide.get(MyApplicationAssistant.sInstance).clearDiskCache();
            deleteIn(getCacheDir());
            runOnUiThread(() -> {
                // The thread may finish after the screen is closed; the UI is not touched then.
                if (isFinishing()) {
                    return;
                }
                mAdapter.setCacheString(cacheSize());
                mAdapter.notifyDataSetChanged();
                ToastUtils.show(R.string.screens_setting_cache_cleared);
            });
        }).start();
    }

    private String cacheSize() {
        long bytes = sizeOf(getCacheDir());
        // Bytes shown in megabytes to two places, e.g. 1572864 becomes "1.50M"; Locale.ENGLISH
        // keeps the decimal point a dot.
        return String.format(Locale.ENGLISH, "%.2fM", bytes / 1024f / 1024f);
    }

    /**
     * Adds up file lengths recursively; a missing path counts 0, and a directory whose listing
     * fails counts only what could be listed.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Empties dir but keeps dir itself; a subdirectory is emptied before its own delete, and
     * failed deletes are ignored.
     */
    private static void deleteIn(File dir) {
        File[] children = dir != null ? dir.listFiles() : null;
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteIn(child);
            }
            child.delete();
        }
    }
}
