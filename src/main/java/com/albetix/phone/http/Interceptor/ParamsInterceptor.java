package com.albetix.phone.http.Interceptor;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;

import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the params every API request carries: "l", the language the server answers in.
 */
public class ParamsInterceptor implements okhttp3.Interceptor {

    /** Requests and answers travel unencrypted; the web views then also send the plain "url" header. */
    public static boolean debugForRequestNoEncryption = true;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        if (url.queryParameter("l") == null && AppConfig.currentLanguageServer != null) {
            url = url.newBuilder().addQueryParameter("l", AppConfig.currentLanguageServer).build();
        }
        return chain.proceed(request.newBuilder().url(url).build());
    }

    /** The device fingerprint sent at login: model, system and locale as JSON text. */
    public static String checkDeviceInfo() {
        JSONObject obj = new JSONObject(true);
        obj.put("brand", Build.BRAND);
        obj.put("model", Build.MODEL);
        obj.put("device", Build.DEVICE);
        obj.put("sdk", Build.VERSION.SDK_INT);
        obj.put("release", Build.VERSION.RELEASE);
        obj.put("locale", Locale.getDefault().toString());
        obj.put("timezone", TimeZone.getDefault().getID());
        return obj.toJSONString();
    }
}
