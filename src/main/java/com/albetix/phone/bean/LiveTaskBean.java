/*
 * Plain data holder for one live-room task, filled field by field through its setters and read
 * back through matching getters. It has no logic, so each value is exactly what was last set.
 */
package com.albetix.phone.bean;

/**
 * A live-room task: title, progress text and whether its reward can be taken.
 */
public class LiveTaskBean {
    private String id;
    /**
     * task_type is a bare int with no range check, so its meaning rests with the code that reads
     * it.
     */
    private int task_type;
    private String title;
    private String process;
    /**
     * can_get is false until set, so a task whose flag was never filled reads as not claimable.
     */
    private boolean can_get;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTask_type() {
        return task_type;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public boolean isCan_get() {
        return can_get;
    }

    public void setCan_get(boolean can_get) {
        this.can_get = can_get;
    }
}
