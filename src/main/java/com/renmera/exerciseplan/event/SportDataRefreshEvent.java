package com.renmera.exerciseplan.event;

/**
 * Posted on the event bus when the sport data page is to reload.
 */
public class SportDataRefreshEvent {
}
