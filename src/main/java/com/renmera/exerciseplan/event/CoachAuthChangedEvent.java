package com.renmera.exerciseplan.event;

/**
 * Posted on the event bus when a coach's access to the body data has changed.
 */
public class CoachAuthChangedEvent {
}
