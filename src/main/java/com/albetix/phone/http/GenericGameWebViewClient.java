/*
 * Serves a WebView's page resources. For game-content URLs it re-sends each request to the
 * configured host over OkHttp, passes the original path in an encoded "eh" header, then decodes
 * the reply body and hands it back to the WebView. Failed or undecodable replies become a small
 * HTML error response built by create404Response. That method also posts a Report404Task to log
 * the failure and offer a reload, and restarts the domain sort for numeric codes under 500. Other
 * requests go to the default handling, first wrapped with a host-to-IP URL when DNS records exist.
 */
package com.albetix.phone.http;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albetix.phone.AppConfig;
import com.albetix.phone.http.Interceptor.ParamsInterceptor;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.ActivityUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GenericGameWebViewClient extends WebViewClient {

    /**
     * Builds the error response returned in place of a resource. The code text may be an HTTP
     * status or an exception message; it appears in the page body and is parsed to pick the
     * status. "502" gives 502 and no sort, "302" starts a sort but keeps 404, and "timeout" keeps
     * 404 with no sort. conStr only goes into the report.
     */
    private WebResourceResponse create404Response(String code, Context context, WebView webView, String url, String conStr) {
        if (webView != null) {
            // One report task is posted per call, so each failed resource logs once and shows its
            // own dialog; a null WebView skips both.
            webView.post(new Report404Task(this, context, code, url, conStr, webView));
        }
        // 1. 响应状态码：取自 code，无法解析时为 404
        int statusCode = 404;
        // The reason phrase stays "Not Found" whatever status is chosen below.
        String reasonPhrase = "Not Found";

        // 2. 设置空内容（或自定义错误页面的 HTML）
        String htmlContent = "<html>" +
                "<head><title>404 Not Found</title></head>" +
                "<body><h1>" + code + " Not Found</h1><p>The requested resource was not found on this server.（非法请求）</p></body>" +
                "</html>";
        // The page is encoded as UTF-8, matching the encoding passed to the response below.
        InputStream inputStream = new ByteArrayInputStream(htmlContent.getBytes(StandardCharsets.UTF_8));

        try {
            // Non-numeric text, such as an IOException message, throws here and lands in the
            // catch, which keeps 404 and skips the sort.
            int iCode = Integer.parseInt(code);
            if (iCode < 500) {
                // Codes below 500, 3xx and 4xx included, start a domain re-sort; the result
                // callback does nothing.
                ListDomainSort.getSortUtil().startSort(new CommonCallback<String>() {
                    @Override
                    public void callback(String msg) {

                    }
                });
            }
            // WebResourceResponse rejects 3xx codes, so those keep 404.
            if (iCode < 300 || iCode > 399) statusCode = iCode;
        } catch (Exception e) {
            statusCode = 404;
        }
        // 4. 创建空响应头
        Map<String, String> responseHeaders = new HashMap<>();

        // 5. 返回 WebResourceResponse（此时头和状态行已固定，不会修改）
        return new WebResourceResponse(
                "text/html",
                "UTF-8",
                statusCode,
                reasonPhrase,
                responseHeaders, // 空头（初始不包含 Content-Length）
                inputStream
        );
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    /**
     * Defers to WebViewClient, whose default cancels the load on a certificate error.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    /**
     * Runs off the UI thread for each resource the WebView loads, so the blocking OkHttp call
     * below is allowed. Returns a response that replaces the network load, or the default result
     * so the WebView fetches the resource itself.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The fragment is dropped because it is never sent to a server; "a.js#x" becomes "a.js".
        String webUrl = request.getUrl().toString().split("#")[0];
        //拦截处理资源请求
        if (ActivityUtils.hasGameContentHost(view.getContext(), webUrl) && AppConfig.serverVersion.length() > 1 && AppConfig.getHost().contains("http")) {
            try {
                OkHttpClient httpClient = HttpClient.getInstance().getOkHttpClient3();
                // Every proxied request targets the configured host itself, not the resource URL;
                // the resource is named only by the headers added below.
                Request.Builder requestBuilder = new Request.Builder()
                        .url(AppConfig.getHost());
                // 设置请求方法和body
                String method = request.getMethod();
                if ("GET".equals(method)) {
                    requestBuilder.get();
                } else if ("POST".equals(method)) {
                    // OkHttp demands a body for POST, so an empty one is sent; WebResourceRequest
                    // gives no access to the page's own body.
                    RequestBody body = RequestBody.create(null, new byte[0]);
                    requestBuilder.method("POST", body);
                } else {
                    RequestBody body = RequestBody.create(null, new byte[0]);
                    // HEAD must carry no body in OkHttp, so it gets null; other methods such as
                    // PUT get the empty body.
                    requestBuilder.method(method, "HEAD".equals(method) ? null : body);
                }
                // Strips both configured host forms from the URL. When neither matches, the full
                // origin stays and is cut off below.
                String url = webUrl.replace(AppConfig.getHost(), "").replace(AppConfig.HOST, "");
                if (ParamsInterceptor.debugForRequestNoEncryption)
                    requestBuilder.addHeader("url", url);

                // Rebuilds the origin, leaving out ports 80 and 443 and the -1 that Uri returns
                // when no port is given.
                String fullPath = request.getUrl().getScheme() + "://" + request.getUrl().getHost() +
                        ((request.getUrl().getPort() == 80 || request.getUrl().getPort() == 443 || request.getUrl().getPort() <= 0) ? "" : ":" + request.getUrl().getPort());

                String path = url.replace(fullPath, "");
                if (path.startsWith("/") && path.length() > 1) path = path.substring(1, path.length());
                // The relative path travels in this encoded header, and in plain form under "url"
                // only when the debug flag is set.
                requestBuilder.addHeader("eh", ListDomainSort.getSortUtil().encodeHeader(path, null, null));

                //复制webview 的请求header 到okhttp
                Map<String, String> h = request.getRequestHeaders();
                if (h != null) {
                    for (Map.Entry<String, String> entry : h.entrySet()) {
                        // addHeader appends rather than replaces, so the WebView's headers sit
                        // beside the ones set above.
                        requestBuilder.addHeader(entry.getKey(), entry.getValue());
                    }
                }
                //发出请求
                Response httpResponse = httpClient.newCall(requestBuilder.build()).execute();
                int statusCode = httpResponse.code();
                // 响应头 be 为 "1" 时也按成功处理
                boolean isBack = false;
                // Only the first "be" value is checked.
                List<String> be = httpResponse.headers("be");
                if (be != null && !be.isEmpty())
                    isBack = "1".equals(be.get(0));
                // Any status but 200 or 400 without the flag is closed and answered with an error
                // page carrying the real status, e.g. 503. A 400 goes on to decoding.
                if (statusCode != 200 && statusCode != 400 && !isBack) {
                    httpResponse.close();
                    return create404Response(statusCode + "", view.getContext(), view, webUrl, "-1");
                }

                String body = "";
                try {
                    ResponseBody responseBody = httpResponse.body();
                    if (responseBody != null) {
                        // string() reads the whole body. Any failure is swallowed and leaves the
                        // body empty, which then fails the length check below.
                        body = responseBody.string();
                    }
                } catch (Exception ignored) {

                }
                String mimeType = "text/html";
                Object str = ListDomainSort.decodeResponseString(body);
                if (str != null && str.toString().length() > 1) {
                    InputStream inputStream = new ByteArrayInputStream(str.toString().getBytes(StandardCharsets.UTF_8));

                    // The stream above always holds UTF-8 bytes.
                    String encoding = "UTF-8";
                    // The server's Content-Type supplies the MIME type, cut at the first ';', so
                    // "text/css; charset=gbk" gives "text/css". split always returns at least one
                    // element, so mimes[0] exists.
                    mimeType = httpResponse.header("Content-Type");
                    mimeType = mimeType != null ? mimeType : "text/html";
                    String[] mimes = mimeType.split(";");
                    mimeType = mimes.length > 0 ? mimes[0] : mimeType;
                    WebResourceResponse webResourceResponse = new WebResourceResponse(
                            mimeType,
                            encoding,
                            inputStream
                    );

                    // Server headers are copied across; for repeated names only the last value
                    // survives, since put overwrites.
                    Map<String, String> responseHeaders = new HashMap<>();
                    Headers headers = httpResponse.headers();
                    for (int i = 0; i < headers.size(); i++) {
                        String name = headers.name(i);
                        String value = headers.value(i);
                        responseHeaders.put(name, value);
                    }
                    if (webUrl.contains("css")) {
                    }
                    webResourceResponse.setResponseHeaders(responseHeaders);
                    return webResourceResponse;
                } else {
                    // A 200 with an undecodable body is reported as 404, while 400 or flagged
                    // replies keep their own code. The raw and decoded bodies go into the report.
                    return create404Response((statusCode == 200 ? 404 : statusCode) + "", view.getContext(), view, webUrl, "原始:" + body + "-解密后:" + str);
                }
            } catch (IOException e) {
                // The exception message rarely parses as a number, so this usually yields a 404
                // page with no domain sort; a null message becomes the text "null".
                return create404Response(e.getMessage() + "", view.getContext(), view, webUrl, e.getLocalizedMessage());
            }
        }
        // 有 DNS 记录时，用 IP 替换请求中的域名
        if (!HttpClient.getDnsLists().isEmpty()) {
            WebResourceRequest wrapperRequest = new WebResourceRequest() {
                @Override
                public Uri getUrl() {
                    // The host is swapped for an IP by HttpClient, looked up anew on each call.
                    String r = HttpClient.getInstance().lookupReplaceHostToIpFromUrl(request.getUrl().toString());
                    return Uri.parse(r);
                }

                @Override
                public Map<String, String> getRequestHeaders() {
                    Map<String, String> hs = request.getRequestHeaders();
                    if (hs != null) hs.putAll(hs);
                    // The original host name goes in Host, since the URL now holds an IP.
                    hs.put("Host", request.getUrl().getHost());
                    return hs;
                }

                @Override
                public boolean isForMainFrame() {
                    return request.isForMainFrame();
                }

                @Override
                public boolean isRedirect() {
                    // isRedirect exists only from API 24, so older versions report false.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        return request.isRedirect();
                    }
                    return false;
                }

                @Override
                public boolean hasGesture() {
                    return request.hasGesture();
                }

                @Override
                public String getMethod() {
                    return request.getMethod();
                }
            };
            // The wrapped request, not the original, goes to the default handling.
            return super.shouldInterceptRequest(view, wrapperRequest);
        }
        return super.shouldInterceptRequest(view, request);
    }
}
