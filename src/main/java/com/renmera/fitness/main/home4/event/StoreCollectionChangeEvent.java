package com.renmera.fitness.main.home4.event;

/**
 * Posted on the event bus when the user stars or un-stars a store in the store list, so that pages showing
 * the user's stores can reload them.
 */
public class StoreCollectionChangeEvent {
}
