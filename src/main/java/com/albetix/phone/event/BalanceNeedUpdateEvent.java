package com.albetix.phone.event;

/**
 * Posted when the balance shown on screen must be reloaded from the server.
 */
public class BalanceNeedUpdateEvent {
}
