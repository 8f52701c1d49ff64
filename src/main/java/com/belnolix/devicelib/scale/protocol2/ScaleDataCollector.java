/*
 * Reassembles multi-packet uploads from the scale and turns them into parsed results. Each handle
 * method strips a packet's framing with subStringToColletion and appends the rest to its own
 * buffer. On the packet flagged as last, it parses the joined text with the matching ScaleProtocol
 * method and reports the result through AnalyzerCallback under DOWNLOAD_SCALE_CMDID. History, fat
 * and user data use separate buffers, so their series can interleave. Packets of one kind,
 * however, must arrive in order and end with a last flag before the next series of that kind
 * starts.
 */
package com.belnolix.devicelib.scale.protocol2;

import android.text.TextUtils;
import android.util.Log;

import com.belnolix.devicelib.base.protocol.callback.AnalyzerCallback;
import com.belnolix.devicelib.log.BleTransLayerLogger;
import com.belnolix.devicelib.log.SdkConstants;
import com.belnolix.devicelib.scale.model.FatData;
import com.belnolix.devicelib.scale.model.HistoryDataInfo;
import com.belnolix.devicelib.scale.model.UserInfo2;

import java.util.List;

/**
 * @description :体脂数据收集对象用于将设备上传的数据进行收集和解析
 */

public class ScaleDataCollector {
    private static final String TAG = ScaleDataCollector.class.getSimpleName();
    private AnalyzerCallback protocolDataCallback = null;

    /**
     * 信息收集
     */
    private StringBuffer fatInfoCollection = new StringBuffer();
    /**
     * Each buffer persists across calls until its series ends, so an unfinished series keeps
     * growing and is prefixed to the next one.
     */
    private StringBuffer historyDataCollection = new StringBuffer();
    private StringBuffer mUserInfoCollection = new StringBuffer();
    /**
     * 体脂数据采集对象
     * @param protocolDataCallback 解析结果回调
     */
    public ScaleDataCollector(AnalyzerCallback protocolDataCallback) {
        super();

        this.protocolDataCallback = protocolDataCallback;
    }
    private String subStringToColletion(StringBuffer collection, String scaleData) {
        // Drops the first 8 and last 2 characters, so each packet needs at least 10 characters or
        // substring throws. For unspaced hex this removes a 4-byte header and one trailing byte;
        // for example, AAAAAAAA1234BB keeps 1234.
        String fatInfo = scaleData.substring(8, scaleData.length() - 2);
        collection.append(fatInfo);
        return fatInfo;
    }

    /**
     * 获取历史数据
     * @param historyPresent 是否是最后一个历史数据包
     * @param historyInfo 传来的分包历史数据
     */
    public void handleHistoryData(boolean historyPresent, String historyInfo) {
        // 接收多次历史数据时，拼接
        subStringToColletion(historyDataCollection, historyInfo);
        BleTransLayerLogger.i(TAG,SdkConstants.SDK_PROTOCOL,"历史数据信息"+ historyInfo+"----是否最后一个数据包，并应答设备"+historyPresent);
        //是否最后一个数据包，并应答设备
        if(historyPresent){
            //获取合并好的历史数据信息
            BleTransLayerLogger.i(TAG,SdkConstants.SDK_PROTOCOL,"合并好的历史数据信息"+historyDataCollection.toString());
            // 解析历史数据
            HistoryDataInfo	historyData = ScaleProtocol.protocol_2_7_getHistoryData(historyDataCollection.toString());
            if(historyData!=null){
                BleTransLayerLogger.i(TAG,SdkConstants.SDK_PROTOCOL,"解析好的历史数据信息数据"+historyData.toString());
                // 回调
                protocolDataCallback.onAnalyzedData(ScaleConstants.CmdIds.DOWNLOAD_SCALE_CMDID,
                        ScaleConstants.KeyIds.DOWNLOAD_NRT_DATA_KEY, historyData);
            }

            // Reset even when parsing returned null, so a bad series is dropped instead of being
            // joined to the next one.
            historyDataCollection=new StringBuffer();
        }
    }

    /**
     * 处理脂肪数据
     * @param fatPresent 是否最后一个数据包
     * @param fatInfo 上传的数据
     */
    public void handleFatData(boolean fatPresent, String fatInfo) {
        // 接收多次体脂称信息，拼接
        subStringToColletion(fatInfoCollection, fatInfo);
        Log.i(TAG,"脂肪信息"+fatInfo+"----是否最后一个数据包，并应答设备"+fatPresent);
        if (fatPresent) {//是否最后一个数据包
            // A series that yields no text ends here without a callback.
            if(TextUtils.isEmpty(fatInfoCollection.toString())){
                return;
            }
            // 拼接好数据后开始解析
            FatData fat = ScaleProtocol.protocol_2_3_getFatInfo(fatInfoCollection.toString());
            if(fat==null){
                fatInfoCollection=new StringBuffer();
                return;
            }
            // 回调
            protocolDataCallback.onAnalyzedData(ScaleConstants.CmdIds.DOWNLOAD_SCALE_CMDID,
                    ScaleConstants.KeyIds.DOWNLOAD_BODY_FAT_KEY, fat);
            // Cleared after a delivered result; a null parse clears it above, and empty text has
            // nothing to clear.
            fatInfoCollection=new StringBuffer();
        }
    }
    /**
     * 获取用户配置信息
     * @param userInforPresent 是否最后一个数据包，并应答设备
     * @param userInfo 上传的数据
     */

    public void handleUserData(boolean userInforPresent,String userInfo) {
        subStringToColletion(mUserInfoCollection, userInfo);
        Log.i(TAG,"用户信息"+userInfo+"----是否最后一个数据包，并应答设备"+userInforPresent);
        if(userInforPresent){
            //返回所有用户信息
            List<UserInfo2> ubInfoSettings = ScaleProtocol.protocol_2_5_getUserInfo(mUserInfoCollection.toString());
            // A null or empty list produces no callback, including a list that stopped at a first
            // id byte of 0.
            if(ubInfoSettings!=null&&ubInfoSettings.size()>0){
                protocolDataCallback.onAnalyzedData(ScaleConstants.CmdIds.DOWNLOAD_SCALE_CMDID,
                        ScaleConstants.KeyIds.DOWNLOAD_USERINFO_KEY, ubInfoSettings);
            }
            // Cleared after the last packet whether or not any user was parsed.
            mUserInfoCollection=new StringBuffer();
        }

    }
}
