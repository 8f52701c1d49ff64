package com.renmera.sns.wrapper;

/**
 * Posted on the event bus when a reply of a video comment was deleted.
 */
public class ReplyDeletedEvent {
}
