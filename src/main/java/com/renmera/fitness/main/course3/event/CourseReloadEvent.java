package com.renmera.fitness.main.course3.event;

/**
 * Posted when a course list's error page is tapped: the channel that owns the list loads again.
 */
public class CourseReloadEvent {
}
