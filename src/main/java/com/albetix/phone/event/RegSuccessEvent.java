package com.albetix.phone.event;

/**
 * Posted after a successful registration.
 */
public class RegSuccessEvent {
}
