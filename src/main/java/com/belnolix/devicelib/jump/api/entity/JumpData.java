package com.belnolix.devicelib.jump.api.entity;

/**
 * The latest raw packet and its deltas, as the protocol hands them to the manager.
 */
public class JumpData {
    private JumpPrimitivData primitivData;
    private JumpSportData sportData;

    public JumpData(JumpPrimitivData primitivData, JumpSportData sportData) {
        this.primitivData = primitivData;
        this.sportData = sportData;
    }

    public JumpPrimitivData getPrimitivData() {
        return primitivData;
    }

    public JumpSportData getSportData() {
        return sportData;
    }
}
