/*
 * Singleton facade for body-fat scales, serving protocol 1 (logged as new) and protocol 2 (logged
 * as old), as reported by getProtocolType. When the channel opens, protocol 1 gets its time and
 * unit commands once. Protocol 2 instead starts a main-looper Handler chain that resends time,
 * unit, user-info and user-edit commands every 500 ms until a setting response marks that command
 * done in initState. Measurements and responses come back through onAnalyzedData, which routes
 * them by type and key to the registered listeners. The settings for a session come from
 * connectDevice and are kept in scaleUser.
 */
package com.belnolix.devicelib.scale.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.belnolix.devicelib.base.facade.DeviceFacade;
import com.belnolix.devicelib.base.dispatch.DeviceDispatcher;
import com.belnolix.devicelib.base.dispatch.DispatcherFactory;
import com.belnolix.devicelib.base.entity.BaseDevice;
import com.belnolix.devicelib.base.entity.ConnectOptions;
import com.belnolix.devicelib.base.entity.DeviceType;
import com.belnolix.devicelib.base.protocol.entity.ScaleRTEntity;
import com.belnolix.devicelib.scale.useredit.ScaleSettings;
import com.belnolix.devicelib.scale.useredit.UserEditData;
import com.belnolix.devicelib.scale.listener.ScaleDataListener;
import com.belnolix.devicelib.scale.listener.ScaleResultListener;
import com.belnolix.devicelib.scale.listener.UserListListener;
import com.belnolix.devicelib.scale.listener.WeightDataListener;
import com.belnolix.devicelib.scale.model.FatData;
import com.belnolix.devicelib.scale.model.HistoryDataInfo;
import com.belnolix.devicelib.scale.model.HistoryTime;
import com.belnolix.devicelib.scale.model.ScaleInfo;
import com.belnolix.devicelib.scale.model.UserInfo2;
import com.belnolix.devicelib.log.BleTransLayerLogger;
import com.belnolix.devicelib.log.SdkConstants;
import com.belnolix.devicelib.log.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 体脂秤管理类
 * 处理新协议和老协议的体脂秤
 */
public class ScaleManager extends DeviceFacade {

    private static final String TAG = "a";
    //静态的体脂秤管理类
    private static ScaleManager scaleManager;
    //老的体脂秤数据回调
    private ScaleDataListener oldScaleDataListener;
    //新的体脂秤数据回调
    private WeightDataListener newScaleDataListener;
    //体脂秤用户信息和ID回调
    private UserListListener scaleUserInfoCallBack;
    //体脂秤信息回调
    private ScaleResultListener scaleInfoCallBack;



    //存储体脂秤需要设置的用户信息和单位
    private ScaleSettings scaleUser;
    //命令重发延时
    private static final long AGAIN_WRITE_TIME = 500;
    //存储老体脂秤的命令是否成功
    private Map<Integer, Boolean> initState = null;

    /**
     * Each case sends its command and reposts the same what after AGAIN_WRITE_TIME. A command
     * therefore repeats every 500 ms until onOldScaleSettingRespond stores true under that what in
     * initState. The message what doubles as the initState key.
     */
    private Handler settingHangler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Needs initSettingState to have run; onOpenSuccessChannel calls it for protocol 2
            // before it posts message 1.
            Boolean state = initState.get(msg.what);
            if (state != null && state) {
                BleTransLayerLogger.e(TAG, SdkConstants.SDK_AIP_DATA, "命令已经设置成功，无需重发  key==" + msg.what);
                return;
            }
            // The chain runs in this order: 1 (time), then, on its response, 3 (unit), then 2
            // (user info). Case 5 is started separately, when the scale reports its user list.
            switch (msg.what) {
                case 1://设置UTC时间
                    setUTC();
                    settingHangler.sendEmptyMessageDelayed(1, AGAIN_WRITE_TIME);
                    break;
                case 2://同步用户信息
                    // Builds a one-user list from the stored settings; the id may already have
                    // been taken over from the scale's user report.
                    UserInfo2 userInfo = new UserInfo2(scaleUser.getHeight(), scaleUser.getAge(), scaleUser.getSex());
                    userInfo.setId(scaleUser.getId());
                    List<UserInfo2> userInfos = new ArrayList<>();
                    userInfos.add(userInfo);
                    synUserInfo(userInfos);
                    settingHangler.sendEmptyMessageDelayed(2, AGAIN_WRITE_TIME);
                    break;

                case 3: //设置单位
                    setUnit(scaleUser.getUnit());
                    settingHangler.sendEmptyMessageDelayed(3, AGAIN_WRITE_TIME);
                    break;

                case 5://老体脂秤设置用户信息
                    // Type 2 is always passed here. A new Message carries the same UserInfo2
                    // forward, because the Looper recycles msg once handleMessage returns.
                    editUserInfo((UserInfo2) msg.obj, 2);
                    Message editMessage = settingHangler.obtainMessage();
                    editMessage.obj = msg.obj;
                    editMessage.what = msg.what;
                    settingHangler.sendMessageDelayed(editMessage, AGAIN_WRITE_TIME);
                    break;
                default:
                    break;
            }
        }
    };

    private ScaleManager(DeviceDispatcher deviceDispatcher) {
        super(deviceDispatcher);
    }

    /**
     * Built lazily with a dispatcher for DeviceType.Scale; setScaleManager can replace the
     * instance it returns.
     */
    public static ScaleManager getInstance() {
        if (scaleManager == null) {
            DeviceDispatcher dataDispatcher = DispatcherFactory.newInstance(DeviceType.Scale);
            scaleManager = new ScaleManager(dataDispatcher);
        }
        return scaleManager;
    }

    @Override
    public void connectDevice(BaseDevice baseDevice) {
        // Default ScaleSettings are used, so unit, id and user fields exist when the channel
        // opens.
        ConnectOptions connectOptions = new ScaleSettings();
        connectDevice(baseDevice, connectOptions);
    }

    @Override
    public void connectDevice(BaseDevice baseDevice, ConnectOptions connectOptions) {
        // A ScaleSettings is kept as given. Any other ConnectOptions is copied into a new
        // ScaleSettings through initData, so the handler and onOpenSuccessChannel can read unit,
        // id, height, age and sex. The superclass still receives the original options.
        if (connectOptions instanceof ScaleSettings) {
            scaleUser = (ScaleSettings) connectOptions;
        } else {
            scaleUser = new ScaleSettings();
            scaleUser.initData(connectOptions);
        }
        super.connectDevice(baseDevice, connectOptions);
    }

    /**
     * 初始化老协议命令的设置状态
     */
    private void initSettingState() {
        // A fresh map on each open resets every old-protocol command to not done. Its keys match
        // the handler's what values 1, 2, 3 and 5.
        initState = new HashMap<>();
        initState.put(1, false);
        initState.put(2, false);
        initState.put(3, false);
        initState.put(5, false);
    }

    //设置UTC时间
    private boolean setUTC() {
        long currentTime = TimeUtil.getLocalUTC();
        BleTransLayerLogger.e(TAG, SdkConstants.SDK_AIP_DATA, "设置秤的时间");
        // Sends the local UTC value under type 1001, key 1. It returns true whether or not the
        // write reaches the scale.
        pushAPPDataToAnalyzer(1001, 1, currentTime);
        return true;
    }

    /**
     * 同步用户信息
     */
    private boolean synUserInfo(List<UserInfo2> userInfos) {
        BleTransLayerLogger.i(TAG, SdkConstants.SDK_AIP_DATA, "同步的用户信息--" + userInfos.toString());
        // An empty list, or a null first entry, sends nothing and returns false. Otherwise the
        // whole list is pushed under key 2.
        if (userInfos.size() > 0 && userInfos.get(0) != null) {
            Log.i(TAG, "同步的用户信息--" + userInfos.toString());
            pushAPPDataToAnalyzer(1001, 2, userInfos);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置单位
     */
    public boolean setUnit(int unit) {
        BleTransLayerLogger.i(TAG, "设置单位--" + unit);
        // Units 0 to 3 inclusive are accepted. For example, 4 is logged as incorrect and returns
        // false without sending.
        if (unit >= 0 && unit <= 3) {
            pushAPPDataToAnalyzer(1001, 3, unit);
            return true;
        } else {
            BleTransLayerLogger.e(TAG, SdkConstants.SDK_PROTOCOL, "单位不正确，请确认unit的值");
            return false;
        }
    }

    /**
     * 用户信息更改操作
     */
    public boolean editUserInfo(UserInfo2 userInfo2, int type) {
        // Requires a non-null user and a type from 0 to 2, which is wrapped with the user in a
        // UserEditData under key 5.
        if (userInfo2 != null && type <= 2 && type >= 0) {
            UserEditData userEditData = new UserEditData(userInfo2, type);
            pushAPPDataToAnalyzer(1001, 5, userEditData);
            return true;
        } else {
            return false;
        }
    }


    // 历史数据请求
    public boolean requestHistory() {
        // Protocol 2 scales push history on their own, so the request is refused with false; any
        // other protocol pushes key 41.
        if (getProtocolType() == 2) {
            BleTransLayerLogger.e(TAG, SdkConstants.SDK_AIP_DATA, "旧协议秤，历史数据，被动监听");
            return false;
        }
        pushAPPDataToAnalyzer(1001, 41, null);
        return true;
    }

    // 设置模式
    public boolean setWeightModel(int model) {
        // Protocol 2 has no model setting. Other protocols push key 40 with the model value
        // unchanged.
        if (getProtocolType() == 2) {
            BleTransLayerLogger.e(TAG, SdkConstants.SDK_AIP_DATA, "旧协议秤，无模式设定");
            return false;
        }
        pushAPPDataToAnalyzer(1001, 40, model);
        return true;
    }

    /**
     * Replaces the instance that getInstance returns; after null, the next getInstance builds a
     * new one.
     */
    public static void setScaleManager(ScaleManager scaleManager) {
        ScaleManager.scaleManager = scaleManager;
    }

    /**
     * Read when type 6 results arrive, for stable weights (key 1) and non-empty history lists (key
     * 2).
     */
    public void setNewScaleDataListener(WeightDataListener newScaleDataListener) {
        this.newScaleDataListener = newScaleDataListener;
    }

    /**
     * Receives type 1002 stable weight, fat and history results.
     */
    public void setOldScaleDataListener(ScaleDataListener dataListener) {
        this.oldScaleDataListener = dataListener;
    }

    /**
     * Receives the reported user list, then the device address with the first user's id.
     */
    public void setScaleUserInfoCallBack(UserListListener callBack) {
        this.scaleUserInfoCallBack = callBack;
    }

    /**
     * Receives the ScaleInfo carried by type 1002, key 4.
     */
    public void setScaleInfoCallBack(ScaleResultListener callBack) {
        this.scaleInfoCallBack = callBack;
    }

    @Override
    public void onDeviceData(byte[] data, UUID channelUuid, String connectedDeviceAddress) {

    }

    /**
     * Every status value clears pending resends, whatever the new state is.
     */
    @Override
    public void onConnectStateChange(String connectedDeviceAddress, int status) {
        // The retry chain belongs to one connection and is restarted by onOpenSuccessChannel.
        settingHangler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onOpenSuccessChannel(String connectedDeviceAddress) {
        int protocolType = getProtocolType();
        // Drops resends left from an earlier open, so two chains do not run at the same time.
        settingHangler.removeCallbacksAndMessages(null);
        switch (protocolType) {
            case 2:
                BleTransLayerLogger.i(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT, "旧协议通道成功-----");
                initSettingState();//发送命令前，初始化命令初始值状态列表
                // The first old-protocol command waits 600 ms. Later resends of the same command
                // follow every 500 ms until its response arrives.
                settingHangler.sendEmptyMessageDelayed(1, 600L);
                break;
            case 1:
                BleTransLayerLogger.i(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT, "新协议通道成功-----");
                // Protocol 1 sends time and unit once, with no resend and no initState tracking.
                setUTC();
                setUnit(scaleUser.getUnit());
                break;
            default:
                break;
        }
    }

    /**
     * 写通道是否已打开
     */
    private boolean checkWriteChannelOpen() {
        return isOpenChannel("ID_FC00_FC22");
    }

    /*------------------------------------解析数据----------------------------------------------------*/

    @Override
    public void onAnalyzedData(int type, int key, Object result) {
        // Type 6 goes to the new-protocol handler, 1002 to the old-protocol data handler, and 1003
        // to the old-protocol setting responses. The key then picks the item; other types are
        // ignored.
        switch (type) {
            case 6:
                onNewScaleWeight(key, result);
                break;
            case 1003:
                onOldScaleSettingRespond(key, result);
                break;
            case 1002:
                onOldScaleData(key, result);
                break;
            default:
                break;
        }
    }

    /**
     * 老协议，秤上传的数据
     */
    private void onOldScaleData(int keyData, Object result) {
        switch (keyData) {
            //获取稳定体重数据
            case 2:
                // Key 2 carries a Float, which is unboxed before it reaches the listener.
                Float weight = (Float) result;
                BleTransLayerLogger.i(TAG, SdkConstants.SDK_AIP_DATA, "解析好的稳定体重==" + weight);
                if (oldScaleDataListener != null) {
                    oldScaleDataListener.onStableWeightData(getDeviceAddress(), weight.floatValue());
                }
                break;
            //获取实时体脂数据
            case 3:
                FatData fatData = (FatData) result;
                BleTransLayerLogger.i(TAG, SdkConstants.SDK_AIP_DATA, "解析好的脂肪数据==" + result.toString());
                if (oldScaleDataListener != null) {
                    oldScaleDataListener.onFatDataChange(getDeviceAddress(), fatData);
                }
                break;
            //获取实体历史数据
            case 7:
                HistoryDataInfo historyDatas = (HistoryDataInfo) result;
                BleTransLayerLogger.i(TAG, SdkConstants.SDK_AIP_DATA, "解析好的历史数据==" + result.toString());
                if (oldScaleDataListener != null) {
                    oldScaleDataListener.onHistoryDataChange(getDeviceAddress(), historyDatas);
                }
                break;
            //获取设备信息
            case 4:
                ScaleInfo scaleInfo = (ScaleInfo) result;
                BleTransLayerLogger.i(TAG, SdkConstants.SDK_AIP_DATA, "解析好的设备信息==" + result.toString() + "-------");
                if (scaleInfoCallBack != null) {
                    scaleInfoCallBack.onSucess(scaleInfo);
                }
                break;
            //获取体脂秤相关用户信息，可以确定ID,并且告知上层用户
            case 5:
                // The whole list goes to the callback; only the first user drives the id handling
                // and the key 5 loop.
                List<UserInfo2> userInfos = (List<UserInfo2>) result;
                BleTransLayerLogger.i(TAG, SdkConstants.SDK_AIP_DATA, "解析好的用户信息==" + result.toString());
                if (userInfos != null && userInfos.size() > 0) {
                    UserInfo2 userInfo = userInfos.get(0);
                    BleTransLayerLogger.i(TAG, "秤分配好ID后的回调-----onSuccessGetID(mac, user.getId())--mac==" + getDeviceAddress());
                    if (scaleUserInfoCallBack != null) {
                        scaleUserInfoCallBack.onSucess(userInfos);
                        scaleUserInfoCallBack.onSuccessGetID(getDeviceAddress(), userInfo.getId());
                    }
                    // 设置ID并同步用户信息
                    if (scaleUser.getId() == 255) {
                        // A stored id of 255 is replaced by the reported one; for example, stored
                        // 255 and reported 3 gives 3. Any other stored id is kept and written onto
                        // the reported user.
                        scaleUser.setId(userInfo.getId());
                    }
                    userInfo.setId(scaleUser.getId());
                    // Starts the key 5 resend loop with this user. It stops once a type 1003, key
                    // 5 response marks key 5 done.
                    Message message = settingHangler.obtainMessage();
                    message.what = 5;
                    message.obj = userInfo;
                    settingHangler.sendMessage(message);
                }
                break;
            //获取设备的时间
            case 6:
                // Key 6 carries an int time value that is only wrapped in HistoryTime and logged.
                int utc = (int) result;
                HistoryTime historyTime = new HistoryTime(utc);
                BleTransLayerLogger.i(TAG, SdkConstants.SDK_AIP_DATA, "设备时间" + historyTime.toString() + "-------");
                break;
            default:
                break;
        }
    }

    /**
     * 老协议，设置秤返回数据》
     */
    private void onOldScaleSettingRespond(int keyData, Object result) {
        switch (keyData) {
            //设置用户信息方法回调
            case 2:
                BleTransLayerLogger.i(TAG, SdkConstants.SDK_AIP_DATA, "同步用戶信息成功");
                // Marking key 2 done ends the user-info resend; this is the last step of the time,
                // unit, user-info chain.
                initState.put(2, true);
                break;
            //修改用户信息方法回调
            case 5:
                BleTransLayerLogger.i(TAG, SdkConstants.SDK_AIP_DATA, "指定用戶信息成功");
                // Ends the key 5 user-edit resend started from the user-list report.
                initState.put(5, true);
                break;
            //设置时间方法回调
            case 1:
                //时间同步完成，继续设置单位
                BleTransLayerLogger.i(TAG, SdkConstants.SDK_AIP_DATA, "同步时间成功");
                // Marks time done, then posts 3 at once to start the unit step.
                initState.put(1, true);
                settingHangler.sendEmptyMessage(3);
                break;
            //设置单位方法回调
            case 3:
                //单位同步完成，继续同步用户信息
                BleTransLayerLogger.i(TAG, SdkConstants.SDK_AIP_DATA, "同步单位成功");
                // Marks unit done, then posts 2 at once to begin user info.
                initState.put(3, true);
                settingHangler.sendEmptyMessage(2);
                break;
            default:
                break;
        }
    }

    /**
     * 新协议，秤返回数据》
     */
    private void onNewScaleWeight(int keyData, Object result) {
        switch (keyData) {
            case 1://稳定体重数据
                ScaleRTEntity scaleRTEntity = (ScaleRTEntity) result;
                if (newScaleDataListener != null) {
                    newScaleDataListener.onWeightData(scaleRTEntity);
                }

                BleTransLayerLogger.w(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "新协议秤上传的稳定数据==" + scaleRTEntity);
                break;
            case 2://历史数据
                List scaleRequestEntities = (List) result;
                // Empty history lists are logged but not forwarded.
                if (newScaleDataListener != null && scaleRequestEntities.size() > 0) {
                    newScaleDataListener.onHistoryWeightData(scaleRequestEntities);
                }
                BleTransLayerLogger.w(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "新协议秤上传的历史数据==" + scaleRequestEntities.toString());
                break;
            default:
                break;
        }
    }


}
