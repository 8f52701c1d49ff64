/*
 * Frames outgoing application-layer commands and reassembles incoming ones. appLayerEncodeDat
 * packs each command into a container of at most 100 bytes, keyed by cmdid, version and container
 * index, and opens a new container when none has room. getAppLayerData then returns the oldest
 * container with a fresh two-byte sequence number and removes it. On receive, receiveDataContainer
 * must be filled before parseReceiveData is called, which either decodes the frame at once or
 * gathers large-data frames in receiveNrtDataContainer until the end flag.
 */
package com.belnolix.devicelib.base.protocol.applayer;

import com.belnolix.devicelib.base.protocol.decode.DeviceDataDecoder;
import com.belnolix.devicelib.base.protocol.entity.CommandType;
import com.belnolix.devicelib.base.protocol.entity.ReceiveDataContainer;
import com.belnolix.devicelib.base.protocol.entity.SendDataContainer;
import com.belnolix.devicelib.log.BleTransLayerLogger;
import com.belnolix.devicelib.log.SdkConstants;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 应用层组帧
 */
public class AppLayerDataGroup {

    private static final Object TAG = AppLayerDataGroup.class.getSimpleName();
    private final int CMDID_Pos = 0;
    private final int VERSION_Pos = 1;
    private final int ACK_Pos = 3;
    private final int PKT_SEQ_LEN = 2;// sequence field length, bytes

    private final int NO_NEED_ACK_MSK = 0;
    private final int CONFIRM_ACK_MSK = 1;
    private final int DATA_ACK_MSK = 1 << 1;
    /**
     * Bits 0 and 1 of the byte at ACK_Pos; either one being set marks the container as needing an
     * acknowledgement.
     */
    private final int ACK_MSK = CONFIRM_ACK_MSK | DATA_ACK_MSK;
    private final int CONTAINER_LEN_MAX = 100;
    private final int APP_LAYER_SEQ_LEN = 2;
    private final int APP_LAYER_HEADER_LEN = 4;
    /**
     * Insertion-ordered, so getAppLayerData takes the earliest created container first.
     */
    private LinkedHashMap<CommandType, SendDataContainer> appLayerGroupData;     //应用层组帧容器
    private ParseCallback parseRecieveDataCallback = null;
    private final int APP_LAYER_CMDID_VERSION_LEN = 2; //cmdid, version 各占一个字节
    private final int APP_LAYER_KEY_Pos = 2;
    private int appLayerGroupDataSeq = 1;//应用层发送的数据序列号
    private DeviceDataDecoder bleDecodeData = null;        //数据解析
    private ReceiveDataContainer receiveDataContainer = new ReceiveDataContainer(); //多帧接收
    /**
     * Only receiveDataContainer is reset during parsing, so large-data frames pile up here across
     * calls.
     */
    private ReceiveDataContainer receiveNrtDataContainer = new ReceiveDataContainer(); //大数据接收


    public AppLayerDataGroup() {
        appLayerGroupData = new LinkedHashMap<>();
        bleDecodeData = new DeviceDataDecoder();
    }

    /**
     * Reads bytes 0, 1 and 3, so data must hold at least four bytes, starting with cmdid and
     * version.
     */
    public void appLayerEncodeDat(byte[] data, int datasize) {
        CommandType ctrl = new CommandType();

        Byte version = (byte) 0x00;
        // Sets ctrl to the key of a container with room, or to the first free index, before the
        // length check runs.
        boolean ret = getContainer(data[CMDID_Pos], data[VERSION_Pos], ctrl, datasize);
        // Anything over 98 bytes (100 minus the two-byte cmdid and version) is rejected, and
        // nothing is stored.
        if (datasize > CONTAINER_LEN_MAX - APP_LAYER_CMDID_VERSION_LEN) {
            BleTransLayerLogger.logError(TAG, SdkConstants.BLE_COMMUNICATION_DATA, " 长度超过最大值");
            return;
        }
        if (ret) {
            SendDataContainer sendContainer = getAppLayerGroupMap().get(ctrl);
            // Skips the leading cmdid and version, which the container already holds from the
            // frame that created it.
            for (int i = APP_LAYER_CMDID_VERSION_LEN; i < datasize; i++) {
                sendContainer.getByteList().add(data[i]);
            }
            // Once any appended frame asks for an ack, the flag stays set for the whole container.
            if (!sendContainer.isNeedAck() && (data[ACK_Pos] & ACK_MSK) != 0) {
                sendContainer.setNeedAck(true);
            }
        } else {
            SendDataContainer sendContainer = new SendDataContainer();
            // Two placeholder bytes hold the place that getAppLayerData later overwrites with the
            // sequence number.
            sendContainer.getByteList().add(version);
            sendContainer.getByteList().add(version);

            for (int i = 0; i < datasize; i++) {
                sendContainer.getByteList().add(data[i]);
            }
            getAppLayerGroupMap().put(ctrl, sendContainer);
            if ((data[ACK_Pos] & ACK_MSK) != 0) {
                sendContainer.setNeedAck(true);
            }
        }

    }

    /**
     * 获取容器
     *
     * @param cmdid    应用层命令类型
     * @param version  应用层版本
     * @param index    容器编号
     * @param datasize 数据长度
     */
    private boolean getContainer(byte cmdid, int version, CommandType index, int datasize) {
        int i;
        index.setCmdID(cmdid);
        index.setVersion((byte) version);
        // Probes indices from 0 up to the map size; a container is reused only if it still fits
        // within 100 bytes, e.g. 60 held plus 40 new fits, while 60 plus 41 does not.
        for (i = 0; i < getAppLayerGroupMap().size(); i++) {//获取容器 容器未满才能拷贝进来
            BleTransLayerLogger.logInfo(TAG, SdkConstants.BLE_APP_LAYER_GROUP, "  i==" + i + "       cmdid==" + cmdid);
            index.setContainerIdx(i);
            SendDataContainer sendDatacontainer = getAppLayerGroupMap().get(index);

            if (sendDatacontainer == null) {
                break;
            }
            List<Byte> byiList = sendDatacontainer.getByteList();
            if (byiList == null) {
                break;
            }
            if ((byiList.size() + datasize) <= CONTAINER_LEN_MAX) {
                BleTransLayerLogger.logInfo(TAG, SdkConstants.BLE_APP_LAYER_GROUP, " 发现容器 可以追加");
                return true;
            }
        }
        BleTransLayerLogger.logInfo(TAG, SdkConstants.BLE_APP_LAYER_GROUP, " 未发现容器");
        // When nothing fits, the key ends at the first missing index or at the map size, and the
        // caller puts the new container there.
        index.setContainerIdx(i);
        return false;
    }

    /**
     * 获取应用层封装好的数据
     *
     * @return 下发数据
     */
    public SendDataContainer getAppLayerData() {
        SendDataContainer needSendData = null;
        boolean isEmpty = getAppLayerGroupMap().isEmpty();
        if (!isEmpty) {
            Set<Entry<CommandType, SendDataContainer>> hashMapEntries = getAppLayerGroupMap().entrySet();
            Iterator<Entry<CommandType, SendDataContainer>> ke = hashMapEntries.iterator();

            Entry<CommandType, SendDataContainer> key = null;

            if (ke.hasNext()) {
                key = ke.next();
                needSendData = key.getValue();
            }

            if (needSendData != null) {
                // Incremented before use, so the first container sent carries 2.
                appLayerGroupDataSeq++;
                // Writes the two placeholder bytes big-endian: with the counter at 258, byte 0
                // becomes 258 >> 8 = 1 and byte 1 becomes the low byte, 2.
                for (int i = 0; i < APP_LAYER_KEY_Pos; i++) {
                    needSendData.getByteList().remove(i);
                    needSendData.getByteList().add(i,
                            (byte) (appLayerGroupDataSeq >> (APP_LAYER_KEY_Pos - 1 - i) * 8));
                }
                // Each container is returned once; an empty map yields null.
                getAppLayerGroupMap().remove(key.getKey());
            }
        }
        return needSendData;
    }

    private synchronized LinkedHashMap<CommandType, SendDataContainer> getAppLayerGroupMap() {
        return appLayerGroupData;
    }


    public ReceiveDataContainer getReceiveDataContainer() {
        return receiveDataContainer;
    }

    //跟协议相关============================
    public void parseReceiveData() {
        List<Byte> byiList = receiveDataContainer.getByteList();
        // A leading 0x04 marks a large-data frame; any other value is decoded at once as a single
        // frame. The list must not be empty, or get(0) throws.
        if (byiList.get(0) == 0x04) {
            BleTransLayerLogger.logInfo(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "大数据，存入容器" + byiList.toString());
            // Only the first large-data frame keeps its two leading bytes, so the accumulated list
            // carries a single header.
            if (receiveNrtDataContainer.getByteList().size() != 0) {
                byiList.remove(0);
                byiList.remove(0);
            }
            for (int i = 0; i < byiList.size(); i++) {
                receiveNrtDataContainer.getByteList().add(byiList.get(i));
            }
            // Decoding waits for the end flag on the current frame.
            if (receiveDataContainer.isNrtDataEnd()) {
                BleTransLayerLogger.logInfo(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "大数据接收完毕" + receiveNrtDataContainer.getByteList().toString());
                bleDecodeData.decodeDeviceData(receiveNrtDataContainer.getByteList(), receiveNrtDataContainer.getByteList().size(), true);
            }
            // The completion callback fires after every large-data frame, not only the last.
            receiveDataContainer.resetContainer();
            if (parseRecieveDataCallback != null) {
                parseRecieveDataCallback.onParseRecieveDataComplete();
            }

        } else {
            bleDecodeData.decodeDeviceData(byiList, byiList.size(), false);
            receiveDataContainer.resetContainer();
        }

    }

    public void setParseRecieveDataCallback(ParseCallback parseRecieveDataCallback) {
        this.parseRecieveDataCallback = parseRecieveDataCallback;
        // Always non-null after construction, so the callback also reaches the decoder.
        if (bleDecodeData != null) {
            bleDecodeData.setParseRecieveDataCallback(parseRecieveDataCallback);
        }
    }

    public ReceiveDataContainer getReceiveNrtDataContainer() {
        return receiveNrtDataContainer;
    }

    public interface ParseCallback {
        void onParseRecieveData(int deviceType, int dataType, Object data);

        void onParseRecieveDataComplete();
    }

    /**
     * 蓝牙断连，尝试解析数据
     */
    public void parseRecieveNrtDataWhenBleDisconnect() {
        // Appends the fixed tail 0xff, 0x01, 0x00 to whatever has accumulated and decodes it as
        // large data.
        receiveNrtDataContainer.getByteList().add((byte) 0xff);
        receiveNrtDataContainer.getByteList().add((byte) 1);
        receiveNrtDataContainer.getByteList().add((byte) 0);
        bleDecodeData.decodeDeviceData(receiveNrtDataContainer.getByteList(), receiveNrtDataContainer.getByteList().size(), true);
    }
}
