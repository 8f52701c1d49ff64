/*
 * Holds a duration as a string; the no-argument constructor leaves it null for later assignment.
 */
package com.renmera.exerciseplan.feature.recordsport.bean;

public class SportDurationResponse {
    public String duration;

    public SportDurationResponse(String duration){
        this.duration = duration;
    }
    public SportDurationResponse(){

    }
}
