/*
 * Turns the hex-text packets buffered during a history sync into per-minute step records and
 * per-five-minute sleep records. Each decoded packet starts with a big-endian time in seconds,
 * which is shifted by the zone offset taken at construction and then advanced once per sample. The
 * first ten characters of the formatted time become each record's day key.
 */
package com.belnolix.devicelib.tracker.protocol.legacy;

import com.belnolix.devicelib.base.protocol.entity.SleepData;
import com.belnolix.devicelib.base.protocol.entity.StepData;
import com.belnolix.devicelib.log.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 *  Description: 历史数据解析类<br>
 *
 */
public class HistoryDataParser {
	/**
	 * Formats in the JVM default time zone, so the day keys follow the device's zone setting at
	 * the time of parsing.
	 */
	private SimpleDateFormat foo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Standard zone offset in seconds; Calendar.ZONE_OFFSET leaves out daylight saving.
	 */
	int zoneOffset;
	Calendar cal;

	public HistoryDataParser() {
		cal = Calendar.getInstance(Locale.getDefault());
		int offset = cal.get(Calendar.ZONE_OFFSET);
		zoneOffset = offset / 1000;
	}

	/**
	 * 解析手环步数数据
	 */
	public List<StepData> analyzeStepData(List<String> itemDatas) {
		List<StepData> list = new ArrayList<StepData>();
		List<String> datas = new ArrayList<String>();
		// Characters 2-3 hold the packet number, and the payload drops the first four and last two
		// characters. A 01 starts a day; a 02 is used only as the follower of the 01 before it.
		for (int i = 0; i < itemDatas.size(); i++) {
			String itemData = itemDatas.get(i);
			String allNum = itemData.substring(2, 4);// 包数
			String value = (String) itemData.subSequence(4,
					itemData.length() - 2);
			if ("01".equals(allNum)) {// 第一包
				if (i < itemDatas.size() - 1) {
					String nextItemData = itemDatas.get(i + 1);
					String nextAllNum = nextItemData.substring(2, 4);// 包数
					String nextValue = (String) nextItemData.subSequence(4,
							nextItemData.length() - 2);
					if ("02".equals(nextAllNum)) {// 有第二包
						datas.add(value + nextValue);
					} else {
						datas.add(value);
					}
				} else if (i == itemDatas.size() - 1) {
					datas.add(value);
				}
			}
		}
		for (int i = 0; i < datas.size(); i++) {
			String dayData = datas.get(i);
			String replace = dayData.replace(" ", "");
			String upperCase = replace.toUpperCase();
			byte[] temp = CommonUtils.hexStringToByte(upperCase);
			// 前4字节为大端序的起始时间（秒）
			long valueA = (long) (temp[0] & 0xFF);
			long valuea = (long) (temp[1] & 0xFF);
			long valueB = (long) (temp[2] & 0xFF);
			long valueb = (long) (temp[3] & 0xFF);
			// Example with zoneOffset 0: bytes 00 00 0E 10 give 3600 s, so the pair at b = 8 (j =
			// 2) gets 3720 s, stored as 3720000 ms.
			long base_s = ((valueA << 24) + (valuea << 16) + (valueB << 8) + valueb)
					- zoneOffset;
			int j = 0;
			// After the four time bytes come (steps, calories) byte pairs, one per minute.
			for (int b = 4; b < temp.length; b += 2) {
				StepData stepData=new StepData();
				int hex_step = temp[b] & 0xff;
				int hex_cal = temp[b + 1] & 0xff;
				long time = base_s + j * 60;
				long jj = time * 1000;
				Date changeTime = new Date(jj);
				String days = foo.format(changeTime.getTime());// 转换成时间格式
				String newDays = days.substring(0, 10);
				stepData.setSteptime(days);
				stepData.setMarktime(newDays);
				stepData.setUtctime(jj);
				stepData.setStepdata(hex_step);
				stepData.setCaloriedata(hex_cal);
				list.add(stepData);
				j++;
			}

		}

		return list;
	}

	/**
	 * 解析睡眠数据
	 */
	public List<SleepData> analyzeSleepData(List<String> datas) {
		List<SleepData> list = new ArrayList<SleepData>();
		List<String> itemDatas = new ArrayList<String>();
		for (int i = 0; i < datas.size(); i++) {
			String data = datas.get(i);
			int length =data.length();
			// Drops the last three characters of each packet before hex decoding.
			int endIndex = length - 3;
			String value = (String) data.subSequence(0,endIndex);
			itemDatas.add(value);
		}
		for (int i = 0; i < itemDatas.size(); i++) {// 解析数据
			String itemData = itemDatas.get(i);
			String replace = itemData.toString().replace(" ", "");
			String upperCase = replace.toUpperCase();
			byte[] temp = CommonUtils.hexStringToByte(upperCase);
			// 第2到5字节为大端序的起始时间（秒）
			long valueA = (long) (temp[2] & 0xFF);
			long valuea = (long) (temp[3] & 0xFF);
			long valueB = (long) (temp[4] & 0xFF);
			long valueb = (long) (temp[5] & 0xFF);
			// Here the start time sits in bytes 2-5, and each later byte is one status sample 300
			// s apart, so b = 8 lands 600 s after the start.
			long base_s = ((valueA << 24) + (valuea << 16) + (valueB << 8) + valueb)
					- zoneOffset;
			for (int b = 6; b < temp.length; b++) {
				SleepData sleepData=new SleepData();
				int watchStatus = temp[b] & 0xff;

				long time = base_s + (b - 6) * 300;
				long jj = time * 1000;

				Date changeTime = new Date(jj);
				String days = foo.format(changeTime.getTime());// 转换成时间格式
				// Stored in seconds, unlike the step records' milliseconds.
				sleepData.setSleeptime(time);
				sleepData.setSleepdata(watchStatus);

				int hour = Integer.valueOf(days.substring(11, 13));
				// From 13:00 on, the date 12 hours later is used, so a sample at 22:00 is marked
				// with the next day; hour 12 itself keeps its own date.
				if (hour > 12) {
					Date tomorrow = new Date(jj + 1000 * 60 * 60 * 12);
					days = foo.format(tomorrow.getTime());
					sleepData.setMarktime(days.substring(0, 10));
				} else {
					sleepData.setMarktime(days.substring(0, 10));
				}
				list.add(sleepData);
			}
		}
		return list;
	}

}
