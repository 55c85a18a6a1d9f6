package com.albetix.phone.views.roundview;

/**
 * A view that draws its rounded background through a RoundViewDelegate. Declared in Java so
 * Kotlin callers can read it as the property roundDelegate.
 */
public interface IRoundViewDelegate {
    RoundViewDelegate getRoundDelegate();
}
