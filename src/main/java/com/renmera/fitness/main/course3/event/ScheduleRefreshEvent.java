/*
 * Carries no data; posting the type alone is the signal.
 */
package com.renmera.fitness.main.course3.event;

public class ScheduleRefreshEvent {
}
