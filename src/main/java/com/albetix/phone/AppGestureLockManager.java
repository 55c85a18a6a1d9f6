package com.albetix.phone;

import com.albetix.phone.bean.UserBean;
import com.albetix.phone.utils.SpUtil;

/**
 * Decides whether the gesture lock must be shown when the app returns from the background.
 */
public enum AppGestureLockManager {
    INSTANCE;

    /** True when a user is logged in and has set a gesture lock ("setLock" + uid). */
    public boolean needShowLockView() {
        if (AppConfig.getInstance().getUid() == null) {
            return false;
        }
        UserBean user = AppConfig.getInstance().getUserBean();
        return user != null && SpUtil.getInstance().getBooleanValue("setLock" + user.getId(), false);
    }
}
