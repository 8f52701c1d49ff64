package com.renmera.sns.wrapper;

/**
 * Posted on the event bus when the circle's recommend tab is to reload.
 */
public class EmptyBeanX {
}
