/*
 * Event object carrying a duration string, the same string form that SportDurationResponse holds.
 */
package com.renmera.exerciseplan.feature.recordsport.event;

public class DurationEvent {
    public String duration;
    public DurationEvent(String duration){
        this.duration = duration;
    }
}
