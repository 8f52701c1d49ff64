package com.belnolix.devicelib.jump.api.entity;

/**
 * The change between two packets: jumps, timer ticks and the elapsed seconds.
 */
public class JumpSportData {
    private int jumpNumbers;
    private int jumpTime;
    private float jumpDataRate;

    public int getJumpNumbers() {
        return jumpNumbers;
    }

    public void setJumpNumbers(int jumpNumbers) {
        this.jumpNumbers = jumpNumbers;
    }

    public int getJumpTime() {
        return jumpTime;
    }

    public void setJumpTime(int jumpTime) {
        this.jumpTime = jumpTime;
    }

    public float getJumpDataRate() {
        return jumpDataRate;
    }

    public void setJumpDataRate(float jumpDataRate) {
        this.jumpDataRate = jumpDataRate;
    }

    @Override
    public String toString() {
        return "JumpSportData{" + "jumpNumbers=" + jumpNumbers + ", " + "jumpTime=" + jumpTime + ", " + "jumpDataRate=" + jumpDataRate + "}";
    }
}
