/*
 * Marker type with no fields, so an instance carries nothing beyond its class.
 */
package com.renmera.exerciseplan.feature.sporttab.data;

public class CourseUpdateEvent {
}
