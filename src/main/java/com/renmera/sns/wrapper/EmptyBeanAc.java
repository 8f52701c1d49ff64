package com.renmera.sns.wrapper;

/**
 * Posted on the event bus when a club's activity feed is to reload.
 */
public class EmptyBeanAc {
}
