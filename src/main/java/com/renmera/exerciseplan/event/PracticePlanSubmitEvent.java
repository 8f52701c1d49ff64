package com.renmera.exerciseplan.event;

/**
 * Posted on the event bus when a practice plan has been submitted.
 */
public class PracticePlanSubmitEvent {
}
