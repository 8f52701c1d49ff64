package com.renmera.exerciseplan.event;

/**
 * Posted on the event bus when today's sport data has changed.
 */
public class TodayDataUpdateEvent {
}
