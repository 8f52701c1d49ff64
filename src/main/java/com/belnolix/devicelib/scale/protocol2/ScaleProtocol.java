/*
 * Converts between the scale's byte frames and app objects. The protocol_1 methods build outgoing
 * frames: head 0xFE, total length, key byte, payload, and a ByteConvertUtil checksum written last.
 * The protocol_2 methods read hex text from the device. Those given a whole frame check its
 * leading FD, its length and its key, while protocol_2_3, protocol_2_5 and protocol_2_7 receive
 * payload text that ScaleDataCollector has already joined and stripped. Rejected input is
 * signalled with 0, -1 or null.
 */
package com.belnolix.devicelib.scale.protocol2;

import android.util.Log;

import com.belnolix.devicelib.log.ByteConvertUtil;
import com.belnolix.devicelib.log.ByteUtils;
import com.belnolix.devicelib.log.TimeUtil;
import com.belnolix.devicelib.scale.model.FatData;
import com.belnolix.devicelib.scale.model.HistoryDataInfo;
import com.belnolix.devicelib.scale.model.HistoryTime;
import com.belnolix.devicelib.scale.model.ScaleInfo;
import com.belnolix.devicelib.scale.model.UserInfo2;

import java.util.ArrayList;
import java.util.List;

/**
 * @description :电子称指令转换
 */

public class ScaleProtocol {
    private static final String TAG = ScaleProtocol.class.getSimpleName();

    /**
     * 设置时间
     * @param nowTime 时间戳
     */
    public static byte[] protocol_1_1_setTime(long nowTime) {
        // Builds an 8-byte frame: head, length 8, key 0x01 (UPLOAD_SET_UTC_KEY), four time bytes
        // at 3 to 6, and the checksum at 7. The long is cast to int, so only its low 32 bits reach
        // the frame.
        byte[] bs = new byte[8];
        //byte[0] 帧头
        bs[0] = (byte) 0xFE;
        //byte[1] 字节长度
        bs[1] = (byte) 0x08;
        //byte[2] 指令id
        bs[2] = (byte) 0x01;
        //byte[3-6] 时间戳
        byte[] timeByte = ByteUtils.intToByteArray((int) nowTime);
        bs[3] = timeByte[0];
        bs[4] = timeByte[1];
        bs[5] = timeByte[2];
        bs[6] = timeByte[3];
        //byte[7] 字节和校验和
        bs[7] = ByteConvertUtil.getSumFromByteArray(bs);
        return bs;
    }
    /**
     * 同步用户信息
     * @param userList 用户列表
     */
    public static List<byte[]> protocol_1_2_synUserInfo(List<UserInfo2>	userList) {
        List<byte[]> bytesColletion = new ArrayList<byte[]>();
        byte[] bs;
        // 单包发送user数量
        int packageCount = 3;
        int userSize = userList.size();
        // Users go three to a packet, so a longer list gives one packet per three users.
        for (int start = 0; start < userSize; start += packageCount) {
            // Number of users in this packet: three, or fewer for the last packet. For example,
            // seven users give start values 0, 3 and 6 with sizes 3, 3 and 1.
            int packagesize = userSize - start > packageCount ? packageCount : userSize - start;
            // 用户数据大小为4字节，加5
            bs = new byte[packageCount * 4 + 5];
            bs[0] = (byte) 0xFE;
            // Every packet is 17 bytes (3 × 4 + 5) whatever its user count. Bytes 1 and 3 both
            // carry that 17, and the checksum goes in byte 16.
            bs[1] = (byte) (packageCount * 4 + 5);
            bs[2] = (byte) 0x02;
            bs[3] = (byte) (packageCount * 4 + 5);
            // 4-n 用户数据
            int lastIndex = 3;
            for (int i = 0; i < packagesize; i++) {
                UserInfo2 userInfo2 = userList.get(start + i);

                byte[] userBytes = getUserInfo(userInfo2);

                // User i fills bytes 4i+4 to 4i+7, so the second user (i = 1) takes bytes 8 to 11,
                // and lastIndex ends on the last byte written.
                bs[i * 4 + 4] = userBytes[0];
                bs[i * 4 + 5] = userBytes[1];
                bs[i * 4 + 6] = userBytes[2];
                lastIndex = i * 4 + 7;
                bs[lastIndex] = userBytes[3];

            }
            // 补齐数据
            for (int k = lastIndex + 1; k < packageCount * 4 + 4; k++) {
                // Zeroes the slots of absent users up to byte 15. A one-user packet zeroes bytes 8
                // to 15, and a full packet skips this loop.
                bs[k] = 0x00;
            }
            // 校验和
            bs[packageCount * 4 + 4] = ByteConvertUtil.getSumFromByteArray(bs);
            // 添加到发送数据集合
            bytesColletion.add(bs);
        }
        return bytesColletion;
    }
    /**
     * 将User内属性取独转换成byte[]
     * @param userInfo 用户信息
     * @return [4] { 用户编号,用户身高,用户年龄,用户性别 }
     */
    private static byte[] getUserInfo(UserInfo2 userInfo) {

        // Keeps one byte per field, element 3 of each array from ByteUtils.intToByteArray. The
        // order is id, height, age, sex, the same order protocol_2_5_getUserInfo reads back.
        byte[] bs = new byte[4];
        bs[0] = ByteUtils.intToByteArray(userInfo.getId())[3];// 用户编号
        bs[1] = ByteUtils.intToByteArray(userInfo.getHeight())[3]; // 用户身高
        bs[2] = ByteUtils.intToByteArray(userInfo.getAge())[3]; // 用户年龄
        bs[3] = ByteUtils.intToByteArray(userInfo.getSex())[3]; // 用户性别
        return bs;
    }

    /**
     * 设置设备参数
     * @param params 设备参数
     */
    public static byte[] protocol_1_3_setDeviceParam(int params) {
        byte[] bs = new byte[5];
        bs[0] = (byte) 0xFE;
        bs[1] = (byte) 0x05;
        bs[2] = (byte) 0x03;
        // Only one byte of params is sent, taken as element 3 of its int array, under key 0x03
        // (UPLOAD_SET_DEVICE_PARAM_KEY).
        bs[3] = ByteUtils.intToByteArray(params)[3];
        bs[4] = ByteConvertUtil.getSumFromByteArray(bs);
        return bs;
    }

    /**
     * 获取设备信息
     */
    public static byte[] protocol_1_4_requestDeviceInfo() {
        byte[] bs = new byte[4];
        bs[0] = (byte) 0xFE;
        bs[1] = (byte) 0x04;
        bs[2] = (byte) 0x04;
        // The checksum is computed while its own slot is still zero, so it must stay the last
        // write; every protocol_1 builder keeps that order.
        bs[3] = ByteConvertUtil.getSumFromByteArray(bs);
        return bs;
    }

    /**
     * 单独设置某个用户信息
     * @param userInfo 用户信息
     * @param index 用户序号
     */
    public static byte[] protocol_1_5_ediitUserNumberData(UserInfo2 userInfo, int index) {
        byte[] bs = new byte[9];
        bs[0] = (byte) 0xFE;
        bs[1] = (byte) 0x09;
        bs[2] = (byte) 0x05;
        // The index byte goes at 3 and the four user bytes from getUserInfo at 4 to 7, under key
        // 0x05 (UPLOAD_SET_USERINFO_KEY).
        bs[3] = ByteUtils.intToByteArray(index)[3];
        byte[] userBytes = getUserInfo(userInfo);
        bs[4] = userBytes[0];
        bs[5] = userBytes[1];
        bs[6] = userBytes[2];
        bs[7] = userBytes[3];
        bs[8] = ByteConvertUtil.getSumFromByteArray(bs);
        return bs;
    }

    /**
     * Builds a 5-byte acknowledgement under key 0x64 (UPLOAD_ACK_KEY). Its payload is byte 2 of
     * the received frame dataMode, the key being answered, so dataMode needs at least three hex
     * bytes; any spaces in it are removed first.
     */
    public static byte[] protocol_1_6_getActionData(String dataMode)
    {
        byte[] dataBytes=new byte[5];
        //应答指令
        dataBytes[0]=(byte)0xFE;
        dataBytes[1]=(byte)0x05;
        dataBytes[2]=(byte)0x64;
        byte data=ByteUtils.hexStringToBytes(dataMode.replace(" ", ""))[2];
        dataBytes[3]=data;
        //效验和
        byte check=ByteConvertUtil.getSumFromByteArray(dataBytes);
        dataBytes[4]=check;
        return dataBytes;

    }

    /**
     * 解析不稳定体重数据
     * @param receiptData 设备上传的数据
     */
    public static int protocol_2_1_getInstabilyWeightData(String receiptData) {
        int	weightValue = 0;
        if (receiptData != null) {
            // Checks the first six hex characters after spaces are removed: FD, then 06 to match
            // the 6-byte length test below, then key 01 (DOWNLOAD_ASTABLE_WEIGHT_KEY). Text
            // shorter than six characters makes substring throw.
            String cmdString = receiptData.replace(" ", "").substring(0, 6);
            byte[]	receiptBytes = ByteUtils.hexStringToBytes(receiptData);
            boolean cmdOk = "FD0601".equalsIgnoreCase(cmdString);
            if (receiptBytes.length == 6&& cmdOk) {
                // Bytes 3 and 4 give the raw value unscaled, unlike the stable weight. A null
                // input, a wrong prefix or a wrong length each return 0.
                weightValue = (int) ByteUtils.byteArrayToInt(
                        receiptBytes[3], receiptBytes[4]);
            }
        }
        return weightValue;
    }

    /**
     * 解析稳定体重
     * @param receiptData 设备上传的数据
     */
    public static float protocol_2_2_getStableWeightData(String receiptData) {
        float weightValue = 0;
        if (receiptData != null) {
            String cmdString = receiptData.replace(" ", "").substring(0, 6);
            byte[] receiptBytes = ByteUtils.hexStringToBytes(receiptData);
            boolean cmdOk = "FD0602".equalsIgnoreCase(cmdString);
            if (receiptBytes.length == 6&& cmdOk) {
                // Same frame shape with key 02, but the raw value is divided by 10, so 655 becomes
                // 65.5.
                weightValue = (float) (ByteUtils.byteArrayToInt(
                        receiptBytes[3], receiptBytes[4]) * 1.0 / 10.0);
            }
        }
        return weightValue;
    }

    /**
     * 解析脂肪数据
     * @param receiptData 设备上传的数据
     */
    public static FatData protocol_2_3_getFatInfo(String receiptData) {
        if (receiptData != null) {
            FatData fat = new FatData();
            // 总脂肪信息
            UserInfo2	weightSetting = new UserInfo2();

            // Takes payload only, starting at the user id byte. It is either the joined packets
            // from ScaleDataCollector or the remainder that protocol_2_7_getHistoryData passes
            // after its time bytes.
            byte[] subBytes = ByteUtils.hexStringToBytes(receiptData);
            // 数据长度至少21字节
            if (subBytes.length < 21) {
                // Fewer than 21 bytes gives null; bytes after index 20 are ignored.
                return null;
            }
            // Bytes 0 to 3 hold id, height, age and sex, one byte each, and bytes 4 and 5 hold the
            // weight in tenths.
            weightSetting.setId((int) ByteUtils.byteArrayToInt(subBytes[0]));
            weightSetting.setHeight((int) ByteUtils.byteArrayToInt(subBytes[1]));
            weightSetting.setAge((int) ByteUtils.byteArrayToInt(subBytes[2]));
            weightSetting.setSex((int) ByteUtils.byteArrayToInt(subBytes[3]));
            weightSetting.setWeight((float) (ByteUtils.byteArrayToInt(subBytes[4],subBytes[5]) * 1.0) / 10.0F);
            // Unit is byte 6. Fat, water, bone, muscle and BMI are two-byte values in tenths at
            // 7–8, 9–10, 11–12, 13–14 and 17–18. BMR (15–16) and visceral fat (19–20) are kept
            // unscaled.
            fat.setUser(weightSetting);
            // 单位
            fat.setUnit((int) ByteUtils.byteArrayToInt(subBytes[6]));
            // 脂肪率
            fat.setFat((float) (ByteUtils.byteArrayToInt(subBytes[7], subBytes[8]) * 1.0/ 10.0));
            // 水分
            fat.setWater((float) (ByteUtils.byteArrayToInt(subBytes[9], subBytes[10])* 1.0 / 10.0));
            // 骨量
            fat.setBone((float) (ByteUtils.byteArrayToInt(subBytes[11], subBytes[12]) * 1.0/ 10.0));
            // 肌肉信息
            fat.setMuscle((float) (ByteUtils.byteArrayToInt(subBytes[13], subBytes[14]) * 1.0/ 10.0));
            // 基础代谢值
            fat.setBmr((int) ByteUtils.byteArrayToInt(subBytes[15], subBytes[16]));
            // Bmi指数
            fat.setBmi((float) (ByteUtils.byteArrayToInt(subBytes[17], subBytes[18])* 1.0 / 10.0));
            // 内脏脂肪等级
            fat.setVisceralFat((int) ByteUtils.byteArrayToInt(subBytes[19], subBytes[20]));
            return fat;

        }
        return null;
    }
    /**
     * 解析获取电子称信息
     * @param data 设备上传的数据
     */
    public static ScaleInfo protocol_2_4_getDeviceInfo(String data) {
        ScaleInfo scaleInfo ;
        if (data == null) {
            return null;
        }
        // Unlike protocol_2_3, this takes the whole frame: it needs at least 10 bytes and key 0x04
        // (DOWNLOAD_DEVICEINFO_KEY) in byte 2.
        byte[] subBytes = ByteUtils.hexStringToBytes(data);
        if (subBytes.length <= 9) {
            return null;
        }

        if (ByteUtils.byteArrayToInt(subBytes[2])!= 0x04) {
            return null;
        }
        scaleInfo = new ScaleInfo();

        int electric = (int) ByteUtils.byteArrayToInt(subBytes[3]);
        int uint = (int) ByteUtils.byteArrayToInt(subBytes[4]);
        int type = (int) ByteUtils.byteArrayToInt(subBytes[5]);
        String rntSW = "";
        int index = 0;
        // First part of the version: characters from byte 6 up to the first comma, which is left
        // out, or up to six bytes before the end.
        for (int i = 6; i < subBytes.length - 6; i++) {
            char	rntVC = (char) ByteUtils.byteArrayToInt(subBytes[i]);
            if (rntVC == ',') {
                index = i;
                break;
            }
            rntSW = rntSW + rntVC;
        }
        // The second part starts two bytes past the comma, stops before the last byte, and is
        // appended with no separator. With the comma at byte 9, byte 10 is skipped.
        for (int i = index + 2; i < subBytes.length - 1; i++) {
            char	rntVC = (char) ByteUtils.byteArrayToInt(subBytes[i]);
            rntSW = rntSW + rntVC;
        }
        scaleInfo.setElectric(electric);
        scaleInfo.setUint(uint);
        scaleInfo.setType(type);
        scaleInfo.setHardwareVersion("");// 无硬件版本信息
        scaleInfo.setSoftwareVersion(rntSW);
        return scaleInfo;
    }

    /**
     * 用户配置信息
     * @param receiptData 对设备的应答内容
     * @return 返回有效用户信息，ID为0则结束
     */
    public static List<UserInfo2>	protocol_2_5_getUserInfo(String receiptData) {
        // A null input returns null instead of an empty list; ScaleDataCollector checks for both.
        List<UserInfo2>	uSettings = null;
        if (receiptData != null) {
            uSettings = new ArrayList<UserInfo2>();
            byte[] subBytes = ByteUtils.hexStringToBytes(receiptData);
            int	id, height, age, sex;
            // Reads four bytes per user and ignores trailing bytes short of a full group, so 10
            // bytes give at most two users.
            for (int i = 0; i <= subBytes.length - 4; i+=4) {
                // 用户数据结构{ “编号（int)”,"身高（int)","年龄（int),"性别（int）” }
                UserInfo2	uInfo = new UserInfo2();
                id = (int) ByteUtils.byteArrayToInt(subBytes[i]);
                // 个数不足返回0，结束
                if (id == 0) {
                    return uSettings;
                }
                height = (int) ByteUtils.byteArrayToInt(subBytes[i + 1]);
                age = (int) ByteUtils.byteArrayToInt(subBytes[i + 2]);
                sex = (int) ByteUtils.byteArrayToInt(subBytes[i + 3]);
                uInfo.setId(id);
                uInfo.setHeight(height);
                uInfo.setAge(age);
                uInfo.setSex(sex);
                uSettings.add(uInfo);
            }
        }
        return uSettings;
    }
    /**
     * 解析电子称时间
     * @param receiptData 设备上传的数据
     */
    public static int protocol_2_6_getDeviceTime(String receiptData) {
        int deviceTime = 0;
        if (receiptData != null) {
            String cmdString = receiptData.replace(" ", "").substring(0, 6);
            byte[] receiptBytes = ByteUtils.hexStringToBytes(receiptData);
            // Needs the whole frame starting FD 08 06 (DOWNLOAD_DEVICE_TIME_KEY) and exactly 8
            // bytes long. Bytes 3 to 6 form the time, and any other input returns 0.
            boolean cmdOk = "FD0806".equalsIgnoreCase(cmdString);
            if (receiptBytes.length == 8&& cmdOk) {

                deviceTime = (int) ByteUtils.byteArrayToInt(receiptBytes[3],
                        receiptBytes[4], receiptBytes[5],
                        receiptBytes[6]);
            }
        }
        return deviceTime;
    }

    /**
     * 历史数据
     * @param receiptData 合并后的历史数据
     */
    public static HistoryDataInfo protocol_2_7_getHistoryData(
            String receiptData) {
        HistoryDataInfo	historyHistoryDataInfo = null;
        if (receiptData != null) {
            historyHistoryDataInfo = new HistoryDataInfo();
            byte[] subBytes = ByteUtils.hexStringToBytes(receiptData);
            Log.e(TAG,""+subBytes.length);
            // Needs at least 23 bytes, of which the first four hold the timestamp.
            if (subBytes.length < 23) {
                return null;
            }
            // 时间戳减去时区偏移
            long timss = ByteUtils.byteArrayToLong(subBytes[0], subBytes[1],subBytes[2], subBytes[3]);
            long	hours = TimeUtil.getTimeZoneForSecond();
            timss = timss -	hours;
            // The adjusted seconds are multiplied by 1000 for HistoryTime. If getTimeZoneForSecond
            // returns 3600, a raw 100000 becomes 96400 and HistoryTime receives 96400000.
            HistoryTime	history = new HistoryTime(timss * 1000);
            historyHistoryDataInfo.setHistoryTime(history);
            // Removing eight hex characters after the spaces are gone drops the four time bytes,
            // so protocol_2_3_getFatInfo sees the user id byte first.
            receiptData = receiptData.replace(" ", "").substring(8);
            Log.e(TAG,""
                    + receiptData.length());
            // If the fat fields fail to parse, this stores null, yet the record is still returned
            // and the collector still reports it.
            historyHistoryDataInfo.setHistoryData(protocol_2_3_getFatInfo(receiptData));
        }
        return historyHistoryDataInfo;
    }

    /**
     * 设备错误
     * @param data 设备上传的数据
     */
    public static int protocol_2_8_1_getErrorCode(String data)
    {
        int receiptCode = -1;
        // Needs more than 8 characters and the exact uppercase prefix FD0563, because startsWith
        // is case-sensitive; otherwise it returns -1. Byte 3 is the returned code.
        if (data == null ||data.length() <= 8) {
            return receiptCode;
        }
        String cmdString = data.replace(" ", "");
        if (cmdString.startsWith("FD0563")) {
            byte[] rntBytes = ByteUtils.hexStringToBytes(data);
            receiptCode = (int) ByteUtils.byteArrayToInt(rntBytes[3]);

        }
        return receiptCode;
    }

    /**
     * 设备应答
     */
    public static int	protocol_2_2_9_getDeviceResponse(String data) {
        int responseCode = -1;
        if (data == null ||data.length() <= 8) {
            return responseCode;
        }
        String	cmdString = data.replace(" ", "");
        // Case-insensitive here: fd0564 matches in either case.
        if (cmdString.regionMatches(true, 0, "fd0564", 0, 6)) {
            byte[] rntBytes = ByteUtils.hexStringToBytes(data);
            // Returns byte 3 of the acknowledgement; null, short or other frames give -1.
            responseCode = (int) ByteUtils.byteArrayToInt(rntBytes[3]);
        }
        return responseCode;
    }

    //设置电子称单位
    public static byte[] setDeviceUnit(int unit) {
        // Builds just two bytes, key 0x08 and one unit byte, with no head, length or checksum,
        // unlike the protocol_1 frames.
        byte[] bs = new byte[2];
        bs[0] = (byte) 0x08;// 指令id
        byte[] deviceUnit = ByteUtils.intToByteArray(unit);
        bs[1] = deviceUnit[3];// 设备称单位

        return bs;
    }

    public static byte[] setWeightMode(int	mode) {
        byte[]	bs = new byte[2];
        bs[0] = ByteUtils.intToByteArray(mode)[3];
        bs[1] = 0;
        return bs;
    }

    public static byte[] historyBytes() {
        byte[]	bs = new byte[2];
        // Fixed pair 4, 0, with a new array on each call.
        bs[0] = 4;
        bs[1] = 0x00;
        return bs;
    }
}
