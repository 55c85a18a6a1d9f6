/*
 * Holds one advertisement entry as twelve string fields with plain getters and setters, built
 * empty by its no-argument constructor and filled one setter at a time. getName is the only method
 * that derives a value: it cuts a bare file name out of src.
 */
package com.albetix.phone.bean;

/**
 * 广告配置
 */
public class AdConfigBean {
    private String asset;
    private String asset_type;
    private String desc;
    private String dump_url;
    private String jump_type;
    private String jump_url;
    private String kindID;
    private String plat;
    private String src;
    private String src_type;
    private String stand_time;
    private String type;

    public AdConfigBean() {
    }

    public String getAsset() {
        return asset;

    }

    public String getAsset_type() {
        return asset_type;
    }

    public String getDesc() {
        return desc;
    }

    public String getDump_url() {
        return dump_url;
    }

    public String getJump_type() {
        return jump_type;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getKindID() {
        return kindID;
    }

    /**
     * Returns the part of src between its last '/' and its last '.'. For example, src
     * "ads/banner.png" gives start 3 and end 10, so substring(4, 10) returns "banner". With no
     * '/', start is -1 and the cut begins at index 0. src must be non-null and must have a '.'
     * after its last '/'. Otherwise the end index is -1 or below the begin index, and substring
     * throws StringIndexOutOfBoundsException.
     */
    public String getName() {
        int start = src.lastIndexOf('/');
        int end = src.lastIndexOf('.');
        return src.substring(start + 1, end);
    }

    public String getPlat() {
        return plat;
    }

    public String getSrc() {
        return src;
    }

    public String getSrc_type() {
        return src_type;
    }

    public String getStand_time() {
        return stand_time;
    }

    public String getType() {
        return type;
    }

    public void setAsset(String asset) {
        this.asset = asset;
    }

    public void setAsset_type(String asset_type) {
        this.asset_type = asset_type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDump_url(String dump_url) {
        this.dump_url = dump_url;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setKindID(String kindID) {
        this.kindID = kindID;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setSrc_type(String src_type) {
        this.src_type = src_type;
    }

    public void setStand_time(String stand_time) {
        this.stand_time = stand_time;
    }

    public void setType(String type) {
        this.type = type;
    }
}
