package com.renmera.fitness.main.home4.fragment.event;

/**
 * The member card was tapped.
 */
public class MemberCardClickEvent {
}
