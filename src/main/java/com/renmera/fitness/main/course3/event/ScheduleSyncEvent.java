/*
 * Empty marker type; subscribers react to its type alone.
 */
package com.renmera.fitness.main.course3.event;

public class ScheduleSyncEvent {
}
