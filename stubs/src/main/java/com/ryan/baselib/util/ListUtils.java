// Stand-in for com.ryan.baselib: list helpers.
package com.ryan.baselib.util;

import java.util.Collection;

public class ListUtils {
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
