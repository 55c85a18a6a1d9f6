/*
 * Represents one task in the lucky-draw progress list: texts, an icon, a jump target, a status,
 * and a progress pair curValue and maxValue. fastjson binds curValue through the annotated getter
 * and setter. The setter takes an Object, so the JSON value becomes a float whether it arrives as
 * a string or a number.
 */
package com.albetix.phone.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class LuckyDrawProcessListBean {
    private String action_text;
    private String btn_jump;
    /**
     * Stored as a float no matter which type the payload used; setCurValue does the conversion.
     */
    private float curValue;
    private String description;
    private String icon;
    private float maxValue;
    private String status;
    private String title;

    public String getAction_text() {
        return this.action_text;
    }

    public String getBtn_jump() {
        return this.btn_jump;
    }

    @JSONField(name = "curValue")
    public float getCurValue() {
        return curValue;
    }

    public String getDescription() {
        return this.description;
    }

    public String getIcon() {
        return this.icon;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAction_text(String action_text) {
        this.action_text = action_text;
    }

    public void setBtn_jump(String btn_jump) {
        this.btn_jump = btn_jump;
    }

    // The server may send the value as a string or as a number
    @JSONField(name = "curValue")
    public void setCurValue(Object value) {
        // Strings are parsed, for example "2.5" becomes 2.5f; numbers are narrowed, for example 3
        // becomes 3.0f.
        try {
            if ((value instanceof String)) {
                this.curValue = Float.parseFloat((String) value);
                return;
            }
            if ((value instanceof Number)) {
                this.curValue = ((Number) value).floatValue();
                return;
            }
        } catch (NumberFormatException e) {
            this.curValue = 0.0F;
            return;
        }
        // Reached for any other type, including null and booleans, since instanceof fails for both
        // checks.
        this.curValue = 0.0F;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * The int argument widens into the float field, so 10 is stored as 10.0f.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
