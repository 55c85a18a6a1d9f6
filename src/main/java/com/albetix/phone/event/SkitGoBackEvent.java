package com.albetix.phone.event;

/**
 * Posted when the skit player goes back.
 */
public class SkitGoBackEvent {
}
