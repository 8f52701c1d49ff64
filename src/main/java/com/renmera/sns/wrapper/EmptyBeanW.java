package com.renmera.sns.wrapper;

/**
 * Posted on the event bus when a video feed with no comments was tapped for comments.
 */
public class EmptyBeanW {
}
