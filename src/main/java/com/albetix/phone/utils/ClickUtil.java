/*
 * Static helpers for click handling: a shared debounce for taps, banner click routing to an in-app
 * scheme or an external viewer, and two parsers that turn a URL's query into a key-value map.
 */
package com.albetix.phone.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ClickUtil {
    private static long sLastClickTime = 0;

    /**
     * 判断是否可以点击,防连击
     */
    public static boolean canClick() {
        long currentTime = System.currentTimeMillis();
        // One timestamp is shared by every caller, so a tap anywhere within 800 ms of the last
        // accepted tap is rejected, and a rejected tap leaves the timestamp alone. Example:
        // accepted at 1000, rejected at 1500, accepted at 1800.
        if (currentTime - sLastClickTime < 800) {
            return false;
        } else {
            sLastClickTime = currentTime;
            return true;
        }
    }

    /**
     * 轮播图点击事件
     *
     * @param url     轮播图跳转链接
     * @param urlType 跳转类型 0：内部跳转  1：外部跳转
     * @param context 上下文
     */
    public static void clickCarouselAction(String url, String urlType, Context context) {
        // Any urlType containing a 0, such as "10", takes the in-app route; null, empty or other
        // types open the URL through a system chooser.
        if (null != urlType && urlType.length() > 0 && urlType.contains("0")) {
            ActivityUtils.startIntentFromScheme(context, 0, url, "");
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri urls = Uri.parse(url);
            intent.setData(urls);
            context.startActivity(Intent.createChooser(intent, ""));
        }
    }

    /**
     * 截取 跳转链接中的参数
     *
     * @param str URL链接
     * @return map
     */
    public static Map<String, String> parseURL(String str) {
        Map<String, String> map = new HashMap<>();
        Uri uri = Uri.parse(str);
        String query = uri.getEncodedQuery();
        if (query == null) {
            return map;
        }
        String[] split = query.split("&");
        for (String s : split) {
            int index = s.indexOf("=");
            // Skips pairs with no '=' and pairs whose value is empty, so "a=1&b=&c" yields only
            // a=1. A repeated key keeps its last value.
            if (index == -1 || index >= s.length() - 1) {
                continue;
            }
            map.put(Uri.decode(s.substring(0, index)), Uri.decode(s.substring(index + 1)));
        }
        return map;
    }

    /**
     * 截取 跳转链接中的参数
     *
     * @param url url
     * @return map
     */
    public static Map<String, String> splitQuery(String url) throws Exception {
        Map<String, String> query_pairs = new LinkedHashMap<>();
        // A malformed URL makes the URI constructor throw, and this method passes the exception on
        // to its caller.
        URI uri = new URI(url);
        String query = uri.getRawQuery();
        if (query == null || query.isEmpty()) return query_pairs;
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            // Pairs with no '=' are skipped, as parseURL does. Keys and values are URL-decoded,
            // so '+' becomes a space, and insertion order is kept.
            if (idx == -1) {
                continue;
            }
            // Unlike parseURL, an empty value is kept, so "b=" maps b to an empty string. A
            // repeated key takes the last value but keeps its first position.
            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), StandardCharsets.UTF_8.name()), URLDecoder.decode(pair.substring(idx + 1), StandardCharsets.UTF_8.name()));
        }
        return query_pairs;
    }
}
