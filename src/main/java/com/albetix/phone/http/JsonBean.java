package com.albetix.phone.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

/**
 * One API answer: {"ret":200,"msg":"","data":{"code":0,"msg":"","info":[...]}}. ret is the
 * transport status; data carries the service's own code, message and info list.
 */
public class JsonBean {

    private int ret;
    private String msg;
    private Data data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Parses a response body. Every info element becomes its JSON text (objects and arrays keep
     * their field order); a JSON string element becomes its value. A missing info gives an empty
     * array, a missing msg an empty string.
     */
    public static JsonBean parse(String body) {
        JSONObject root = JSON.parseObject(body, Feature.OrderedField);
        JsonBean bean = new JsonBean();
        bean.setRet(root.getIntValue("ret"));
        bean.setMsg(root.getString("msg") != null ? root.getString("msg") : "");
        JSONObject dataObj = root.getJSONObject("data");
        if (dataObj != null) {
            Data data = new Data();
            data.setCode(dataObj.getIntValue("code"));
            data.setMsg(dataObj.getString("msg") != null ? dataObj.getString("msg") : "");
            JSONArray infoArr = dataObj.getJSONArray("info");
            String[] info = new String[infoArr != null ? infoArr.size() : 0];
            for (int i = 0; i < info.length; i++) {
                info[i] = infoArr.getString(i);
            }
            data.setInfo(info);
            bean.setData(data);
        }
        return bean;
    }
}
