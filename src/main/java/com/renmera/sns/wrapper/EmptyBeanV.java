package com.renmera.sns.wrapper;

/**
 * Posted on the event bus when the feed detail is to apply its status bar mode again.
 */
public class EmptyBeanV {
}
