package com.renmera.sns.wrapper;

/**
 * Posted on the event bus when the personal home page is to reload.
 */
public class EmptyBeanS {
}
