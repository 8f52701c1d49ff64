/*
 * Splits outgoing application-layer byte lists into small BLE packets and rebuilds incoming
 * packets into application frames, with acknowledgements, retries and duplicate filtering. Sending
 * starts with transLayerReceiveAppLayerData, which stores one container at a time.
 * transLayerSendData then writes packets through DataCallback.onDataToDevice and reports progress
 * to the AppLayerCallback as TRANS_TX_* events. Inbound bytes are queued by
 * transLayerRecieveBlePkt under a static lock, which raises TRANS_RX_RECIEVE_DATA_AVAILABLE. The
 * caller then drains the queue with transLayerPullDat, which validates each packet, consumes ACKs
 * for the pending send, reassembles frames and ACKs every complete one.
 */
package com.belnolix.devicelib.base.protocol.transport;

import android.os.Handler;

import com.belnolix.devicelib.base.control.interfaces.DataCallback;
import com.belnolix.devicelib.base.control.interfaces.DeviceController;
import com.belnolix.devicelib.base.protocol.entity.ReceiveDataContainer;
import com.belnolix.devicelib.base.protocol.entity.SendDataContainer;
import com.belnolix.devicelib.log.BleTransLayerLogger;
import com.belnolix.devicelib.log.CommonUtils;
import com.belnolix.devicelib.log.SdkConstants;
import com.belnolix.devicelib.timer.TimerCallback;
import com.belnolix.devicelib.timer.TimerEvent;
import com.belnolix.devicelib.timer.TimerManager;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import static com.belnolix.devicelib.log.ByteConvertUtil.byteArrayToInt;
import static com.belnolix.devicelib.log.ByteConvertUtil.encodeHexStr;
import static com.belnolix.devicelib.log.CommonUtils.CIRCULAR_INC_RET;
import static com.belnolix.devicelib.log.CommonUtils.get_checksum;
import static com.belnolix.devicelib.log.SdkConstants.BLE_COMMUNICATION_DATA;
import static com.belnolix.devicelib.log.SdkConstants.BLE_DATA_TRANSFER;
import static com.belnolix.devicelib.log.SdkConstants.BLE_PROTOCOL_APP2DEV;
import static com.belnolix.devicelib.log.SdkConstants.BLE_PROTOCOL_DEV2APP;
import static com.belnolix.devicelib.log.SdkConstants.BLE_TRANS_LAYER_RAW_DATA;
import static com.belnolix.devicelib.log.SdkConstants.BLE_TRANS_LAYER_SEND_DATA;

public class TransportLayer {
    private static final Object TAG = TransportLayer.class.getSimpleName();
    /**
     * Packet size on the link: 16 payload bytes plus 4 bytes of header, mask, length and checksum.
     * transLayerPullDat consumes exactly this many bytes per packet. A non-final multi-packet
     * chunk is accepted only when its length byte equals this value.
     */
    private static final int MAX_BLE_DATA_LEN = 20;//每次发送的蓝牙字节长度
    private static final byte MAX_ONE_PKT_DAT_LEN = 16;
    /**
     * Upper bound handed to CIRCULAR_INC_RET when the packet sequence is written into the mask
     * byte; the receive side keeps only the low four bits (MULTIPLE_PKT_SEQ_MSK).
     */
    private static final byte MAX_SEQ_NUM = 16;
    /**
     * Mask byte bits: 0x80 marks a multi-packet frame, 0x40 its last packet, 0x20
     * (TRANS_ACK_PKT_MSK) an ACK, and the low nibble the packet sequence. 0x00 is a complete
     * single packet.
     */
    private static final byte SIGLE_PKT_MSK = (byte)0x00;
    private static final byte MULTIPLE_PKT = (byte)0x80;
    private static final byte MULTIPLE_PKT_SEQ_MSK = (byte)0x0F;
    private static final byte END_PKT =(byte)0x40;
    private static final byte CONTINUE_PKT = (byte)0x00;

    /**
     * Packet layout: byte 0 is 0xFF, byte 1 the mask, byte 2 the total length including the
     * checksum, then data, with the checksum in the last byte.
     */
    private static final byte  TRANS_LAYER_HEADER = (byte)0xFF;
    private static final int  TRANS_LAYER_HEADER_Pos =0;

    private static final int  TRANS_LAYER_PKT_MSK_Pos =1;

    private static final int  TRANS_LAYER_PKT_LEN_Pos =2;//数据包长度
    private static final int  TRANS_LAYER_PKT_VALID_DATA_Pos = 3;//有效数据开始
    private static final int  TRANS_LAYER_PKT_HEAD_TAIL_LEN = 4;//数据包头尾总长度

    private static final int APP_LAYER_PKT_SEQ_Pos = 0;
    private static final int  APP_LAYER_PKT_SEQ_LEN = 2;
    /**
     * In single packets and the first packet of a multi-packet frame, bytes 3 and 4 carry the
     * big-endian application sequence and the payload starts at byte 5.
     */
    private static final int  TRANS_LAYER_PKT_APP_PKT_SEQ_Pos = 3;//应用层序列号起始

    private static final int ACK_ERRCODE_MSK_Pos = 6;//错误码
    private static final int ACK_APP_LAYER_SEQ_Pos = 3;
    private static final int  ACK_DATA_LEN =			  3;
    private static final int  ACK_TRANS_LAYER_TOTAL_BYTE_Pos = (TRANS_LAYER_PKT_HEAD_TAIL_LEN+ACK_DATA_LEN);

    private static final int  TRANS_ACK_PKT_MSK = 0x20;

    private AppLayerCallback appLayerCallback;
    /**
     * One limit used by two separate counters: whole-container resends and consecutive failed
     * writes of a single packet.
     */
    private static final int MAX_RETRY_TIMES = 20;

    public final static int TRANS_TX_RECEIVE_APP_LAYER_DAT_SUCCESS               = 0;    /**< 传输层收到应用层大包数据指示符*/
    public final static int TRANS_TX_TIMEOUT_TIMING_START                         = 1;    /**< 传输层发送数据完成（包含Ack），开始超时计时*/
    public final static int TRANS_TX_SEND_DAT_COMPLETE                               = 2;    /**< 传输层数据发送完成（不包含Ack）*/
    public final static int TRANS_TX_SEND_DAT_NOT_COMPLETE                         = 3;    /**< 传输层数据未发送完成*/
    public final static int TRANS_TX_SEND_DAT_FAIL_EXCEED_RETRY_TIMES = 4;    /**< 超过传输最大次数*/
    public final static int TRANS_TX_SEND_DAT_SUCCESS_NO_NEED_ACK          = 5;    /**< 传输层数据发送成功且无需Ack*/
    public final static int TRANS_TX_SEND_DAT_SUCCESS_REPLY_ACK_OK      = 6;    /**< 传输层收到ACK*/
    public final static int TRANS_RX_ACK_CONFIRM                                     = 7;
    public final static int TRANS_RX_RECIEVE_DATA_AVAILABLE                      = 8;    /**< 传输层有数据可以接收*/
    /**
     * Static, so one lock is shared by every instance; it guards rxDataContainer between the BLE
     * receive path and transLayerPullDat.
     */
    static private Lock lock = new ReentrantLock();

    /** 传输层事件通知 */
    private void transLayerTxEvent(int txEvent, boolean isNrtData)
    {
        // Until setAppLayerCallback is called, TX events are dropped without notice.
        if(this.appLayerCallback != null)
            this.appLayerCallback.appLayerTxEventHandle(txEvent, isNrtData);
    }

    public interface AppLayerCallback
    {
        void appLayerTxEventHandle(int txEvent, boolean isNrtData);

        void appLayerRxDatHandle(int rxEvent);
    }

    /**
     * Progress of the container being sent. It is reused for every container and reset when a new
     * one is accepted.
     */
    private class TxCmprInfo
    {
        public int      dataContainerDataIdx		= 0;
        public int      dataContainerRetryTimes	= 0;
        public int      transLayerPktSeq			= 0;
        public int		appLayerPktSeq				= 0;
        public int      signlePktRetryTimes		= 0;
    }

    private TxCmprInfo transLayerTxCpmrInfo = new TxCmprInfo();

    /**
     * Reassembly state. prevTransLayerSeq checks that packet sequences follow in order;
     * lastRecvAppLayerPktSeq is the duplicate filter in transLayerPullDat.
     */
    private class RxCmprInfo {
        public int prevTransLayerSeq;		//传输层序列号
        public int curRecvAppLayerPktSeq;	//当前接收数据应用层包序号
        public int lastRecvAppLayerPktSeq;
    }
    private RxCmprInfo transLayerRxCmprInfo = new RxCmprInfo();

    private SendDataContainer txDataContainer		= null;
    private DataCallback dataChangeCallBack	= null;
    private DeviceController controllerOperation = null;
    /**
     * Raw inbound byte queue filled by transLayerRecieveBlePkt. It is separate from the container
     * the caller passes to transLayerPullDat, which receives the reassembled payload.
     */
    private ReceiveDataContainer rxDataContainer	= new ReceiveDataContainer();
    private Handler handler;
    /**
     * The AppLayerCallback is not set here, so events are lost until setAppLayerCallback runs.
     */
    public TransportLayer(DataCallback oc, DeviceController controllerOperator)
    {
        this.dataChangeCallBack		= oc;
        this.controllerOperation		= controllerOperator;
    }

    /**
     * Only one container can be in flight at a time. A second one is refused until the first
     * completes, fails or is ACKed, each of which sets txDataContainer to null.
     */
    public boolean transLayerReceiveAppLayerData(SendDataContainer dataContainer)
    {
        if(txDataContainer != null)//当前处于传送数据过程中
        {
            BleTransLayerLogger.e(TAG, BLE_COMMUNICATION_DATA, "传输容器不为空，数据传输失败");
            return false;
        }
        txDataContainer = dataContainer;
        // The first two bytes of the list are read as the big-endian application sequence; for
        // example, 0x01, 0x2C gives 300. checkRxData matches incoming ACKs against this value, and
        // the list must hold at least two bytes.
        transLayerTxCpmrInfo.appLayerPktSeq 		= (((txDataContainer.getByteList().get(0) & 0xFF) << 8) + (txDataContainer.getByteList().get(1) & 0xFF));
        transLayerTxCpmrInfo.dataContainerRetryTimes	= 0;
        transLayerTxCpmrInfo.dataContainerDataIdx		= 0;
        transLayerTxCpmrInfo.signlePktRetryTimes		= 0;
        transLayerTxEvent(TRANS_TX_RECEIVE_APP_LAYER_DAT_SUCCESS, txDataContainer.isNrt());
        return true;
    }
    /**
     * false continues from the current index, for example after TRANS_TX_SEND_DAT_NOT_COMPLETE.
     * true restarts the whole container and counts toward MAX_RETRY_TIMES.
     */
    public void transLayerSendData(boolean isResend)
    {
        BleTransLayerLogger.i(TAG, BLE_COMMUNICATION_DATA, "传输层发送数据" + (isResend ? "重发" : "第一次发送"));
        if(txDataContainer != null)
        {
            if(isResend) //重发次数有限
            {
                transLayerTxCpmrInfo.dataContainerRetryTimes++;
                // The counter is incremented before the test, so 20 resends are allowed and the
                // 21st drops the container with TRANS_TX_SEND_DAT_FAIL_EXCEED_RETRY_TIMES.
                if(transLayerTxCpmrInfo.dataContainerRetryTimes > MAX_RETRY_TIMES)
                {
                    boolean isNrt = txDataContainer.isNrt();
                    txDataContainer = null;
                    transLayerTxEvent(TRANS_TX_SEND_DAT_FAIL_EXCEED_RETRY_TIMES, isNrt);
                }
                else
                {
                    // Rewinding to index 0 also makes encodeTXData reset the packet sequence, so a
                    // resend starts the frame over at sequence 0.
                    transLayerTxCpmrInfo.dataContainerDataIdx = 0;
                    sendTxData();
                }
            }
            else
            {
                sendTxData();
            }
        }
        else
        {
            BleTransLayerLogger.e(TAG, BLE_COMMUNICATION_DATA, "传输层发送容器为空 无法发送数据");
        }
    }


    /**
     * Builds the next packet from dataContainerDataIdx and advances the index past the bytes it
     * copied. It returns null only when the index has already reached the end of the list.
     */
    private byte[] encodeTXData()
    {
        List<Byte> byteList =  txDataContainer.getByteList();
        if(transLayerTxCpmrInfo.dataContainerDataIdx >= byteList.size())
            return null;
        //剩余应用层数据长度
        int appLayerPktDataLen = byteList.size() - transLayerTxCpmrInfo.dataContainerDataIdx;
        if(transLayerTxCpmrInfo.dataContainerDataIdx == 0)
            transLayerTxCpmrInfo.transLayerPktSeq = 0;

        //实际数据长度
        int trueLeanDataLen = appLayerPktDataLen > MAX_ONE_PKT_DAT_LEN ? MAX_ONE_PKT_DAT_LEN : appLayerPktDataLen;
        //初始数据包大小
        byte[] txDataPktBuff = new byte[trueLeanDataLen + TRANS_LAYER_PKT_HEAD_TAIL_LEN];

        txDataPktBuff[TRANS_LAYER_HEADER_Pos] 		= TRANS_LAYER_HEADER;
        txDataPktBuff[TRANS_LAYER_PKT_MSK_Pos] 		= SIGLE_PKT_MSK;
        txDataPktBuff[TRANS_LAYER_PKT_LEN_Pos]        = 0;

        // Example for a 40-byte list: chunks of 16, 16 and 8 bytes. The first two get 0x80 plus
        // the sequence and the last gets 0xC0 plus the sequence. A 10-byte list fits in one packet
        // whose mask stays 0x00.
        if(appLayerPktDataLen > trueLeanDataLen)//多包
        {
            txDataPktBuff[TRANS_LAYER_PKT_MSK_Pos] = (byte)(MULTIPLE_PKT | CONTINUE_PKT | CIRCULAR_INC_RET(0, transLayerTxCpmrInfo.transLayerPktSeq, MAX_SEQ_NUM)	);
        }
        else //单包
        {
            // A final chunk counts as the end of a multi-packet frame only if earlier chunks were
            // already sent, meaning the index is not 0.
            if(transLayerTxCpmrInfo.dataContainerDataIdx != 0)
            {
                txDataPktBuff[TRANS_LAYER_PKT_MSK_Pos] = (byte)(MULTIPLE_PKT | END_PKT | CIRCULAR_INC_RET(0, transLayerTxCpmrInfo.transLayerPktSeq, MAX_SEQ_NUM));
            }
        }

        int dataIdx = TRANS_LAYER_PKT_VALID_DATA_Pos;
        for(int i = 0; i < trueLeanDataLen; i++)
        {
            txDataPktBuff[dataIdx] = (byte) byteList.get(i + transLayerTxCpmrInfo.dataContainerDataIdx);
            dataIdx++;
        }
        transLayerTxCpmrInfo.dataContainerDataIdx += trueLeanDataLen;
        // The length byte counts every byte of the packet, including the checksum: 16 data bytes
        // give 20, and 8 give 12.
        txDataPktBuff[TRANS_LAYER_PKT_LEN_Pos] = (byte)(dataIdx+1);
        int checkSum = get_checksum(0, txDataPktBuff,0, dataIdx);
        // get_checksum is applied to the packet bytes and the low byte is stored in the final
        // slot, the same position checkRxData verifies on receive.
        txDataPktBuff[dataIdx] = (byte)checkSum;

        return txDataPktBuff;
    }

    /**
     * Writes packets back to back until the container is exhausted. It stops early on a write
     * failure, either to wait 200 ms for a retry or to give up after MAX_RETRY_TIMES consecutive
     * failures.
     */
    private void sendTxData()
    {
        while (transLayerTxCpmrInfo.dataContainerDataIdx < txDataContainer.getByteList().size())
        {
            byte[] txDataPktBuff = encodeTXData();
            BleTransLayerLogger.i(TAG, BLE_TRANS_LAYER_SEND_DATA,"发送小包数据="+encodeHexStr(txDataPktBuff));
            BleTransLayerLogger.i(TAG, BLE_DATA_TRANSFER,encodeHexStr(txDataPktBuff));

            if(txDataPktBuff != null)
            {
                if(!dataChangeCallBack.onDataToDevice(txDataPktBuff, "ID_FD00_FD1A"))
                {
                    transLayerTxCpmrInfo.signlePktRetryTimes++;
                    BleTransLayerLogger.e(TAG, BLE_TRANS_LAYER_RAW_DATA, BLE_PROTOCOL_APP2DEV+"传输失败signlePktRetryTimes:"+ transLayerTxCpmrInfo.signlePktRetryTimes);
                    if(transLayerTxCpmrInfo.signlePktRetryTimes > MAX_RETRY_TIMES)
                    {
                        boolean isNrt = txDataContainer.isNrt();
                        txDataContainer = null;
                        transLayerTxEvent(TRANS_TX_SEND_DAT_FAIL_EXCEED_RETRY_TIMES, isNrt);
                        return;
                    }
                    else
                    {
                        // Rewinds the index by this packet's data length (packet length minus 4),
                        // so the same chunk is rebuilt on the next attempt. The packet sequence
                        // did not advance, so it keeps its number.
                        transLayerTxCpmrInfo.dataContainerDataIdx -= (txDataPktBuff.length - TRANS_LAYER_PKT_HEAD_TAIL_LEN);
                        // After 200 ms, TRANS_TX_SEND_DAT_NOT_COMPLETE is raised only if the
                        // container still exists. If it was cleared in the meantime, for example
                        // by an ACK or a failure, only a log line is written.
                        TimerManager.startTimerMsg(new TimerEvent(31, 2, controllerOperation.getDeviceAddress()), 200, false, new TimerCallback() {
                            @Override
                            public void onTimeCallback() {
                                if(txDataContainer != null)
                                {
                                    transLayerTxEvent(TRANS_TX_SEND_DAT_NOT_COMPLETE, txDataContainer.isNrt());
                                }
                                else
                                {
                                    BleTransLayerLogger.e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, BLE_PROTOCOL_APP2DEV+"已成功，无需回弹事件");
                                }
                            }
                        });
                        return;
                    }
                }else {
                    BleTransLayerLogger.i(TAG, BLE_TRANS_LAYER_RAW_DATA, BLE_PROTOCOL_APP2DEV+"传输成功");
                    // A successful write clears the consecutive-failure count and advances the
                    // sequence that CIRCULAR_INC_RET places in the next mask byte.
                    transLayerTxCpmrInfo.signlePktRetryTimes = 0;
                    transLayerTxCpmrInfo.transLayerPktSeq++;
                }
            }
        }
        //发送完成
        if(txDataContainer.isNeedAck())
            transLayerTxEvent(TRANS_TX_TIMEOUT_TIMING_START, txDataContainer.isNrt());
        else{
            // Without an ACK requirement the container is released at once. In the ACK case above
            // it is kept, so checkRxData can match the ACK or transLayerSendData(true) can resend
            // it.
            transLayerTxEvent(TRANS_TX_SEND_DAT_SUCCESS_NO_NEED_ACK, txDataContainer.isNrt());
            txDataContainer = null;
        }
    }

    /**
     * The ACK is 6 bytes: 0xFF, 0x20, length 6, the sequence high and low bytes, then the
     * checksum. For sequence 300 the first five bytes are FF 20 06 01 2C.
     */
    private void transLayerSendAck(int appLayerPktSeq)
    {
        //应答包：包头、标志、长度、应用层序号(2字节)、校验和
        byte[] txDataPktBuff = new byte[TRANS_LAYER_PKT_HEAD_TAIL_LEN + APP_LAYER_PKT_SEQ_LEN];
        txDataPktBuff[TRANS_LAYER_HEADER_Pos] 		= TRANS_LAYER_HEADER;
        txDataPktBuff[TRANS_LAYER_PKT_MSK_Pos] 	= TRANS_ACK_PKT_MSK;
        txDataPktBuff[TRANS_LAYER_PKT_LEN_Pos] 	= TRANS_LAYER_PKT_HEAD_TAIL_LEN + APP_LAYER_PKT_SEQ_LEN;
        txDataPktBuff[ACK_APP_LAYER_SEQ_Pos] 			= (byte)(appLayerPktSeq >> 8);
        txDataPktBuff[ACK_APP_LAYER_SEQ_Pos+1] 							= (byte)appLayerPktSeq;
        int checkSum 													= get_checksum(0, txDataPktBuff,0, TRANS_LAYER_PKT_HEAD_TAIL_LEN + APP_LAYER_PKT_SEQ_LEN - 1);
        txDataPktBuff[TRANS_LAYER_PKT_HEAD_TAIL_LEN + APP_LAYER_PKT_SEQ_LEN - 1]		= (byte)checkSum;

        BleTransLayerLogger.i(TAG, BLE_TRANS_LAYER_SEND_DATA, "发送应答数据="+encodeHexStr(txDataPktBuff));

        dataChangeCallBack.onDataToDevice(txDataPktBuff, "ID_FD00_FD1A");
    }

    private void transLayerRxEvent(int rxEvent)
    {
        if(this.appLayerCallback != null)
            this.appLayerCallback.appLayerRxDatHandle(rxEvent);
    }

    /**
     * Appends the bytes under the shared lock. The available event fires only when the flag goes
     * from false to true, so more bytes arriving before a drain produce no further events.
     */
    public void transLayerRecieveBlePkt(Byte[] blePkt)
    {
        BleTransLayerLogger.i(TAG, BLE_DATA_TRANSFER,"蓝牙接收数据=="+Arrays.toString(blePkt));
        List<Byte> byteList =  Arrays.asList(blePkt);
        lock.lock();
        rxDataContainer.getByteList().addAll(byteList);
        if(!rxDataContainer.isDataAvailable)
        {
            rxDataContainer.isDataAvailable = true;
            transLayerRxEvent(TRANS_RX_RECIEVE_DATA_AVAILABLE);
        }
        lock.unlock();
    }

    /**
     * Returns true only for a data packet with a correct header, a length in the range 4 to 20,
     * and a matching checksum. ACK packets are consumed here and always return false so they never
     * reach decodeRxData.
     */
    private  boolean checkRxData(byte[] rxDataPkt, int rxDataLen)
    {
        boolean isRxError = false;
        int checkSum = 0;

        if(rxDataPkt[TRANS_LAYER_HEADER_Pos] != TRANS_LAYER_HEADER)
        {
            isRxError = true;
            BleTransLayerLogger.e(TAG, BLE_TRANS_LAYER_RAW_DATA, BLE_PROTOCOL_DEV2APP+"包头错误："+rxDataPkt[TRANS_LAYER_HEADER_Pos]);
        }

        // rxDataLen comes from the signed length byte, so a byte above 0x7F becomes negative and
        // is rejected by the lower bound.
        if(!isRxError && (rxDataLen < TRANS_LAYER_PKT_HEAD_TAIL_LEN || rxDataLen > rxDataPkt.length))
        {
            isRxError = true;
            BleTransLayerLogger.e(TAG, BLE_TRANS_LAYER_RAW_DATA, BLE_PROTOCOL_DEV2APP+"包长度错误："+rxDataLen);
        }

        if(!isRxError)
        {
            checkSum = get_checksum(0, rxDataPkt, 0, rxDataLen-1);
            if (rxDataPkt[rxDataLen - 1] != (byte)checkSum) {
                isRxError = true;
                BleTransLayerLogger.e(TAG, BLE_TRANS_LAYER_RAW_DATA, BLE_PROTOCOL_DEV2APP+"校验和错误：");
            }
        }

        // An ACK must be exactly 6 bytes long. Any other length is discarded as an error.
        if(!isRxError && ((rxDataPkt[TRANS_LAYER_PKT_MSK_Pos] & TRANS_ACK_PKT_MSK) == TRANS_ACK_PKT_MSK))//应答包
        {
            if(rxDataLen != (TRANS_LAYER_PKT_HEAD_TAIL_LEN + APP_LAYER_PKT_SEQ_LEN))//错误包
            {
                isRxError = true;
            }
            else //应答包
            {
                int appLayerSeq = byteArrayToInt(rxDataPkt[ACK_APP_LAYER_SEQ_Pos], rxDataPkt[ACK_APP_LAYER_SEQ_Pos+1]);
                // An ACK for a different application sequence, or one arriving when no container
                // is pending, is logged and ignored.
                if(transLayerTxCpmrInfo.appLayerPktSeq == appLayerSeq)
                {
                    if(txDataContainer != null)
                    {
                        transLayerTxEvent(TRANS_TX_SEND_DAT_SUCCESS_REPLY_ACK_OK, txDataContainer.isNrt());
                        txDataContainer = null;
                    }
                }
                BleTransLayerLogger.e(TAG, BLE_TRANS_LAYER_RAW_DATA, BLE_PROTOCOL_DEV2APP+"应答包");
                //应答包不作为数据包继续处理
                isRxError = true;
            }
        }
        return !isRxError;
    }

    /**
     * Appends the packet payload to receiveDataContainer and returns true when a whole application
     * frame has been collected. Single packets complete at once; multi-packet frames complete on
     * the END_PKT packet.
     */
    private boolean decodeRxData(ReceiveDataContainer receiveDataContainer, byte[] rxDataPkt, int rxDataLen)
    {
        int appLayerDataIdx;
        //单包数据
        if(((rxDataPkt[TRANS_LAYER_PKT_MSK_Pos] & MULTIPLE_PKT) != MULTIPLE_PKT) && ((rxDataPkt[TRANS_LAYER_PKT_MSK_Pos] & MULTIPLE_PKT) == 0))
        {
            transLayerRxCmprInfo.curRecvAppLayerPktSeq = byteArrayToInt(rxDataPkt[TRANS_LAYER_PKT_APP_PKT_SEQ_Pos], rxDataPkt[TRANS_LAYER_PKT_APP_PKT_SEQ_Pos+1]);
            appLayerDataIdx = TRANS_LAYER_PKT_APP_PKT_SEQ_Pos + APP_LAYER_PKT_SEQ_LEN;
            // A single packet appends without clearing the container first. Any leftover bytes are
            // removed by the caller's reset or by a later sequence-0 packet.
            CommonUtils.byteToList(rxDataPkt,appLayerDataIdx, rxDataLen-1,receiveDataContainer.getByteList());
            return  true;
        }
        else if(((rxDataPkt[TRANS_LAYER_PKT_MSK_Pos]& MULTIPLE_PKT) == MULTIPLE_PKT))//多数据包
        {
            int seq = rxDataPkt[TRANS_LAYER_PKT_MSK_Pos] & MULTIPLE_PKT_SEQ_MSK;
            // A non-final packet is accepted only when it is full (length 20). A shorter packet
            // without the end flag falls through to return false and leaves the state unchanged.
            if(((rxDataPkt[TRANS_LAYER_PKT_LEN_Pos]) == MAX_BLE_DATA_LEN) ||
                    ((rxDataPkt[TRANS_LAYER_PKT_MSK_Pos] & END_PKT) == END_PKT))//满包或结尾包
            {
                if (seq == 0)
                {
                    // Sequence 0 always starts a fresh frame. Bytes gathered for an earlier
                    // unfinished frame are discarded, and the new application sequence is read.
                    receiveDataContainer.getByteList().clear();
                    transLayerRxCmprInfo.prevTransLayerSeq 	= 0;//传输层序号检查,收到第一包
                    transLayerRxCmprInfo.curRecvAppLayerPktSeq = byteArrayToInt(rxDataPkt[TRANS_LAYER_PKT_APP_PKT_SEQ_Pos], rxDataPkt[TRANS_LAYER_PKT_APP_PKT_SEQ_Pos+1]);
                    appLayerDataIdx = TRANS_LAYER_PKT_APP_PKT_SEQ_Pos + APP_LAYER_PKT_SEQ_LEN;
                }
                else if (transLayerRxCmprInfo.prevTransLayerSeq+1 == seq)
                {
                    // Continuation packets carry no application sequence, so their payload starts
                    // right after the length byte.
                    appLayerDataIdx = TRANS_LAYER_PKT_APP_PKT_SEQ_Pos;
                }
                else
                {
                    // Gap example: after sequence 0 a packet with sequence 2 fails prev+1 == seq
                    // and is refused. The partial frame stays until the next sequence-0 packet
                    // clears it.
                    return false;
                }
                transLayerRxCmprInfo.prevTransLayerSeq = seq;
                CommonUtils.byteToList(rxDataPkt, appLayerDataIdx, rxDataLen-1, receiveDataContainer.getByteList());

                if((rxDataPkt[TRANS_LAYER_PKT_MSK_Pos] & END_PKT) == END_PKT)//结尾包
                {
                    return  true;
                }
            }
        }
        return false;
    }

    /**
     * Drains the raw queue packet by packet. It returns true as soon as a new, non-duplicate frame
     * is in receiveDataContainer, leaving later bytes queued with the flag still set. Because no
     * new available event fires while the flag is set, the caller must call it again until it
     * returns false.
     */
    public boolean transLayerPullDat(ReceiveDataContainer receiveDataContainer)
    {
        byte[] rxDataPkt = new byte[MAX_BLE_DATA_LEN];
        int rxDataLen;

        boolean isRxHavePkt =false;

        while(rxDataContainer.isDataAvailable)
        {
            lock.lock();
            try {
            for(int i = 0; i< MAX_BLE_DATA_LEN; i++)
            {
                // Each pass takes exactly MAX_BLE_DATA_LEN bytes from the front, whatever the
                // packet's length byte says. Bytes past rxDataLen in the reused buffer are
                // ignored.
                rxDataPkt[i] = rxDataContainer.getByteList().get(0);
                rxDataContainer.getByteList().remove(0);
            }
            if(rxDataContainer.getByteList().size()==0)
            {
                rxDataContainer.isDataAvailable = false;
            }
            } finally {
            lock.unlock();
            }
            // The length byte decides how much of the 20-byte buffer is checked and decoded.
            rxDataLen = rxDataPkt[TRANS_LAYER_PKT_LEN_Pos];
            if(!checkRxData(rxDataPkt, rxDataLen))
            {
                continue;
            }

            isRxHavePkt = decodeRxData(receiveDataContainer, rxDataPkt, rxDataLen);

            // Runs whether or not decodeRxData accepted the packet.
            checkRxDataisNrtEndPkt(receiveDataContainer, rxDataPkt, rxDataLen);
            //是否收到完整的应用层包
            if(isRxHavePkt)
            {
                //传输层ACK
                transLayerSendAck(transLayerRxCmprInfo.curRecvAppLayerPktSeq);

                //应用层收到新的包
                if(transLayerRxCmprInfo.curRecvAppLayerPktSeq != transLayerRxCmprInfo.lastRecvAppLayerPktSeq)
                {
                    // A complete frame is ACKed even when it repeats the last sequence. Only a new
                    // sequence is handed up; a repeat is cleared below and draining continues.
                    transLayerRxCmprInfo.lastRecvAppLayerPktSeq = transLayerRxCmprInfo.curRecvAppLayerPktSeq;
                    return true;
                }
                else
                {
                    receiveDataContainer.resetContainer();
                }
            }
        }
        return false;
    }

    /**
     * 检测大数据接收完毕包
     */
    private void checkRxDataisNrtEndPkt(ReceiveDataContainer receiveDataContainer, byte[] rxDataPkt, int rxDataLen){
        // Marks the end of bulk data when the mask byte is 0 (single packet), byte 5 equals 4 and
        // byte 7 is 0xFF. The fixed indexes stay within the 20-byte buffer.
        if(rxDataPkt[5]==4&&rxDataPkt[1] ==0){
            BleTransLayerLogger.i(TAG, BLE_TRANS_LAYER_RAW_DATA, BLE_PROTOCOL_DEV2APP+"大数据接收完毕0");
            if (rxDataPkt[7] == -1){
                BleTransLayerLogger.i(TAG, BLE_TRANS_LAYER_RAW_DATA, BLE_PROTOCOL_DEV2APP+"大数据接收完毕1");
                receiveDataContainer.setNrtDataEnd(true);
            }
        }
    }

    public AppLayerCallback getAppLayerCallback() {
        return appLayerCallback;
    }

    /**
     * Must be set for any TX or RX event to reach the application layer.
     */
    public void setAppLayerCallback(AppLayerCallback appLayerCallback) {
        this.appLayerCallback = appLayerCallback;
    }
}
