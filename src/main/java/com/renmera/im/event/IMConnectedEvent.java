package com.renmera.im.event;

/** Posted on the event bus once the IM connection is made. */
public class IMConnectedEvent {
}
