package com.albetix.phone.http;

import android.net.Uri;

import com.albetix.phone.AppConfig;
import com.albetix.phone.http.Interceptor.ParamsInterceptor;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Builds the API requests. Every request goes to AppConfig.getHost() with the service name (such
 * as "User.getBalance") in the query parameter "service"; the caller adds the service's params.
 * The tag only serves to cancel requests and is never sent.
 */
public class HttpClient {

    private static final int TIMEOUT = 20;
    private static final int TIMEOUT_CHECK = 5;

    private static HttpClient sInstance;
    private static HttpClient sInstanceTimeOutCheck;

    /** Client of the API requests: adds the common params. */
    private final OkHttpClient mOkHttpClient;
    /** Plain client for web views, images and uploads. */
    private final OkHttpClient mOkHttpClient3;

    private HttpClient(int timeoutSeconds) {
        mOkHttpClient3 = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        mOkHttpClient = mOkHttpClient3.newBuilder()
                .addInterceptor(new ParamsInterceptor())
                .build();
    }

    public static synchronized HttpClient getInstance() {
        if (sInstance == null) {
            sInstance = new HttpClient(TIMEOUT);
        }
        return sInstance;
    }

    public static HttpClient InstanceGet() {
        return getInstance();
    }

    /** Client with short timeouts, for the cold-start config request that falls back to the cache. */
    public static synchronized HttpClient getInstanceTimeOutCheck() {
        if (sInstanceTimeOutCheck == null) {
            sInstanceTimeOutCheck = new HttpClient(TIMEOUT_CHECK);
        }
        return sInstanceTimeOutCheck;
    }

    private String serviceUrl(String serviceName) {
        return AppConfig.getHost() + AppConfig.serverVersion + "?service=" + Uri.encode(serviceName);
    }

    public GetRequest<JsonBean> get(String serviceName, String tag) {
        return OkGo.<JsonBean>get(serviceUrl(serviceName)).client(mOkHttpClient).tag(tag);
    }

    public PostRequest<JsonBean> post(String serviceName, String tag) {
        return OkGo.<JsonBean>post(serviceUrl(serviceName)).client(mOkHttpClient).tag(tag);
    }

    public void cancel(String tag) {
        OkGo.cancelTag(mOkHttpClient, tag);
    }

    public OkHttpClient getOkHttpClient3() {
        return mOkHttpClient3;
    }

    /**
     * Hosts resolved to fixed addresses. This build configures none, so hosts go through the
     * system resolver.
     */
    public static List<String> getDnsLists() {
        return Collections.emptyList();
    }

    /** The url with its host replaced by a fixed address from getDnsLists; unchanged when none applies. */
    public String lookupReplaceHostToIpFromUrl(String url) {
        return url;
    }

    /** The Host header a url rewritten by lookupReplaceHostToIpFromUrl needs; empty when it was not rewritten. */
    public static Map<String, String> getHostHeaderFromUrl(String url) {
        return new HashMap<>();
    }
}
