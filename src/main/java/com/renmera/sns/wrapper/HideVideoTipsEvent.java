package com.renmera.sns.wrapper;

/**
 * Posted on the event bus when the post screen is to hide its video upload tip.
 */
public class HideVideoTipsEvent {
}
