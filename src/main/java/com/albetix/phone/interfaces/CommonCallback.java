package com.albetix.phone.interfaces;

/**
 * One-shot callback carrying a single result value.
 */
public abstract class CommonCallback<T> {
    public abstract void callback(T bean);
}
