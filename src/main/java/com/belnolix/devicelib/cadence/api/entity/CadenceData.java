package com.belnolix.devicelib.cadence.api.entity;

/**
 * The latest raw packet and its deltas, as the protocol hands them to the manager.
 */
public class CadenceData {
    private CadencePrimitivEntity primitivEntity;
    private CadenceSportEntity sportEntity;

    public CadenceData(CadencePrimitivEntity primitivEntity, CadenceSportEntity sportEntity) {
        this.primitivEntity = primitivEntity;
        this.sportEntity = sportEntity;
    }

    public CadencePrimitivEntity getPrimitivEntity() {
        return primitivEntity;
    }

    public CadenceSportEntity getSportEntity() {
        return sportEntity;
    }
}
