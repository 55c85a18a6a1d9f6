package com.albetix.phone.bean;

/**
 * A room type the anchor can pick (normal, password, paid, timed).
 */
public class LiveRoomTypeBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
