package com.renmera.exerciseplan.event;

/**
 * Posted on the event bus when the authorized coach list is to be reloaded.
 */
public class AuthCoachListRefreshEvent {
}
