package com.albetix.phone.lottery;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Another phone using the stand-in at the same time (another viewer, or a look at what the server answers). */
public final class AnotherPhone {
    private AnotherPhone() {
    }

    /** info[0] of a request to the stand-in (params as name, value pairs); fails on a non-zero code. */
    public static JSONObject call(String host, String service, String... params) {
        StringBuilder q = new StringBuilder(host).append("?service=").append(service);
        try {
            for (int i = 0; i < params.length; i += 2) {
                q.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            try (InputStream in = new URL(q.toString()).openStream()) {
                JSONObject data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
                if (data.getIntValue("code") != 0) throw new AssertionError(service + ": " + data);
                return data.getJSONArray("info").getJSONObject(0);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
