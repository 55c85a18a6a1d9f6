/*
 * Carries a category's id, name and sub-category id as strings. Because it is Serializable, it can
 * be passed in an Intent or Bundle, so any field added later must be serializable too.
 */
package com.albetix.phone.bean;

import java.io.Serializable;

/**
 * A movie category (or sub category) of the long-video pages.
 */
public class TopCateBean implements Serializable {
    private String id;
    private String name;
    private String subCateId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubCateId() {
        return subCateId;
    }

    public void setSubCateId(String subCateId) {
        this.subCateId = subCateId;
    }
}
