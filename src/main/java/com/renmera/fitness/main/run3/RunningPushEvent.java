package com.renmera.fitness.main.run3;

/**
 * Posted when a treadmill push arrives while the running screen is in the activity stack.
 */
public class RunningPushEvent {
}
