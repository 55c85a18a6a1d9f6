package com.albetix.phone.bean;

/**
 * One icon cell of the slot-machine (LaBa) reels: the icon id and its drawable.
 */
public class LaBaBean {
    private String id;
    private int pic;

    public void setId(String id) {
        this.id = id;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }
}
