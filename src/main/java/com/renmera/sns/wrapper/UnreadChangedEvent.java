package com.renmera.sns.wrapper;

/**
 * Posted on the event bus when the circle's unread counts have changed.
 */
public class UnreadChangedEvent {
}
