package com.renmera.sns.wrapper;

/**
 * Posted on the event bus when the circle is to show its recommend tab.
 */
public class SwitchToRecommendEvent {
}
