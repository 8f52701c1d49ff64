package com.renmera.sdk.common.event.bus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one event bus: a thin singleton over EventBus's default bus.
 */
public class EventBusManager {
    private static final EventBusManager INSTANCE = new EventBusManager();

    private final EventBus bus = EventBus.getDefault();

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    private EventBusManager() {
    }

    public void post(Object event) {
        bus.post(event);
    }

    public void postSticky(Object event) {
        bus.postSticky(event);
    }

    /** Registers once; a subscriber already on the bus is left as it is. */
    public void register(Object subscriber) {
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public boolean isRegistered(Object subscriber) {
        return bus.isRegistered(subscriber);
    }
}
