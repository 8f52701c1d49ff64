/*
 * Drives the device side of a legacy tracker's history sync and live readings. analyzeData reads
 * the command nibble of each incoming packet and answers with a checksummed frame through the data
 * callback. For history packets it appends their hex text to the step or sleep buffer. On the
 * end-of-sync packet both buffers go to HistoryDataParser, and the result is reported through the
 * analyzer callback. Real-time packets update one shared message object, which is reported on
 * every arrival.
 */
package com.belnolix.devicelib.tracker.protocol.legacy;

import android.util.Log;

import com.belnolix.devicelib.base.control.interfaces.DataCallback;
import com.belnolix.devicelib.base.protocol.callback.AnalyzerCallback;
import com.belnolix.devicelib.base.protocol.entity.DaysTotal;
import com.belnolix.devicelib.base.protocol.entity.NrtDataTypeModel;
import com.belnolix.devicelib.base.protocol.entity.ProtocolMessage;
import com.belnolix.devicelib.base.protocol.entity.SleepData;
import com.belnolix.devicelib.base.protocol.entity.StepData;
import com.belnolix.devicelib.log.BleTransLayerLogger;
import com.belnolix.devicelib.log.ByteConvertUtil;
import com.belnolix.devicelib.log.ByteUtils;
import com.belnolix.devicelib.log.CommonUtils;
import com.belnolix.devicelib.log.SdkConstants;
import com.belnolix.devicelib.tracker.api.entity.SleepSchedule;
import com.belnolix.devicelib.tracker.api.entity.UserProfile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TrackerDataHandler {
	private final String TAG=TrackerDataHandler.class.getSimpleName();
	/**
	 * Local standard offset in seconds; it is added to the clock sent to the device, and
	 * HistoryDataParser subtracts the same offset when reading timestamps back.
	 */
	private int zoneOffset=0;

	private DataCallback dataChangeCallBack;
	/**
	 * 步幅参数
	 */
	public final static float SETP_FACTOR = 0.414f;

	/**
	 * One instance is reused for every real-time packet, so the callback receives the same object
	 * each time with its fields overwritten.
	 */
	private ProtocolMessage.RealTimeDataMessage rtData;
	private AnalyzerCallback protocolDataCallback;

	/**
	 * Raw hex text of history packets in arrival order; the parser relies on that order to pair a
	 * 01 packet with the 02 after it.
	 */
	private List<String> stepDatas;
	private List<String> sleepDatas;

	private HistoryDataParser funtion = null;

	public TrackerDataHandler(DataCallback dataChangeCallBack, AnalyzerCallback protocolDataCallback) {
		rtData = new ProtocolMessage.RealTimeDataMessage();
		stepDatas = new ArrayList<String>();
		sleepDatas = new ArrayList<String>();
		zoneOffset = 0;
		this.dataChangeCallBack = dataChangeCallBack;
		this.protocolDataCallback = protocolDataCallback;
		Calendar cal = Calendar.getInstance(Locale.getDefault());
		int offset = cal.get(Calendar.ZONE_OFFSET);
		zoneOffset = offset / 1000;

		funtion = new HistoryDataParser();
	}

	/**
	 * Call this before a new sync: the end-of-sync branch parses the buffers but leaves them
	 * filled, so old packets would be parsed again.
	 */
	public void clearData() {
		stepDatas.clear();
		sleepDatas.clear();
	}


	/**
	 * 解析手环数据
	 */
	public void analyzeData(byte[] value, SleepSchedule sleepSchedule, UserProfile profile) {
		// Each branch is a separate if, chosen by the low nibble of value[0]; type 1 instead
		// compares the whole byte. A packet shorter than the bytes a branch reads throws
		// ArrayIndexOutOfBoundsException.
		String hexString = ByteConvertUtil.encodeHexStr(value);
		if (value[0] == 1) {
			Log.i(TAG, "接收到数据 1  value==" + hexString);
			Log.e(TAG, "开始同步历史数据--------");
			String string = "E1 00 03 4A 1E AA 14 01 00 27 10 42";
			String replace = string.replace(" ", "");
			byte[] aa = CommonUtils.hexStringToByte(replace);

			byte a = (byte) 0xE1;
			byte zero = (byte) 0x00;
			// Profile frame layout: header E1 00, then weight as two big-endian bytes, age,
			// height, and stride as height / 7 (175 cm gives 25). Next come a sex flag that is 1
			// only for sex 1, the goal as three big-endian bytes, and a checksum.
			byte[] bodyInfo = new byte[12];
			bodyInfo[0] = a;
			bodyInfo[1] = zero;
			int weight = (int) profile.getWeight();
			Log.e("jj", "weight" + weight);
			bodyInfo[2] = (byte) (weight >> 8);
			bodyInfo[3] = (byte) (weight);
			int age = profile.getAge();
			Log.e("jj", "age" + age);
			bodyInfo[4] = (byte) (age);
			int height = profile.getHeight();
			Log.e("jj", "height" + height);
			bodyInfo[5] = (byte) (height);
			bodyInfo[6] = (byte) (height / 7);// 步长设为身高的1/7
			int sex = profile.getSex();
			Log.e("jj", "sex" + sex);
			if (sex == 1) {
				bodyInfo[7] = (byte) (1);
			} else {
				bodyInfo[7] = (byte) (0);
			}
			int target = profile.getTarget();
			bodyInfo[8] = (byte) (target >> 16);
			bodyInfo[9] = (byte) (target >> 8);
			bodyInfo[10] = (byte) (target);
			int sum = 0;
			// The checksum is the low byte of the unsigned sum of bytes 0-10. Adding 256 undoes
			// sign extension, so 0xE1 counts as 225, and a sum of 300 gives 0x2C. Every frame
			// below uses the same rule.
			for (int i = 0; i <= 10; i++) {
				int a1 = bodyInfo[i];
				if (a1 < 0) {
					a1 = a1 + 256;
				}
				sum = sum + a1;
			}
			bodyInfo[11] = (byte) (sum & 0xFF);
			String encodeHexStr = ByteConvertUtil.encodeHexStr(aa);
			Log.e(TAG, "应答设备开始同步--------value==" + encodeHexStr);
			Log.e(TAG, "当前线程===" + Thread.currentThread().getName()
					+ "    OldProtocolDataAnalyze");
			Boolean onToSDK = dataChangeCallBack.onDataToDevice(bodyInfo, "ID_FC00_FC21");
			Log.e(TAG, "同步用户信息===" + onToSDK);
		}
		if (((value[0] & 0xF) == 2)) {
			Log.i(TAG, "接收到数据 2  value==" + hexString);
			Calendar calendar = Calendar.getInstance();
			// Local wall-clock seconds; the four divisions split it into big-endian bytes, the
			// same as shifting by 24, 16 and 8 bits.
			long time_root = calendar.getTimeInMillis() / 1000 + zoneOffset;
			long time_hour = time_root / (256 * 256 * 256);
			long time_mid = (time_root % (256 * 256 * 256)) / (256 * 256);
			long time_min = (time_root % (256 * 256)) / (256);
			long time_sec = (time_root % 256);
			byte[] datas = new byte[7];
			byte a = (byte) 0xE2;
			datas[0] = a;
			byte one = (byte) 0x01;
			datas[1] = one;
			datas[2] = (byte) time_hour;
			datas[3] = (byte) time_mid;
			datas[4] = (byte) time_min;
			datas[5] = (byte) time_sec;
			int sum = 0;
			for (int i = 0; i <= 5; i++) {
				int a1 = datas[i];
				if (a1 < 0) {
					a1 = a1 + 256;
				}
				sum = sum + a1;
			}
			datas[6] = (byte) (sum & 0xFF);
			Boolean aa = dataChangeCallBack.onDataToDevice(datas, "ID_FC00_FC21");
			Log.e(TAG, "同步UTC===" + aa);
			Log.e(TAG, "应答数据 2===" + aa);
		}

		if (((value[0] & 0xF) == 3)) {
			Log.i(TAG, "接收到数据 3  value==" + hexString);

			int dayHour = (value[5] & 0xff);
			int dayMid = (value[6] & 0xff);
			int dayMin = (value[7] & 0xff);
			// Daily totals go into static fields of ProtocolMessage, which every handler instance
			// shares.
			ProtocolMessage.totaldata = (dayHour << 16) + (dayMid << 8) + dayMin;

			int calHour = (value[11] & 0xff);
			int calMid = (value[12] & 0xff);
			int calMin = (value[13] & 0xff);

			// Integer division by 10 drops the remainder, so a raw 1234 becomes 123.
			ProtocolMessage.totalcalorie = ((calHour << 16) + (calMid << 8) + calMin) / 10;

			String string = "E0 02 00 E2";
			String replace = string.replace(" ", "");
			byte[] datas = CommonUtils.hexStringToByte(replace);
			Boolean aa = dataChangeCallBack.onDataToDevice(datas, "ID_FC00_FC21");
			Log.e(TAG, "应答数据 3===" + aa);
		}

		if (((value[0] & 0xF) == 4) && ((value[1] & 0xF) == 1)) {
			// 步数数据
			Log.i(TAG, "接收到数据 4和1  value==" + hexString);
			// Sub-type 1 and 2 packets are stored undecoded; decoding waits for the type 6 packet.
			stepDatas.add(hexString);
		}
		if (((value[0] & 0xF) == 4) && ((value[1] & 0xF) == 2)) {
			Log.i(TAG, "接收到数据 4和2  value==" + hexString);
			stepDatas.add(hexString);
		}

		if (((value[0] & 0xF) == 4) && ((value[1] & 0xF) == 3)) {
			Log.i(TAG, "接收到数据 4和3  value==" + hexString);
			// The acknowledgement echoes the high nibble of value[0]: 0x14 gives E0 01 00 E1,
			// since the checksum is 0xE0 + 0x01.
			int typeData = (value[0] & 0xF0);
			int type = typeData >> 4;
			byte dd = (byte) 0xE0;
			byte zero = (byte) 0x00;
			byte[] datas = new byte[4];
			datas[0] = dd;
			datas[1] = (byte) type;
			datas[2] = zero;
			int sum = 0;
			for (int i = 0; i <= 2; i++) {
				int a1 = datas[i];
				if (a1 < 0) {
					a1 = a1 + 256;
				}
				sum = sum + a1;
			}
			datas[3] = (byte) (sum & 0xFF);
			Boolean aa = dataChangeCallBack.onDataToDevice(datas, "ID_FC00_FC21");
			Log.e(TAG, "应答数据 4和3===" + aa);
		}

		if (((value[0] & 0xF) == 5) && ((value[1] & 0xF) == 1)) {
			// 睡眠数据
			Log.i(TAG, "接收到数据 5和1  value==" + hexString);
			// Only sub-type 1 sleep packets are buffered.
			sleepDatas.add(hexString);
		}
		if (((value[0] & 0xF) == 5) && ((value[1] & 0xF) == 3)) {
			Log.i(TAG, "接收到数据 5和3  value==" + hexString);
			// Same acknowledgement frame as the type 4, sub-type 3 reply.
			int typeData = (value[0] & 0xF0);
			int type = typeData >> 4;
			byte dd = (byte) 0xE0;
			byte zero = (byte) 0x00;
			byte[] datas = new byte[4];
			datas[0] = dd;
			datas[1] = (byte) type;
			datas[2] = zero;
			int sum = 0;
			for (int i = 0; i <= 2; i++) {
				int a1 = datas[i];
				if (a1 < 0) {
					a1 = a1 + 256;
				}
				sum = sum + a1;
			}
			datas[3] = (byte) (sum & 0xFF);
			Boolean aa = dataChangeCallBack.onDataToDevice(datas, "ID_FC00_FC21");
			Log.e(TAG, "应答数据 5和3===" + aa);

		}

		if (((value[0] & 0xF) == 7)) {
			Log.i(TAG, "接收到数据 7  value==" + hexString);
			byte nor_sleepstar_hour = value[2];
			byte nor_sleepstar_min = value[3];
			byte nor_getup_hour = value[4];
			byte nor_getup_min = value[5];
			byte wee_getup_hour = value[6];
			byte wee_getup_min = value[7];

			int typeData = (value[0] & 0xF0);
			int type = typeData >> 4;
			byte[] datas = new byte[20];
			datas[0] = (byte) (0xE4);
			datas[1] = (byte) type;
			datas[2] = (byte) (0x01);
			String nor_star_hour;
			String nor_star_min;
			String nor_up_hour;
			String nor_up_min;
			String we_up_hour;
			String we_up_min;
			// Times are read as HH:mm, with the hour at characters 0-1 and the minutes at 3-4;
			// other formats throw from substring or Integer.valueOf. Without a schedule the values
			// are start 21:30, normal get-up 08:00 and week get-up 09:30.
			if (sleepSchedule != null) {
				String start_time = sleepSchedule.getStartTime();
				String normalGetUpTime = sleepSchedule.getNormalGetUpTime();
				String weekGetUpTime = sleepSchedule.getWeekGetUpTime();
				nor_star_hour = start_time.substring(0, 2);
				nor_star_min = start_time.substring(3, 5);
				nor_up_hour = normalGetUpTime.substring(0, 2);
				nor_up_min = normalGetUpTime.substring(3, 5);
				we_up_hour = weekGetUpTime.substring(0, 2);
				we_up_min = weekGetUpTime.substring(3, 5);
			} else {
				nor_star_hour = "21";
				nor_star_min = "30";
				nor_up_hour = "08";
				nor_up_min = "00";
				we_up_hour = "09";
				we_up_min = "30";
			}
			int a_nor_star_hour = Integer.valueOf(nor_star_hour);
			int a_nor_star_min = Integer.valueOf(nor_star_min);
			int a_nor_up_hour = Integer.valueOf(nor_up_hour);
			int a_nor_up_min = Integer.valueOf(nor_up_min);
			int a_we_up_hour = Integer.valueOf(we_up_hour);
			int a_we_up_min = Integer.valueOf(we_up_min);
			datas[3] = (byte) (a_nor_star_hour);
			datas[4] = (byte) (a_nor_star_min);
			datas[5] = (byte) (a_nor_up_hour);
			datas[6] = (byte) (a_nor_up_min);
			datas[7] = (byte) (a_we_up_hour);
			datas[8] = (byte) (a_we_up_min);
			// Bytes 9-12 are the same in every reply, and bytes 13-18 stay zero.
			datas[9] = (byte) (0x0A);
			datas[10] = (byte) (0x28);
			datas[11] = (byte) (0x08);
			datas[12] = (byte) (0x30);
			datas[13] = (byte) (0x00);
			datas[14] = (byte) (0x00);
			datas[15] = (byte) (0x00);
			datas[16] = (byte) (0x00);
			datas[17] = (byte) (0x00);
			datas[18] = (byte) (0x00);
			int sum = 0;
			for (int i = 0; i <= 18; i++) {
				int a1 = datas[i];
				if (a1 < 0) {
					a1 = a1 + 256;
				}
				sum = sum + a1;
			}
			datas[19] = (byte) (sum & 0xFF);

			Boolean aa = dataChangeCallBack.onDataToDevice(datas, "ID_FC00_FC21");
			Log.e(TAG, "应答数据 7===" + aa);

		}

		if (((value[0] & 0xF) == 6)) {
			Log.i(TAG, "接收到数据 6 value==" + hexString);
			Log.e(TAG, "结束同步历史数据--------");
			// The device is acknowledged first, with the same E0/type/00/checksum frame, before
			// the buffers are parsed.
			int typeData = (value[0] & 0xF0);
			int type = typeData >> 4;
			byte dd = (byte) 0xE0;
			byte zero = (byte) 0x00;
			byte[] datas = new byte[4];
			datas[0] = dd;
			datas[1] = (byte) type;
			datas[2] = zero;
			int sum = 0;
			for (int i = 0; i <= 2; i++) {
				int a1 = datas[i];
				if (a1 < 0) {
					a1 = a1 + 256;
				}
				sum = sum + a1;
			}
			datas[3] = (byte) (sum & 0xFF);
			dataChangeCallBack.onDataToDevice(datas, "ID_FC00_FC21");
			BleTransLayerLogger.i(TAG, SdkConstants.SDK_PROTOCOL,
					"旧手环同步历史数据完成，开始解析数据");
			BleTransLayerLogger.e(TAG, SdkConstants.SDK_PROTOCOL, "stepDatas==" + stepDatas.toString());
			BleTransLayerLogger.e(TAG, SdkConstants.SDK_PROTOCOL, "sleepDatas==" + sleepDatas.toString());
			// Both lists are parsed in arrival order; the day-total list passed on is always empty
			// here.
			List<StepData> stepDataList = funtion.analyzeStepData(stepDatas);
			List<SleepData> sleepDataList = funtion.analyzeSleepData(sleepDatas);

			ArrayList<DaysTotal> daysTotalList = new ArrayList<>();

			NrtDataTypeModel nrtDataTypeModel = new NrtDataTypeModel(sleepDataList, stepDataList, daysTotalList);
			BleTransLayerLogger.i(TAG, SdkConstants.SDK_PROTOCOL,
					"旧手环历史数据解析完成----");
			protocolDataCallback.onAnalyzedData(4,255,nrtDataTypeModel);

		}


		// 旧版手环实时数据
		if((((value[0] & 0xff) == 0xD1) || (value[1] & 0xFF) == 0x0C)) {
			// A first byte of 0xD1 passes all three nested tests, since each test is an OR.
			if (((value[0] & 0xff) == 0xD1) || (value[1] & 0xFF) == 0X10) {
				if (((value[0] & 0xff) == 0xD1) || (value[1] & 0xFF) == 0X0D
						|| (value[2] & 0xFF) == 0X01) {
					int hour = value[2] & 0xff;
					int min = value[3] & 0xff;
					int sec = value[4] & 0xff;
					// Steps are bytes 2-4, read as a 24-bit big-endian count.
					rtData.totalSteps = (hour << 16) + (min << 8) + sec;

					int hour_1 = value[8] & 0xff;
					int min_1 = value[9] & 0xff;
					int sec_1 = value[10] & 0xff;
					// The calorie value from bytes 8-10 is replaced just below by the computed
					// one.
					rtData.totalCalorie = (hour_1 << 16) + (min_1 << 8) + sec_1;

					// 卡路里：kcal = 身高cm * 步幅参数 * 步数 / 100000
					float calor = ((rtData.totalSteps * profile.getHeight() * SETP_FACTOR));

					// Example: 10000 steps at 170 cm gives 10000 * 170 * 0.414 = 703800; divided
					// by 100000 that is 7.038, passed to getReservedDecimal with 2 places.
					rtData.totalCalorie = (float) ByteUtils.getReservedDecimal(calor / 100000, 2);

					protocolDataCallback.onAnalyzedData(1, 1, rtData);

				}
			}
		}
	}
}
