package com.albetix.phone.event;

/**
 * Asks open lottery dialogs to close.
 */
public class LotteryCloseEvent {
}
