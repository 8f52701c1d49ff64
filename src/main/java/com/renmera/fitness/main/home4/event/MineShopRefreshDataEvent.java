package com.renmera.fitness.main.home4.event;

/**
 * The user's store changed; the home page loads its store again.
 */
public class MineShopRefreshDataEvent {
}
