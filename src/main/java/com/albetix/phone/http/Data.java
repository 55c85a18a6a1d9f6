/*
 * Plain holder for a reply's numeric code, message text and string array, read and written only
 * through its getters and setters; code starts at 0.
 */
package com.albetix.phone.http;

public class Data {

    private String[] info;
    private int code = 0;
    private String msg;


    public int getCode() {
        return code;
    }

    public String[] getInfo() {
        return info;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(String[] info) {
        this.info = info;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
