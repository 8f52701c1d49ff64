package com.renmera.sns.wrapper;

/**
 * Posted on the event bus when a feed has been published.
 */
public class FeedPostedEvent {
}
