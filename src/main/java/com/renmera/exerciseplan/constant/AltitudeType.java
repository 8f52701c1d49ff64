/*
 * Three int altitude kinds, numbered from 1 rather than 0.
 */
package com.renmera.exerciseplan.constant;

public interface AltitudeType {
    int FLAT = 1;
    int STANDARD = 2;
    int ON_THE_HIGH_SITE = 3;
}
