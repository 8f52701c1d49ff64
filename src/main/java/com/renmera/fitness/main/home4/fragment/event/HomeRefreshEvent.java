package com.renmera.fitness.main.home4.fragment.event;

/**
 * The home page is to load again (home5's page loads on its next resume).
 */
public class HomeRefreshEvent {
}
