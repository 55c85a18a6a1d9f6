/*
 * Holds one icon entry as four strings (icon, name, type and jump_url), which fastjson maps
 * through the annotated getters. It travels between Android components as a Parcelable. The Parcel
 * constructor reads the strings in the same order that writeToParcel writes them, so the two
 * methods must change together. Until set, each getter returns an empty string rather than null.
 */
package com.albetix.phone.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class IconBean implements Parcelable {

    private String icon = "";
    private String name = "";
    private String type = "";
    private String jump_url = "";

    @JSONField(name = "icon")
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @JSONField(name = "name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @JSONField(name = "type")
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @JSONField(name = "jump_url")
    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }


    public IconBean() {
    }

    /**
     * Reads icon, name, type and then jump_url, which mirrors writeToParcel; reading in any other
     * order would swap values between fields.
     */
    public IconBean(Parcel in) {
        icon = in.readString();
        name = in.readString();
        type = in.readString();
        jump_url = in.readString();
    }

    /**
     * Android needs this static CREATOR to rebuild beans from a Parcel; newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<IconBean> CREATOR = new Creator<IconBean>() {
        @Override
        public IconBean createFromParcel(Parcel in) {
            return new IconBean(in);
        }

        @Override
        public IconBean[] newArray(int size) {
            return new IconBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(jump_url);
    }
}
