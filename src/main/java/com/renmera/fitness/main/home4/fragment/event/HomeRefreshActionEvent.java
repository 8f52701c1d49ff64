package com.renmera.fitness.main.home4.fragment.event;

/**
 * The home page is to load again the next time it shows.
 */
public class HomeRefreshActionEvent {
}
