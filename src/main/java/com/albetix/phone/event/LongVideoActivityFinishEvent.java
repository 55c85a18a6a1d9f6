package com.albetix.phone.event;

/**
 * Asks the long video screen to close.
 */
public class LongVideoActivityFinishEvent {
}
