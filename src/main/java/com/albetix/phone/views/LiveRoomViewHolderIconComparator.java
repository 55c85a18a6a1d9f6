/*
 * Orders IconBean objects by passing each pair to a static LiveRoomViewHolder method. As a raw
 * Comparator, it throws ClassCastException for other types.
 */
package com.albetix.phone.views;

import com.albetix.phone.bean.IconBean;

import java.util.Comparator;

public final class LiveRoomViewHolderIconComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        return LiveRoomViewHolder.$r8$lambda$pk_UX2SLRXbjDK54Vcnpeou0hVE((IconBean) obj, (IconBean) obj2);
    }
}
