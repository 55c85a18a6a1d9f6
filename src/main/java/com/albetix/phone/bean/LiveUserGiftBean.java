package com.albetix.phone.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A viewer in a live room's user list (userlist, enter-room messages): a UserBean with the guard
 * type it holds in this room.
 */
public class LiveUserGiftBean extends UserBean {
    private int guardType;

    @JSONField(name = "guard_type")
    public int getGuardType() {
        return guardType;
    }

    @JSONField(name = "guard_type")
    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    /** The VIP type of the viewer, 0 when it has none. */
    @JSONField(serialize = false)
    public int getVipType() {
        return getVip() != null ? getVip().getType() : 0;
    }
}
