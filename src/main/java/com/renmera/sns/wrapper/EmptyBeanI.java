package com.renmera.sns.wrapper;

/**
 * Posted on the event bus when the club list is to go back to its first ("discover") tab.
 */
public class EmptyBeanI {
}
