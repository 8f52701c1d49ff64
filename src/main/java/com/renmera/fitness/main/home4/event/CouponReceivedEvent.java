package com.renmera.fitness.main.home4.event;

/**
 * A coupon of the store's activity was received; posted so the page showing it can load again.
 */
public class CouponReceivedEvent {
}
