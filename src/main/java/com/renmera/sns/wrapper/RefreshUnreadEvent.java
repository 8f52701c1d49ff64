package com.renmera.sns.wrapper;

/**
 * Posted on the event bus when the circle's unread counts are to be read again.
 */
public class RefreshUnreadEvent {
}
