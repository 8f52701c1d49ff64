package com.renmera.sns.event;

/**
 * Posted on the event bus when the first picture tile of the post screen is tapped.
 */
public class UploadClickEvent {
}
