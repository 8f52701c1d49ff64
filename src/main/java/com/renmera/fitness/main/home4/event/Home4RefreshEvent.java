package com.renmera.fitness.main.home4.event;

/**
 * A count-down of the store's offers ran out; the home page loads again.
 */
public class Home4RefreshEvent {
}
