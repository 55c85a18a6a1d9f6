/*
 * Holds one reward detail entry read by Gson. The amount field goes through a custom adapter, so
 * null, blank, numeric and odd JSON values all come out as a string. A missing or failed amount
 * becomes "0", and getAmount adds a second guard for values set directly.
 */
package com.albetix.phone.bean;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

public class RewardDetailItemBean implements Serializable {
    private String duration;
    private String name;
    /**
     * Gson calls AmountTypeAdapter for this field instead of its default string handling.
     */
    @JsonAdapter(AmountTypeAdapter.class)
    private String amount;
    private String type;

    public String getAmount() {
        // Also catches the text "null", which can arrive through setAmount, so this getter never
        // returns null.
        if (amount == null || amount.equals("null")) {
            return "0";
        }
        return amount;
    }

    public String getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class AmountTypeAdapter extends TypeAdapter<String> {

        private boolean isEmpty(String value) {
            return value == null || value.trim().isEmpty();
        }
        @Override
        public String read(JsonReader in) throws IOException {
            // 处理 null 值
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return "0";
            }

            // 处理数字或字符串
            try {
                switch (in.peek()) {
                    case NUMBER:
                        // JSON numbers are widened to double, so 5 becomes "5.0" and 12.50 becomes
                        // "12.5".
                        return String.valueOf(in.nextDouble());
                    case STRING:
                        String value = in.nextString();
                        return isEmpty(value) ? "0" : value;
                    default:
                        // Arrays, objects and booleans are consumed so the reader stays in step
                        // with the next field, then default to "0".
                        in.skipValue();
                        return "0";
                }
            } catch (Exception e) {
                // Any read error, such as malformed input, also yields "0".
                return "0";
            }
        }

        @Override
        public void write(JsonWriter out, String value) throws IOException {
            if (value != null && !value.isEmpty()) {
                out.value(value);
            } else {
                out.nullValue();
            }
        }
    }
}
