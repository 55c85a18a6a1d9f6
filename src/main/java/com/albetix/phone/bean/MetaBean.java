/*
 * Holds a height and width as strings and keeps callers from ever seeing null or empty values.
 * Both setters store "0" for empty input, and both getters return "0" when the field is empty or
 * was never set.
 */
package com.albetix.phone.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MetaBean implements Serializable {

    private String h;
    private String w;

    public String getH() {
        // This check is needed on top of the setter's because the field starts null before any
        // setter runs.
        if (TextUtils.isEmpty(this.h)) {
            return "0";
        }
        return this.h;
    }

    public String getW() {
        if (TextUtils.isEmpty(this.w)) {
            return "0";
        }
        return this.w;
    }

    public void setH(String h) {
        String str = h;
        // TextUtils.isEmpty treats null and "" alike, so both are stored as "0".
        if (TextUtils.isEmpty(h)) {
            str = "0";
        }
        this.h = str;
    }

    public void setW(String w) {
        String str = w;
        if (TextUtils.isEmpty(w)) {
            str = "0";
        }
        this.w = str;
    }
}
