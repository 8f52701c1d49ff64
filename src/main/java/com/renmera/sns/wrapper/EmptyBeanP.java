package com.renmera.sns.wrapper;

/**
 * Posted on the event bus when "go and see" of the follow tab's empty feed is tapped.
 */
public class EmptyBeanP {
}
