/*
 * Serves a WebView's resource loads, sending some of them through the app's own HTTP channel. A
 * request qualifies when ActivityUtils accepts its URL as a content host, a server version is set
 * and the configured host contains "http". Such a request is re-sent through the shared OkHttp
 * client to AppConfig's host, with its path carried in an encoded "eh" header, and the decoded
 * body goes back to the WebView. A bad status, an empty decoded body or an I/O error produces an
 * HTML error page from create404Response, which also sends a remote log and shows a reload dialog.
 * Other requests go to the base handler, with the host swapped for an IP when custom DNS entries
 * exist.
 */
package com.albetix.phone.http;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.http.Interceptor.ParamsInterceptor;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.VersionUtil;
import com.albetix.phone.utils.WordUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Holds no fields; all shared state is read from the AppConfig, HttpClient and ListDomainSort
 * singletons.
 */
public class GenericWebViewClient extends WebViewClient {
    
    /**
     * 创建404错误响应
     */
    private WebResourceResponse create404Response(String code, Context context,WebView view,String faildurl,String response) {
        // With a null view there is no log and no dialog, but the error page is still returned.
        if (view != null) {
            // shouldInterceptRequest runs off the UI thread, so the log and the dialog are posted
            // to the view's thread.
            view.post(() -> {
            
                Log log = new Log();
                // 1. LogProducerConfiguration 存放日志服务配置信息
                // 日志服务地址
                String endpoint = AppConfig.LOG_ENDPOINT;
                // Project 名称
                String project = AppConfig.LOG_PROJECT;
                // Logstore 名称
                String logstore = AppConfig.LOG_STORE;
                // AK & SK
                String accessKeyId = AppConfig.LOG_ACCESS_KEY_ID;
                String accessKeySecret = AppConfig.LOG_ACCESS_KEY_SECRET;
                String userID = AppConfig.getInstance().getUid();
                
                LogProducerConfig logConfig = null;
                try {
                    // A config failure is rethrown unchecked inside the posted task, so it
                    // surfaces on the view's thread and not in the caller.
                    logConfig = new LogProducerConfig(context, endpoint, project, logstore, accessKeyId,
                            accessKeySecret);
                } catch (LogProducerException e) {
                    throw new RuntimeException(e);
                }
                logConfig.setTopic("安卓H5失败内容");
                logConfig.addTag("plat_ID", AppConfig.COS);
                logConfig.addTag("device_ID", AppConfig.getInstance().getPhoneDeviceId());
                logConfig.addTag("system_version", (VersionUtil.getVersion() + "(" + VersionUtil.getShortVersionStr() + ")"));
                // The user tag is added only when a uid is known.
                if (!TextUtils.isEmpty(userID)){
                    logConfig.addTag("user_ID", userID);
                }
                // Records the status or error text, the failed URL and the body text, which is
                // "-1" when no body was read.
                log.putContent("错误码", code);
                log.putContent("错误链接", faildurl);
                log.putContent("内容", response);
                
                try {
                    // A fresh producer client is built for each failure and destroyed right after
                    // its single log is added.
                    LogProducerClient logProducerClient = new LogProducerClient(logConfig,
                            new LogProducerCallback() {
                                @Override
                                public void onCall(int errorCode, String errorMessage, String logBytes
                                        , int rawSize, int compressedSize) {
                                    String.format(Locale.ENGLISH,
                                            "%s %s %s %s %s", LogProducerResult.fromInt(errorCode), errorMessage, logBytes,
                                            rawSize, compressedSize);
                                
                                }
                            });
                    
                    LogProducerResult resp = logProducerClient.addLog(log, 0);
                    resp.isLogProducerResultOk();
                    logProducerClient.destroyLogProducer();
                } catch (LogProducerException e) {
                    throw new RuntimeException(e);
                }
                // The dialog shows the raw code text, so an I/O error message appears here in
                // full.
                DialogUitl.showSimpleDialog(context, WordUtil.getString(R.string.Illegal_request), "code:"+code, false, WordUtil.getString(R.string.reload), new DialogUitl.SimpleCallback() {
                        @Override
                        public void onConfirmClick(Dialog dialog, String content) {
                            // The reload is posted back to the view's thread and reloads the
                            // current page.
                            view.post(()->{
                            view.reload();
                            });
                            if (null != dialog) {
                                dialog.dismiss();
                            }
                        }
                });
            });
        }
        int c = 404;
        try {
            c = Integer.parseInt(code);
            // Only codes below 500 re-sort the domain list. Server errors from 500 up keep the
            // current order.
            if (c < 500) {
                // 小于500时重新排序线路
                ListDomainSort.getSortUtil().startSort(new CommonCallback<String>() {
                    @Override
                    public void callback(String code) {

                    }
                });
            }
        } catch (Exception ignored) {
            c = 404;
        }
        // WebResourceResponse rejects status codes from 300 to 399, so redirects are reported as
        // 404.
        if (c >= 300 && c <= 399) {
            c = 404;
        }
        
        // The heading uses the raw code text, which may differ from the numeric status c.
        String html = "<html><head><title>404 Not Found</title></head><body>" +
                "<h1>" + code + " Not Found</h1>" +
                "<p>The requested resource was not found on this server.（非法请求）</p>" +
                "</body></html>";
        
        InputStream inputStream = new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8));
        WebResourceResponse webResourceResponse = new WebResourceResponse(
                "text/html",
                "UTF-8",
                c,
                "Not Found",
                new HashMap<>(),
                inputStream
        );
        return webResourceResponse;
    }
    
    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }
    
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error cancels the load rather than proceeding.
        handler.cancel();
    }
    
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Drops the fragment. A URL without '#' is kept whole.
        String url = request.getUrl().toString().split("#")[0];
        // 拦截自定义域名请求
        //判断网址是否是当先主站支持的 如果是 需要加密
        if (ActivityUtils.hasContentHost(view.getContext(), url) && (AppConfig.serverVersion.length() > 1) && AppConfig.getHost().contains("http")) {
            try {
                OkHttpClient okHttpClient = HttpClient.getInstance().getOkHttpClient3();
                // The target is always the configured host and never the page URL; the real path
                // travels in the "eh" header.
                Request.Builder builder = new Request.Builder().url(AppConfig.getHost());
                String requestMethod = request.getMethod();
                if ("GET".equals(requestMethod)) {
                    builder.get();
                } else if ("POST".equals(requestMethod)) {
                    // WebResourceRequest exposes no body, so a POST is forwarded with an empty
                    // one.
                    RequestBody requestBody = RequestBody.create(null, new byte[0]);
                    builder.method("POST", requestBody);
                } else {
                    RequestBody requestBody = RequestBody.create(null, new byte[0]);
                    // OkHttp requires a null body for HEAD. Other methods such as PUT get an empty
                    // body.
                    builder.method(requestMethod, "HEAD".equals(requestMethod) ? null : requestBody);
                }
                
                // Strips the configured host and the AppConfig.HOST prefix from the URL.
                String urll = url.replace(AppConfig.getHost(), "").replace(AppConfig.HOST, "");
                
                // The plain path is sent only when request encryption is switched off for
                // debugging.
                if (ParamsInterceptor.debugForRequestNoEncryption) {
                    builder.addHeader("url", urll);
                }
                urll = urll.replace(request.getUrl().getScheme() + "://" + request.getUrl().getHost() + (request.getUrl().getPort() != 80 && request.getUrl().getPort() != 443 && request.getUrl().getPort() > 0 ? ":" + request.getUrl().getPort() : ""), "");
                // A bare "/" is left as it is.
                if (urll.startsWith("/") && urll.length() > 1) {
                    urll = urll.substring(1, urll.length());
                }
                String eh = ListDomainSort.getSortUtil().encodeHeader(urll, null, null);
                
                
                builder.addHeader("eh", eh);
                
                
                // The WebView's own headers are appended after "eh". addHeader keeps duplicates
                // rather than replacing them.
                Map<String, String> headers = request.getRequestHeaders();
                if (headers != null) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        builder.addHeader(entry.getKey(), entry.getValue());
                    }
                }
                
                final Request request1 = builder.build();
                
                // A blocking call, which is acceptable because this callback already runs on a
                // background thread.
                Response response = okHttpClient.newCall(request1).execute();
                final int code = response.code();
                List<String> brs = response.headers("be");
                boolean isBe = false;
                if (brs != null && !brs.isEmpty()) {
                    isBe = ("1").equals(brs.get(0));
                }
                // The response is accepted for 200, for 400, or when the first "be" header is "1".
                // For example, a 500 with "be: 1" is still decoded.
                boolean iss = (code == 200 || code == 400 || isBe);
                if (!iss) {
                    /**http code错误，无需请求体的处理*/
                    response.close();
                    return create404Response("" + code, view.getContext(), view, url, "-1");
                }
                String encryptedData = "";
                // A failed body read leaves the text empty, which leads to the error page below.
                try {
                    ResponseBody responseBody = response.body();
                    
                    if (responseBody != null) {
                        encryptedData = responseBody.string();
                    }
                    
                } catch (Exception ignored) {
                
                }
                //解密head去掉的数据
                Object responseDataObject = ListDomainSort.decodeResponseString(encryptedData);
                // A null decode result becomes an empty string.
                String responseData = responseDataObject != null ? responseDataObject.toString() : "";
                
                // Only a decoded text longer than one character counts as data. Otherwise a 200 is
                // reported as 404, any other code is kept, and both the raw and the decoded text
                // are logged.
                if (responseData != null && responseData.length() > 1) {
                    // 正常情况成功的
                    InputStream inputStream = new ByteArrayInputStream(responseData.toString()
                            .getBytes(StandardCharsets.UTF_8));
                    // 获取编码
                    String contentEncoding = response.header("Content-Encoding");
                    contentEncoding = contentEncoding != null ? contentEncoding : "UTF-8";
                    // 获取MIME类型
                    String contentType = response.header("Content-Type");
                    contentType = contentType != null ? contentType : "text/html";
                    // Keeps the part before ';', so "text/html; charset=utf-8" becomes
                    // "text/html". The body is always declared UTF-8 because it was re-encoded
                    // that way.
                    String mimeType = contentType.split(";").length > 0 ? contentType.split(";")[0] : contentType;
                    // 创建自定义的WebResourceResponse
                    WebResourceResponse customResponse = new WebResourceResponse(
                            mimeType,
                            "UTF-8",
                            inputStream
                    );
                    // Copies every upstream header. Repeated names keep only their last value,
                    // because HashMap.put overwrites earlier ones.
                    Map<String, String> newHeaders = new HashMap<>();
                    
                    if (customResponse != null) {
                        Headers rheaders = response.headers();
                        for (int i = 0; i < rheaders.size(); i++) {
                            newHeaders.put(rheaders.name(i), rheaders.value(i));
                        }
                        customResponse.setResponseHeaders(newHeaders);
                    }
                    return customResponse;
                } else {
                    //未有数据的
                    return create404Response("" + (code == 200 ? 404 : code), view.getContext(), view, url, "原始:" + encryptedData + "-解密后:" + responseDataObject);
                }
                
            } catch (IOException e) {
                // The exception message becomes the code text. It does not parse as a number, so
                // the page status is 404.
                return create404Response("" + e.getMessage(), view.getContext(), view, url, e.getLocalizedMessage());
            }
        }  else {
            // 有自定义DNS时，将域名替换为IP后再处理
            if (!HttpClient.getDnsLists().isEmpty()) {
                // Wraps the original request, changing only the URL and the headers.
                WebResourceRequest newRequest = new WebResourceRequest() {
                    @Override
                    public String getMethod() {
                        return request.getMethod();
                    }
                    
                    @Override
                    public Map<String, String> getRequestHeaders() {
                        // 更新请求头，添加 Host 头
                        Map<String, String> newHeaders = request.getRequestHeaders();
                        
                        if (newHeaders != null) {
                            newHeaders.putAll(newHeaders);
                        }
                        // Keeps the original hostname in Host, since the URL's host is replaced by
                        // an IP.
                        newHeaders.put("Host", request.getUrl().getHost());
                        return newHeaders;
                    }
                    
                    @Override
                    public Uri getUrl() {
                        String newUrl = request.getUrl().toString();
                        // 替换域名为 IP 地址
                        newUrl = HttpClient.getInstance().lookupReplaceHostToIpFromUrl(newUrl);
                        return Uri.parse(newUrl);
                    }
                    
                    @Override
                    public boolean isRedirect() {
                        // WebResourceRequest.isRedirect exists only from API 24, so older devices
                        // report false.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            return request.isRedirect();
                        }
                        return false;
                    }
                    
                    @Override
                    public boolean isForMainFrame() {
                        return request.isForMainFrame();
                    }
                    
                    @Override
                    public boolean hasGesture() {
                        return request.hasGesture();
                    }
                };
                
                // Hands the rewritten request, not the original, to the base implementation.
                return super.shouldInterceptRequest(view, newRequest);
            }
        }
        
        // Requests that are not routed through the app channel and have no custom DNS get default
        // WebView handling.
        return super.shouldInterceptRequest(view, request);
    }
    
}
