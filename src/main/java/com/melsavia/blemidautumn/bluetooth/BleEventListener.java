/*
 * Declares the callbacks that carry Bluetooth events to the app: scan results, connection changes,
 * service and characteristic discovery, command bytes received and sent, reconnect timeout, errors
 * and arrived data. An implementer must define every method, even ones it ignores.
 */
package com.melsavia.blemidautumn.bluetooth;

import com.melsavia.blemidautumn.bean.WristBand;

public interface BleEventListener {

    public void onScanResult(WristBand wristBand);

    public void connectStatue(boolean isConnect);

    public void onDiscoverService(String serviceUuid);

    public void onDiscoverCharacter(String characterUuid);

    public void onCharacteristicChange(String address);

    public void onCmdReceive(byte[] data);

    public void onCommonSend(byte[] data);



    public void onConnectionStateChanged(int oldState, int newState);

    public void onPreConnect();

    public void onSdkAutoReconnectTimesOut();

    public void noCallback();
    public void onBluetoothError();

    public void onBluetoothInit();

    /**
     * Arrived data is delivered as a String, tagged with two ints for the device type and the data
     * type.
     */
    public void onDataArrived(int deviceType, int dataType, String data);

}
