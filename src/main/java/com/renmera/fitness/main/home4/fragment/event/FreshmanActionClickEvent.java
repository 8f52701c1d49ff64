package com.renmera.fitness.main.home4.fragment.event;

/**
 * The newcomer card's button was tapped.
 */
public class FreshmanActionClickEvent {
}
