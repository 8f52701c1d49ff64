package com.renmera.fitness.main.home4.fragment.event;

/**
 * The newcomer's experience card's button was tapped (its link is opened).
 */
public class ExperienceCardClickEvent {
}
