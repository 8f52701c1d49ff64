/*
 * Receives the SDK's local Bluetooth broadcasts, forwards each as a call on one BleEventListener,
 * and decodes notification packets into JSON text for it. onReceive checks the intent action in a
 * fixed order. Connection, scan and discovery events go straight to the protected forwarding
 * methods. Each characteristic_changed packet is first passed raw to onCmdReceive and then parsed
 * by rules picked from SdkConfig.readSdkType (1, 2 or 3). SDK types 1 and 2 read the record type
 * from byte 2, while type 3 reads it from byte 0 and also drives the connect handshake by queueing
 * writes on the TaskScheduler singleton. Batch and firmware records are gathered across packets in
 * shared singletons and reported only when the closing piece arrives, and any exception thrown
 * after the tracking hook is caught and printed.
 */
package com.melsavia.blemidautumn.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.melsavia.blemidautumn.bean.WristBand;
import com.melsavia.blemidautumn.bluetooth.command.ZgCommunication;
import com.melsavia.blemidautumn.bluetooth.impl.BleService;
import com.melsavia.blemidautumn.bluetooth.model.ZGConnectionMode;
import com.melsavia.blemidautumn.bluetooth.model.ActivityData;
import com.melsavia.blemidautumn.bluetooth.model.BloodOxygenData;
import com.melsavia.blemidautumn.bluetooth.model.BloodPressureData;
import com.melsavia.blemidautumn.bluetooth.model.CommandResultData;
import com.melsavia.blemidautumn.bluetooth.model.DailyData;
import com.melsavia.blemidautumn.bluetooth.model.DateUtils2;
import com.melsavia.blemidautumn.bluetooth.model.DayData;
import com.melsavia.blemidautumn.bluetooth.model.DeviceReplyData;
import com.melsavia.blemidautumn.bluetooth.model.ExerciseData;
import com.melsavia.blemidautumn.bluetooth.model.FirmwareInfo;
import com.melsavia.blemidautumn.bluetooth.model.HeartData;
import com.melsavia.blemidautumn.bluetooth.model.ProfileData;
import com.melsavia.blemidautumn.bluetooth.model.ResultData;
import com.melsavia.blemidautumn.bluetooth.model.SleepData;
import com.melsavia.blemidautumn.bluetooth.model.SleepRecordData;
import com.melsavia.blemidautumn.bluetooth.model.SportData;
import com.melsavia.blemidautumn.bluetooth.model.SportDetailData;
import com.melsavia.blemidautumn.bluetooth.model.SportDetailV2Data;
import com.melsavia.blemidautumn.bluetooth.model.SportDetailV3Data;
import com.melsavia.blemidautumn.bluetooth.model.SportSummaryData;
import com.melsavia.blemidautumn.bluetooth.model.StatusData;
import com.melsavia.blemidautumn.bluetooth.model.StepData;
import com.melsavia.blemidautumn.bluetooth.model.SummaryData;
import com.melsavia.blemidautumn.bluetooth.model.TemperatureData;
import com.melsavia.blemidautumn.bluetooth.model.WearData;
import com.melsavia.blemidautumn.log.BleLog;
import com.melsavia.blemidautumn.protocol.AlarmParser;
import com.melsavia.blemidautumn.encoder.CommandEncoder;
import com.melsavia.blemidautumn.record.typea.TypeARecordParser;
import com.melsavia.blemidautumn.record.typea.detail.TypeAABatchCollector;
import com.melsavia.blemidautumn.record.typea.detail.TypeAABatchList;
import com.melsavia.blemidautumn.record.typea.detail.TypeAASleepParser;
import com.melsavia.blemidautumn.record.typeb.detail.TypeBBatchCollector;
import com.melsavia.blemidautumn.record.typeb.detail.TypeBRecordParser;
import com.melsavia.blemidautumn.record.typec.detail.TypeCRecordParser;
import com.melsavia.blemidautumn.sport.parser.DetailParser;
import com.melsavia.blemidautumn.sport.parser.HeartParser;
import com.melsavia.blemidautumn.sport.record.date.DateSportManager;
import com.melsavia.blemidautumn.task.TaskScheduler;
import com.melsavia.blemidautumn.task.WriteTask;
import com.melsavia.blemidautumn.utils.ArrayUtils;
import com.melsavia.blemidautumn.utils.BytesUtils;
import com.melsavia.blemidautumn.utils.JsonUtils;

import java.util.Arrays;

/**
 * Its constructor registers it with LocalBroadcastManager, so it receives broadcasts sent through
 * that manager for the actions in BleService.getIntentFilter().
 */
public class BaseBleReceiver extends BroadcastReceiver {

    /**
     * Bound to the main looper; here it is only used to cancel pending posts of the three cmd
     * runnables when an SDK type 3 packet with header byte 0x01 arrives.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Process-wide single instance, set once by getInstance and not cleared anywhere in this
     * class.
     */
    private static BaseBleReceiver instance;

    /**
     * Receives every forwarded event. The constructor fixes it, so the listener given to the first
     * getInstance call stays in place for the life of the instance.
     */
    private BleEventListener mIDataReceiveHandler;
    /**
     * The constructor does not set this. It holds the Context of the latest broadcast, which the
     * cmd runnables and onCharacteristicWriteData pass to SdkConfig and the task queue, so it is
     * null until the first broadcast arrives.
     */
    protected Context context;
    /**
     * Time in ms when the last connect-mode query was sent after an SDK type 3 packet with header
     * 0x01. It starts at 0, so the first such packet always passes the 5 s throttle.
     */
    private long pre01time;

    private BaseBleReceiver(Context context, BleEventListener mIDataReceiveHandler) {
        // Registering here means the receiver starts getting broadcasts as soon as getInstance
        // first runs.
        LocalBroadcastManager.getInstance(context).registerReceiver(this, BleService.getIntentFilter());
        this.mIDataReceiveHandler = mIDataReceiveHandler;
    }

    /**
     * Creates the instance lazily. Later calls return the same object and ignore both arguments,
     * so a different listener passed afterwards is never installed.
     */
    protected static BaseBleReceiver getInstance(Context context, BleEventListener mIDataReceiveHandler) {
        if (instance == null) {
            instance = new BaseBleReceiver(context, mIDataReceiveHandler);
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Hands the broadcast to the analytics auto-track helper before any handling. This call is
        // outside the try, so an exception from it is not caught by the handler below.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        try {

            // Saved so that the runnables and helper methods that run later can reach SdkConfig
            // and the task queue.
            this.context = context;
            String action = intent.getAction();

            // Each matched action returns at once, so the first matching branch is the only one
            // that runs for a broadcast.
            if ("com.melsavia.sdk.ble.start_connect".equals(action)) {
                onPreConnect();
                return;
            }

            if ("com.melsavia.sdk.ble.BLE_NO_CALLBACK".equals(action)) {
                noCallback();
                return;
            }

            if ("com.melsavia.sdk.ble.gatt_connected".equals(action)) {
                connectStatue(true);
                return;
            }

            if ("com.melsavia.sdk.ble.gatt_disconnected".equals(action)) {
                connectStatue(false);
                return;
            }

            if ("com.melsavia.sdk.ble.characteristic_notification".equals(action)) {
                // When CONNECTED is true, this starts the init step in onCharacteristicWriteData.
                // When it is false, or the extra is missing and defaults to false, nothing is
                // forwarded.
                boolean connected = intent.getBooleanExtra("CONNECTED",false);

                if (connected) {
                    onCharacteristicWriteData();
                }


                return;
            }


            if ("com.melsavia.sdk.ble.device_found".equals(action)) {
                // If the extras bundle is missing, getParcelable throws; the outer catch prints
                // the error and that scan result is lost.
                Bundle bundle = intent.getExtras();
                BluetoothDevice device = (BluetoothDevice)bundle.getParcelable("DEVICE");
                byte[] scanRecord = bundle.getByteArray("SCAN_RECORD");
                int rssi = bundle.getInt("RSSI");
                if (device != null) {
                    String scanDevName = device.getName();
                    // When the device reports no name, one is derived from the raw scan record by
                    // ArrayUtils.isDevNameNULl. A null record is replaced by an empty array, so
                    // the helper always receives a non-null array.
                    if (TextUtils.isEmpty(scanDevName)) {
                        if (scanRecord == null) {
                            scanDevName = ArrayUtils.isDevNameNULl(new byte[0]);
                        } else {
                            scanDevName = ArrayUtils.isDevNameNULl(scanRecord);
                        }
                    }
                    // Results with no DEVICE extra are dropped. Each accepted result carries the
                    // name, the MAC address and the RSSI, which is 0 when that extra is absent.
                    WristBand data = new WristBand(scanDevName, device.getAddress(), rssi);
                    onScanResult(data);
                }
                return;
            }


            int sdkType;

            if ("com.melsavia.sdk.ble.characteristic_changed".equals(action)) {
                // A non-empty EXTRA_HEART string takes priority. It is reported as SDK type 3 with
                // the fixed type 0x41f, and the packet, if any, is neither forwarded raw nor
                // parsed.
                String heartRate = intent.getStringExtra("EXTRA_HEART");
                byte[] packet = intent.getByteArrayExtra("VALUE");
                if (!TextUtils.isEmpty(heartRate)) {
                    BleLog.d("R1 Heart " + heartRate);
                    onDataArrived(3, 0x41f, heartRate);
                    return;
                }

                // A null VALUE leaves nothing to parse. The event is only logged and is not
                // forwarded, not even to onCharacteristicChange.
                if (packet == null) {
                    BleLog.e(" data  is null ");
                    return;
                }


                // Every non-null packet reaches the listener raw first, together with the sender
                // address, whatever the SDK type or length. Raw consumers therefore also see
                // packets that the checks below reject.
                onCharacteristicChange(intent.getStringExtra("ADDRESS"));
                onCmdReceive(packet);

                // The SDK type is read from SdkConfig for every packet, so a change there applies
                // from the next packet on. Values other than 1, 2 and 3 lead to no parsing at all.
                sdkType = SdkConfig.readSdkType(context);
                if (sdkType == 1) {
                    // Packets of 3 bytes or fewer are rejected. A 4-byte packet passes, but a case
                    // that reads further in, such as byte 9 for type 0x28, throws on short input
                    // and ends in the outer catch.
                    if (packet != null && packet.length <= 3) {
                        BleLog.e(" data error  length is lower " + BytesUtils.bytesToString1(packet));
                        return;
                    }

                    // SDK type 1 keeps the record type in byte 2 as a signed value. The packet's
                    // hex text is the fallback result when no case matches.
                    int dataType = packet[2];
                    String result = BytesUtils.bytesToString1(packet);

                    // Most cases build a model, let it parse the whole packet with SDK code 1 and
                    // serialise it to JSON. Alarm, schedule, detail and some record types use
                    // static parsers that return text directly.
                    switch (dataType) {
                        case 0:
                        {
                            SummaryData data = new SummaryData();
                            data.parseData(1, packet);
                            result = JsonUtils.toJson(data);
                        }
                        break;
                        case 1://sport
                        {
                            SportData sportData = new SportData();
                            sportData.parseData(1, packet);
                            result = JsonUtils.toJson(sportData);
                        }
                        break;
                        case 6://step
                        {
                            StepData stepData = new StepData();
                            stepData.parseData(1, packet);
                            result = JsonUtils.toJson(stepData);
                        }
                        break;
                        case 8: {
                            DateUtils2 dateUtils2 = new DateUtils2();
                            dateUtils2.parseData(1, packet);
                            result = JsonUtils.toJson(dateUtils2);
                        }
                        break;

                        case 0x11: //心率
                        {
                            HeartData heartData = new HeartData();
                            heartData.parseData(1, packet);
                            result = JsonUtils.toJson(heartData);
                        }
                        break;

                        case 0x13: //sleep
                        {
                            SleepData sleepData = new SleepData();
                            sleepData.parseData(1, packet);
                            result = JsonUtils.toJson(sleepData);
                        }
                        break;
                        // Alarm replies are turned into text by CommandEncoder instead of a data
                        // model.
                        case 0x15: {
                            //闹钟

                            result = CommandEncoder.parseAlarmClock(packet);

                        }
                        break;
                        case 0x17://血压
                        {
                            BloodPressureData bloodPressureData = new BloodPressureData();
                            bloodPressureData.parseData(1, packet);
                            result = JsonUtils.toJson(bloodPressureData);
                        }
                        break;

                        case 0x19://DayData
                        {


                            DailyData dailyData = new DailyData();
                            dailyData.parseData(1, packet);
                            result = JsonUtils.toJson(dailyData);


                        }
                        break;
                        case 0x1a:
                            ResultData resultData = new ResultData();
                            resultData.parseData(1, packet);
                            result = JsonUtils.toJson(resultData);
                            break;

                        case 0x1c:
                            ActivityData activityData = new ActivityData();
                            activityData.parseData(1, packet);
                            result = JsonUtils.toJson(activityData);
                            break;
                        case 0x1d: {
                            // Replies to a schedule set and schedule listings use separate
                            // CommandEncoder parsers, both keyed on byte 2.
                            result = CommandEncoder.parseSetScheduleResponse(packet);

                        }
                        break;
                        case 0x1e: {
                            result = CommandEncoder.parseSchedule(packet);
                        }
                        break;

                        case 0x21://血氧

                            BloodOxygenData bloodOxygenData = new BloodOxygenData();
                            bloodOxygenData.parseData(1, packet);
                            result = JsonUtils.toJson(bloodOxygenData);
                            break;

                        case 0x24://气温
                        {
                            TemperatureData temperatureData = new TemperatureData();
                            temperatureData.parseData(1, packet);
                            result = JsonUtils.toJson(temperatureData);
                        }
                        break;
                        case 0x28://老 睡眠
                            // Byte 9 picks the parser. 0 selects TypeBRecordParser, -1 (0xFF)
                            // selects the TypeA base parser, and any other value selects the
                            // TypeAA sleep parser.
                            if (packet[9] == 0) {
                                result = TypeBRecordParser.parse(packet);
                            } else if (packet[9] == -1) {
                                result = TypeARecordParser.parseBase(packet);
                            } else {
                                result = TypeAASleepParser.parse(packet);
                            }
                            break;
                        case 0x40://锻炼
                            ExerciseData exerciseData = new ExerciseData();
                            exerciseData.parseData(1, packet);
                            result = JsonUtils.toJson(exerciseData);
                            break;

                        case 0x51: {
                            // Types 0x51 and 0x53 both go to DetailParser, through two different
                            // entry points.
                            result = DetailParser.parseDetail(packet);
                        }
                        break;
                        case 0x53: {
                            result = DetailParser.parseHour(packet);
                        }
                        break;
                        case 0x29: {
                            result = TypeCRecordParser.parse(packet);
                        }
                        break;

                    }

                    BleLog.e("result " + result);

                    // Unlike SDK types 2 and 3, the result goes straight to the listener. It skips
                    // the empty check and the null-listener log in onDataArrived, so an empty
                    // string from a parser is still delivered.
                    if (mIDataReceiveHandler != null)
                        mIDataReceiveHandler.onDataArrived(1, dataType, result);

                } else {
                    // SDK type 3 keeps the type in byte 0 instead of byte 2. Negative values are
                    // bytes with the top bit set; for example, -120 is 0x88.
                    if (SdkConfig.readSdkType(context) == 3) {
                        if (packet != null && packet.length <= 3) {
                            BleLog.e(" data error  length is lower " + BytesUtils.bytesToString1(packet));
                            return;
                        }
                        int dataType;
                        // Empty by default, and a packet that ends with no text is not reported.
                        // This keeps intermediate batch pieces silent.
                        String result = "";
                        boolean isCommand = false;
                        dataType = packet[0];
                        // type reported to the handler; dataType keeps the raw header byte
                        int resultType = dataType;
                        // Date sport packets are fed to the DateSportManager singleton along with
                        // their sub-type from byte 2. Only sub-type -125 produces the gathered
                        // object for reporting.
                        if (dataType == -120) {
                            DateSportManager dateSportManager = DateSportManager.getInstance();
                            dateSportManager.setData(packet, packet[2]);
                            if (packet[2] == -125) {
                                result = JsonUtils.toJson(dateSportManager.getDataDateObject());
                            }
                        } else if (dataType == -119) {
                            // The low nibble of byte 1 selects the record group. For example, a
                            // byte 1 of 0x13 gives group 3.
                            int group = packet[1] & 0x0F;

                            // A profile reply is checked before the groups. Bytes 4 to 19 are
                            // copied into a 16-byte array, so the packet needs at least 20 bytes
                            // or the copy throws into the outer catch. The result is reported as
                            // type 89.
                            if (packet[2] == -127 && packet[3] == 16) {
                                byte[] bs = new byte[16];
                                for (int i = 4; i < 20; i++) {
                                    bs[i - 4] = packet[i];
                                }
                                ProfileData profileData = ProfileData.GetInstanceFromBytes(bs);
                                result = JsonUtils.toJson(profileData);
                                resultType = 89;

                            } else if (group == 0x01) {
                                // Group 1 pieces are appended to the static TypeAABatchList. The
                                // piece whose byte 2 is -37 closes the batch and the whole list is
                                // parsed; earlier pieces leave the result empty. The parsed batch
                                // is reported as type 90.
                                if (packet[2] == -37) {
                                    TypeAABatchList.addList(packet);
                                    result = TypeAABatchList.parse();
                                } else {
                                    TypeAABatchList.addList(packet);
                                }
                                resultType = 90;
                            } else if (group == 0x3) {
                                // Group 3 works the same way through the TypeBBatchCollector
                                // singleton. Its batch ends on a byte 2 of -112 and is reported as
                                // type 92.
                                if (packet[2] == -112) {
                                    TypeBBatchCollector.getInstance().addList(packet);
                                    result = TypeBBatchCollector.getInstance().parse();
                                } else {
                                    TypeBBatchCollector.getInstance().addList(packet);
                                }
                                resultType = 92;
                            } else if (group == 0x04) {
                                // For group 4, the collector decides from byte 2 whether this is
                                // the last piece. The piece is added before parsing, so it is part
                                // of the result, which is reported as type 93.
                                if (TypeAABatchCollector.getInstance().isOver(packet[2])) {
                                    TypeAABatchCollector.getInstance().addList(packet);
                                    result = TypeAABatchCollector.getInstance().parse();
                                } else {
                                    TypeAABatchCollector.getInstance().addList(packet);
                                }
                                resultType = 93;
                            } else if (group == 0x2) {
                                // Group 2 needs no gathering: each packet is parsed on its own and
                                // reported as type 0x5b.
                                result = HeartParser.parseBaseHeart(packet);
                                resultType = 0x5b;
                            }

                        } else if (dataType == -124) {
                            // A byte 2 of -127 with a byte 3 of 2 is only logged. Otherwise an
                            // alarm reply is parsed only when byte 1 is 0, and any other value
                            // reports nothing.
                            if (packet[2] == -127 && packet[3] == 2) {
                                BleLog.e("alarm clock  return 0x02  incorrect order ");
                            } else if (packet[1] == 0) {
                                result = AlarmParser.parseAlarmClock(packet);
                            }
                        } else if (dataType == -126) {
                            WearData wearData = new WearData();
                            // initDataInfo reads the header first. With a non-zero result code
                            // only that header becomes text; the payload is parsed only for code
                            // 0. Types -122 and -125 follow the same two steps.
                            wearData.initDataInfo(3, packet);
                            if (wearData.getResult_code() != 0x00) {
                                result = wearData.toString();
                            } else {
                                wearData.parseData(3, packet);
                                result = wearData.toString();
                            }
                        } else if (dataType == -122) {
                            DeviceReplyData deviceReplyData = new DeviceReplyData();
                            deviceReplyData.initDataInfo(3, packet);
                            if (deviceReplyData.getResult_code() != 0x00) {
                                result = JsonUtils.toJson(deviceReplyData);
                            } else {
                                deviceReplyData.parseData(3, packet);
                                result = JsonUtils.toJson(deviceReplyData);
                            }

                        } else if (dataType == -121) {
                            // Status replies are reported from the header alone, with no payload
                            // parse.
                            StatusData statusData = new StatusData();
                            statusData.initDataInfo(3, packet);
                            result = JsonUtils.toJson(statusData);
                            BleLog.e("87 " + result);
                        } else if (dataType == -125) {
                            CommandResultData commandResultData;
                            commandResultData = new CommandResultData();
                            commandResultData.initDataInfo(3, packet);
                            if (commandResultData.getResult_code() != 0x00) {
                                result = commandResultData.toString();
                            } else {
                                commandResultData.parseData(3, packet);
                                result = commandResultData.toString();
                            }
                        } else if (dataType == 0x01) {
                            // A 0x01 packet wakes the task queue, and the queue is emptied first
                            // when more than one task is waiting. Any pending posts of the three
                            // cmd runnables are removed so they cannot add another connect-mode
                            // write.
                            if (TaskScheduler.getInstance().getQueueSize() > 1) {
                                TaskScheduler.getInstance().clearQueue();
                            }
                            TaskScheduler.getInstance().wakeUp();
                            mHandler.removeCallbacks(cmd_runnable);
                            mHandler.removeCallbacks(cmd_runnable1);
                            mHandler.removeCallbacks(cmd_runnable2);
                            if (packet[4] == 0x00) {// query the connect mode at most once every 5 s
                                // Example: with pre01time at 9000 ms, a packet at 12000 ms gives a
                                // gap of 3000, which is not above 5000, so no query is sent. One
                                // at 14500 ms gives 5500, so the query is sent and pre01time moves
                                // to 14500.
                                long after01time = System.currentTimeMillis();
                                if (after01time - pre01time > 5 * 1000) {
                                    pre01time = after01time;
                                    BleLog.e("------- " + BytesUtils.bytesToString1(packet));
                                    // The query goes straight onto the write queue through
                                    // addWriteData, not as a separate WriteTask.
                                    byte[] data = ZgCommunication.getInstance().queryConnectMode();
                                    TaskScheduler.getInstance().addWriteData(context, data);
                                }
                            }
                        } else if (dataType == -127) {
                            ZGConnectionMode zGConnectionMode = ZGConnectionMode.NotSupport;
                            // Byte 5 holds the mode. Any value other than 1, 2 or 3 leaves
                            // NotSupport.
                            switch (packet[5]) {
                                case 0x01:
                                    zGConnectionMode = ZGConnectionMode.Direct;

                                    break;
                                case 0x02:
                                    zGConnectionMode = ZGConnectionMode.iOS;

                                    break;

                                // Only mode 3 leads on: firmware information is requested and the
                                // listener's onBluetoothInit is called. isCommand then skips the
                                // connect-mode write below.
                                case 0x03:
                                    zGConnectionMode = ZGConnectionMode.Android;
                                    isCommand = true;
                                    byte[] data = ZgCommunication.getInstance().getFirmwareInformation();
                                    TaskScheduler.getInstance().addWriteData(context, data);
                                    mIDataReceiveHandler.onBluetoothInit();
                                    break;
                            }
                            // For Direct, iOS or an unknown mode, a setConnectMode write task is
                            // queued, so the set command is sent again after each reply that is
                            // not mode 3. The mode is reported as JSON in every case.
                            if (!isCommand) {
                                byte[] data = ZgCommunication.getInstance().setConnectMode();
                                WriteTask task = new WriteTask(context, data);
                                TaskScheduler.getInstance().addTask(task);
                            }

                            result = JsonUtils.toJson(zGConnectionMode);


                        } else if (dataType == -118) {
                            // Types -118 and 0x06 are both reported as status text taken from the
                            // header only.
                            StatusData statusData = new StatusData();
                            statusData.initDataInfo(3, packet);
                            result = statusData.toString();

                        } else if (dataType == 0x06) {
                            StatusData statusData = new StatusData();
                            statusData.initDataInfo(3, packet);
                            result = statusData.toString();
                        }
                        // This runs after the chain above. Any non-negative type byte, including
                        // 0x01 and 0x06, has its result replaced by the StatusData text, so those
                        // packets are reported as status under their raw type.
                        if ((dataType & 0x80) == 0) {
                            BleLog.d("dataType & 0x80");
                            StatusData statusData = new StatusData();
                            statusData.initDataInfo(3, packet);
                            result = statusData.toString();

                        }
                        // Firmware information arrives in three packets, told apart by byte 2
                        // (0x01, 0x02, then -125), and is filled into one FirmwareInfo singleton.
                        // Only the last packet saves the JSON to SdkConfig and reports it. Errors
                        // are printed here, so they only skip this packet.
                        if (dataType == -123) {

                            try {

                                FirmwareInfo firmwareInfo = FirmwareInfo.getInstance();
                                if (packet[2] == 0x01) {
                                    firmwareInfo.init_01_data(packet);
                                } else if (packet[2] == 0x02)
                                    firmwareInfo.init_82_data(packet);
                                else if (packet[2] == -125) {
                                    firmwareInfo.init_83_data(packet);
                                    SdkConfig.saveFirmwareInformation(context, JsonUtils.toJson(firmwareInfo));
                                    result = JsonUtils.toJson(firmwareInfo);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                        // resultType differs from dataType only for the -119 profile and group
                        // records, which are reported under their own codes.
                        if (!TextUtils.isEmpty(result))
                            onDataArrived(3, resultType, result);

                        return;
                    } else if (SdkConfig.readSdkType(context) == 2) {

                        if (packet != null && packet.length <= 3) {
                            BleLog.e(" data error  length is lower " + BytesUtils.bytesToString1(packet));
                            return;
                        }
                        int dataType = packet[2];
                        // Starts as the packet's hex text, so types without a case are still
                        // reported in that form, unless the text is empty.
                        String result = BytesUtils.bytesToString1(packet);


                        switch (dataType) {
                            case 0:
                            {
                                SummaryData data = new SummaryData();
                                data.parseData(2, packet);
                                result = JsonUtils.toJson(data);
                            }
                            break;
                            case 1://sport
                            {
                                SportData sportData = new SportData();
                                sportData.parseData(2, packet);
                                result = JsonUtils.toJson(sportData);
                            }
                            break;
                            case 6://step
                            {
                                StepData stepData = new StepData();
                                stepData.parseData(2, packet);
                                result = JsonUtils.toJson(stepData);
                            }
                            break;

                            case 0x11: //心率
                            {

                                HeartData heartData = new HeartData();
                                heartData.parseData(2, packet);
                                result = JsonUtils.toJson(heartData);
                            }
                            break;

                            case 0x13: //sleep
                            {
                                SleepData sleepData = new SleepData();
                                sleepData.parseData(2, packet);
                                result = JsonUtils.toJson(sleepData);
                            }
                            break;
                            case 0x15: {
                                //闹钟

                                result = CommandEncoder.parseAlarmClock(packet);

                            }
                            break;
                            case 0x17://血压
                            {
                                BloodPressureData bloodPressureData = new BloodPressureData();
                                bloodPressureData.parseData(2, packet);
                                result = JsonUtils.toJson(bloodPressureData);
                            }
                            break;

                            case 0x19://DayData
                            {


                                DailyData dailyData = new DailyData();
                                dailyData.parseData(2, packet);
                                result = JsonUtils.toJson(dailyData);


                            }
                            break;
                            case 0x1a:
                                ResultData resultData = new ResultData();
                                resultData.parseData(2, packet);
                                result = JsonUtils.toJson(resultData);

                                break;

                            case 0x1c:
                                ActivityData activityData = new ActivityData();
                                activityData.parseData(2, packet);
                                result = JsonUtils.toJson(activityData);
                                break;
                            case 0x1d: {
                                result = CommandEncoder.parseSetScheduleResponse(packet);

                            }
                            break;
                            case 0x1e: {
                                result = CommandEncoder.parseSchedule(packet);
                            }
                            break;

                            case 0x21://血氧

                                BloodOxygenData bloodOxygenData = new BloodOxygenData();
                                bloodOxygenData.parseData(2, packet);
                                result = JsonUtils.toJson(bloodOxygenData);
                                break;


                            case 0x24://气温
                            {
                                TemperatureData temperatureData = new TemperatureData();
                                temperatureData.parseData(2, packet);
                                result = JsonUtils.toJson(temperatureData);
                            }
                            break;

                            case 0x40://锻炼
                                ExerciseData exerciseData = new ExerciseData();
                                exerciseData.parseData(2, packet);
                                result = JsonUtils.toJson(exerciseData);
                                break;

                            case 97: {

                                // Byte 4 alone, copied into a one-byte array, selects the layout.
                                // 0 gives a day summary and 1 the detail record; any other value
                                // keeps the hex text.
                                int sportType = BytesUtils.bytesToInt(Arrays.copyOfRange(packet, 4, 5));
                                if (sportType == 0x00) {
                                    DayData dayData = new DayData();
                                    dayData.parseData(2, packet);
                                    result = JsonUtils.toJson(dayData);
                                } else if (sportType == 0x01) {
                                    SportDetailData sportDetailData = new SportDetailData();
                                    sportDetailData.parseData(2, packet);
                                    result = JsonUtils.toJson(sportDetailData);
                                }

                            }
                            break;
                            case 98: {

                                // Same split on byte 4 as type 97, but value 1 is parsed with the
                                // V2 detail layout.
                                int sportType = BytesUtils.bytesToInt(Arrays.copyOfRange(packet, 4, 5));
                                if (sportType == 0x00) {
                                    DayData dayData = new DayData();
                                    dayData.parseData(2, packet);
                                    result = JsonUtils.toJson(dayData);
                                } else if (sportType == 0x01) {
                                    SportDetailV2Data sportDetailV2Data = new SportDetailV2Data();
                                    sportDetailV2Data.parseData(2, packet);
                                    result = JsonUtils.toJson(sportDetailV2Data);
                                }

                            }
                            break;
                            case 100: {

                                // Same split on byte 4, with the V3 detail layout for value 1.
                                int sportType = BytesUtils.bytesToInt(Arrays.copyOfRange(packet, 4, 5));
                                if (sportType == 0x00) {
                                    DayData dayData = new DayData();
                                    dayData.parseData(2, packet);
                                    result = JsonUtils.toJson(dayData);
                                } else if (sportType == 0x01) {
                                    SportDetailV3Data sportDetailV3Data = new SportDetailV3Data();
                                    sportDetailV3Data.parseData(2, packet);
                                    result = JsonUtils.toJson(sportDetailV3Data);
                                }

                            }
                            break;
                            // 60 + 36 is type 96, parsed as a sport summary without a byte-4
                            // split.
                            case 60 + 36: {
                                SportSummaryData sportSummaryData = new SportSummaryData();
                                sportSummaryData.parseData(2, packet);
                                result = JsonUtils.toJson(sportSummaryData);
                            }
                            break;

                            case 0x68: {
                                // Same split on byte 4. Value 1 is parsed as a sleep record, whose
                                // parseData takes no SDK code.
                                int sportType = BytesUtils.bytesToInt(Arrays.copyOfRange(packet, 4, 5));
                                if (sportType == 0x00) {
                                    DayData dayData = new DayData();
                                    dayData.parseData(2, packet);
                                    result = JsonUtils.toJson(dayData);

                                    BleLog.e("R1_DATA", "0---------" + result);
                                } else if (sportType == 0x01) {
                                    SleepRecordData sleepRecordData = new SleepRecordData();
                                    sleepRecordData.parseData(packet);
                                    result = JsonUtils.toJson(sleepRecordData);
                                    BleLog.e("R1_DATA", "1---------" + result);
                                }

                            }
                            break;

                        }
                        // SDK type 2 reports under the raw type byte through onDataArrived, which
                        // logs instead of throwing when no listener is set.
                        if (!TextUtils.isEmpty(result))
                            onDataArrived(2, dataType, result);

                    }
                }


                // Reached after any SDK type finishes, so a packet never falls through to the
                // action checks below.
                return;


            }

            if ("com.melsavia.sdk.ble.BLE_NO_CALLBACK".equals(action)) {
                connectStatue(false);
                return;
            }

            // Passes on the discovered service UUID from the SERVICE_UUID extra.
            if ("com.melsavia.sdk.ble.service_discovered".equals(action)) {
                onDiscoverService(intent.getStringExtra("SERVICE_UUID"));
                return;
            }

            if ("com.melsavia.sdk.ble.characteristic_notification".equals(action)) {
                onDiscoverCharacter(intent.getStringExtra("CHARACTER_UUID"));
                return;
            }

            // Passes on the bytes written to the device, taken from the DATA extra.
            if ("com.melsavia.sdk.ble.characteristic_write".equals(action)) {
                onCommonSend(intent.getByteArrayExtra("DATA"));
                return;
            }

            // Forwards the connect error broadcast as a general Bluetooth error with no details.
            if ("com.melsavia.sdk.ble.BLE_CONNECT_ERROR_257".equals(action)) {
                onBluetoothError();
                return;
            }

            if ("com.melsavia.sdk.ble.characteristic_changed".equals(action)) {
                onCharacteristicChange(intent.getStringExtra("ADDRESS"));
                return;
            }

            if ("com.melsavia.sdk.ble.BLE_CONNECTION_STATE_CHANGE".equals(action)) {
                // Both extras default to -1 when absent, so a missing value stays distinct from a
                // real status or state.
                int status = intent.getIntExtra("STATUS", -1);
                int newState = intent.getIntExtra("NEW_STATUS", -1);
                connectStateChange(status, newState);
                return;
            }

            // Reports that the SDK's automatic reconnect attempts ran out.
            if ("com.melsavia.sdk.ble.BLE_RECONNECT_TIMES_OUT".equals(action)) {
                sdkAutoReconnectTimesOut();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each of the three runnables wakes the queue and adds a setConnectMode write task, using the
     * context from the latest broadcast. An SDK type 3 packet with header 0x01 removes any pending
     * posts of them from mHandler.
     */
    private Runnable cmd_runnable = new Runnable() {
        @Override
        public void run() {
            TaskScheduler.getInstance().wakeUp();
            byte[] data = ZgCommunication.getInstance().setConnectMode();
            WriteTask task = new WriteTask(context, data);
            TaskScheduler.getInstance().addTask(task);
        }
    };

    private Runnable cmd_runnable1 = new Runnable() {
        @Override
        public void run() {
            TaskScheduler.getInstance().wakeUp();
            byte[] data = ZgCommunication.getInstance().setConnectMode();
            WriteTask task = new WriteTask(context, data);
            TaskScheduler.getInstance().addTask(task);
        }
    };

    private Runnable cmd_runnable2 = new Runnable() {
        @Override
        public void run() {
            TaskScheduler.getInstance().wakeUp();
            byte[] data = ZgCommunication.getInstance().setConnectMode();
            WriteTask task = new WriteTask(context, data);
            TaskScheduler.getInstance().addTask(task);
        }
    };

    /**
     * Null-checked, so scan results are dropped without error when no listener is set.
     */
    protected void onScanResult(WristBand wristBand) {
        if (mIDataReceiveHandler != null) {
            mIDataReceiveHandler.onScanResult(wristBand);
        }
    }

    /**
     * Starts initialisation once notifications are on. SDK type 3 first negotiates the connect
     * mode, and the listener's onBluetoothInit follows only when the device replies with mode 3.
     * Other SDK types report init at once.
     */
    protected void onCharacteristicWriteData() {
        if (SdkConfig.readSdkType(context) == 3) {
            BleLog.i("getQueueSize()" + TaskScheduler.getInstance().getQueueSize());
            byte[] data = ZgCommunication.getInstance().setConnectMode();
            TaskScheduler.getInstance().addWriteData(context, data);

        } else {
            mIDataReceiveHandler.onBluetoothInit();

        }

    }

    /**
     * @param connected true if connected;
     */
    protected void connectStatue(boolean connected) {
        // Called with no null check, so a listener must be set. An exception here ends in
        // onReceive's catch, as with the other unchecked forwarders below.
        mIDataReceiveHandler.connectStatue(connected);
    }

    protected void connectStateChange(int status, int newState) {
        if (mIDataReceiveHandler != null) {
            mIDataReceiveHandler.onConnectionStateChanged(status, newState);
        }
    }

    /**
     * 自动重连超时
     */
    protected void sdkAutoReconnectTimesOut() {
        if (mIDataReceiveHandler != null) {
            mIDataReceiveHandler.onSdkAutoReconnectTimesOut();
        }
    }

    /**
     * @param data send to ble device
     */
    protected void onCommonSend(byte[] data) {
        mIDataReceiveHandler.onCommonSend(data);
    }

    /**
     * @param data 命令返回
     */
    protected void onCmdReceive(byte[] data) {
        // Receives every non-null characteristic packet before any parsing, including packets
        // later rejected for their length.
        mIDataReceiveHandler.onCmdReceive(data);

    }

    /**
     * @param serviceUuid service uuid
     */
    protected void onDiscoverService(String serviceUuid) {
        mIDataReceiveHandler.onDiscoverService(serviceUuid);
    }

    /**
     * @param characterUuid character uuid
     */
    protected void onDiscoverCharacter(String characterUuid) {
        mIDataReceiveHandler.onDiscoverCharacter(characterUuid);
    }

    /**
     * @param address device address
     */
    protected void onCharacteristicChange(String address) {
        mIDataReceiveHandler.onCharacteristicChange(address);
    }

    /**
     * error
     */
    protected void onBluetoothError() {
        mIDataReceiveHandler.onBluetoothError();
    }

    /**
     * 连接不上
     */
    protected void noCallback() {
        if (mIDataReceiveHandler != null) {
            mIDataReceiveHandler.noCallback();
        }
    }


    protected void onPreConnect() {
        if (mIDataReceiveHandler != null)
            mIDataReceiveHandler.onPreConnect();
    }

    /**
     * @param result the data received from device
     */
    protected void onDataArrived(int deviceType, int dataType, String result) {
        // Common reporting path for SDK types 2 and 3 and the heart-rate extra. A null listener is
        // logged instead of causing a throw.
        if (mIDataReceiveHandler == null) {
            BleLog.e("mIDataReceiveHandler is null");
        } else {
            mIDataReceiveHandler.onDataArrived(deviceType, dataType, result);
        }
    }
}
