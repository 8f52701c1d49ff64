package com.renmera.sns.wrapper;

/**
 * Posted on the event bus when the follow tab's unread count was fetched again (RedDotHelper holds it).
 */
public class EmptyBeanZ {
}
