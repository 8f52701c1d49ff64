/*
 * Holds one live scale reading: weight with a unit code, two impedance values, a UTC value and a
 * device type. The weight and impedance setters pass their input through
 * ByteUtils.getReservedDecimal with argument 1, so the getters return that processed value. The
 * unit constants are the codes weightUnit can hold.
 */
package com.belnolix.devicelib.base.protocol.entity;

import com.belnolix.devicelib.log.ByteUtils;

/**
 * 描述: 体重数据，体重与体脂电阻实时数据整合在一起
 */
public class ScaleRTEntity {

	/**  公斤***/
	public static final int UNIT_KG = 0;
	/**  磅***/
	public static final int UNIT_LB = 1;
	/**
	 * No comment labels this unit; its code is 2.
	 */
	public static final int UNIT_ST = 2;
	/**  克***/
	public static final int UNIT_G = 3;
	/**
	 * Neither weightUtc nor deviceType appears in toString.
	 */
	private long weightUtc;
	private int deviceType;



	private float weight;
	/**
	 * Defaults to 0, the same value as UNIT_KG. The setter accepts any int without checking it
	 * against the four constants.
	 */
	private int weightUnit = 0;//体重单位；

	private float eleImpedance;
	private float encryptImpedance;

	public long getWeightUtc() {
		return weightUtc;
	}

	public void setWeightUtc(long weightUtc) {
		this.weightUtc = weightUtc;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public float getWeight() {
		return weight;
	}

	public void setWeight(float weight) {
		// Passes the input through ByteUtils.getReservedDecimal(weight, 1) and casts the result to
		// float, so getWeight returns the processed value, not the raw input.
		this.weight = (float) ByteUtils.getReservedDecimal(weight, 1);
	}

	public int getWeightUnit() {
		return weightUnit;
	}

	public void setWeightUnit(int weightUnit) {
		this.weightUnit = weightUnit;
	}

	public float getEleImpedance() {
		return eleImpedance;
	}

	public void setEleImpedance(float eleImpedance) {
		// Goes through the same getReservedDecimal(…, 1) step as the weight.
		this.eleImpedance = (float) ByteUtils.getReservedDecimal(eleImpedance, 1);
	}

	public float getEncryptImpedance() {
		return encryptImpedance;
	}

	public void setEncryptImpedance(float encryptImpedance) {
		// Goes through the same processing as the other impedance.
		this.encryptImpedance = (float) ByteUtils.getReservedDecimal(encryptImpedance, 1);
	}

	/**
	 * Prints weight, unit and both impedances; weightUtc and deviceType are omitted.
	 */
	@Override
	public String
	toString() {
		return "ScaleRTEntity{" +
				"weight=" + weight +
				", weightUnit=" + weightUnit +
				", eleImpedance=" + eleImpedance +
				", encryptImpedance=" + encryptImpedance +
				'}';
	}

}
