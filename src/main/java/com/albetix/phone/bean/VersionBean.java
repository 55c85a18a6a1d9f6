/*
 * Plain holder for six String values about an APK: three version strings, a description and two
 * URLs. Each has a getter and setter whose names keep the field's underscore spelling. All values
 * stay null until set, and no method parses, compares or validates them.
 */
package com.albetix.phone.bean;

public class VersionBean {

    /**
     * The versions are stored as raw strings, so callers must do any numeric ordering of
     * apk_force_ver, apk_ver and apk_handle_ver themselves.
     */
    private String apk_force_ver;
    private String apk_ver;
    private String apk_handle_ver;
    private String apk_des;
    private String apk_url;
    private String apk_latest_url;

    public String getApk_des() {
        return apk_des;
    }

    public String getApk_force_ver() {
        return apk_force_ver;
    }

    public String getApk_handle_ver() {
        return apk_handle_ver;
    }

    public String getApk_latest_url() {
        return apk_latest_url;
    }

    public String getApk_url() {
        return apk_url;
    }

    public String getApk_ver() {
        return apk_ver;
    }

    public void setApk_des(String apk_des) {
        this.apk_des = apk_des;
    }

    public void setApk_force_ver(String apk_force_ver) {
        this.apk_force_ver = apk_force_ver;
    }

    public void setApk_handle_ver(String apk_handle_ver) {
        this.apk_handle_ver = apk_handle_ver;
    }

    public void setApk_latest_url(String apk_latest_url) {
        this.apk_latest_url = apk_latest_url;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public void setApk_ver(String apk_ver) {
        this.apk_ver = apk_ver;
    }
}
