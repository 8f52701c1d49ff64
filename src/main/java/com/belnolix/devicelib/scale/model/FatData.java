package com.belnolix.devicelib.scale.model;

/**
 * Body composition of one weighing: fat, water, bone and muscle in percent or kg, bmi, basal metabolic rate and visceral fat level, with the user it was measured for.
 */
public class FatData {
    private UserInfo2 user;
    private int unit;
    private float fat;
    private float water;
    private float bone;
    private float muscle;
    private int bmr;
    private float bmi;
    private int visceralFat;

    public UserInfo2 getUser() {
        return user;
    }

    public void setUser(UserInfo2 user) {
        this.user = user;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public float getFat() {
        return fat;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public float getWater() {
        return water;
    }

    public void setWater(float water) {
        this.water = water;
    }

    public float getBone() {
        return bone;
    }

    public void setBone(float bone) {
        this.bone = bone;
    }

    public float getMuscle() {
        return muscle;
    }

    public void setMuscle(float muscle) {
        this.muscle = muscle;
    }

    public int getBmr() {
        return bmr;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public int getVisceralFat() {
        return visceralFat;
    }

    public void setVisceralFat(int visceralFat) {
        this.visceralFat = visceralFat;
    }

    @Override
    public String toString() {
        return "FatData{" + "user=" + user + ", " + "unit=" + unit + ", " + "fat=" + fat + ", " + "water=" + water + ", " + "bone=" + bone + ", " + "muscle=" + muscle + ", " + "bmr=" + bmr + ", " + "bmi=" + bmi + ", " + "visceralFat=" + visceralFat + "}";
    }
}
