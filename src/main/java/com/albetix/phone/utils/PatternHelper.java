/*
 * Validates drawn unlock patterns, given as lists of point indices, for three flows: setting a new
 * one by drawing it twice, checking it against the stored one with limited tries, and confirming
 * it before a change. Each validate call sets message and isOk, and some set isFinish, which the
 * caller reads afterwards. Patterns are compared and stored as List.toString() text under
 * GESTURE_PWD_KEY.
 */
package com.albetix.phone.utils;

import android.content.Context;
import android.text.TextUtils;

import com.albetix.phone.R;

import java.util.List;

public class PatternHelper {

    public static final int MAX_TIMES = 5;
    public static final String GESTURE_PWD_KEY = "gesture_pwd_key";
    public static final int MAX_SIZE = 4;
    private Context context;
    String message;
    String storagePwd;
    /**
     * Holds the first drawing while setting until the second is compared; null means the next call
     * starts again from the first step.
     */
    String tmpPwd;
    //已经尝试的次数
    int times = 0;
    boolean isFinish = false;
    //检查操作是否成功
    boolean isOk = false;

    public PatternHelper(Context context){
        this.context = context;
    }

    public String getMessage() { return message; }

    public boolean isFinish() { return isFinish; }

    public boolean isOk() { return isOk; }

    /**
     * For example [0, 1, 2, 5] becomes "[0, 1, 2, 5]", so the same points drawn in another order
     * don't match.
     */
    private String convert2String(List<Integer> patterns){
        return  patterns.toString();
    }

    public void validateForSetting(List<Integer> patterns){
        isFinish = false;
        isOk = false;
        if (patterns == null || patterns.size() < MAX_SIZE) {
            // Too few points also drops any first drawing, restarting the two-step setting.
            tmpPwd = null;
            message = String.format(WordUtil.getString(R.string.activity_patternsettings_minpoint), MAX_SIZE);
            return;
        }

        if (TextUtils.isEmpty(tmpPwd)) {
            tmpPwd = convert2String(patterns);
            message = WordUtil.getString(R.string.activity_patternsettings_pattern2);
            isOk = true;
            return;
        }

        //2次都一致，设置密码成功
        if (tmpPwd.equals(convert2String(patterns))) {
            // Only now is the pattern saved, once both drawings match.
            message = WordUtil.getString(R.string.activity_patternsettings_success);
            saveToStorage(tmpPwd);
            isOk = true;
            isFinish = true;
            return;
        }
        //2次不一致，重置
        tmpPwd = null;
        message = WordUtil.getString(R.string.activity_patternsettings_pattern3);
    }

    private void saveToStorage(String pwd){
        SpUtil.getInstance().setStringValue(GESTURE_PWD_KEY, pwd);
    }

    public void validateForChecking(List<Integer> patterns){
        isOk = false;
        // A too-short drawing returns without counting as a try and leaves isFinish as it was.
        if (patterns == null || patterns.size() < MAX_SIZE) {
            message = String.format(WordUtil.getString(R.string.activity_patternsettings_minpoint), MAX_SIZE);
            return;
        }
        int left = 0;
        storagePwd = SpUtil.getInstance().getStringValue(GESTURE_PWD_KEY);

        //解密成功
        if (!TextUtils.isEmpty(storagePwd) && storagePwd.equals(convert2String(patterns))) {
            // An empty stored value never matches, so with nothing saved every attempt counts as a
            // miss.
            message  = WordUtil.getString(R.string.activity_patternsettings_unlocksuccess);
            isOk = true;
            isFinish = true;
            return;
        }

        // With MAX_TIMES 5, the third miss gives left 2; the fifth sets isFinish with left 0, and
        // isOk false tells this apart from success.
        times ++;
        isFinish = (times >= MAX_TIMES) ? true : false;
        left = (times < MAX_TIMES) ? MAX_TIMES - times : 0;
        message = String.format(WordUtil.getString(R.string.activity_patternsettings_wrong), left);

    }

    public void validateForUpdate(List<Integer> patterns) {
        //将输入的patterns，跟已有的密码进行对比
        isOk = false;
        // Here a too-short drawing gets the generic password error rather than the minimum-points
        // message.
        if (patterns == null || patterns.size() < MAX_SIZE) {
            message = WordUtil.getString(R.string.live_password_error);
            return;
        }

        storagePwd = SpUtil.getInstance().getStringValue(GESTURE_PWD_KEY);

        //解密成功
        if (!TextUtils.isEmpty(storagePwd) && storagePwd.equals(convert2String(patterns))) {
            // A match sets only isOk; isFinish and the try count are untouched in this flow.
            message  = WordUtil.getString(R.string.activity_patternsettings_title);
            isOk = true;
            return;
        }
        message = WordUtil.getString(R.string.live_password_error);
    }
}
