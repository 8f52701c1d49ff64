package com.common.business.event.user;

/**
 * Posted on the event bus when the user has logged in; pages that show user data refresh on it.
 */
public class LoginEvent {
}
