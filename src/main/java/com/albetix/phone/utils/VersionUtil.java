/*
 * Checks the installed app's version against version data from the server. When a newer build
 * exists, it shows an update dialog whose confirm button opens the download link through a browser
 * chooser. checkVersion builds the local version string, parses the reply into a VersionBean and
 * tests the forced version first. It then tests either the handle version or the regular version,
 * each through needUpdateWithLocalVersion and compareVersions. The version name is cached in a
 * static field after the first successful package lookup.
 */
package com.albetix.phone.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.VersionBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;

public class VersionUtil {

    private static String sVersion;
    private static String sShortVersion;


    /**
     * goToMarket selects the second check: true tests apk_handle_ver and shows a dialog either
     * way, while false tests apk_ver and stays silent when the app is current.
     */
    public static void checkVersion(final boolean goToMarket, final Context context) {
        HttpUtil.checkAppVersion(new HttpCallback() {
            @Override
            public void onError(Response<JsonBean> response) {
                // Failures get only the base callback's handling, and no dialog appears.
                super.onError(response);
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // 当前程序版本
                    String currentVersion = getVersion() + "(" + getShortVersionStr() + ")";
                    // The local string has the form versionName(shortVersion), for example
                    // 2.1.0(tag7), and info[0] must hold the version JSON.
                    VersionBean versionBean = JSON.parseObject(info[0], VersionBean.class);
                    String forceVersion = versionBean.getApk_force_ver();
                    // A forced update wins and ends the method. Its dialog still shows apk_ver and
                    // links apk_url, because ishandle is false.
                    if (!TextUtils.isEmpty(forceVersion)) {
                        if (needUpdateWithLocalVersion(currentVersion, forceVersion)) {
                            showVersionUpdateDialog(context, false, versionBean, true);

                            return;
                        }
                    }
                    if (goToMarket) {//需要判断版本号
                        String handleVersion = versionBean.getApk_handle_ver();
                        if (!TextUtils.isEmpty(handleVersion) && needUpdateWithLocalVersion(currentVersion, handleVersion)) {
                            //服务端版本大于本地版本，弹窗升级
                            showVersionUpdateDialog(context, true, versionBean, false);
                        } else {
                            DialogUitl.showSimpleDialog(context, WordUtil.getString(R.string.version_found_new_now), new DialogUitl.SimpleCallback() {
                                @Override
                                public void onConfirmClick(Dialog dialog, String content) {

                                }
                            });
                        }
                    } else {
                        String apkVersion = versionBean.getApk_ver();
                        if (!TextUtils.isEmpty(apkVersion)) {
                            if (needUpdateWithLocalVersion(currentVersion, apkVersion)) {
                                showVersionUpdateDialog(context, false, versionBean, false);
                            }
                        }
                    }
                } else {
                    // A nonzero code shows the server message as a toast.
                    ToastUtils.show(msg);
                }
            }
        });
    }


    /**
     * Compares dotted versions part by part as integers, treating missing parts as 0, and returns
     * -1, 0 or 1: 1.10 against 1.9 gives 1, and 1.2 against 1.2.0 gives 0. A part that is not a
     * plain integer, including the empty one from 1..2, makes parseInt throw
     * NumberFormatException.
     */
    public static int compareVersions(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            int num1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
            int num2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;
            if (num1 < num2) return -1;
            if (num1 > num2) return 1;
        }
        return 0;
    }


    public static String getShortVersionStr() {

        // Reads AppConfig.ShortVersion afresh on every call; sShortVersion only receives a copy.
        return sShortVersion = AppConfig.ShortVersion;
    }


    public static String getVersion() {
        // The lookup is retried on each call until it yields a non-empty name. A failure is
        // swallowed, and the method may return null.
        if (TextUtils.isEmpty(sVersion)) {
            try {
                PackageInfo packageInfo = MyApplicationAssistant.sInstance.getPackageManager().getPackageInfo(MyApplicationAssistant.sInstance.getPackageName(), 0);
                sVersion = packageInfo.versionName;
            } catch (Exception e) {
            }
        }
        return sVersion;
    }

    /**
     * Only NameNotFoundException turns into false; other exceptions propagate.
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Returns true when currentVersion is lower than oldVersion. Either string may end in (tagN);
     * the base parts go through compareVersions, and the tag numbers decide only on a tie with
     * both tags present. Trace: 2.1.0(tag7) against 2.1.0(tag9) ties on 2.1.0, then 7 < 9 gives
     * true, while against plain 2.1.0 the result is false.
     */
    public static boolean needUpdateWithLocalVersion(String currentVersion, String oldVersion) {
        if (TextUtils.isEmpty(oldVersion)) {
            return false;
        }

        String baseCurrentVersion = currentVersion;
        String currentTag = null;
        int tagStart = currentVersion.indexOf("(tag");
        if (tagStart != -1) {
            baseCurrentVersion = currentVersion.substring(0, tagStart);
            currentTag = currentVersion.substring(tagStart + 4);
            // Drops the final character, the closing parenthesis, so (tag12) leaves 12. Text that
            // is not an int makes the later parseInt throw.
            currentTag = currentTag.substring(0, currentTag.length() - 1);
        }

        String baseOldVersion = oldVersion;
        String oldTag = null;
        int oldTagStart = oldVersion.indexOf("(tag");
        if (oldTagStart != -1) {
            baseOldVersion = oldVersion.substring(0, oldTagStart);
            oldTag = oldVersion.substring(oldTagStart + 4);
            oldTag = oldTag.substring(0, oldTag.length() - 1);
        }

        // A newer local base, or a tie where either tag is missing, returns false.
        int currentVer = compareVersions(baseCurrentVersion, baseOldVersion);
        if (currentVer == -1) {
            // 当前版本包含更新
            return true;
        } else if (currentVer == 0) {
            // Tag比较逻辑
            if (oldTag != null && currentTag != null) {
                int otherTag = Integer.parseInt(currentTag);
                int selfTag = Integer.parseInt(oldTag);
                return otherTag < selfTag;
            }
        }
        return false;
    }


    //手机内部浏览器打开
    public static void openUrl(Context context, String downLoadUrl) {
        // FLAG_ACTIVITY_NEW_TASK on the chooser lets this start from a non-Activity context.
        // Exceptions from startActivity end in a toast instead of propagating.
        Uri uri = Uri.parse(downLoadUrl);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // 要求必须有BROWSABLE分类，只有这样才会在选择器中列出浏览器
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // 在新任务中启动
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            // 创建Chooser强制显示所有选项
            Intent chooser = Intent.createChooser(intent, WordUtil.getString(R.string.version_choose_browser));
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // 启动选择器
            context.startActivity(chooser);
        } catch (Exception e) {
            // 备用捕获
            ToastUtils.show(WordUtil.getString(R.string.version_cannot_open_link));

        }
    }

    /**
     * Restricts the view intent to one package and reports any launch failure as false.
     */
    private static boolean tryStartActivity(Context context, Uri uri, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 应用可能不存在或不支持该协议
            return false;
        }
    }


    public static void showDialog(final Context context, String des, final String downLoadUrl) {
        DialogUitl.SimpleCallback simpleCallback = new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                // An empty URL and a failure inside openUrl both show the same error toast.
                if (!TextUtils.isEmpty(downLoadUrl)) {
                    try {
                        openUrl(context, downLoadUrl);
                    } catch (Exception e) {
                        ToastUtils.show(WordUtil.getString(R.string.version_download_url_error));
                    }
                } else {
                    ToastUtils.show(WordUtil.getString(R.string.version_download_url_error));
                }
            }
        };
        DialogUitl.showUpdateVersionDialog(context, WordUtil.getString(R.string.version_update), des, simpleCallback);
    }

    /**
     * 版本更新提示弹窗
     */
    private static void showVersionUpdateDialog(Context context, boolean ishandle, VersionBean versionBean, boolean forceUpdate) {
        // ishandle picks the link and the title version together: apk_latest_url with
        // apk_handle_ver, or apk_url with apk_ver. forceUpdate is only passed on to the dialog.
        DialogUitl.SimpleCallback simpleCallback = new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                if (!TextUtils.isEmpty(ishandle ? versionBean.getApk_latest_url() : versionBean.getApk_url())) {
                    try {
                        openUrl(context, ishandle ? versionBean.getApk_latest_url() : versionBean.getApk_url());
                    } catch (Exception e) {
                        ToastUtils.show(WordUtil.getString(R.string.version_download_url_error));
                    }
                } else {
                    ToastUtils.show(WordUtil.getString(R.string.version_download_url_error));
                }
            }
        };
        DialogUitl.showUpdateVersionDialog(context, WordUtil.getString(R.string.version_found_new) + ":" +
                (ishandle ? versionBean.getApk_handle_ver() : versionBean.getApk_ver()), versionBean.getApk_des(), forceUpdate, simpleCallback);

    }
}
