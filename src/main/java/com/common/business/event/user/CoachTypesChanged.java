package com.common.business.event.user;

/**
 * Posted on the event bus when the kinds of coach the user follows have changed; pages listing
 * coaches or courses refresh on it.
 */
public class CoachTypesChanged {
}
