package com.albetix.phone.bean;

/**
 * A system notice. checked marks the notice shown in the dialog and is never sent by the server.
 */
public class NoticeBean {
    private String title;
    private String content;
    private boolean checked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
