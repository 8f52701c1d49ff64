package com.renmera.business.event;

/**
 * Events about the user that the business pages post on the event bus.
 */
public class UserEvents {

    /** The user's own info (as on the mine tab) has changed; pages built on it refresh. */
    public static class MineUserInfoEvent {
    }
}
