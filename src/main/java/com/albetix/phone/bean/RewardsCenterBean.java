/*
 * Models one entry of a rewards list as parsed by Gson, accepting alternate keys for icon and
 * title. A nested progress object is decoded by a hand-written adapter, while reward_details uses
 * Gson's default mapping into RewardDetailBean. ProgressTypeAdapter reads current and total from
 * either JSON numbers or numeric strings and maps null or empty values to 0. Several getters swap
 * null or empty text for "", so callers get "" rather than null.
 */
package com.albetix.phone.bean;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

public class RewardsCenterBean implements Serializable {
    private String action_text;
    private String action_url;
    private String btn_jump;
    private String cell_jump;
    private String description;
    /**
     * Either "icon" or "icon_url" fills this field; if both appear, the one read last wins.
     */
    @SerializedName(value = "icon", alternate = {"icon_url"})
    private String icon;
    private String id;
    /**
     * Gson routes this field through ProgressTypeAdapter rather than reflective binding.
     */
    @JsonAdapter(ProgressTypeAdapter.class)
    private ProgressBean progress;
    private RewardDetailBean reward_details;
    private String status;
    private String timer;
    /**
     * The key "name" is accepted as an alternate for "title".
     */
    @SerializedName(value = "title", alternate = {"name"})
    private String title;

    public String getAction_text() {
        // TextUtils.isEmpty covers both null and "", so this getter and the others like it return
        // "" in both cases.
        if (TextUtils.isEmpty(action_text)) {
            return "";
        }
        return action_text;
    }

    public String getAction_url() {
        if (TextUtils.isEmpty(action_url)) {
            return "";
        }
        return action_url;
    }

    public String getBtn_jump() {
        if (TextUtils.isEmpty(btn_jump)) {
            return "";
        }
        return btn_jump;
    }

    public String getCell_jump() {
        return cell_jump;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public ProgressBean getProgress() {
        return progress;
    }

    public RewardDetailBean getReward_details() {
        return reward_details;
    }

    public String getStatus() {
        if (TextUtils.isEmpty(status)) {
            return "";
        }
        return status;
    }

    public String getTimer() {
        return timer;
    }

    public String getTitle() {
        return title;
    }

    public void setAction_text(String action_text) {
        this.action_text = action_text;
    }

    public void setAction_url(String action_url) {
        this.action_url = action_url;
    }

    public void setBtn_jump(String btn_jump) {
        this.btn_jump = btn_jump;
    }

    public void setCell_jump(String cell_jump) {
        this.cell_jump = cell_jump;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProgress(ProgressBean progress) {
        this.progress = progress;
    }

    public void setReward_details(RewardDetailBean reward_details) {
        this.reward_details = reward_details;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Progress counters; both stay 0 when the JSON omits or nulls them.
     */
    public static class ProgressBean implements Serializable {
        private int current;
        private int total;

        public int getCurrent() {
            return current;
        }

        public int getTotal() {
            return total;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    public static class ProgressTypeAdapter extends TypeAdapter<ProgressBean> {

        @Override
        public ProgressBean read(JsonReader in) throws IOException {
            ProgressBean progress = new ProgressBean();

            // Expects a JSON object here; any other token makes beginObject throw.
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                switch (name) {
                    case "current":
                        // 处理current字段，可能是null
                        if (in.peek() == JsonToken.NULL) {
                            in.nextNull();
                            progress.setCurrent(0);
                        } else {
                            // nextString also accepts a JSON number token, so both 3 and "3" yield
                            // "3" and then 3. Text that is not a whole number, such as "3.5",
                            // makes Integer.parseInt throw NumberFormatException out of read.
                            String currentStr = in.nextString();
                            progress.setCurrent(TextUtils.isEmpty(currentStr) ? 0 : Integer.parseInt(currentStr));
                        }
                        break;
                    case "total":
                        // 处理total字段，可能是null
                        if (in.peek() == JsonToken.NULL) {
                            in.nextNull();
                            progress.setTotal(0);
                        } else {
                            String totalStr = in.nextString();
                            // Same rules as current: null or "" gives 0, otherwise the text must
                            // parse as an int.
                            progress.setTotal(TextUtils.isEmpty(totalStr) ? 0 : Integer.parseInt(totalStr));
                        }
                        break;
                    default:
                        in.skipValue(); // 跳过未知字段
                        break;
                }
            }
            // Runs after the loop so the reader moves past the closing brace before the parent
            // object reads its next field.
            in.endObject();

            return progress;
        }

        @Override
        public void write(JsonWriter out, ProgressBean value) throws IOException {
            // A null progress is written as JSON null rather than an empty object.
            if (value == null) {
                out.nullValue();
                return;
            }

            out.beginObject();
            // Writes numbers, not strings; read accepts both, so output from write parses back to
            // the same values.
            out.name("current").value(value.getCurrent());
            out.name("total").value(value.getTotal());
            out.endObject();
        }
    }
}
