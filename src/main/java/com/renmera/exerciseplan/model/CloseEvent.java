package com.renmera.exerciseplan.model;

/**
 * Posted on the event bus to close the screens of the body test flow.
 */
public class CloseEvent {
}
