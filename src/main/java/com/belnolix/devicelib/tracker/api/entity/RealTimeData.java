package com.belnolix.devicelib.tracker.api.entity;

/**
 * The tracker's running totals of the day: steps, calories (kcal) and distance (km).
 */
public class RealTimeData {
    private int steps;
    private float calorie;
    private float distance;

    public RealTimeData(int steps, float calorie, float distance) {
        this.steps = steps;
        this.calorie = calorie;
        this.distance = distance;
    }

    public int getSteps() {
        return steps;
    }

    public float getCalorie() {
        return calorie;
    }

    public float getDistance() {
        return distance;
    }

    @Override
    public String toString() {
        return "RealTimeData{steps=" + steps + ", calorie=" + calorie + ", distance=" + distance + "}";
    }
}
