/*
 * Plain holder for one system message: its text, creation time, sender name and avatar, id and a
 * read flag, with a getter and setter per field and no conversion logic.
 */
package com.albetix.phone.bean;

public class SystemMessageBean {
    private String content;
    private String create_time;
    private String from_user_avatar;
    private String from_user_name;
    private String id;
    /**
     * Defaults to false when not set; its getter is named isIs_read, joining the is prefix to the
     * field name.
     */
    private boolean is_read;

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFrom_user_avatar() {
        return from_user_avatar;
    }

    public String getFrom_user_name() {
        return from_user_name;
    }

    public String getId() {
        return id;
    }

    public boolean isIs_read() {
        return is_read;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setFrom_user_avatar(String from_user_avatar) {
        this.from_user_avatar = from_user_avatar;
    }

    public void setFrom_user_name(String from_user_name) {
        this.from_user_name = from_user_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }
}
