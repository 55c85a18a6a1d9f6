package com.albetix.phone.socket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One client-to-server message, emitted by SocketClient.send as the "broadcast" event. create()
 * gives the JSON object that goes over the wire, for example
 * {"_method_":"SendMsg","action":0,"msgtype":2,"ct":"hello"}.
 */
public class SocketSendBean {
    private final JSONObject mData = new JSONObject();

    public SocketSendBean param(String key, Object value) {
        try {
            mData.put(key, value == null ? "" : value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public JSONObject create() {
        return mData;
    }
}
