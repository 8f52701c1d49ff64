/*
 * Turns raw speed/cadence measurement packets into per-packet readings, then turns two consecutive
 * readings into counts and elapsed times. The first byte selects one of three fixed-offset
 * little-endian layouts, and the chosen parser fills a reading with -1 for any field the packet
 * lacks. handleCadenceData diffs that reading against lastData and then replaces lastData. Because
 * lastData is the only state, one instance should serve one sensor stream. Call resetParameter
 * before a new stream, so that its first packet seeds lastData instead of being diffed against
 * stale values.
 */
package com.belnolix.devicelib.cadence.protocol;

import com.belnolix.devicelib.cadence.api.entity.CadencePrimitivEntity;
import com.belnolix.devicelib.cadence.api.entity.CadenceSportEntity;

/**
 * Parses raw speed/cadence packets and computes the deltas against the previous packet.
 */
public class CadenceDataParser {

    /**
     * Minimum lengths: a flag byte plus a 4-byte wheel count and 2-byte time gives 7; a flag byte
     * plus a 2-byte crank count and 2-byte time gives 5; a flag byte plus both gives 11.
     */
    private static final int DATA_LENGTH_MIN_SPEED = 7;
    private static final int DATA_LENGTH_MIN_CADENCE = 5;
    private static final int DATA_LENGTH_MIN_SPEED_AND_CADENCE = 11;

    private static final int DEV_TYPE_SPEED = 1;
    private static final int DEV_TYPE_CADENCE = 2;
    private static final int DEV_TYPE_SPEED_AND_CADENCE = 3;

    /**
     * Reading from the previous accepted packet; null before the first valid packet and after
     * resetParameter.
     */
    private CadencePrimitivEntity lastData;

    public CadenceDataParser() {
    }

    /**
     * Returns null for an unparseable packet and for the first packet, which only seeds lastData.
     * Falling wheel counts are clamped to 0. Falling crank counts and times get 65536 added, so a
     * last time of 65000 and a new time of 500 give 1036.
     */
    public CadenceSportEntity handleCadenceData(byte[] data) {
        CadencePrimitivEntity cadenceModel = analyzeCadenceData(data);
        if (cadenceModel == null) {
            return null;
        }
        if (lastData == null) {
            lastData = cadenceModel;
            return null;
        }
        CadenceSportEntity readModel = new CadenceSportEntity();
        int cadenceClyNumber = 0;
        float cadenceRate = 0;
        int cadenceTime = 0;
        int speedTime = 0;
        float speedRate = 0.0f;
        int wheelClyNumber = 0;
        // A -1 field means the packet lacked that section, so its delta stays 0: a crank-only
        // packet gives zero wheel values and a speed-only packet gives zero crank values.
        if (cadenceModel.getTaNum() >= 0) {
            cadenceClyNumber = cadenceModel.getTaNum() - getLastData().getTaNum();
        }
        if (cadenceClyNumber < 0) {
            // 16-bit crank revolution count wrapped around
            cadenceClyNumber = cadenceClyNumber + 65536;
        }
        if (cadenceModel.getTaTime() >= 0) {
            cadenceTime = cadenceModel.getTaTime() - getLastData().getTaTime();
        }
        if (cadenceModel.getTaTime() >= 0) {
            // 16-bit event time wrapped around
            if (cadenceTime < 0) {
                cadenceTime = cadenceTime + 65536;
            }
            // Dividing the 1/1024-second ticks of the measurement format by 1024 gives elapsed
            // seconds, so 2048 ticks give 2.0.
            cadenceRate = (float) cadenceTime / 1024.0f;
        }
        // The 32-bit wheel count goes into a signed int, so a count with its top bit set reads as
        // negative; it is then handled like an absent field and the delta stays 0.
        if (cadenceModel.getWheelNum() >= 0) {
            wheelClyNumber = cadenceModel.getWheelNum() - getLastData().getWheelNum();
        }
        if (wheelClyNumber < 0) {
            wheelClyNumber = 0;
        }
        if (cadenceModel.getWheelTime() >= 0) {
            speedTime = cadenceModel.getWheelTime() - getLastData().getWheelTime();
        }
        if (cadenceModel.getWheelTime() >= 0) {
            if (speedTime < 0) {
                speedTime = speedTime + 65536;
            }
            speedRate = (float) speedTime / 1024.0f;
        }
        readModel.setCadenceClyNumber(cadenceClyNumber);
        readModel.setCadenceTime(cadenceTime);
        readModel.setCadenceRate(cadenceRate);
        readModel.setWheelClyNumber(wheelClyNumber);
        readModel.setWheelTime(speedTime);
        readModel.setWheelRate(speedRate);
        // Only a fully processed packet replaces lastData; a rejected packet leaves it in place,
        // so the next good packet is diffed against the last good one.
        lastData = cadenceModel;
        return readModel;
    }

    private CadencePrimitivEntity analyzeCadenceData(byte[] data) {
        if (data == null || data.length < 1) {
            return null;
        }
        // Masking keeps the flag byte in 0..255. Any value other than 1 or 2, including 0 and 3,
        // takes the combined layout and therefore needs 11 bytes.
        int deviceType = data[0] & 0xff;
        switch (deviceType) {
            case DEV_TYPE_CADENCE:
                return parseCadenceRealTimeDta(data);
            case DEV_TYPE_SPEED:
                return parseSpeedRealTimeDta(data);
            default:
                return parseSpeedAndCadenceRealTimeDta(data);
        }
    }

    private CadencePrimitivEntity parseSpeedRealTimeDta(byte[] data) {
        if (data == null || data.length < DATA_LENGTH_MIN_SPEED) {
            return null;
        }
        CadencePrimitivEntity model = new CadencePrimitivEntity();
        // Bytes are little-endian: 0x10, 0x01, 0, 0 gives 16 + 256 = 272.
        int wheelNum = (data[1] & 0xff) + ((data[2] & 0xff) << 8) + ((data[3] & 0xff) << 16) + ((data[4] & 0xff) << 24);
        model.setWheelNum(wheelNum);

        int wheelTime = (data[5] & 0xff) + ((data[6] & 0xff) << 8);
        model.setWheelTime(wheelTime);

        model.setTaNum(-1);
        model.setTaTime(-1);
        return model;
    }

    private CadencePrimitivEntity parseCadenceRealTimeDta(byte[] data) {
        if (data == null || data.length < DATA_LENGTH_MIN_CADENCE) {
            return null;
        }
        CadencePrimitivEntity model = new CadencePrimitivEntity();
        model.setWheelNum(-1);
        model.setWheelTime(-1);

        // In this layout the crank fields sit right after the flag byte; in the combined layout
        // they sit at offsets 7 and 9.
        int cadenceNum = (data[1] & 0xff) + ((data[2] & 0xff) << 8);
        model.setTaNum(cadenceNum);

        int cadenceTime = (data[3] & 0xff) + ((data[4] & 0xff) << 8);
        model.setTaTime(cadenceTime);

        return model;
    }

    private CadencePrimitivEntity parseSpeedAndCadenceRealTimeDta(byte[] data) {
        if (data == null || data.length < DATA_LENGTH_MIN_SPEED_AND_CADENCE) {
            return null;
        }
        CadencePrimitivEntity model = new CadencePrimitivEntity();
        int wheelNum = (data[1] & 0xff) + ((data[2] & 0xff) << 8) + ((data[3] & 0xff) << 16) + ((data[4] & 0xff) << 24);
        model.setWheelNum(wheelNum);

        int wheelTime = (data[5] & 0xff) + ((data[6] & 0xff) << 8);
        model.setWheelTime(wheelTime);

        int cadenceNum = (data[7] & 0xff) + ((data[8] & 0xff) << 8);
        model.setTaNum(cadenceNum);

        int cadenceTime = (data[9] & 0xff) + ((data[10] & 0xff) << 8);
        model.setTaTime(cadenceTime);

        return model;
    }

    /**
     * After a rejected packet this still returns the previous accepted reading.
     */
    public CadencePrimitivEntity getLastData() {
        return lastData;
    }

    /**
     * After this, the next handleCadenceData call only seeds lastData and returns null.
     */
    public void resetParameter() {
        lastData = null;
    }
}
