package com.renmera.sns.wrapper;

/**
 * Posted on the event bus when a video comment was deleted (the comments reload).
 */
public class EmptyBeanL {
}
