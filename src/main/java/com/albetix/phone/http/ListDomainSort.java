package com.albetix.phone.http;

import com.albetix.phone.AppConfig;
import com.albetix.phone.interfaces.CommonCallback;

import java.util.Map;

/**
 * Chooses the API host. This build has a single host, the one AppConfig.getHost() reads from the
 * settings, so sorting answers with it at once. Requests and answers travel in plain text.
 */
public class ListDomainSort {

    /** Receives the log lines of the host choice. */
    public interface CallbackLogs {
        void callbackLogsStr(int type, String logs);
    }

    private static ListDomainSort sSortUtil;

    public CallbackLogs callLogList;

    public static synchronized ListDomainSort getSortUtil() {
        if (sSortUtil == null) {
            sSortUtil = new ListDomainSort();
        }
        return sSortUtil;
    }

    /** Calls back with the host in use. */
    public void startSort(CommonCallback<String> callback) {
        String host = AppConfig.getHost();
        if (callLogList != null) {
            callLogList.callbackLogsStr(1, "host:" + host);
        }
        if (callback != null) {
            callback.callback(host);
        }
    }

    /** Whether the host in use is a proxy server; never in this build. */
    public boolean isVpsHost() {
        return false;
    }

    /** Calls back with the proxy address the socket should use, null to keep its own address. */
    public void checkProxyInfoByWebSocket(CommonCallback<String> callback) {
        if (callback != null) {
            callback.callback(null);
        }
    }

    /** The "eh" header of a request to path: the plain path, as the transport is not encrypted. */
    public String encodeHeader(String path, Map<String, String> params, String body) {
        return path;
    }

    /** The answer body in plain text; bodies travel unencrypted, so it is the body itself. */
    public static String decodeResponseString(String body) {
        return body;
    }
}
