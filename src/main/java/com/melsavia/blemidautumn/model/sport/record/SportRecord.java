/*
 * Holds one sport record as a mutable bean: a date, a type, int start and end times, an energy
 * value, five numbered slots each with a time, a calorie figure and an Hr figure, and a last flag.
 * Nothing is computed, converted or checked. Every setter stores its argument as given, and every
 * getter returns the stored value, so defaults stay 0, 0.0f or false until set.
 */
package com.melsavia.blemidautumn.model.sport.record;

public class SportRecord {

    private int year;
    private int month;
    private int day;
    /**
     * nowAdd51 has no access modifier, unlike the date fields above it. Code in this package can
     * read or write it directly, without the setter.
     */
    int nowAdd51;
    /**
     * Energy is stored apart from the five per-slot calorie values; no code here links them or
     * derives one from the other.
     */
    private float energy;
    int type;
    int start_time;
    int end_time;
    /**
     * The five slots are parallel fields rather than an array. Adding a sixth slot means a new
     * time, calorie and Hr field plus their accessors, with no loop to update.
     */
    int r1Time;
    int r2Time;
    int r3Time;
    int r4Time;
    int r5Time;
    /**
     * Calorie values are floats, while the matching times and Hr values are ints.
     */
    float r1calorie;
    float r2calorie;
    float r3calorie;
    float r4calorie;
    float r5calorie;
    int r1Hr;
    int r2Hr;
    int r3Hr;
    int r4Hr;
    int r5Hr;

    public int getYear() {
        return this.year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return this.month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return this.day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getNowAdd51() {
        return this.nowAdd51;
    }

    public void setNowAdd51(int nowAdd51) {
        this.nowAdd51 = nowAdd51;
    }

    /**
     * Declared mid-class with package access and defaulting to false. A record stays not-last
     * unless something calls setLast(true) or writes the field directly.
     */
    boolean last;

    public boolean isLast() {
        return this.last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStart_time() {
        return this.start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getEnd_time() {
        return this.end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public int getR1Time() {
        return this.r1Time;
    }

    public void setR1Time(int r1Time) {
        this.r1Time = r1Time;
    }

    public int getR2Time() {
        return this.r2Time;
    }

    public void setR2Time(int r2Time) {
        this.r2Time = r2Time;
    }

    public int getR3Time() {
        return this.r3Time;
    }

    public void setR3Time(int r3Time) {
        this.r3Time = r3Time;
    }

    public int getR4Time() {
        return this.r4Time;
    }

    public void setR4Time(int r4Time) {
        this.r4Time = r4Time;
    }

    public int getR5Time() {
        return this.r5Time;
    }

    public void setR5Time(int r5Time) {
        this.r5Time = r5Time;
    }

    public float getR1calorie() {
        return this.r1calorie;
    }

    public void setR1calorie(float r1calorie) {
        this.r1calorie = r1calorie;
    }

    public float getR2calorie() {
        return this.r2calorie;
    }

    public void setR2calorie(float r2calorie) {
        this.r2calorie = r2calorie;
    }

    public float getR3calorie() {
        return this.r3calorie;
    }

    public void setR3calorie(float r3calorie) {
        this.r3calorie = r3calorie;
    }

    public float getR4calorie() {
        return this.r4calorie;
    }

    public void setR4calorie(float r4calorie) {
        this.r4calorie = r4calorie;
    }

    public float getR5calorie() {
        return this.r5calorie;
    }

    public void setR5calorie(float r5calorie) {
        this.r5calorie = r5calorie;
    }

    public int getR1Hr() {
        return this.r1Hr;
    }

    public void setR1Hr(int r1Hr) {
        this.r1Hr = r1Hr;
    }

    public int getR2Hr() {
        return this.r2Hr;
    }

    public void setR2Hr(int r2Hr) {
        this.r2Hr = r2Hr;
    }

    public int getR3Hr() {
        return this.r3Hr;
    }

    public void setR3Hr(int r3Hr) {
        this.r3Hr = r3Hr;
    }

    public int getR4Hr() {
        return this.r4Hr;
    }

    public void setR4Hr(int r4Hr) {
        this.r4Hr = r4Hr;
    }

    public int getR5Hr() {
        return this.r5Hr;
    }

    public void setR5Hr(int r5Hr) {
        this.r5Hr = r5Hr;
    }

    public void setEnergy(float energy) {
        this.energy = energy;
    }

    public float getEnergy() {
        return this.energy;
    }
}
