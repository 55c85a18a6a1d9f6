package com.albetix.phone.utils;

/**
 * Test that ListUtils.filter applies to each item: true keeps the item.
 */
public interface ListUtilsHook<T> {
    boolean find(T item);
}
