/*
 * Snake_case string keys for body metrics: four body lines and a shoulder width, two pressures,
 * resting heart rate and oxygen strength. Separate keys follow for flexibility, muscle strength,
 * maximum oxygen uptake and posture.
 */
package com.renmera.exerciseplan.constant;

public interface BodyMetricKeys {
    String SHOULDER_WIDTH = "shoulder_width";
    String BUST_LINE = "bust_line";
    String WAIST_LINE = "waist_line";
    String HIP_LINE = "hip_line";
    String THIGH_LINE = "thigh_line";
    String DIASTOLIC_PRESSURE = "diastolic_pressure";
    String SYSTOLIC_PRESSURE = "systolic_pressure";
    String RESTING_HEART_RATE = "resting_heart_rate";
    String OXYGEN_STRENGTH = "oxygen_strength";

    String BODY_FLEXIBILITY = "body_flexibility";
    String MUSCLE_STRENGTH = "muscle_strength";
    String MAX_OXYGEN_UPTAKE = "max_oxygen_uptake";

    String POSTURE = "posture";
}
