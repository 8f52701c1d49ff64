package com.renmera.exerciseplan.event;

/**
 * Posted on the event bus when the body composition page is to reload.
 */
public class RefreshBodyCompositionEvent {
}
