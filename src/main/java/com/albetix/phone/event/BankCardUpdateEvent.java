package com.albetix.phone.event;

/**
 * Posted after a bank card or cash account was added, changed or deleted.
 */
public class BankCardUpdateEvent {
}
