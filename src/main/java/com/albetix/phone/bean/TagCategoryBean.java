/*
 * Represents a tag category whose children list holds more categories of the same type, forming a
 * tree. fastjson fills it from the id, name, parent_id and children keys, and Android Parcel can
 * carry the whole tree.
 */
package com.albetix.phone.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class TagCategoryBean implements Serializable, Parcelable {
    @JSONField(name = "id")
    public int id;
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "parent_id")
    public int parentId;
    @JSONField(name = "children")
    public List<TagCategoryBean> children;
    public boolean selected = false;

    public TagCategoryBean() {
    }

    public TagCategoryBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        parentId = in.readInt();
        // Reads the children recursively through CREATOR; a null list written by writeTypedList
        // comes back as null.
        children = in.createTypedArrayList(CREATOR);
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order field for field, including
        // selected as a 1 or 0 byte.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(parentId);
        dest.writeTypedList(children);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TagCategoryBean> CREATOR = new Creator<TagCategoryBean>() {
        @Override
        public TagCategoryBean createFromParcel(Parcel in) {
            return new TagCategoryBean(in);
        }

        @Override
        public TagCategoryBean[] newArray(int size) {
            return new TagCategoryBean[size];
        }
    };
}
