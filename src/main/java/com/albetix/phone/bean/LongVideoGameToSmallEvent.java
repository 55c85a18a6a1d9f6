package com.albetix.phone.bean;

/**
 * EventBus event: the long-video screen asks the open lottery panel to shrink.
 */
public class LongVideoGameToSmallEvent {

}
