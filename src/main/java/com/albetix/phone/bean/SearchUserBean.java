/*
 * Extends UserBean with an attention value for anchor rows in search results. The value is
 * parcelled after the parent's data and can be set from JSON as either a number or a numeric
 * string.
 */
package com.albetix.phone.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.albetix.phone.ui.search.SearchType;

public class SearchUserBean extends UserBean implements MultiItemEntity{
    @SerializedName(value = "isattention")
    private int attention =0;

    public SearchUserBean() {
    }

    public SearchUserBean(Parcel in) {
        // The parent's fields are read first, matching the order writeToParcel writes them.
        super(in);
        attention = in.readInt();
    }

    public static final Parcelable.Creator<SearchUserBean> CREATOR = new Parcelable.Creator<SearchUserBean>() {
        @Override
        public SearchUserBean createFromParcel(Parcel in) {
            return new SearchUserBean(in);
        }

        @Override
        public SearchUserBean[] newArray(int size) {
            return new SearchUserBean[size];
        }
    };

    @JSONField(name = "")
    public int getAttention() {
        return attention;
    }

    @Override
    public int getItemType() {
        return SearchType.ANCHOR.ordinal();
    }

    @JSONField(name = "isattention")
    public void setAttention(Object attention) {
        // Example: "1" gives 1 and "" gives 0; non-numeric text makes parseInt throw.
        if (attention instanceof String){
            String strAttention = (String) attention;
            if (TextUtils.isEmpty(strAttention)){
                this.attention = 0;
            }else {
                this.attention = Integer.parseInt(strAttention);
            }
        }else {
            // Any non-String argument is cast to Integer. Null makes unboxing throw
            // NullPointerException, and other types throw ClassCastException.
            this.attention = (Integer) attention;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        super.writeToParcel(dest, i);
        // Appended after the parent's data to mirror the Parcel constructor.
        dest.writeInt(this.attention);
    }
}
