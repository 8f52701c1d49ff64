package com.belnolix.devicelib.jump.api.entity;

/**
 * One raw jump rope packet: the cumulative jump count and the 16-bit timer (1/1024 s).
 */
public class JumpPrimitivData {
    private int jumpData;
    private int jumpTime;

    public int getJumpData() {
        return jumpData;
    }

    public void setJumpData(int jumpData) {
        this.jumpData = jumpData;
    }

    public int getJumpTime() {
        return jumpTime;
    }

    public void setJumpTime(int jumpTime) {
        this.jumpTime = jumpTime;
    }

    @Override
    public String toString() {
        return "JumpPrimitivData{" + "jumpData=" + jumpData + ", " + "jumpTime=" + jumpTime + "}";
    }
}
