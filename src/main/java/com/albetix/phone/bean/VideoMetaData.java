package com.albetix.phone.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

/**
 * Width and height (pixels, as text) of a video or its cover, used to size the cover.
 */
public class VideoMetaData {
    @JSONField(name = "width")
    @SerializedName("width")
    public String width;
    @JSONField(name = "height")
    @SerializedName("height")
    public String height;

    /** For the JSON parsers. */
    public VideoMetaData() {
    }

    public VideoMetaData(String height, String width) {
        this.height = height;
        this.width = width;
    }
}
