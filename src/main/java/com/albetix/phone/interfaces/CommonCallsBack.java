package com.albetix.phone.interfaces;

/**
 * Callback carrying three result values at once.
 */
public abstract class CommonCallsBack<A, B, C> {
    public abstract void callback(A a, B b, C c);
}
