/*
 * Declares the command operations for a wristband: requesting detail data by date and table type,
 * stopping sync, toggling location and daily health streams, gesture and light settings, GNSS
 * parameters, EPO and R1 data. writeP1Target is the only one that returns bytes.
 */
package com.melsavia.blemidautumn.bluetooth;

import android.util.SparseIntArray;

public interface WristBandCommands {

    void getDetailDataAsIndex(int year, int month, int day, int tableType, int requestChccak0, int requestCheck1st);

    /**
     * Varargs allows zero or more headers, so implementations must accept an empty array.
     */
    void stopSyncDetailData(int... messageHeaders);

    void getIndexTableAccordingType(int... subCategory);

    void realTimeLocationDataSwitch(boolean open);

    void dailyHealthDataSwitch(boolean open);

    void setWristBandGestureAndLight2(SparseIntArray array);

    void writeGnssParams(int mode, String hostName, String portNumber, int update);

    void writeEpo();

    void writeR1Data();

    void writeR1Data(int  mode,int interval, int target, int type, int length);

    byte[] writeP1Target(int type, int target);
}
