package com.renmera.sns.wrapper;

/**
 * Posted on the event bus when the video tips dialog screen closes.
 */
public class TipsDialogFinishEvent {
}
