package com.renmera.exerciseplan.event;

/**
 * Posted on the event bus when the authorized coach screen is to reload its data.
 */
public class AuthCoachRefreshEvent {
}
