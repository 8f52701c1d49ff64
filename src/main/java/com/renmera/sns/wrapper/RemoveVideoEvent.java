package com.renmera.sns.wrapper;

/**
 * Posted on the event bus when the post screen is to drop the video it has picked.
 */
public class RemoveVideoEvent {
}
