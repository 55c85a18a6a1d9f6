// Stand-in for OkGo (com.lzy.okgo): the request builder; execute(Callback) sends it through OkHttp and reports to
// the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected OkHttpClient client;
    protected final HttpParams params = new HttpParams();
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    /**
     * This stub starts with empty headers and params, while OkGo's request constructor also copies
     * in the common headers and params set on OkGo.getInstance().
     */
    public Request(String url) {
        this.url = url;
    }

    public abstract String getMethod();

    /** Body of the request, or null for a request without one. */
    protected abstract RequestBody generateRequestBody();

    /** The OkHttp request, built from url, params, headers and the body. */
    protected abstract okhttp3.Request generateRequest(RequestBody body);

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R client(OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    public R headers(String key, String value) {
        if (key != null && value != null) headers.put(key, value);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, String.valueOf(value), isReplace);
        return (R) this;
    }

    public R params(String key, long value, boolean... isReplace) {
        params.put(key, String.valueOf(value), isReplace);
        return (R) this;
    }

    public R params(String key, float value, boolean... isReplace) {
        params.put(key, String.valueOf(value), isReplace);
        return (R) this;
    }

    public R params(String key, double value, boolean... isReplace) {
        params.put(key, String.valueOf(value), isReplace);
        return (R) this;
    }

    public R params(String key, boolean value, boolean... isReplace) {
        params.put(key, String.valueOf(value), isReplace);
        return (R) this;
    }

    /** Sends the request; the callback hears onStart, then onSuccess or onError, then onFinish, all on the main thread. */
    public void execute(final Callback<T> callback) {
        // This stub sends every call straight to the network, while OkGo's execute(Callback) runs
        // through the request's cache mode first.
        final Handler main = OkGo.getInstance().getDelivery();
        main.post(() -> callback.onStart(this));
        final Call call;
        try {
            OkHttpClient c = client != null ? client : OkGo.getInstance().getOkHttpClient();
            call = c.newCall(generateRequest(generateRequestBody()));
        } catch (RuntimeException e) {
            main.post(() -> {
                callback.onError(Response.error(null, null, e));
                callback.onFinish();
            });
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // This stub reports the failure at once, while OkGo retries a call that timed out
                // up to the request's retry count.
                deliver(Response.error(c, null, e));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) {
                Response<T> result;
                // This stub turns every status of 400 or above into an error, while OkGo fails
                // only 404 and 5xx responses and passes other codes to convertResponse.
                if (response.code() >= 400) {
                    result = Response.error(c, response, new IOException("HTTP " + response.code() + " " + response.message()));
                } else {
                    try {
                        result = Response.success(callback.convertResponse(response), c, response);
                    } catch (Throwable t) {
                        result = Response.error(c, response, t);
                    }
                }
                response.close();
                deliver(result);
            }

            private void deliver(Response<T> result) {
                main.post(() -> {
                    if (result.isSuccessful()) callback.onSuccess(result);
                    else callback.onError(result);
                    callback.onFinish();
                });
            }
        });
    }
}
