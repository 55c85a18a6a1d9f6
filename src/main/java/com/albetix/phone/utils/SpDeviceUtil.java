/*
 * Stores device-level values in a private SharedPreferences file, reached through a lazily created
 * singleton. Strings are written as they are, and maps are turned into JSON with Gson. The store
 * needs the application context from MyApplicationAssistant.sInstance, and the string getter and
 * setter quietly fall back when it is missing. Saving the new-user parameter string also splits it
 * into code and token entries, each saved under its own key before the raw string is written.
 */
package com.albetix.phone.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.albetix.phone.MyApplicationAssistant;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpDeviceUtil {
    private static SpDeviceUtil sDeviceInstance;
    /**
     * Double-checked lazy creation that locks on SpUtil.class, not on this class.
     */
    public static SpDeviceUtil getInstance() {
        if (sDeviceInstance == null) {
            synchronized (SpUtil.class) {
                if (sDeviceInstance == null) {
                    sDeviceInstance = new SpDeviceUtil();
                }
            }
        }
        return sDeviceInstance;
    }

    /**
     * Returns null until the application instance has been set.
     */
    private SharedPreferences getSharedPreferences(){
        Context sInstance = MyApplicationAssistant.sInstance;
        if (sInstance!=null){
            return sInstance.getSharedPreferences("SharedPreferencesDevice", Context.MODE_PRIVATE);
        }else {
            return null;
        }
    }
    public Map<String, Object> getDicValue(String key){
        // A missing key reads as an empty string, which Gson parses to null. So an absent map and
        // unparseable JSON both end up returning null.
        String dicStr = getSharedPreferences().getString(key, "");
        Gson gson = new Gson();
        try {
            // The raw HashMap type means JSON numbers come back as Double.
            Map<String, Object> dic = gson.fromJson(dicStr, new HashMap<String, Object>().getClass());
            return dic;
        } catch (Exception exception) {
            return null;
        }
    }
    public String getStringValue(String key){
        if (getSharedPreferences()!=null){
            // A missing key and a missing context both read as an empty string.
            return getSharedPreferences().getString(key, "");
        }else {
            return "";
        }
    }
    public void setDicValue(String key, Map<String, Object> dicValue){
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        try {
            Gson gson = new Gson();
            String dicStr = null;
            // If serializing fails, nothing is put into the editor, so apply still runs but the
            // key keeps its old value.
            dicStr = gson.toJson(dicValue);
            editor.putString(key, dicStr);
        } catch (Exception e) {
        }
        editor.apply();
    }
    public void setStringValue(String key, String value){
        // Only a non-empty value stored under the new-user parameter key is parsed, as
        // comma-separated key:value pairs. For example, "code:ab,uaToken:x" caches code=ab and
        // uaToken=x. With no webUmidToken entry, null is passed for that key.
        if (key.equals(SpDeviceUtil.NEW_USER_PARAMDic) && !TextUtils.isEmpty(value)){
            Map<String, String> paramsCache = new HashMap<>();
            // 拆分字符串
            List<String> keypairs = Arrays.asList(value.split(","));
            if (keypairs != null && keypairs.size() > 0) {
                for (String kvpStr : keypairs) {
                    List<String> kvpArr = Arrays.asList(kvpStr.split(":"));
                    // A pair with no colon, or with nothing after it, is dropped. With "a:b:c",
                    // the value is b and c is ignored. Empty keys or values are skipped.
                    if (kvpArr.size() > 1) {
                        String k = kvpArr.get(0);
                        String v = kvpArr.get(1);
                        if (k != null && v != null && k.length() > 0 && v.length() > 0) {
                            paramsCache.put(k, v);
                        }
                    }
                }
            }
            if (paramsCache.size() > 0) {
                String Code = paramsCache.get("code");
                // A code whose text is exactly false is stored as an empty string.
                if (!TextUtils.isEmpty(Code) && Code.equals("false")) {
                    Code = "";
                }
                String WebUmidToken = paramsCache.get("webUmidToken");
                String UaToken = paramsCache.get("uaToken");
                // These nested calls use different keys, so they do not parse again. They finish
                // before the raw string below is saved.
                SpDeviceUtil.getInstance().setStringValue(SpDeviceUtil.NEW_USER_PARAM_Code, Code);
                SpDeviceUtil.getInstance().setStringValue(SpDeviceUtil.NEW_USER_PARAM_WebUmidToken, WebUmidToken);
                SpDeviceUtil.getInstance().setStringValue(SpDeviceUtil.NEW_USER_PARAM_UaToken, UaToken);
            }
        }
        // Without a context nothing is written, including the raw value.
        if (getSharedPreferences()!=null){
            SharedPreferences.Editor editor = getSharedPreferences().edit();
            editor.putString(key, value);
            editor.apply();
        }
    }
    /**
     * Preference keys used with this store.
     */
    public static final String Device_Random_ID = "Device_Random_ID";
    public static final String PASTE_INFO = "paste_info";
    public static final String PASTE_CHANNEL_INFO = "paste_channel_info";
    public static final String PASTE_PARAMS_INFO = "paste_params_info";
    public static final String LanguageCurrent = "LanguageCurrent";    //国际化语言
    public static final String CUR_HOST = "mcur_host";
    public static final String NEW_USER_REGISTER = "new_user_register";
    public static final String NEW_USER_CHANNEL = "new_user_channel";
    public static final String NEW_USER_PARAMDic = "new_user_paramDic";
    public static final String NEW_USER_PARAM_Code = "new_user_param_Code";
    public static final String NEW_USER_PARAM_WebUmidToken = "new_user_param_WebUmidToken";
    public static final String NEW_USER_PARAM_UaToken = "new_user_param_UaToken";
    Map<String, String> paramsCache = new HashMap<>();
}
